/*
 * Builds the account and security screen: a portrait, four tappable rows and the face login
 * switch, all found in onCreateView and kept in binding6. onCreate fetches SignatureViewModel from
 * the hosting activity's ViewModelStore, so other callers in that activity that use the default
 * key get the same instance. It also registers faceLauncher, whose registration result goes to a
 * FaceLoginObserver. onViewCreated sets the switch from the stored face ID setting before
 * attaching FaceLoginSwitchListener, and wires the rows to AccountSecurityItemClickListener
 * actions 0 to 3. It then observes accountData, so a second FaceLoginObserver redraws the portrait
 * whenever the account changes.
 */
package app.account;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.binding.ItemRowBinding;
import app.callbacks.ErrorToaster;
import app.net.ApiClient;
import app.model.SignatureViewModel;
import app.ui.base.BaseFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import holder.BindingHolder;

import com.lanratra.xinshengjingoa.core.view.PortraitView;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

/**
 * Account and security screen; owns the face login switch and an activity-scoped view model with
 * the account.
 */
public class AccountSecurityFragment extends BaseFragment {
    /**
     * Null until onCreateView; firstView to fourthView are rows, fifthView the portrait and
     * sixthView the face switch.
     */
    public BindingHolder binding6;
    /**
     * Starts FaceDetectorActivity in register mode; its result reaches
     * FaceLoginObserver.onActivityResult.
     */
    public ActivityResultLauncher faceLauncher;
    /**
     * Scoped to the activity, so it outlives this fragment's view and keeps the account data
     * across view recreation.
     */
    public SignatureViewModel faceViewModel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        // Safe to call here, since onCreate runs after the fragment is attached to its activity.
        FragmentActivity requireActivity = requireActivity();
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
        // Checks the factory and builds the provider scoped to the hosting activity
        ViewModelProvider viewModelProvider = ErrorToaster.newViewModelProvider(defaultViewModelProviderFactory, "factory", viewModelStore, defaultViewModelProviderFactory, requireActivity.getDefaultViewModelCreationExtras());
        // The key rebuilt below matches the one ViewModelProvider.get(Class) uses by default: the
        // DefaultKey prefix plus the class's qualified name.
        KClass kotlinClassOf = Reflection.getOrCreateKotlinClass(SignatureViewModel.class);
        String qualifiedName = kotlinClassOf.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no key could be built for them.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.faceViewModel = (SignatureViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClassOf);
        // Registered in onCreate because AndroidX requires launchers to be registered before the
        // fragment is started.
        this.faceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FaceLoginObserver(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(2131427396, viewGroup, false);
        // i tracks the ID being looked up, so the exception names the first missing view.
        int i = 2131230778;
        View findView = ApiClient.findView(inflate, i);
        if (findView != null) {
            ItemRowBinding bind = ItemRowBinding.bind(findView);
            i = 2131231117;
            // This row must exist, but it is not kept in binding6.
            if (((LinearLayout) ApiClient.findView(inflate, i)) != null) {
                i = 2131231119;
                LinearLayout linearLayout = (LinearLayout) ApiClient.findView(inflate, i);
                if (linearLayout != null) {
                    i = 2131231129;
                    LinearLayout linearLayout2 = (LinearLayout) ApiClient.findView(inflate, i);
                    if (linearLayout2 != null) {
                        i = 2131231130;
                        LinearLayout linearLayout3 = (LinearLayout) ApiClient.findView(inflate, i);
                        if (linearLayout3 != null) {
                            i = 2131231131;
                            LinearLayout linearLayout4 = (LinearLayout) ApiClient.findView(inflate, i);
                            if (linearLayout4 != null) {
                                i = 2131231290;
                                PortraitView portraitView = (PortraitView) ApiClient.findView(inflate, i);
                                if (portraitView != null) {
                                    i = 2131231411;
                                    Switch faceSwitch = (Switch) ApiClient.findView(inflate, i);
                                    if (faceSwitch != null) {
                                        // The layout's root must be a LinearLayout, otherwise this
                                        // cast throws ClassCastException.
                                        LinearLayout root = (LinearLayout) inflate;
                                        BindingHolder holder = new BindingHolder();
                                        holder.header = bind;
                                        holder.firstView = linearLayout;
                                        holder.secondView = linearLayout2;
                                        holder.thirdView = linearLayout3;
                                        holder.fourthView = linearLayout4;
                                        holder.fifthView = portraitView;
                                        holder.sixthView = faceSwitch;
                                        this.binding6 = holder;
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name of that
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindView(ItemRowBinding.bind(((ItemRowBinding) this.binding6.header).root));
        setTitleText("账号与安全");
        // The switch is set before its listener is attached, so this initial setChecked does not
        // start face registration.
        boolean enabled = FaceDetectorActivity.isFaceIdEnabled(getContext());
        ((Switch) this.binding6.sixthView).setChecked(enabled);
        ((Switch) this.binding6.sixthView).setOnCheckedChangeListener(new FaceLoginSwitchListener(this));
        ((LinearLayout) this.binding6.secondView).setOnClickListener(new AccountSecurityItemClickListener(this, 0));
        ((LinearLayout) this.binding6.thirdView).setOnClickListener(new AccountSecurityItemClickListener(this, 1));
        ((LinearLayout) this.binding6.fourthView).setOnClickListener(new AccountSecurityItemClickListener(this, 2));
        ((LinearLayout) this.binding6.firstView).setOnClickListener(new AccountSecurityItemClickListener(this, 3));
        // The view lifecycle owner ends the observation when the view is destroyed, which avoids
        // writes into a stale binding and duplicate observers. LiveData also delivers the current
        // value at once if one is set.
        this.faceViewModel.accountData.observe(getViewLifecycleOwner(), new FaceLoginObserver(this));
    }
}
