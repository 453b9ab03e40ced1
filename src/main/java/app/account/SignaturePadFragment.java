/*
 * Screen for drawing and submitting a handwritten signature. onCreate gets the activity-scoped
 * SignatureViewModel, onCreateView builds binding from the required child views, and onViewCreated
 * sets the title and wires save and clear to SignatureButtonListener modes 0 and 1. Submitting is
 * a chain of two requests: fileUploadCallback handles the file upload and then sends
 * uploadSignature, whose result goes to signatureSubmitCallback. loadingDialog is shared by both
 * callbacks, created on first use by fileUploadCallback, and signatureTarget, when set, sends the
 * image to a web bridge instead of the server.
 */
package app.account;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.ViewModelStore;

import com.lanratra.xinshengjingoa.ui.profile.SignatureView;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import app.binding.ItemRowBinding;
import app.callbacks.ErrorToaster;
import app.model.SignatureViewModel;
import app.net.ApiClient;
import app.notice.LoginCallback;
import app.binding.SignaturePadBinding;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import androidx.fragment.app.FragmentActivity;

public class SignaturePadFragment extends BaseFragment {
    public SignaturePadBinding binding;
    public SignatureViewModel viewModel;
    /**
     * Null until fileUploadCallback's onStart creates it; later uploads reuse the same dialog.
     */
    public LoadingDialog loadingDialog;
    /**
     * Mode 0 handles the file upload, and mode 1 handles the follow-up request that records the
     * uploaded file as the signature.
     */
    public final UploadCallback fileUploadCallback = new UploadCallback(this, 0);
    public final UploadCallback signatureSubmitCallback = new UploadCallback(this, 1);
    /**
     * While null, saving uploads the image; when set, the image goes to this target's bridge
     * instead.
     */
    public LoginCallback signatureTarget = null;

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
        // The key matches the one androidx builds for a plain get, so the instance is shared with
        // other fragments of the activity.
        this.viewModel = (SignatureViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), kotlinClass);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        View view = inflater.inflate(2131427404, container, false);
        // id follows the lookup in progress so the exception below names the missing view; if the
        // save button is missing, id already holds its value.
        int id = 2131230778;
        View titleBarView = ApiClient.findView(view, 2131230778);
        if (titleBarView != null) {
            ItemRowBinding titleBar = ItemRowBinding.bind(titleBarView);
            id = 2131230840;
            Button clearButton = (Button) ApiClient.findView(view, 2131230840);
            if (clearButton != null) {
                id = 2131230847;
                Button saveButton = (Button) ApiClient.findView(view, 2131230847);
                if (saveButton != null) {
                    id = 2131231149;
                    RelativeLayout canvasContainer = (RelativeLayout) ApiClient.findView(view, 2131231149);
                    if (canvasContainer != null) {
                        id = 2131231364;
                        SignatureView signatureView = (SignatureView) ApiClient.findView(view, 2131231364);
                        if (signatureView != null) {
                            id = 2131231504;
                            // The canvas container and tip text must exist for the screen to
                            // build, though only the title bar, buttons and signature view go into
                            // the binding.
                            TextView tipText = (TextView) ApiClient.findView(view, 2131231504);
                            if (tipText != null) {
                                LinearLayout root = (LinearLayout) view;
                                this.binding = new SignaturePadBinding(root, titleBar, clearButton, saveButton, signatureView);
                                return root;
                            }
                        }
                    }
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
        // The title bar is bound before the title text is set.
        bindView(binding.titleBar);
        setTitleText("签名设置");
        // Save goes to mode 0 and clear to mode 1 of the same listener class.
        binding.saveButton.setOnClickListener(new SignatureButtonListener(this, 0));
        binding.clearButton.setOnClickListener(new SignatureButtonListener(this, 1));
    }
}
