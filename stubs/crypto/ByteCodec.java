package crypto;

/**
 * Stand-in for AGConnect's Hex helper (com.huawei.agconnect:agconnect-core, which the registry does
 * not serve): decodes a hex string to bytes.
 */
public final class ByteCodec {
    private ByteCodec() {
    }

    /** Throws IllegalArgumentException for an odd length or a character that is not a hex digit. */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
