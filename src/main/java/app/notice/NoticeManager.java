/*
 * Static cache and coordinator for the workbench notices. load first fetches departments, members
 * and boards in parallel. Each response sets a bit in loadState through markLoaded. When all three
 * bits are set, the workbench listeners refresh their pagers and load runs again, this time
 * requesting the notices themselves. The notice response and the read-state response that follows
 * fill notices and update the listeners. Every field is static, so all callers share the same
 * lists, scope and load state.
 */
package app.notice;

import com.lanratra.xinshengjingoa.net.bean.request.GetNoticesRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeBoard;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeDept;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeMember;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.OaApi;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.face.ListenerHolder;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public abstract class NoticeManager {
    /**
     * Bit mask of finished lookups: 1 departments, 2 members, 4 boards. The value 7 means all
     * three are done.
     */
    public static int loadState;
    public static final ArrayList<NoticeBoard> boards = new ArrayList<>();
    public static final ArrayList<NoticeMember> members = new ArrayList<>();
    public static final ArrayList<NoticeDept> departments = new ArrayList<>();
    public static final ArrayList<NoticeItem> notices = new ArrayList<>();
    /**
     * The scope most recently passed to load. markLoaded reuses it, and so does the read-state
     * request.
     */
    public static String releaseScope = null;
    /**
     * Registered receivers. Kind 0 holds a MainActivity, and every other kind holds a
     * WorkbenchHomeFragment.
     */
    public static final ArrayList<ListenerHolder> listeners = new ArrayList<>();
    /**
     * One long-lived callback per request type lets load cancel each of them before it sends new
     * requests.
     */
    public static final NoticeLoadCallback boardsCallback = new NoticeLoadCallback(0);
    public static final NoticeLoadCallback membersCallback = new NoticeLoadCallback(1);
    public static final NoticeLoadCallback departmentsCallback = new NoticeLoadCallback(2);
    public static final NoticeListCallback noticesCallback = new NoticeListCallback();
    public static final NoticeLoadCallback stateCallback = new NoticeLoadCallback(3);

    public static void notifyLoadFailed() {
        for (ListenerHolder holder : listeners) {
            holder.getClass();
        }
    }

    public static void notifyStateFailed() {
        for (ListenerHolder holder : listeners) {
            holder.getClass();
        }
    }

    public static void markLoaded(int item) {
        // Updating the mask and checking it happen under one lock on the class.
        synchronized (NoticeManager.class) {
            // OR makes a repeated bit harmless. For example, 3 | 4 gives 7, and 7 | 4 stays 7.
            loadState = item | loadState;
            if (isAllLoaded()) {
                for (ListenerHolder holder : listeners) {
                    switch (holder.kind) {
                        case 0:
                            continue;
                        default:
                            if (isAllLoaded()) {
                                WorkbenchHomeFragment fragment = (WorkbenchHomeFragment) holder.value;
                                // Fragments whose account value is still null are skipped.
                                if (fragment.accountViewModel.account.getValue() == null) {
                                    continue;
                                }
                                String scope = fragment.binding.searchInput.getText().toString();
                                // The search box text is passed to the fragment's pager adapter as
                                // its keyword.
                                fragment.pagerAdapter.setKeyword(scope);
                            }
                            continue;
                    }
                }
                // All bits are set at this point, so load skips the lookups and requests the
                // notices directly.
                load(releaseScope);
            }
        }
    }

    /**
     * Takes a comma-separated id list and names only the first id. For example, "12,34" with
     * member 12 known gives that member's name plus the "、等" suffix. An unknown first id, null, or
     * empty input gives the fixed unknown-user text.
     */
    public static String getMemberName(String str) {
        if (str != null && !str.isEmpty()) {
            String[] userIds = str.split(",");
            String name = null;
            Iterator<NoticeMember> it = members.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                NoticeMember t = it.next();
                if (t.id.equals(userIds[0])) {
                    name = t.username;
                    break;
                }
            }
            if (name == null) {
                return "未知用户";
            }
            if (userIds.length > 1) {
                return name.concat("、等");
            }
            return name;
        }
        return "未知用户";
    }

    public static boolean isAllLoaded() {
        // True only when bits 1, 2 and 4 are all set.
        return loadState == 7;
    }

    public static void load(String releaseScope2) {
        releaseScope = releaseScope2;
        // Every pending callback is cancelled before new requests go out.
        boardsCallback.cancel();
        departmentsCallback.cancel();
        membersCallback.cancel();
        noticesCallback.cancel();
        stateCallback.cancel();
        // After the first complete load, loadState stays 7, so later calls skip the lookups and
        // only refetch notices.
        if (!isAllLoaded()) {
            // The mask is reset, so all three new lookup responses must arrive before notices are
            // requested.
            loadState = 0;
            ((OaApi) ApiClient.getInstance().create(OaApi.class)).getDeptNames(ApiHeaders.headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(departmentsCallback);
            ((OaApi) ApiClient.getInstance().create(OaApi.class)).getUserNames(ApiHeaders.headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(membersCallback);
            ((OaApi) ApiClient.getInstance().create(OaApi.class)).getCompanyBoardList(ApiHeaders.headers, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(boardsCallback);
            return;
        }
        // The release scope is sent inside the request's data JSON.
        GetNoticesRequest request = new GetNoticesRequest();
        request.dataJson = new GetNoticesRequest.DataJsonDTO();
        request.dataJson.releaseScope_array_id = releaseScope2;
        ((OaApi) ApiClient.getInstance().create(OaApi.class)).getNotices(ApiHeaders.headers, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(noticesCallback);
    }
}
