/*
 * Keeps one random UUID per app data store in the com.google.mlkit.internal SharedPreferences
 * under ml_sdk_instance_id and creates it on first request. The static block registers the class
 * as a Firebase component that requires MlKitContext and Context and is built by
 * InstanceIdStoreFactory.
 */
package mlkit.common.internal;

import android.content.Context;

import com.google.firebase.components.Component.Builder;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.UUID;

public final class InstanceIdStore {
    public static final Component component;
    public final Context context;

    static {
        Builder builder = Component.builder(InstanceIdStore.class);
        builder.add(Dependency.required(MlKitContext.class));
        builder.add(Dependency.required(Context.class));
        builder.factory(InstanceIdStoreFactory.INSTANCE);
        component = builder.build();
    }

    public InstanceIdStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls on one instance cannot create two different ids.
     * apply() updates the in-memory preferences at once, so later reads see the new id even before
     * the disk write finishes.
     */
    public final synchronized String getOrCreateInstanceId() {
        String string = this.context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (string != null) {
            return string;
        }
        String uuid = UUID.randomUUID().toString();
        this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", uuid).apply();
        return uuid;
    }
}
