package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a password or gesture pattern before it is sent (login, identity check, password
 * change): the secret goes out as Base64 of its UTF-8 bytes, which the server decodes.
 */
public final class CryptoHelper {
    public static String encrypt(String secret) throws Exception {
        // NO_WRAP keeps the output on one line; "abc" gives "YWJj". A null secret throws before
        // anything is sent.
        return Base64.encodeToString(secret.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
