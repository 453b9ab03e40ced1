/*
 * Handles the replies of two avatar requests made for an AvatarFragment, chosen by mode: mode 0 is
 * the reply to setting the avatar, and any other mode is the reply that delivers the list of
 * default avatars. When a set succeeds, it reads the index the fragment stored, writes the
 * portrait type and URL into the shared account data, saves and republishes that data, then closes
 * the dialog. When a list arrives, it appends each file as a DefaultAvatar and refreshes the
 * adapter. Failures in either mode show an ErrorToaster message with a prefix for that mode.
 */
package app.account;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.DefaultAvatarFile;

import java.util.List;

import app.callbacks.ErrorToaster;
import app.model.AccountStore;
import app.net.AbstractCallback;

public final class AvatarCallback extends AbstractCallback {
    public final int mode;
    public final AvatarFragment dialog;

    public AvatarCallback(AvatarFragment dialog, int mode){
        super();
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override 
    public final void onSuccess(Object rawData) {
        switch (mode) {
            case 0: {
                Result result = (Result) rawData;
                AvatarFragment fragment0 = this.dialog;
                AccountStore userInfo0 =
                        (AccountStore) fragment0.viewModel.accountData.getValue();
                // If the account LiveData holds no value, nothing is saved and the dialog stays
                // open.
                if (userInfo0 != null) {
                    int index = fragment0.selectedIndex;
                    // Index 0 gives portraitType 1 and keeps the existing URL. Any positive index
                    // gives 0 and takes the URL from avatarList at that index. For example, index
                    // 2 copies avatarList.get(2).fileUrl.
                    userInfo0.portraitType = (index == 0) ? 1 : 0;
                    if (index > 0) {
                        userInfo0.portraitUrl = ((DefaultAvatar) fragment0.avatarList.get(index)).fileUrl;
                    }
                    //回写
                    userInfo0.save();
                    //更新userInfo
                    fragment0.viewModel.accountData.setValue(userInfo0);
                    // The dialog closes only after save and setValue, and only when account data
                    // was present.
                    fragment0.close(false, false);
                }
                break;
            }
            default: {
                Result result = (Result) rawData;
                // The default mode expects result.data to be a list of DefaultAvatarFile. A null
                // or empty list leaves avatarList and the adapter unchanged.
                List<DefaultAvatarFile> fileList = (List<DefaultAvatarFile>) result.data;
                if (fileList != null && !fileList.isEmpty()) {
                    AvatarFragment fragment0 = this.dialog;
                    // Entries are added after whatever avatarList already holds, and nothing is
                    // cleared first.
                    for (DefaultAvatarFile file : fileList) {
                        DefaultAvatar avatar = new DefaultAvatar();
                        avatar.fileId = file.fileId;
                        avatar.fileUrl = file.fileUrl;
                        //加入列表
                        fragment0.avatarList.add(avatar);
                    }
                    fragment0.avatarAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override 
    public final void onFailure(int code, String message) {
        // Both failure methods show the same message for each mode, and the numeric code is not
        // used.
        switch (mode) {
            case 0: ErrorToaster.show("修改头像失败:", message, this.dialog.requireActivity(), 0); break;
            default:ErrorToaster.show("获取头像列表失败:", message, this.dialog.requireActivity(), 0);
        }
    }
    @Override 
    public final void onRequestFailed(int code, String message) {
        switch (mode) {
            case 0: ErrorToaster.show("修改头像失败:", message, this.dialog.requireActivity(), 0); break;
            default:ErrorToaster.show("获取头像列表失败:", message, this.dialog.requireActivity(), 0);
        }
    }
}
