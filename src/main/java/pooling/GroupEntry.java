package pooling;

import java.util.ArrayList;

/**
 * One group of FragmentViewBinding's grouped LRU map (its copy of Glide's GroupedLinkedMap, whose
 * LinkedEntry Glide keeps package-private): the values under one key, in a ring of groups. A new
 * group links to itself.
 */
public final class GroupEntry {
    public final PoolKey key;
    /**
     * Null until the map first adds a value under this key.
     */
    public ArrayList values;
    public GroupEntry prev;
    public GroupEntry next;

    public GroupEntry(PoolKey key) {
        this.key = key;
        // A lone entry that links to itself is already a valid ring, so insert and remove need no
        // null checks.
        prev = this;
        next = this;
    }
}
