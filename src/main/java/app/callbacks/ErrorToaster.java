package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Objects;

/**
 * Small shared helpers: a toast of a failure prefix and the server's message, and the
 * activity-scoped ViewModelProvider the screens share their view models through.
 */
public final class ErrorToaster {
    /** e.g. show("上传失败:", "文件过大", context, Toast.LENGTH_SHORT) shows "上传失败:文件过大". */
    public static void show(String prefix, String message, Context context, int duration) {
        // No separator is added between the two parts, and a null message shows as the text
        // "null".
        Toast.makeText(context, prefix + message, duration).show();
    }

    /**
     * Same as show; the two names are interchangeable.
     */
    public static void showMessage(String prefix, String message, Context context, int duration) {
        show(prefix, message, context, duration);
    }

    /** The factory is checked under the given parameter name before the provider is built. */
    public static ViewModelProvider createProvider(ViewModelProvider.Factory factory, String name, ViewModelStore store,
                                                   ViewModelProvider.Factory checked, CreationExtras extras) {
        // Only checked is null-tested, with name as the exception message; the provider is built
        // from factory, store and extras, and factory is not checked here.
        Objects.requireNonNull(checked, name);
        return new ViewModelProvider(store, factory, extras);
    }

    /**
     * Delegates unchanged to createProvider, so all three names build the same provider.
     */
    public static ViewModelProvider newViewModelProvider(ViewModelProvider.Factory factory, String name, ViewModelStore store,
                                                         ViewModelProvider.Factory checked, CreationExtras extras) {
        return createProvider(factory, name, store, checked, extras);
    }

    public static ViewModelProvider newViewModelResolver(ViewModelProvider.Factory factory, String name, ViewModelStore store,
                                                         ViewModelProvider.Factory checked, CreationExtras extras) {
        return createProvider(factory, name, store, checked, extras);
    }
}
