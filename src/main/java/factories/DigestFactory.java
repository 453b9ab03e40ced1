package factories;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import locking.DigestHolder;

/** Makes the SHA-256 digests of the safe key pool (Glide's SafeKeyGenerator keeps its factory package-private). */
public final class DigestFactory implements FactoryPools.Factory<DigestHolder> {
    @Override
    public DigestHolder create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only rethrows a checked exception
            // that cannot occur there.
            throw new RuntimeException(e);
        }
    }
}
