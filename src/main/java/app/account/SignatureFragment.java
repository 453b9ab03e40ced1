/*
 * Runs the signature screen titled 我的签名. onCreate builds a cancellable loading dialog and gets the
 * activity-scoped SignatureViewModel; onCreateView checks and binds the layout. onViewCreated sets
 * up the header with a 重签 action, observes viewModel.signature and requests user info into the
 * shared observer. SignatureImageListener dismisses the dialog once the image load ends, and
 * showLoadError offers a retry or a way back through SignatureRetryListener. Once needsRefresh is
 * true, onHiddenChanged goes back when the fragment becomes visible and there is no signature.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import app.binding.ItemRowBinding;
import app.callback.CancelDispatchListener;
import app.callback.ResultCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;
import app.callbacks.FragmentViewBinding;
import app.ui.click.ClickDispatcher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import app.model.SignatureViewModel;
import app.net.ApiClient;
import app.net.ApiHeaders;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

public class SignatureFragment extends BaseFragment {
    public FragmentViewBinding binding4;
    public LoadingDialog loadingDialog;
    public SignatureViewModel viewModel;
    /**
     * Starts false; onHiddenChanged does nothing until it is true.
     */
    public boolean needsRefresh;
    /**
     * Subscribed by the first fetchUserInfo call and by every retry from SignatureRetryListener.
     */
    public final ResultCallback observer;
    /**
     * Dismisses loadingDialog when the signature image has loaded or failed.
     */
    public final SignatureImageListener imageListener;

    public SignatureFragment() {
        this.needsRefresh = false;
        this.observer = new ResultCallback(7, this);
        this.imageListener = new SignatureImageListener(this);
    }

    @Override
    public final void onHiddenChanged(final boolean hidden) {
        // Acts only when needsRefresh is set and the fragment is becoming visible (hidden is
        // false).
        if (!this.needsRefresh) {
            return;
        }
        if (hidden) {
            return;
        }
        // With needsRefresh set and still no signature value, becoming visible sends the user back
        // through MainActivity.
        if (this.viewModel.signature.getValue() == null) {
            MainActivity activity = (MainActivity) this.requireActivity();
            activity.goBack();
        }
    }

    @Override
    public final void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        this.loadingDialog = LoadingDialog.create(this.requireActivity(), "正在加载数据...");
        // Cancelling the dialog dispatches back to this fragment through CancelDispatchListener.
        this.loadingDialog.setOnCancelListener(new CancelDispatchListener(4, this));
        FragmentActivity ah = this.requireActivity();
        ViewModelStore store = ah.getViewModelStore();
        ViewModelProvider.Factory factory = ah.getDefaultViewModelProviderFactory();
        // Uses the activity's ViewModelStore, so the view model outlives this fragment, and any
        // fragment asking that store for the same key gets the same instance.
        ViewModelProvider vp = ErrorToaster.createProvider(factory, "factory", store, factory, ah.getDefaultViewModelCreationExtras());
        KClass vmClass = Reflection.getOrCreateKotlinClass(SignatureViewModel.class);
        String name = vmClass.getQualifiedName();
        // getQualifiedName is null for local and anonymous classes, which cannot be keyed.
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key follows ViewModelProvider's default-key form, so this returns the same instance
        // as a plain get by class.
        this.viewModel = (SignatureViewModel) vp.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, vmClass);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        View root = inflater.inflate(2131427414, container, false);
        View v = ApiClient.findChild(root, 2131230778);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131230778));
        }
        ItemRowBinding headerBinding = ItemRowBinding.bind(v);
        View v2 = ApiClient.findChild(root, 2131231075);
        if (v2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231075));
        }
        ImageView img = (ImageView) v2;
        if ((TextView) ApiClient.findChild(root, 2131231526) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231526));
        }
        // Only the header and the image are kept; the text view is only checked for presence.
        this.binding4 = new FragmentViewBinding((LinearLayout) root, headerBinding, img, 15);
        return root;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedState) {
        super.onViewCreated(view, savedState);
        this.bindView((ItemRowBinding) this.binding4.primary);
        this.setTitleText("我的签名");
        this.setActionButton("重签", new ClickDispatcher(7, this));
        // Observing with the view's lifecycle owner stops updates when the view is destroyed,
        // while the view model lives on.
        this.viewModel.signature.observe(this.getViewLifecycleOwner(), new CallbackDispatcher(18, this));
        // SignatureRetryListener repeats this call with the same observer.
        ApiHeaders.fetchUserInfo(null).subscribe(this.observer);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through retry (action 0) or cancel (action
     * 1, which goes back).
     */
    public static void showLoadError(final SignatureFragment fragment) {
        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.requireActivity());
        alert.setMessage("加载数据失败");
        alert.setCancelable(false);
        alert.setPositiveButton("重试", new SignatureRetryListener(fragment, 0));
        alert.setNegativeButton("取消", new SignatureRetryListener(fragment, 1));
        alert.show();
    }
}
