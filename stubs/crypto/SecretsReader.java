package crypto;

import android.content.Context;
import android.os.Build;

import resources.ResourceStrings;
import security.Decryptor;

/**
 * Stand-in for the state of AGConnect's SecurityResourcesReader (com.huawei.agconnect:agconnect-core,
 * which the registry does not serve): the context and package whose string resources hold the
 * encrypted configuration, the decryptor once built, and the mode: 1 (flexible) when the package
 * has an "agc_plugin_crypto_component" resource and the device runs API 26 or later, else 0
 * (fixed key material), as AGConnect chooses.
 */
public final class SecretsReader {
    public final int mode;
    public final Context context;
    public final String resourceName;
    public Decryptor decryptor;

    public SecretsReader(Context context, String resourceName) {
        this.context = context;
        this.resourceName = resourceName;
        boolean flexible = ResourceStrings.read(context, resourceName, "agc_plugin_", "crypto_component") != null;
        this.mode = flexible && Build.VERSION.SDK_INT >= 26 ? 1 : 0;
    }
}
