package config;

/** Base URL of the face-compare server (R.string.server_url), set when the application starts. */
public final class ServerConfig {
    /**
     * Null until the application sets it at start, so read it only after that.
     */
    public static String baseUrl;
}
