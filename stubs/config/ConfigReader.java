package config;

/**
 * Stand-in for AGConnect's config reader interface (com.huawei.agconnect:agconnect-core, which the
 * registry does not serve): reads one configuration value by key.
 */
public interface ConfigReader {
    String getString(String key, String defValue);
}
