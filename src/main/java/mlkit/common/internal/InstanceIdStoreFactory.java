/*
 * A singleton factory that the component runtime calls to build an InstanceIdStore from the
 * container's Context. The declared MlKitContext dependency is not fetched here.
 */
package mlkit.common.internal;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InstanceIdStoreFactory implements ComponentFactory {
    public static final InstanceIdStoreFactory INSTANCE = new InstanceIdStoreFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new InstanceIdStore((Context) container.get(Context.class));
    }
}
