package app.account;

import X0.x0_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;

import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;

import C6.f_2;
import C6.u_2;
import app.binding.ItemRowBinding;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;
import app.callbacks.GesturePasswordBinding;
import app.model.SignatureViewModel;
import app.net.ApiClient;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import b.n_2;

/**
 * Step 0 draws the old gesture, step 1 draws the new one, step 2 confirms it.
 */
public class GesturePasswordFragment extends BaseFragment {
    public GesturePasswordBinding binding10;
    public SignatureViewModel viewModel;
    /**
     * Holds the first drawing of the new gesture until step 2 confirms it.
     */
    public String pendingPassword;
    public int step = 0;
    public final GestureSetCallback verifyCallback = new GestureSetCallback(this, 0);
    public final GestureSetCallback setCallback = new GestureSetCallback(this, 1);
    public final CallbackDispatcher inputListener = new CallbackDispatcher(17, this);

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
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.viewModel = (SignatureViewModel) provider.A(kotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        LoadingDialog dialog = LoadingDialog.create(Q(), "正在验证手势密码");
        // Each request gets its own dialog, so verify and save show their own text.
        verifyCallback.setLoadingDialog(dialog);
        LoadingDialog setDialog = LoadingDialog.create(Q(), "正在设置手势密码");
        setCallback.setLoadingDialog(setDialog);
    }

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131427410, container, false);
        int id = 2131230778;
        View titleBarView = ApiClient.findView(view, 2131230778);
        if (titleBarView != null) {
            ItemRowBinding titleBar = ItemRowBinding.bind(titleBarView);
            id = 2131230997;
            GesturePasswordView gestureView = (GesturePasswordView) ApiClient.findView(view, 2131230997);
            if (gestureView != null) {
                id = 2131231504;
                TextView hintText = (TextView) ApiClient.findView(view, 2131231504);
                if (hintText != null) {
                    LinearLayout root = (LinearLayout) view;
                    this.binding10 = new GesturePasswordBinding(root, titleBar, gestureView, hintText, 17);
                    return root;
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void M(View view, Bundle savedInstanceState) {
        super.M(view, savedInstanceState);
        bindView((ItemRowBinding) binding10.titleBar);
        // A null password means none is set, so the old-gesture step is skipped.
        if (viewModel.gesturePasswordData.d() == null) {
            setTitleText("创建手势密码");
            setStep(1);
        } else {
            setTitleText("重置手势密码");
            setStep(0);
        }
        ((GesturePasswordView) binding10.gestureView).setInputListener(inputListener);
    }

    /**
     * Values other than 0, 1 and 2 change the step but leave the hint text as it was.
     */
    public final void setStep(int value) {
        step = value;
        if (value == 0) {
            ((TextView) binding10.hintText).setText("请绘制原手势密码");
        } else if (value == 1) {
            ((TextView) binding10.hintText).setText("请绘制新手势密码");
        } else if (value == 2) {
            ((TextView) binding10.hintText).setText("请再次绘制新手势密码");
        }
    }
}
