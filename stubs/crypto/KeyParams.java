package crypto;

/**
 * Stand-in for AGConnect's key material holder (com.huawei.agconnect:agconnect-core, which the
 * registry does not serve): the three key parts, the salt, the key derivation algorithm and its
 * iteration count.
 */
public final class KeyParams {
    public final String rx;
    public final String ry;
    public final String rz;
    public final String salt;
    public final String algorithm;
    public final int iterations;

    public KeyParams(String rx, String ry, String rz, String salt, String algorithm, int iterations) {
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
        this.salt = salt;
        this.algorithm = algorithm;
        this.iterations = iterations;
    }
}
