/*
 * Pairs a message digest with its own StateVerifier so the holder can be kept in a FactoryPools
 * pool, which reads the verifier through getVerifier.
 */
package locking;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/** A pooled SHA-256 digest for safe cache keys (Glide's package-private SafeKeyGenerator.PoolableDigestContainer). */
public final class DigestHolder implements FactoryPools.Poolable {
    public final MessageDigest digest;
    private final StateVerifier verifier = StateVerifier.newInstance();

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }
}
