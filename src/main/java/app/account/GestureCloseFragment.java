package app.account;

import X0.x0_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;

import C6.f_2;
import C6.u_2;
import app.binding.ItemRowBinding;
import app.callback.ResultCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;
import app.model.SignatureViewModel;
import app.gesture.GestureCloseBinding;
import app.net.ApiClient;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import b.n_2;

/**
 * Screen for closing or resetting the gesture password; it shares SignatureViewModel with the host
 * activity.
 */
public class GestureCloseFragment extends BaseFragment {
    public GestureCloseBinding binding9;
    public SignatureViewModel viewModel;
    /**
     * The callback gets its loading dialog in A, so it is ready before any click can fire.
     */
    public final ResultCallback closeCallback = new ResultCallback(5, this);

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        consumeBottomInset = true;
        consumeEndInset = true;
        n_2 host = Q();
        X_2 store = host.g();
        V_2 factory = host.n();
        x0_2 provider = ErrorToaster.createProvider(factory, "factory", store, factory, host.e());
        f_2 kotlinClass = u_2.a(SignatureViewModel.class);
        String canonicalName = kotlinClass.b();
        // The canonical name is part of the key that lets screens share one ViewModel, so classes
        // without one are rejected.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.viewModel = (SignatureViewModel) provider.A(kotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        // The dialog needs the host from Q(), so it is created here, not in a field initializer.
        LoadingDialog dialog = LoadingDialog.create(Q(), "正在关闭手势密码");
        closeCallback.setLoadingDialog(dialog);
    }

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131427405, container, false);
        // Tracks the id being checked, so the exception names the first missing view.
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
                            // The third layout and the image view must exist, though no listener
                            // is attached to them here.
                            this.binding9 = new GestureCloseBinding(root, titleBar, imageView, closeLayout, resetLayout, thirdLayout, 3);
                            return root;
                        }
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void M(View view, Bundle savedInstanceState) {
        super.M(view, savedInstanceState);
        setTitleText("手势密码");
        bindView((ItemRowBinding) binding9.titleBar);
        ((LinearLayout) binding9.closeLayout).setOnClickListener(new GestureSettingsClickListener(this, 0));
        ((LinearLayout) binding9.resetLayout).setOnClickListener(new GestureSettingsClickListener(this, 1));
        // Observing with q() as owner ties the updates to this view's lifecycle.
        viewModel.gesturePasswordData.e(q(), new CallbackDispatcher(16, this));
    }
}
