/*
 * Shows a gesture-password settings screen with a close row and a reset row, backed by a
 * SignatureViewModel held in the host activity's ViewModelStore. onCreate obtains that view model
 * and gives closeCallback its loading dialog, onCreateView builds binding9 from the required child
 * views, and onViewCreated binds the title bar, attaches GestureSettingsClickListener in mode 0 to
 * the close row and mode 1 to the reset row, and observes gesturePasswordData. The click listener
 * reads binding9 and viewModel and subscribes closeCallback, so all three must be set before a
 * click; the lifecycle order of these three methods ensures that.
 */
package app.account;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.ViewModelStore;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import app.binding.ItemRowBinding;
import app.callback.ResultCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;
import app.model.SignatureViewModel;
import app.gesture.GestureCloseBinding;
import app.net.ApiClient;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import androidx.fragment.app.FragmentActivity;

public class GestureCloseFragment extends BaseFragment {
    /**
     * Set only when onCreateView finds every required child view; onViewCreated dereferences it
     * without a null check.
     */
    public GestureCloseBinding binding9;
    /**
     * Taken from the activity's store, so other fragments of the same activity that use the same
     * key share this instance and its gesturePasswordData.
     */
    public SignatureViewModel viewModel;
    /**
     * The callback gets its loading dialog in onCreate, so it is ready before any click can fire.
     */
    public final ResultCallback closeCallback = new ResultCallback(5, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consumeBottomInset = true;
        consumeEndInset = true;
        FragmentActivity host = requireActivity();
        ViewModelStore store = host.getViewModelStore();
        Factory factory = host.getDefaultViewModelProviderFactory();
        // The provider wraps the activity's store, not the fragment's, which is what makes the
        // view model shared rather than per-fragment.
        ViewModelProvider provider = ErrorToaster.createProvider(factory, "factory", store, factory, host.getDefaultViewModelCreationExtras());
        KClass kotlinClass = Reflection.getOrCreateKotlinClass(SignatureViewModel.class);
        // getQualifiedName returns null for local and anonymous classes, and the key below needs a
        // name, so such classes are rejected here.
        String canonicalName = kotlinClass.getQualifiedName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key matches the one androidx builds for provider.get(Class), so the same instance
        // is found as by a plain get.
        this.viewModel = (SignatureViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), kotlinClass);
        // The dialog needs the host activity, so it is created here, not in a field initializer.
        LoadingDialog dialog = LoadingDialog.create(requireActivity(), "正在关闭手势密码");
        closeCallback.setLoadingDialog(dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(2131427405, container, false);
        // id always holds the resource currently being looked up, so when a lookup fails the error
        // names that exact view; if the title bar is found but the image is not, id already holds
        // the image's value when control falls through.
        int id = 2131230778;
        View titleBarView = ApiClient.findView(view, 2131230778);
        if (titleBarView != null) {
            ItemRowBinding titleBar = ItemRowBinding.bind(titleBarView);
            id = 2131231078;
            ImageView imageView = (ImageView) ApiClient.findView(view, 2131231078);
            if (imageView != null) {
                id = 2131231113;
                LinearLayout closeLayout = (LinearLayout) ApiClient.findView(view, 2131231113);
                if (closeLayout != null) {
                    id = 2131231128;
                    LinearLayout resetLayout = (LinearLayout) ApiClient.findView(view, 2131231128);
                    if (resetLayout != null) {
                        id = 2131231135;
                        LinearLayout thirdLayout = (LinearLayout) ApiClient.findView(view, 2131231135);
                        if (thirdLayout != null) {
                            LinearLayout root = (LinearLayout) view;
                            this.binding9 = new GestureCloseBinding(root, titleBar, imageView, closeLayout, resetLayout, thirdLayout, 3);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the tracked id into a
        // readable name for the message.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView((ItemRowBinding) binding9.titleBar);
        // Called after bindView, so the title goes into the title bar just bound.
        setTitleText("手势密码");
        ((LinearLayout) binding9.closeLayout).setOnClickListener(new GestureSettingsClickListener(this, 0));
        ((LinearLayout) binding9.resetLayout).setOnClickListener(new GestureSettingsClickListener(this, 1));
        // Observing with the view lifecycle owner ties the updates to this view's lifecycle.
        viewModel.gesturePasswordData.observe(getViewLifecycleOwner(), new CallbackDispatcher(16, this));
    }
}
