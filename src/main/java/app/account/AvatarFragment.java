package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;

import java.util.ArrayList;

import app.api.OaApi;
import app.model.SignatureViewModel;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.ui.base.LoadingDialog;
import app.ui.base.PickerAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Avatar picker, opened from the account and security screen. Row 0 is the portrait drawn from the
 * user's name and gender; the default avatars from the server follow it. Tapping a row saves it
 * as the portrait (AvatarItemClickListener, then AvatarCallback mode 0).
 */
public class AvatarFragment extends DialogFragment {
    /**
     * Comes from the host activity's provider, so it is shared with other screens of that
     * activity.
     */
    public SignatureViewModel viewModel;
    public PickerAdapter avatarAdapter;
    // Holds DefaultAvatar entries; entry 0 stands for the drawn portrait and has no file.
    public final ArrayList avatarList = new ArrayList();
    /**
     * Starts at 0, the drawn portrait.
     */
    public int selectedIndex = 0;
    /**
     * Mode 0 saves the tapped avatar; mode 1 receives the server's avatar list.
     */
    public final AvatarCallback avatarCallback = new AvatarCallback(this, 0);
    public final AvatarCallback listCallback = new AvatarCallback(this, 1);

    public AvatarFragment() {
        // Entry 0 is added first, so the server's avatars are appended after the drawn portrait.
        avatarList.add(new DefaultAvatar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SignatureViewModel.class);
        avatarAdapter = new PickerAdapter(this, 1);
        // Made in onCreate because requireActivity needs the fragment to be attached.
        avatarCallback.setLoadingDialog(LoadingDialog.create(requireActivity(), "正在修改头像"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.account_dialog_avatar, container, false);
        RecyclerView list = root.findViewById(R.id.avatar_list);
        // A grid of four columns.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        list.setAdapter(avatarAdapter);
        root.findViewById(R.id.avatar_close).setOnClickListener(new DismissClickListener(this, 0));
        root.findViewById(R.id.avatar_cancel).setOnClickListener(new DismissClickListener(this, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is fetched again each time the view is created. Results come on the main thread
        // so the callback can update the adapter.
        super.onViewCreated(view, savedInstanceState);
        ((OaApi) ApiClient.getInstance().create(OaApi.class)).getAvatarFiles(ApiHeaders.headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listCallback);
    }

    @Override
    public void onDestroyView() {
        // A list that arrives after the picker closed has nowhere to go.
        listCallback.cancel();
        super.onDestroyView();
    }

    /**
     * With allowStateLoss the dialog is dismissed even after the host has saved its state.
     */
    public void close(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
