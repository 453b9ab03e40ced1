/*
 * Handles the result of one network call about one notice, with the mode fixed at construction
 * choosing the reaction. Mode 0 is an availability check: true data opens a notice web page in a
 * new fragment with the id in its arguments, false calls onNoticeUnavailable, and errors only show
 * a toast. Any other mode is a status update. There the id leaves the fragment's selectedIds on
 * every outcome. The row's status becomes "1" on success, followed by a stats refresh, or "0" on
 * either kind of failure.
 */
package app.message;

import android.os.Bundle;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.message.DeprecatedMessageFragment;

import app.net.AbstractCallback;
import app.notice.NoticeWebFragment;

public final class MessageStatusCallback extends AbstractCallback {
    public final int mode;
    public final DeprecatedMessageFragment fragment;
    public final String noticeId;

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        switch (mode) {
            case 0:
                // getContext() can be null once the fragment is detached, so the toast is shown
                // only when it is non-null.
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Network failure writes status "0" back for the notice, the same as a rejected
                // request does below.
                fragment.selectedIds.remove(noticeId);
                fragment.updateItemStatus(noticeId, "0");
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMessage) {
        switch (mode) {
            case 0:
                if (fragment.getContext() != null) {
                    // Mode 0 shows the server's error message, while the update mode shows a fixed
                    // text instead.
                    Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                fragment.selectedIds.remove(noticeId);
                fragment.updateItemStatus(noticeId, "0");
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "更新消息状态失败", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (mode) {
            case 0: {
                // data is cast to Boolean and unboxed, so the branch depends on the server sending
                // a boolean here.
                boolean available = (Boolean) ((Result) result).data;
                if (available) {
                    Bundle bundle = new Bundle();
                    NoticeWebFragment noticeFragment = new NoticeWebFragment();
                    bundle.putString("title", "公告");
                    // The URL joins two string resources; the notice id travels separately as its
                    // own argument.
                    bundle.putString("url", fragment.getString(2131689796) + fragment.getString(2131689785));
                    bundle.putString("noticeId", noticeId);
                    noticeFragment.setArguments(bundle);
                    ((MainActivity) fragment.requireActivity()).switchFragment(noticeFragment, true);
                } else {
                    fragment.onNoticeUnavailable();
                }
                return;
            }
            default:
                // The id is removed before the status is written, so the notice no longer counts
                // as pending once its row shows "1".
                fragment.selectedIds.remove(noticeId);
                fragment.updateItemStatus(noticeId, "1");
                // Message stats are fetched again only after a successful update; failures leave
                // them as they are.
                fragment.fetchMessageStats();
                return;
        }
    }

    public MessageStatusCallback(DeprecatedMessageFragment fragment, String id, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        noticeId = id;
    }
}
