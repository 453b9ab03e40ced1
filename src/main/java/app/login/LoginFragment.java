/*
 * Builds the login screen, holds its state and starts logins from it. onCreateView inflates the
 * layout, checks that each required view exists, wraps the views in the binding and wires click
 * listeners that call back into this fragment. loginMode decides which inputs updateModeViews
 * shows and which fields doLogin reads. lastSendTime and countdownHandler together run the resend
 * countdown on the send-code view. A login goes through LoginTask.startLogin, with
 * loginResultListener set on the returned task to receive the result.
 */
package app.login;

import app.binding.MainScreenBinding;
import callbacks.FragmentBinding;
import app.callback.ClickDispatchListener;
import app.callback.ResultCallback;
import app.ui.base.LoadingDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.binding.DrawingDelegate;
import app.net.ApiClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lanratra.xinshengjingoa.R;

public class LoginFragment extends Fragment {
    /**
     * Holds the root built in onCreateView; that root is the view returned to the framework.
     */
    public FragmentBinding viewBinding = null;
    /**
     * Typed view references, null until onCreateView runs, so the listeners and doLogin work only
     * once the view exists.
     */
    public MainScreenBinding views = null;

    /**
     * 1 reads the user name and password, 2 reads the phone number and code; switchModeListener
     * flips between the two.
     */
    public int loginMode = 1;
    /**
     * These listeners are created once per fragment and act on the views current at click time, so
     * they survive the view being rebuilt.
     */
    public final LoginClickListener switchModeListener = new LoginClickListener(this, 0);
    public final LoginClickListener visibilityListener = new LoginClickListener(this, 1);
    public final LoginClickListener sendCodeListener = new LoginClickListener(this, 2);

    public LoadingDialog loadingDialog = null;
    public final LoginClickListener loginClickListener = new LoginClickListener(this, 3);
    public final ResultCallback verifyCallback = new ResultCallback(3, this);
    /**
     * Set as the listener on every LoginTask started from this screen.
     */
    public final DrawingDelegate loginResultListener = new DrawingDelegate(18, this);

    /**
     * Time of the last code request in epoch milliseconds, 0 until the first send; the countdown
     * measures from it.
     */
    public long lastSendTime = 0;

    /**
     * Mode 0 ties the handler to this fragment's titleText and lastSendTime.
     */
    public final CountdownHandler countdownHandler = new CountdownHandler(0, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment and attached to the send-code callback on each click.
        this.loadingDialog = LoadingDialog.create(getContext(), "正在获取验证码");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater2;
        if (this.getLayoutInflater() != null) {
            inflater2 = this.getLayoutInflater();
        } else {
            LayoutInflater viewOnGetLayoutInflater = onGetLayoutInflater((Bundle) null);
            inflater2 = viewOnGetLayoutInflater;
        }
        // Inflated without a parent and not attached; the fragment returns the root itself.
        View view = inflater2.inflate(R.layout.fragment_login, (ViewGroup) null, false);
        // Each lookup below throws NullPointerException naming the missing id's resource, so a
        // layout lacking any of these views fails here rather than at click time.
        if (((ConstraintLayout) ApiClient.findRequiredView(view, R.id.container)) == null) {
            String resourceName = view.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // container, leaf and contentFrame are only checked for presence; no reference to them is
        // kept.
        if (((Guideline) ApiClient.findRequiredView(view, R.id.leaf)) == null) {
            String resourceName2 = view.getResources().getResourceName(R.id.leaf);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        // The inflated root itself becomes the binding root, so the layout's top view must be a
        // ConstraintLayout or this cast throws.
        this.viewBinding = new FragmentBinding(29, (ConstraintLayout) view);
        Button button = (Button) ApiClient.findRequiredView(view, R.id.userBtn);
        if (button == null) {
            String resourceName3 = view.getResources().getResourceName(R.id.userBtn);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        CheckedTextView headerView = (CheckedTextView) ApiClient.findRequiredView(view, R.id.loginType);
        if (headerView == null) {
            String resourceName4 = view.getResources().getResourceName(R.id.loginType);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
        }
        // websiteEdit ends up in frameContainer, which doLogin reads as the password and the eye
        // toggle switches; pwd ends up in refreshLayout, which is read as the user name.
        EditText frameContainer = (EditText) ApiClient.findRequiredView(view, R.id.websiteEdit);
        if (frameContainer == null) {
            String resourceName5 = view.getResources().getResourceName(R.id.websiteEdit);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
        }
        EditText refreshLayout = (EditText) ApiClient.findRequiredView(view, R.id.pwd);
        if (refreshLayout == null) {
            String resourceName6 = view.getResources().getResourceName(R.id.pwd);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName6));
        }
        // phone ends up in pagerView, which both the send-code click and phone login read.
        EditText pagerView = (EditText) ApiClient.findRequiredView(view, R.id.phone);
        if (pagerView == null) {
            String resourceName7 = view.getResources().getResourceName(R.id.phone);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName7));
        }
        EditText searchField = (EditText) ApiClient.findRequiredView(view, R.id.verifyCode);
        if (searchField == null) {
            String resourceName8 = view.getResources().getResourceName(R.id.verifyCode);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName8));
        }
        ImageView logoImage = (ImageView) ApiClient.findRequiredView(view, R.id.logoCrown);
        if (logoImage == null) {
            String resourceName9 = view.getResources().getResourceName(R.id.logoCrown);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName9));
        }
        LinearLayout recyclerView = (LinearLayout) ApiClient.findRequiredView(view, R.id.manualMode);
        if (recyclerView == null) {
            String resourceName10 = view.getResources().getResourceName(R.id.manualMode);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName10));
        }
        if (((FrameLayout) ApiClient.findRequiredView(view, R.id.contentFrame)) == null) {
            String resourceNameFrame = view.getResources().getResourceName(R.id.contentFrame);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceNameFrame));
        }
        LinearLayout leftPanel = (LinearLayout) ApiClient.findRequiredView(view, R.id.leafShadow);
        if (leftPanel == null) {
            String resourceName11 = view.getResources().getResourceName(R.id.leafShadow);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName11));
        }
        LinearLayout rightPanel = (LinearLayout) ApiClient.findRequiredView(view, R.id.phoneMode);
        if (rightPanel == null) {
            String resourceName12 = view.getResources().getResourceName(R.id.phoneMode);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName12));
        }
        // toManualMode ends up in titleText, the send-code view that the countdown disables and
        // relabels.
        TextView titleText = (TextView) ApiClient.findRequiredView(view, R.id.toManualMode);
        if (titleText == null) {
            String resourceName13 = view.getResources().getResourceName(R.id.toManualMode);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName13));
        }
        TextView tabLayout = (TextView) ApiClient.findRequiredView(view, R.id.userLink);
        if (tabLayout == null) {
            String resourceName14 = view.getResources().getResourceName(R.id.userLink);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName14));
        }
        TextView subtitleText = (TextView) ApiClient.findRequiredView(view, R.id.hidePwd);
        if (subtitleText == null) {
            String resourceName15 = view.getResources().getResourceName(R.id.hidePwd);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName15));
        }
        TextView versionText = (TextView) ApiClient.findRequiredView(view, R.id.getVerifyCode);
        if (versionText == null) {
            String resourceName16 = view.getResources().getResourceName(R.id.getVerifyCode);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName16));
        }
        TextView viewById = (TextView) ApiClient.findRequiredView(view, R.id.verifyCode_private);
        if (viewById == null) {
            String resourceName17 = view.getResources().getResourceName(R.id.verifyCode_private);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName17));
        }
        // Argument order decides which binding field each view fills, and the listeners below rely
        // on that mapping.
        this.views = new MainScreenBinding(button, headerView, frameContainer,
                refreshLayout, pagerView, searchField, logoImage, recyclerView,
                leftPanel, rightPanel,
                titleText, tabLayout, subtitleText, versionText, viewById);
        // Both the getVerifyCode view and pagerB run the mode switch.
        versionText.setOnClickListener(this.switchModeListener);
        ((TextView) this.views.pagerB).setOnClickListener(this.switchModeListener);
        this.views.logoImage.setOnClickListener(this.visibilityListener);
        this.views.titleText.setOnClickListener(this.sendCodeListener);
        ((Button) this.views.toolbar).setOnClickListener(this.loginClickListener);
        // leafShadow toggles the agreement check, userLink opens the user protocol and hidePwd
        // opens the privacy page.
        this.views.leftPanel.setOnClickListener(new WebLinkClickListener(this, 0));
        ((TextView) this.views.tabLayout).setOnClickListener(new WebLinkClickListener(this, 1));
        this.views.subtitleText.setOnClickListener(new WebLinkClickListener(this, 2));
        // Applies the current loginMode, which lives on the fragment, so a rebuilt view shows the
        // mode that was active before.
        updateModeViews();
        return (ConstraintLayout) this.viewBinding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Ends the countdown chain so no tick touches the views of the destroyed layout; every
        // tick uses what 0.
        this.countdownHandler.removeMessages(0);
    }

    public final void doLogin() {
        // Nothing is checked or sent until the agreement box is ticked. The agree button is
        // handled by ClickDispatchListener mode 1, and cancel only closes the dialog.
        if (!((CheckedTextView) this.views.headerView).isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setMessage("请阅读并同意服务协议和隐私协议。");
            builder.setPositiveButton("同意并登录", new ClickDispatchListener(1, this));
            builder.setNegativeButton("取消", null);
            builder.show();
            return;
        }
        // Empty fields stop the login with a toast. The text is not trimmed, so a field holding
        // only spaces passes.
        if (this.loginMode == 1) {
            String username = ((EditText) this.views.refreshLayout).getText().toString();
            if (username.isEmpty()) {
                Toast.makeText(requireActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            String password = ((EditText) this.views.frameContainer).getText().toString();
            if (password.isEmpty()) {
                Toast.makeText(requireActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // startLogin subscribes the request before it returns, so the listener is set on a
            // task whose request is already under way.
            LoginTask task = LoginTask.startLogin(requireActivity(), 1, username, password);
            task.listener = this.loginResultListener;
            return;
        }
        // Any loginMode other than 1 or 2 does nothing.
        if (this.loginMode == 2) {
            String phoneNum = ((EditText) this.views.pagerView).getText().toString();
            if (phoneNum.isEmpty()) {
                Toast.makeText(requireActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            String verifyCode = this.views.searchField.getText().toString();
            if (verifyCode.isEmpty()) {
                Toast.makeText(requireActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            LoginTask task2 = LoginTask.startLogin(requireActivity(), 2, phoneNum, verifyCode);
            task2.listener = this.loginResultListener;
        }
    }

    public final void updateModeViews() {
        // Mode 1 shows the manualMode block and pagerA and hides phoneMode and pagerB. Mode 2 is
        // the reverse, and other values leave visibility unchanged.
        if (this.loginMode == 1) {
            ((LinearLayout) this.views.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) this.views.pagerA).setVisibility(View.VISIBLE);
            this.views.rightPanel.setVisibility(View.GONE);
            ((TextView) this.views.pagerB).setVisibility(View.GONE);
            return;
        }
        if (this.loginMode == 2) {
            ((LinearLayout) this.views.recyclerView).setVisibility(View.GONE);
            ((TextView) this.views.pagerA).setVisibility(View.GONE);
            this.views.rightPanel.setVisibility(View.VISIBLE);
            ((TextView) this.views.pagerB).setVisibility(View.VISIBLE);
        }
    }
}
