/*
 * Runs the card screen titled 我的名片. onCreate builds the IWXAPI handle, registers a WxAppReceiver
 * for the refresh broadcast, loads AccountStore and gives the shared observer a loading dialog.
 * onCreateView inflates the layout, checks every required child view and packs them into
 * BusinessCardBinding. onViewCreated fills in the header, wires the sign row click and requests
 * the card with cardStore.cardToken, delivering the result to the observer. On failure,
 * showLoadError offers a retry through CardRetryListener, which reuses the same observer, or a way
 * back; onCreate must run before onViewCreated, and onDestroy undoes the registration.
 */
package app.account;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.OaApi;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import app.binding.BusinessCardBinding;
import app.binding.ItemRowBinding;
import app.callback.ResultCallback;
import app.ui.click.ClickDispatcher;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.model.AccountStore;
import app.net.ApiClient;
import app.net.ApiHeaders;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public class BusinessCardFragment extends BaseFragment {
    /**
     * Set in onCreateView; onViewCreated reads its header and sign layout, so it is null until the
     * view exists.
     */
    public BusinessCardBinding binding3;
    public AccountStore cardStore;
    /**
     * Null until onCreate; WxAppReceiver calls registerApp on it each time the refresh broadcast
     * arrives.
     */
    public IWXAPI wxApi = null;
    public WxAppReceiver wxReceiver;
    /**
     * One instance is subscribed by the first load and by every retry, so the dialog attached in
     * onCreate stays tied to all of them.
     */
    public final ResultCallback observer = new ResultCallback(6, this);

    public BusinessCardFragment() {
    }

    @Override
    public final void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        // Created before the receiver is registered, because WxAppReceiver dereferences wxApi on
        // the first broadcast it gets.
        this.wxApi = WXAPIFactory.createWXAPI(this.requireContext(), "YOUR_WX_APP_ID", true);
        Context ctx = this.requireContext();
        // Action 0 makes the receiver call registerApp on this fragment's wxApi; the fragment is
        // its target.
        WxAppReceiver receiver = new WxAppReceiver(0, this);
        // Kept so that onDestroy unregisters it.
        this.wxReceiver = receiver;
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // register the receiver in the way the running platform version supports
        if (Build.VERSION.SDK_INT >= 33) {
            // Flag 4 is RECEIVER_NOT_EXPORTED; ContextCompat makes the call each version supports.
            ContextCompat.registerReceiver(ctx, receiver, filter, null, null, 4);
        } else if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.registerReceiver(ctx, receiver, filter, null, null, 4);
        } else {
            ContextCompat.registerReceiver(ctx, receiver, filter, null, null, 4);
        }
        // Must be set before onViewCreated and any retry, both of which read cardStore.cardToken.
        this.cardStore = AccountStore.getInstance(this.requireContext());
        // The dialog is attached to the observer rather than shown here.
        LoadingDialog dlg = LoadingDialog.create(this.requireActivity(), "正在加载数据...");
        this.observer.attachDialog(dlg);
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate; the platform throws IllegalArgumentException
        // for a receiver that is not registered, so this must run once per registration.
        requireContext().unregisterReceiver(this.wxReceiver);
        super.onDestroy();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(2131427413, container, false);
        // Each required child is looked up and checked in turn; the first missing ID throws with
        // its resource name, so a layout mismatch fails here instead of at a later cast or null
        // access.
        View v = ApiClient.findChild(root, 2131230778);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131230778));
        }
        ItemRowBinding headerBinding = ItemRowBinding.bind(v);
        // Some views are only checked for presence and are not kept in the binding.
        if ((ImageView) ApiClient.findChild(root, 2131231046) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231046));
        }
        if ((ImageView) ApiClient.findChild(root, 2131231058) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231058));
        }
        View v2 = ApiClient.findChild(root, 2131231064);
        if (v2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231064));
        }
        ImageView ivAvatar = (ImageView) v2;
        if ((ImageView) ApiClient.findChild(root, 2131231073) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231073));
        }
        View v3 = ApiClient.findChild(root, 2131231097);
        if (v3 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231097));
        }
        ConstraintLayout layoutCard = (ConstraintLayout) v3;
        if ((LinearLayout) ApiClient.findChild(root, 2131231101) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231101));
        }
        if ((LinearLayout) ApiClient.findChild(root, 2131231120) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231120));
        }
        View v4 = ApiClient.findChild(root, 2131231148);
        if (v4 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231148));
        }
        RelativeLayout managerSignLayout = (RelativeLayout) v4;
        View v5 = ApiClient.findChild(root, 2131231474);
        if (v5 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231474));
        }
        TextView tvCompany = (TextView) v5;
        if ((TextView) ApiClient.findChild(root, 2131231475) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231475));
        }
        View v6 = ApiClient.findChild(root, 2131231486);
        if (v6 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231486));
        }
        TextView tvCompanyOrAddress = (TextView) v6;
        View v7 = ApiClient.findChild(root, 2131231494);
        if (v7 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231494));
        }
        TextView tvContact = (TextView) v7;
        View v8 = ApiClient.findChild(root, 2131231498);
        if (v8 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231498));
        }
        TextView tvContactTelOrEmail = (TextView) v8;
        if ((TextView) ApiClient.findChild(root, 2131231499) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231499));
        }
        View v9 = ApiClient.findChild(root, 2131231520);
        if (v9 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231520));
        }
        TextView tvJstj = (TextView) v9;
        View v10 = ApiClient.findChild(root, 2131231523);
        if (v10 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231523));
        }
        TextView tvJstjValue = (TextView) v10;
        if ((TextView) ApiClient.findChild(root, 2131231524) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131231524));
        }
        // The root is cast to LinearLayout, so the layout's top element must be one; ten checked
        // children go into the binding.
        this.binding3 = new BusinessCardBinding((LinearLayout) root, headerBinding, ivAvatar, layoutCard, managerSignLayout, tvCompany, tvCompanyOrAddress, tvContact, tvContactTelOrEmail, tvJstj, tvJstjValue);
        return root;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The header binding is rebuilt from its root view and handed to BaseFragment before
        // setTitleText writes the title.
        this.bindView(ItemRowBinding.bind(((ItemRowBinding) this.binding3.includeHeader).root));
        this.setTitleText("我的名片");
        ((RelativeLayout) this.binding3.managerSignLayout).setOnClickListener(new ClickDispatcher(6, this));
        // load business card details
        String token = this.cardStore.cardToken;
        HashMap headers = ApiHeaders.headers;
        OaApi api = (OaApi) ApiClient.getInstance().create(OaApi.class);
        // Network work runs on the io scheduler and the result arrives on the main thread, so the
        // observer may touch views; CardRetryListener repeats this chain, so a change to the
        // request belongs in both places.
        api.getBusinessCard(ApiHeaders.headers, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.observer);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through retry (action 0) or cancel (action
     * 1, which goes back).
     */
    public static void showLoadError(final BusinessCardFragment fragment) {
        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.requireActivity());
        alert.setMessage("加载数据失败");
        alert.setCancelable(false);
        alert.setPositiveButton("重试", new CardRetryListener(fragment, 0));
        alert.setNegativeButton("取消", new CardRetryListener(fragment, 1));
        alert.show();
    }
}
