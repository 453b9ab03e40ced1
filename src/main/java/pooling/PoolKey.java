package pooling;

/** A key of the grouped LRU map that goes back to its pool when no longer needed (Glide's package-private Poolable). */
public interface PoolKey {
    /**
     * Call only once the key is out of the map, because the pool may hand it out again.
     */
    void offer();
}
