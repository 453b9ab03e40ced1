/*
 * Builds lookup nodes from lines of "key value" text. loadFlat stores each key as a direct child
 * that holds its value. loadTrie spreads a key over levels, one per character, each keyed by the
 * uppercase hex of the char code. A node's next field holds the level for the following character.
 * Both loads are synchronized on the node, so two loads into one root don't interleave. Both close
 * the reader they wrap, which also closes the caller's stream.
 */
package app.text.trie;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Trie node
 */
public final class TrieNode {

    /**
     * Children indexed by key
     **/
    public final Hashtable<String, TrieNode> children = new Hashtable<String, TrieNode>();
    /**
     * Value read from the second column of a line
     */
    public String value;
    /**
     * Chain to another trie
     */
    public TrieNode next;

    /**
     * Reads "key value" lines into direct children of this node.
     */
    public synchronized void loadFlat(BufferedInputStream inputStream) throws IOException {
        InputStreamReader insReader = null;
        BufferedReader bReader = null;
        try {
            // Decodes with the platform default charset.
            insReader = new InputStreamReader(inputStream);
            bReader = new BufferedReader(insReader);
            String line = null;
            while ((line = bReader.readLine()) != null) {
                // Splitting on single spaces means double spaces, tabs or a third column give a
                // part count other than 2, and the line is skipped. A trailing space is dropped by
                // split, so "ab 12 " still gives key "ab" and value "12".
                String[] parts = line.split(" ");
                String key = null;
                String val = null;
                if (parts.length != 2) {
                    continue;
                }
                key = parts[0];
                val = parts[1];
                TrieNode node = new TrieNode();
                node.value = val;
                // A repeated key replaces the earlier node, so the last line wins; a line " 5"
                // stores value "5" under the empty key.
                children.put(key, node);
            }
        } finally {
            // Closing the outer reader in finally also runs if a read throws.
            if (insReader != null)
                insReader.close();
            if (bReader != null)
                bReader.close();
        }
    }

    /**
     * Reads "key value" lines into a chained trie keyed by each character's hex code.
     */
    public synchronized void loadTrie(BufferedInputStream inputStream) throws IOException {
        InputStreamReader insReader = null;
        BufferedReader bReader = null;
        try {
            insReader = new InputStreamReader(inputStream);
            bReader = new BufferedReader(insReader);
            String line = null;
            while ((line = bReader.readLine()) != null) {
                String[] parts = line.split(" ");
                String key = null;
                String val = null;
                if (parts.length != 2) {
                    continue;
                }
                key = parts[0];
                val = parts[1];
                // An empty key, from a line such as " 5", yields no characters, so nothing is
                // stored for it.
                char[] key_chars = key.toCharArray();
                // Walk the trie one character at a time
                TrieNode internal = this;
                for (int i = 0; i < key_chars.length; i++) {
                    // Char codes become unpadded uppercase hex, e.g. 'z' (122) becomes "7A"; a
                    // surrogate pair is stored as two levels.
                    String unicode = Integer.toHexString(key_chars[i]).toUpperCase();
                    TrieNode temp = internal.children.get(unicode);
                    // Create the node if it does not exist
                    if (temp == null) {
                        temp = new TrieNode();
                        internal.children.put(unicode, temp);
                        temp = internal.children.get(unicode);
                    }
                    // Trie of the characters that follow this one
                    TrieNode _next = temp.next;
                    // Last character: store the value
                    if (key_chars.length - 1 == i) {
                        temp.value = val;
                        break;
                    }
                    // When this prefix has no next level yet, the code creates one and pre-creates
                    // the node for the following character, which the next pass then finds. With
                    // "ab 1", "61" is added at the root, its next level gets "62", and the next
                    // pass sets "62".value to "1".
                    if (_next == null) {
                        if (key_chars.length - 1 != i) {
                            temp.next = new TrieNode();
                            internal = temp.next;
                            unicode = Integer.toHexString(key_chars[i + 1]).toUpperCase();
                            TrieNode temp2 = new TrieNode();
                            internal.children.put(unicode, temp2);
                        }
                    } else {
                        // An earlier key already extended this prefix, so the walk continues in
                        // that existing level.
                        internal = _next;
                    }
                }
            }
        } finally {
            // The same close sequence as in loadFlat, which also runs on failure.
            if (insReader != null)
                insReader.close();
            if (bReader != null)
                bReader.close();
        }
    }

}
