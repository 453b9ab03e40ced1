/*
 * Turns the notice search response into NoticeItem objects and resolves author, board and
 * department names from NoticeManager's cached lists. It stores at most five of them in
 * NoticeManager.notices. When the response yields no notices, it stores a single placeholder
 * notice instead. It then requests read states for the current release scope. That response
 * reaches NoticeManager.stateCallback, which matches the states against the list filled here.
 */
package app.notice;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetNotices;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeBoard;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeDept;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.api.OaApi;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class NoticeListCallback extends AbstractCallback {

    @Override
    public final void onSuccess(Object obj0) {
        Result<GetNotices> result2 = (Result) obj0;
        // Server times must match this pattern exactly. Any other text leaves createTime null.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ArrayList arrayList = new ArrayList();
        Object obj = result2.data;
        if (obj != null && ((GetNotices) obj).hits != null) {
            Iterator<GetNotices.Hits> it = ((GetNotices) obj).hits.iterator();
            while (it.hasNext()) {
                GetNotices.Hits hits = it.next();
                NoticeItem i = new NoticeItem();
                i.id = hits.id;
                // Names come from NoticeManager.members, which markLoaded ensures has loaded
                // before notices are requested.
                i.author = NoticeManager.getMemberName(hits.userId);
                String companyId = hits.createdByCompanyId;
                // The first board with a matching companyId supplies the name. With no match,
                // boardName stays null.
                Iterator<NoticeBoard> it2 = NoticeManager.boards.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    NoticeBoard u = it2.next();
                    if (u.companyId.equals(companyId)) {
                        i.boardName = u.boardName;
                        break;
                    }
                }
                String createByDeptId = hits.createdByDeptId;
                // The department is resolved the same way: first match wins, otherwise deptName
                // stays null.
                Iterator<NoticeDept> it3 = NoticeManager.departments.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    NoticeDept v = it3.next();
                    if (v.deptId.equals(createByDeptId)) {
                        i.deptName = v.name;
                        break;
                    }
                }
                i.title = hits.form_announcementTitle;
                // Reading format "2" marks a notice must-read. Any other value, including null,
                // leaves it optional.
                i.mustRead = "2".equals(hits.form_readingFormat);
                String str = hits.createTime;
                // A null or empty time skips parsing and leaves createTime null.
                if (str != null && !str.isEmpty()) {
                    try {
                        i.createTime = format.parse(hits.createTime);
                    } catch (ParseException ignored) {
                        i.createTime = null;
                    }
                }
                arrayList.add(i);
            }
        }
        // Covers both a missing data object and an empty hit list. The placeholder has no id, so
        // no read state can match it.
        if (arrayList.isEmpty()) {
            NoticeItem i2 = new NoticeItem();
            i2.author = "平台管理员";
            i2.boardName = "示例公司";
            i2.title = "效率跃升，智慧办公！全新平台助力，让你事半功倍！";
            arrayList.add(i2);
        }
        ArrayList<NoticeItem> arrayList2 = NoticeManager.notices;
        // The shared list is cleared first, so each response replaces the previous notices instead
        // of adding to them.
        arrayList2.clear();
        // Keeps only the first five. For example, 8 results store items 0 to 4, and 3 results
        // store all 3.
        if (arrayList.size() > 5) {
            for (int i3 = 0; i3 < 5; i3++) {
                NoticeManager.notices.add((NoticeItem) arrayList.get(i3));
            }
        } else {
            arrayList2.addAll(arrayList);
        }
        // Uses the scope stored by the most recent NoticeManager.load call.
        String scope = NoticeManager.releaseScope;
        ((OaApi) ApiClient.getInstance().create(OaApi.class)).getNoticeStates(ApiHeaders.headers, scope).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(NoticeManager.stateCallback);
    }
}
