/*
 * Runs the draw-a-gesture flow for creating or resetting a gesture password. onCreate fetches the
 * activity-scoped SignatureViewModel and gives the verify and set callbacks separate loading
 * dialogs, onCreateView builds binding10, and onViewCreated picks the starting step from whether
 * gesturePasswordData already holds a value, then attaches inputListener to the gesture view. step
 * is the shared state of the flow: setStep stores it and updates the hint, and GestureSetCallback
 * moves it to 1 after a verify succeeds or after a set attempt fails.
 */
package app.account;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.ViewModelStore;

import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import app.binding.ItemRowBinding;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;
import app.callbacks.GesturePasswordBinding;
import app.model.SignatureViewModel;
import app.net.ApiClient;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import androidx.fragment.app.FragmentActivity;

public class GesturePasswordFragment extends BaseFragment {
    public GesturePasswordBinding binding10;
    public SignatureViewModel viewModel;
    public String pendingPassword;
    /**
     * 0 means draw the existing gesture, 1 draw a new one, 2 draw the new one again, as the hint
     * texts in setStep show.
     */
    public int step = 0;
    /**
     * The mode argument picks the branch inside GestureSetCallback: 0 handles verifying the old
     * gesture, 1 handles setting the new one.
     */
    public final GestureSetCallback verifyCallback = new GestureSetCallback(this, 0);
    public final GestureSetCallback setCallback = new GestureSetCallback(this, 1);
    /**
     * Held as a field so the same listener object is attached each time a view is created.
     */
    public final CallbackDispatcher inputListener = new CallbackDispatcher(17, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consumeBottomInset = true;
        consumeEndInset = true;
        FragmentActivity host = requireActivity();
        ViewModelStore store = host.getViewModelStore();
        Factory factory = host.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = ErrorToaster.createProvider(factory, "factory", store, factory, host.getDefaultViewModelCreationExtras());
        KClass kotlinClass = Reflection.getOrCreateKotlinClass(SignatureViewModel.class);
        String canonicalName = kotlinClass.getQualifiedName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.viewModel = (SignatureViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), kotlinClass);
        // Each callback gets its own dialog so the verify request and the set request show
        // different progress messages.
        LoadingDialog dialog = LoadingDialog.create(requireActivity(), "正在验证手势密码");
        verifyCallback.setLoadingDialog(dialog);
        LoadingDialog setDialog = LoadingDialog.create(requireActivity(), "正在设置手势密码");
        setCallback.setLoadingDialog(setDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        View view = inflater.inflate(2131427410, container, false);
        // id follows the lookup in progress so the exception below names the missing view.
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
                    // Reached only when the title bar, gesture view and hint text all exist.
                    this.binding10 = new GesturePasswordBinding(root, titleBar, gestureView, hintText, 17);
                    return root;
                }
            }
        }
        // Reached only when a lookup returned null.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView((ItemRowBinding) binding10.titleBar);
        // A null value means no gesture password is stored, so there is nothing to verify and the
        // flow starts at step 1; otherwise the user must first draw the current gesture at step 0.
        if (viewModel.gesturePasswordData.getValue() == null) {
            setTitleText("创建手势密码");
            setStep(1);
        } else {
            setTitleText("重置手势密码");
            setStep(0);
        }
        ((GesturePasswordView) binding10.gestureView).setInputListener(inputListener);
    }

    /**
     * Needs binding10, so it may be called only after onCreateView. Values other than 0, 1 and 2
     * are stored but leave the hint text unchanged.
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
