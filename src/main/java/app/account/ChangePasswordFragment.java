/*
 * Screen for changing the password in two steps: the user has a code sent to the stored mobile
 * number and checks it, then enters a new password. The fragment owns one click listener and one
 * callback per action, each created with a fixed mode, plus a countdown handler. The listeners
 * read binding12, userInfo and lastSendTime from the fragment and subscribe the callbacks, which
 * write back into the same views. onCreate loads the account and attaches a loading dialog to each
 * callback, onCreateView builds binding12, and onViewCreated wires the listeners, so binding12
 * exists before any click can arrive.
 */
package app.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanratra.xinshengjingoa.R;

import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import app.login.CountdownHandler;
import app.binding.LoginFormBinding;
import app.binding.ItemRowBinding;
import app.model.AccountStore;
import app.net.ApiClient;

public class ChangePasswordFragment extends BaseFragment {
    /**
     * This field is assigned only in onCreateView and is null before that runs.
     */
    public LoginFormBinding binding12;
    /**
     * Holds the send-code dialog. The check and submit dialogs are kept only by their callbacks.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * In ChangePasswordClickListener, modes 0 to 3 select send code, check code, toggle visibility
     * and submit; 3 falls into the default branch.
     */
    public final ChangePasswordClickListener sendCodeClick = new ChangePasswordClickListener(this, 0);
    public final ChangePasswordClickListener verifyCodeClick = new ChangePasswordClickListener(this, 1);
    public final ChangePasswordClickListener visibilityClick = new ChangePasswordClickListener(this, 2);
    public final ChangePasswordClickListener submitClick = new ChangePasswordClickListener(this, 3);

    /**
     * In ChangePasswordCallback, modes 0, 1 and 2 select the send, check and change handling; 2
     * falls into the default branch.
     */
    public final ChangePasswordCallback sendCodeCallback = new ChangePasswordCallback(this, 0),
            verifyCodeCallback = new ChangePasswordCallback(this, 1),
            changePasswordCallback = new ChangePasswordCallback(this, 2);

    /**
     * Filled in onCreate from AccountStore.getInstance. updateTipText and the click listener read
     * its mobile, so onCreate must have run first.
     */
    public AccountStore userInfo = null;
    //前一次发送的时间戳
    public long lastSendTime = 0L;

    /**
     * The send-code click posts message 0 to this handler, and onDestroyView removes it.
     */
    public final CountdownHandler countdownHandler = new CountdownHandler(2, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consumeBottomInset = true;
        consumeEndInset = true;
        //获取userInfo实例供使用
        this.userInfo = AccountStore.getInstance(
                requireContext()
        );
        //创建加载框
        loadingDialog = LoadingDialog.create(getContext(),"正在获取验证码");
        // Each of the three callbacks gets its own loading dialog with its own text, so the dialog
        // shown matches the request in progress.
        sendCodeCallback.setLoadingDialog(loadingDialog);
        //创建加载框
        LoadingDialog verifyDialog = LoadingDialog.create(getContext(),"正在验证验证码");
        verifyCodeCallback.setLoadingDialog(verifyDialog);
        //创建加载框
        LoadingDialog changeDialog = LoadingDialog.create(getContext(),"正在修改密码");
        changePasswordCallback.setLoadingDialog(changeDialog);
    }

    @Override
    @NonNull
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_form,container,false);
        //逐个查找必需的子视图, 缺失时报出其ID
        int id = 2131230778;
        View headerView = ApiClient.findChildViewById(view, 2131230778);
        if (headerView != null) {
            ItemRowBinding header = ItemRowBinding.bind(headerView);
            id = 2131230846;
            Button loginButton = (Button) ApiClient.findChildViewById(view, 2131230846);
            if (loginButton != null) {
                id = 2131230847;
                Button registerButton = (Button) ApiClient.findChildViewById(view, 2131230847);
                if (registerButton != null) {
                    id = 2131230893;
                    CheckedTextView optionA = (CheckedTextView) ApiClient.findChildViewById(view, 2131230893);
                    if (optionA != null) {
                        id = 2131230894;
                        CheckedTextView optionB = (CheckedTextView) ApiClient.findChildViewById(view, 2131230894);
                        if (optionB != null) {
                            id = 2131230906;
                            CheckedTextView optionC = (CheckedTextView) ApiClient.findChildViewById(view, 2131230906);
                            if (optionC != null) {
                                id = 2131230907;
                                CheckedTextView optionD = (CheckedTextView) ApiClient.findChildViewById(view, 2131230907);
                                if (optionD != null) {
                                    id = 2131230966;
                                    EditText usernameField = (EditText) ApiClient.findChildViewById(view, 2131230966);
                                    if (usernameField != null) {
                                        id = 2131230968;
                                        EditText passwordField = (EditText) ApiClient.findChildViewById(view, 2131230968);
                                        if (passwordField != null) {
                                            id = 2131231050;
                                            // Some views are only checked for presence and are not
                                            // passed into the binding.
                                            if ((ImageView) ApiClient.findChildViewById(view, 2131231050) != null) {
                                                id = 2131231072;
                                                ImageView avatar = (ImageView) ApiClient.findChildViewById(view, 2131231072);
                                                if (avatar != null) {
                                                    id = 2131231108;
                                                    if ((ConstraintLayout) ApiClient.findChildViewById(view, 2131231108) != null) {
                                                        id = 2131231118;
                                                        if ((LinearLayout) ApiClient.findChildViewById(view, 2131231118) != null) {
                                                            id = 2131231133;
                                                            ConstraintLayout panelTop = (ConstraintLayout) ApiClient.findChildViewById(view,
                                                                    2131231133);
                                                            if (panelTop != null) {
                                                                id = 2131231141;
                                                                if ((LinearLayout) ApiClient.findChildViewById(view, 2131231141) != null) {
                                                                    id = 2131231155;
                                                                    ConstraintLayout panelBottom = (ConstraintLayout) ApiClient.findChildViewById(view,
                                                                            2131231155);
                                                                    if (panelBottom != null) {
                                                                        id = 2131231484;
                                                                        TextView messageText = (TextView) ApiClient.findChildViewById(view,
                                                                                2131231484);
                                                                        if (messageText != null) {
                                                                            id = 2131231503;
                                                                            TextView errorText = (TextView) ApiClient.findChildViewById(view,
                                                                                    2131231503);
                                                                            if (errorText != null) {
                                                                                // Reached only when every lookup succeeded. The
                                                                                // inflated root must be a LinearLayout.
                                                                                LinearLayout root = (LinearLayout) view;
                                                                                binding12 = new LoginFormBinding(root, header,
                                                                                        loginButton, registerButton, optionA, optionB,
                                                                                        optionC, optionD, usernameField, passwordField,
                                                                                        avatar, panelTop, panelBottom, messageText,
                                                                                        errorText);
                                                                                return root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing view at any step ends up here, and getResourceName turns the last tried ID
        // into its name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定导航条
        bindView(binding12.header);
        setTitleText("修改密码");
        //绑定操作
        binding12.errorText.setOnClickListener(this.sendCodeClick);
        binding12.loginButton.setOnClickListener(this.verifyCodeClick);
        binding12.registerButton.setOnClickListener(this.submitClick);
        binding12.avatar.setOnClickListener(this.visibilityClick);
        //设置手机号提示文本
        updateTipText(0);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes any pending message 0 from the countdown handler when the view goes away.
        this.countdownHandler.removeMessages(0);
    }

    //更新提示文本
    //mode=0: 验证码将发送至XXX****XXXX
    //mode=1: 验证码已发送至XXX****XXXX请注意查收
    public final void updateTipText(int mode){
        // Relies on userInfo set in onCreate.
        String phone = userInfo.mobile;
        // An 11-character number is masked by keeping the first 3 and last 4 characters, so
        // 13812345678 becomes 138****5678. A null number or any other length shows an empty
        // number.
        if (phone != null && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }else{
            phone = "";
        }
        // Mode 0 writes the "will be sent to" text, and mode 1 writes "sent to" followed by a
        // "please check" suffix. Any other mode leaves messageText unchanged.
        if (mode == 0) {
            //验证码将发送至……
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("验证码将发送至");
            int color = android.graphics.Color.parseColor("#0091FF");
            // Only the masked number is coloured #0091FF. SPAN_INCLUSIVE_EXCLUSIVE does not extend
            // the span over text appended at its end, so the suffix added in mode 1 stays
            // uncoloured.
            ssb.append(phone, new ForegroundColorSpan(color), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding12.messageText.setText(ssb);
        }
        else if (mode == 1) {
            // 验证码已发送至……请注意查收
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("验证码已发送至");
            int color = Color.parseColor("#0091FF");
            ssb.append(phone, new ForegroundColorSpan(color), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("请注意查收");
            binding12.messageText.setText(ssb);
        }
    }
}
