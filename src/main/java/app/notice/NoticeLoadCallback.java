/*
 * Handles the four responses NoticeManager requests, chosen by the kind code: 0 boards, 1 members,
 * 2 departments, and anything else read states. Kinds 0 to 2 replace their cached list and set
 * bits 4, 2 and 1 of NoticeManager's load mask. Once all three bits are set, markLoaded moves on
 * to the notice request. The state response updates each cached notice's read flag and pushes the
 * list to every workbench listener. It then opens a detail dialog on each activity listener for
 * the first notice that is must-read and still unread.
 */
package app.notice;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetNoticeStateList;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeBoard;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeDept;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeMember;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import androidx.fragment.app.FragmentManager;
import app.net.AbstractCallback;
import app.face.ListenerHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class NoticeLoadCallback extends AbstractCallback {
    /**
     * Selects which response this instance parses. NoticeManager creates one instance per kind.
     */
    public final int kind;

    public NoticeLoadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onRequestFailed(int code, String msg) {
        switch (this.kind) {
            case 0:
                NoticeManager.notifyLoadFailed();
                return;
            case 1:
                NoticeManager.notifyLoadFailed();
                return;
            case 2:
                NoticeManager.notifyLoadFailed();
                return;
            default:
                NoticeManager.notifyStateFailed();
                return;
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        switch (this.kind) {
            case 0:
                NoticeManager.notifyLoadFailed();
                return;
            case 1:
                NoticeManager.notifyLoadFailed();
                return;
            case 2:
                NoticeManager.notifyLoadFailed();
                return;
            default:
                NoticeManager.notifyStateFailed();
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                Result<List<NoticeBoard>> result = (Result) obj;
                ArrayList<NoticeBoard> arrayList = NoticeManager.boards;
                // Clearing before adding makes a reload replace the list. Null data leaves it
                // empty, but the bit is still set, so loading can still finish.
                arrayList.clear();
                Object obj2 = result.data;
                if (obj2 != null) {
                    arrayList.addAll((Collection) obj2);
                }
                // Bit 4 stands for boards. Together with 2 and 1 it makes 7, the value isAllLoaded
                // waits for.
                NoticeManager.markLoaded(4);
                return;
            case 1:
                Result<List<NoticeMember>> result2 = (Result) obj;
                ArrayList<NoticeMember> arrayList2 = NoticeManager.members;
                arrayList2.clear();
                Object obj3 = result2.data;
                if (obj3 != null) {
                    arrayList2.addAll((Collection) obj3);
                }
                NoticeManager.markLoaded(2);
                return;
            case 2:
                Result<List<NoticeDept>> result3 = (Result) obj;
                ArrayList<NoticeDept> arrayList3 = NoticeManager.departments;
                arrayList3.clear();
                Object obj4 = result3.data;
                if (obj4 != null) {
                    arrayList3.addAll((Collection) obj4);
                }
                NoticeManager.markLoaded(1);
                return;
            default:
                Result<List<GetNoticeStateList>> result4 = (Result) obj;
                // A result without data leaves every notice's read state as it was.
                for (GetNoticeStateList state : result4.data != null ? result4.data : new ArrayList<GetNoticeStateList>()) {
                    String flowId = state.flowInstanceId;
                    NoticeItem target = null;
                    // A state without a flow instance id matches no notice and is skipped.
                    if (flowId != null) {
                        Iterator<NoticeItem> it = NoticeManager.notices.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                NoticeItem t = it.next();
                                // Notices are matched by id. Only the first notice with that id is
                                // updated.
                                if (flowId.equals(t.id)) {
                                    target = t;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (target != null) {
                        // readStatus "0" means unread. Any other value, including null, marks the
                        // notice read.
                        target.read = !"0".equals(state.readStatus);
                    }
                }
                ArrayList<NoticeItem> arrayList4 = NoticeManager.notices;
                for (ListenerHolder holder : NoticeManager.listeners) {
                    // Kind 0 holders are activities and are skipped here. Every other holder is
                    // cast to WorkbenchHomeFragment.
                    switch (holder.kind) {
                        case 0:
                            continue;
                        default:
                            WorkbenchHomeFragment fragment = (WorkbenchHomeFragment) holder.value;
                            // Each workbench receives the shared notices list, a full data-change
                            // notification and a refresh of its notice views.
                            fragment.noticeAdapter.submitList(arrayList4);
                            fragment.noticeAdapter.notifyDataSetChanged();
                            fragment.updateNoticeViews();
                            continue;
                    }
                }
                // For example, with notices [A optional, B must-read unread, C must-read unread],
                // only B opens a dialog. A is skipped, and the loop stops after B.
                for (NoticeItem noticeItem : NoticeManager.notices) {
                    if (!noticeItem.mustRead || noticeItem.read) {
                        continue;
                    }
                    for (ListenerHolder holder : NoticeManager.listeners) {
                        switch (holder.kind) {
                            case 0:
                                // Only activity holders (kind 0) show the dialog, each through its
                                // own support fragment manager.
                                FragmentManager manager = ((MainActivity) holder.value).getSupportFragmentManager();
                                NoticeDetailDialog dialog = new NoticeDetailDialog();
                                dialog.notice = noticeItem;
                                // The tag is built from the notice object's string form.
                                dialog.show(manager, "NoticeDialog_" + noticeItem);
                                continue;
                            default:
                                continue;
                        }
                    }
                    // Only the first unread must-read notice is shown.
                    break;
                }
                return;
        }
    }
}
