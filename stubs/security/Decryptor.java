package security;

import crypto.KeyParams;

/**
 * Stand-in for AGConnect's configuration decryptor (com.huawei.agconnect:agconnect-core, which the
 * registry does not serve). It does not carry AGConnect's key derivation: this app ships no
 * encrypted AGConnect configuration, so every value reads as absent (null), which callers treat as
 * "not configured".
 */
public final class Decryptor {
    public final KeyParams params;

    public Decryptor(KeyParams params) {
        this.params = params;
    }

    /**
     * The argument is never read; every call gives null.
     */
    public String decrypt(String encrypted) {
        return null;
    }
}
