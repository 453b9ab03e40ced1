package device;

/**
 * What the app learns about the device at start: large and extra-large screens count as tablets,
 * which may rotate and show the main screen's panes side by side.
 */
public final class AppDeviceInfo {
    public static AppDeviceInfo instance;

    public boolean isTablet;

    /**
     * Synchronized, so two threads asking first still share one instance. isTablet starts false
     * until something sets it.
     */
    public static synchronized AppDeviceInfo getInstance() {
        if (instance == null) {
            instance = new AppDeviceInfo();
        }
        return instance;
    }
}
