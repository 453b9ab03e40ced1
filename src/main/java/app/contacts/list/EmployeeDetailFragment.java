/*
 * Shows one employee's card. onCreate copies the name, department, user id and avatar from the
 * arguments, and onCreateView inflates the layout into a Binding. onViewCreated then fills the
 * header from those copies, wires the back and collect buttons and requests the full card. Both
 * network calls deliver on the main thread and are kept in fields, so onDestroyView can cancel
 * them before the binding is dropped. The collect button's text and selected state follow the
 * frequent flag through refreshFrequent.
 */
package app.contacts.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.OaApi;
import app.callback.ResultCallback;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.ui.base.BaseFragment;
import app.ui.base.LoadingDialog;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.PortraitView;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The employee card opened from the contacts: name, company, post, phone numbers and mail from
 * getEmployeeDetail (ResultCallback kind 2 fills the views), and the frequent-contact mark that
 * collectContact switches on and off.
 */
public class EmployeeDetailFragment extends BaseFragment {

    /** Views of fragment_employee_detail. */
    public static final class Binding {
        public final View backButton;
        public final PortraitView portrait;
        public final TextView nameText;
        public final TextView companyText;
        public final TextView postText;
        public final TextView mobileText;
        public final TextView phoneText;
        public final TextView emailText;
        public final View secondPostView;
        public final LinearLayout postContainer;
        public final TextView collectButton;

        public Binding(View view) {
            backButton = view.findViewById(R.id.iv_employee_back);
            portrait = view.findViewById(R.id.employee_portrait);
            nameText = view.findViewById(R.id.tv_employee_name);
            companyText = view.findViewById(R.id.tv_employee_company);
            postText = view.findViewById(R.id.tv_employee_post);
            mobileText = view.findViewById(R.id.tv_employee_mobile);
            phoneText = view.findViewById(R.id.tv_employee_phone);
            emailText = view.findViewById(R.id.tv_employee_email);
            secondPostView = view.findViewById(R.id.layout_second_post);
            postContainer = view.findViewById(R.id.layout_post_container);
            collectButton = view.findViewById(R.id.btn_employee_collect);
        }
    }

    /**
     * Null before onCreateView and after onDestroyView, so code that may run late must check it
     * first.
     */
    public Binding binding;
    public LoadingDialog loadingDialog;
    public String name;
    /** The department shown until the card arrives, and when it has no department and post. */
    public String postName;
    /**
     * Read from the "sysUserId" argument and sent to both getEmployeeDetail and collectContact; it
     * stays null when the fragment has no arguments.
     */
    public String userId;
    public String avatarUrl;
    /**
     * Starts false, so the button first reads "收藏"; toggleFrequent changes it only after the
     * server accepts the change.
     */
    public boolean frequent = false;
    /**
     * Kept so onDestroyView can cancel the request once the views are gone.
     */
    public ResultCallback detailCall;
    public AbstractCallback collectCall;

    /**
     * Asks the ApiClient singleton for an OaApi on every call rather than caching one here.
     */
    public static OaApi api() {
        return ApiClient.getInstance().create(OaApi.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString("name");
            postName = args.getString("department");
            userId = args.getString("sysUserId");
            avatarUrl = args.getString("avatar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_detail, container, false);
        binding = new Binding(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.nameText.setText(name);
        binding.postText.setText(postName);
        // Picks mode 1 when there is a non-empty avatar URL and mode 0 otherwise; for example, an
        // empty string gives 0. The name is set in both cases.
        binding.portrait.setMode(avatarUrl != null && !avatarUrl.isEmpty() ? 1 : 0);
        binding.portrait.setName(name);
        binding.portrait.setImageUrl(avatarUrl);
        binding.backButton.setOnClickListener(v -> ((MainActivity) requireActivity()).goBack());
        binding.collectButton.setOnClickListener(v -> toggleFrequent());
        // Makes the button match the current flag before any answer arrives.
        refreshFrequent();
        loadingDialog = LoadingDialog.create(requireContext(), "加载中...");
        detailCall = new ResultCallback(2, this);
        // The request runs on the io scheduler and delivers on the main thread, so the callback
        // may touch views directly.
        api().getEmployeeDetail(ApiHeaders.headers, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(detailCall);
    }

    @Override
    public void onDestroyView() {
        // Cancelled first so no answer reaches a callback after the views are released below.
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (collectCall != null) {
            collectCall.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
        // Cleared after super; refreshFrequent then does nothing if a late call reaches it.
        binding = null;
    }

    public final void refreshFrequent() {
        if (binding != null) {
            binding.collectButton.setText(frequent ? "已收藏" : "收藏");
            binding.collectButton.setSelected(frequent);
        }
    }

    public final void showLoadError() {
        // getContext is null once the fragment is detached, and then no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), "获取员工信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the person to the frequent contacts (flag 1) or removes them (flag 0). A change is
     * written to the "favorite_status" preferences, which the contacts list listens to.
     */
    public final void toggleFrequent() {
        // Cancels a pending toggle so an older answer cannot overwrite the newer request's result.
        if (collectCall != null) {
            collectCall.cancel();
        }
        // The new state is worked out from the current flag. For example, if frequent is false,
        // collect becomes true and flag 1 is sent. Because frequent changes only on success, two
        // taps before an answer send the same flag twice, and the first request is cancelled.
        final boolean collect = !frequent;
        collectCall = new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                frequent = collect;
                refreshFrequent();
                Context context = getContext();
                if (context != null) {
                    // The timestamp differs on every write, so the preferences change even when
                    // the flag repeats an earlier value.
                    context.getSharedPreferences("favorite_status", Context.MODE_PRIVATE).edit()
                            .putBoolean("favorite_changed", collect)
                            .putLong("favorite_changed_timestamp", System.currentTimeMillis())
                            .apply();
                    Toast.makeText(context, collect ? "已加入常用联系人" : "已移出常用联系人", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "操作失败:" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sends 1 to add the contact and 0 to remove it.
        api().collectContact(ApiHeaders.headers, userId, collect ? 1 : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(collectCall);
    }
}
