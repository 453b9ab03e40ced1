package util;

/** Hex digits and the one shared buffer a SHA-256 digest is written into as hex (Glide's Util keeps both private). */
public final class HexUtil {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * 64 chars: two hex digits for each of SHA-256's 32 bytes. It is one shared buffer, so fill
     * and read it under a lock.
     */
    public static final char[] SHA_BUFFER = new char[64];

    private HexUtil() {
    }
}
