/*
 * Screen for replacing the account's mobile number: the user requests a code, enters the new
 * number and the code, and submits. The fragment keeps two click listeners and two callbacks with
 * fixed modes, a countdown handler and the activity-scoped SignatureViewModel. The change callback
 * copies newPhone from this fragment into the account held by that view model, so newPhone must be
 * set before a change reply arrives. onCreate sets up the view model and the dialogs, onCreateView
 * builds binding11, onViewCreated wires the listeners, and onDestroyView removes pending countdown
 * messages.
 */
package app.account;

import app.common.ChangePhoneBinding;
import app.model.SignatureViewModel;
import app.net.ApiClient;
import app.login.CountdownHandler;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;
import app.binding.ItemRowBinding;

import com.lanratra.xinshengjingoa.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class ChangePhoneFragment extends BaseFragment {
    public ChangePhoneBinding binding11;
    /**
     * Obtained through the activity, so the account value that the callback updates is the same
     * one other fragments of that activity get from SignatureViewModel.
     */
    public SignatureViewModel viewModel;
    public LoadingDialog loadingDialog = null;

    public final MobileChangeClickListener sendCodeClick = new MobileChangeClickListener(this,0);
    public final MobileChangeClickListener submitClick = new MobileChangeClickListener(this, 1);

    //缓存新的手机号码
    public String newPhone = null;
    /**
     * Mode 0 handles the code reply, and mode 1 handles the change reply through the callback's
     * default branch.
     */
    public final ChangePhoneCallback sendCodeCallback = new ChangePhoneCallback(this, 0),
            changePhoneCallback = new ChangePhoneCallback(this, 1);

    public long lastSendTime = 0L;
    /**
     * Message 0 of this handler is removed in onDestroyView.
     */
    public final CountdownHandler countdownHandler = new CountdownHandler(1, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consumeBottomInset = true;
        consumeEndInset = true;
        //获取一份viewModel实例供使用
        this.viewModel = new ViewModelProvider(
                requireActivity()
        ).get(SignatureViewModel.class);
        //创建加载框
        loadingDialog = LoadingDialog.create(getContext(),"正在获取验证码");
        sendCodeCallback.setLoadingDialog(loadingDialog);
        //创建加载框
        LoadingDialog changeDialog = LoadingDialog.create(getContext(),"正在更换手机号");
        changePhoneCallback.setLoadingDialog(changeDialog);
    }

    @Override
    @NonNull
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_phone,container,false);
        //逐个查找必需的子视图, 缺失时报出其ID
        int id = 2131230778;
        View headerView = ApiClient.findChildViewById(view, 2131230778);
        if (headerView != null) {
            ItemRowBinding header = ItemRowBinding.bind(headerView);
            id = 2131230845;
            Button submitButton = (Button) ApiClient.findChildViewById(view, 2131230845);
            if (submitButton != null) {
                id = 2131230966;
                EditText codeField = (EditText) ApiClient.findChildViewById(view, 2131230966);
                if (codeField != null) {
                    id = 2131230969;
                    EditText phoneField = (EditText) ApiClient.findChildViewById(view, 2131230969);
                    if (phoneField != null) {
                        id = 2131231503;
                        TextView sendCodeText = (TextView) ApiClient.findChildViewById(view, 2131231503);
                        if (sendCodeText != null) {
                            // Reached only when all five lookups succeed. The root must be a
                            // LinearLayout.
                            LinearLayout root = (LinearLayout) view;
                            binding11 = new ChangePhoneBinding(root, header, submitButton, codeField,
                                    phoneField, sendCodeText, 4);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, and the message carries that view's resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定导航条
        bindView((ItemRowBinding) binding11.header);
        setTitleText("更换手机号");
        //绑定操作
        ((TextView) binding11.sendCodeText).setOnClickListener(this.sendCodeClick);
        ((Button) binding11.submitButton).setOnClickListener(this.submitClick);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.countdownHandler.removeMessages(0);
    }
}
