package oaserver;

import static oaserver.OaServer.blank;
import static oaserver.OaServer.fail;
import static oaserver.OaServer.num;
import static oaserver.OaServer.on;
import static oaserver.OaServer.page;
import static oaserver.OaServer.pages;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanratra.xinshengjingoa.net.bean.request.*;
import com.lanratra.xinshengjingoa.net.bean.result.AppShortcut;
import com.lanratra.xinshengjingoa.net.bean.result.data.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stands in for the OA server's workbench side: notices and their read state, the workflow
 * engine's task lists (to do "1", done "235", copied to me "4", started by me), quick-access apps,
 * and the message inbox with its read flags and counts.
 */
final class WorkApi {
    private WorkApi() {
    }

    static void routes() {
        on("POST /api/oa-business/announcement/page", WorkApi::notices);
        on("GET /api/oa-business/announcement/getReadFlowInstanceId", WorkApi::noticeStates);
        on("GET /api/oa-business/announcement/isWithdrawn", WorkApi::noticeAvailable);
        on("GET /api/oa-business/oaSysUser/getOaUserNames", c -> c.db.users.stream()
                .map(u -> c.db.profile(u, c.db.post(u.posts.get(0)), NoticeMember.class)).collect(Collectors.toList()));
        on("GET /api/oa-business/oaDept/getDeptNames", c -> c.db.depts.stream().map(d -> {
            NoticeDept n = new NoticeDept();
            n.deptId = d.id;
            n.name = d.name;
            return n;
        }).collect(Collectors.toList()));
        on("GET /api/oa-business/announcement/getCompanyBoardList", c -> c.db.companies.stream()
                .filter(co -> co.board != null && (c.qs("companyIds").isEmpty() || c.qs("companyIds").contains(co.id)))
                .map(co -> {
                    NoticeBoard b = new NoticeBoard();
                    b.companyId = co.id;
                    b.boardName = co.board;
                    return b;
                }).collect(Collectors.toList()));
        on("POST /api/workflow-engine/task/page", WorkApi::tasks);
        on("POST /api/workflow-engine/task/count", WorkApi::unreadTasks);
        on("POST /api/workflow-engine/workflow/readTask", WorkApi::readTask);
        on("POST /api/workflow-engine/businessFlow/page", WorkApi::startedFlows);
        on("GET /api/oa-business/oaMenu/selApplication", c -> {
            List<AppShortcut> out = new ArrayList<>();
            for (String id : c.user.apps) {
                AppShortcut a = OaServer.copy(Data.find(c.db.menus, m -> m.menuId.equals(id)));
                a.sortOrder = out.size();
                out.add(a);
            }
            return out;
        });
        on("PUT /api/oa-business/oaMenu/updateApplication", WorkApi::saveApps);
        on("POST /api/unified-message/msg/list", WorkApi::messages);
        on("GET /api/unified-message/msg/getMsgCountStatistics", c -> {
            List<MessageItem> all = inbox(c, c.q("userId"));
            MsgCountStatisticsResponse r = new MsgCountStatisticsResponse();
            r.totalMsgCount = all.size();
            r.readMsgCount = (int) all.stream().filter(m -> "1".equals(m.status)).count();
            r.unReadMsgCount = r.totalMsgCount - r.readMsgCount;
            return r;
        });
        on("PUT /api/unified-message/msg/updateReadFlag", c -> {
            String id = c.<UpdateMessageStatusRequest>json(UpdateMessageStatusRequest.class).receiverMsgId;
            Data.Msg m = Data.find(c.db.inbox, x -> x.item.receiverMsgId.equals(id) && x.to.equals(c.user.id));
            if (m == null) throw fail(404, "消息不存在");
            m.item.status = "1";
            return "已读";
        });
        // The stand-in keeps one inbox, so the private-message count is its unread count.
        on("GET /imapi/message/private/unreadCount", c -> (int) inbox(c, c.q("userId")).stream().filter(m -> !"1".equals(m.status)).count());
    }

    // ---- notices ----

    /** Notices of the sub-category, in the status digits asked for ("34" = 3 or 4), not withdrawn, visible to the scope user. */
    private static Object notices(OaServer.Call c) {
        GetNoticesRequest r = c.json(GetNoticesRequest.class);
        String scope = r.dataJson == null ? null : r.dataJson.releaseScope_array_id;
        Set<String> ids = blank(scope) ? null : c.db.scopeIds(c.db.userOr404(scope));
        List<GetNotices.Hits> all = c.db.noticeHits.stream()
                .filter(h -> r.subCategoryCode == null || r.subCategoryCode.equals(h.subCategoryCode))
                .filter(h -> r.status == null || r.status.contains(String.valueOf(h.status)))
                .filter(h -> !"1".equals(h.revokeStatus))
                .filter(h -> ids == null || visible(h, ids))
                .sorted(Comparator.comparing((GetNotices.Hits h) -> h.createTime).reversed())
                .collect(Collectors.toList());
        GetNotices g = new GetNotices();
        g.totalHits = all.size();
        g.currentPage = r.current;
        g.pageSize = r.size;
        g.hits = page(all, r.current, r.size);
        return g;
    }

    /** An empty release scope means everyone; otherwise one of its ids must be the user's. */
    private static boolean visible(GetNotices.Hits h, Set<String> ids) {
        return blank(h.releaseScope_array_id) || Arrays.stream(h.releaseScope_array_id.split(",")).anyMatch(ids::contains);
    }

    /** readStatus "1" read, "0" not yet read, for each notice the user may see. */
    private static Object noticeStates(OaServer.Call c) {
        Data.User u = c.q("userId") == null ? c.user : c.db.userOr404(c.q("userId"));
        Set<String> ids = c.db.scopeIds(u);
        List<GetNoticeStateList> out = new ArrayList<>();
        for (GetNotices.Hits h : c.db.noticeHits) {
            if (!visible(h, ids)) continue;
            GetNoticeStateList s = new GetNoticeStateList();
            s.flowInstanceId = h.id;
            s.readStatus = c.db.noticeReaders.get(h.id).contains(u.id) ? "1" : "0";
            out.add(s);
        }
        return out;
    }

    /**
     * The app opens the notice when this answers true and reports it unavailable otherwise
     * (MessageStatusCallback), so true means "published and not withdrawn".
     */
    private static Object noticeAvailable(OaServer.Call c) {
        if (!"announcement".equals(c.q("type"))) throw fail(400, "类型错误");
        String id = c.q("flowId");
        GetNotices.Hits h = Data.find(c.db.noticeHits, x -> x.id.equals(id));
        return h != null && !"1".equals(h.revokeStatus) && (h.status == 3 || h.status == 4);
    }

    // ---- tasks ----

    private static boolean assigned(TaskList.Hits h, Data.User u) {
        return h.task_taskAssigneeUserIds != null && Arrays.asList(h.task_taskAssigneeUserIds.split(",")).contains(u.id);
    }

    /** task_readStatus maps each copied user's id to "0" until that user reads the task, then "1". */
    private static boolean unread(TaskList.Hits h, Data.User u) {
        JsonElement s = h.task_readStatus;
        return s != null && s.isJsonObject() && s.getAsJsonObject().has(u.id) && "0".equals(s.getAsJsonObject().get(u.id).getAsString());
    }

    /** The workbench search: the sub-category (e.g. 请假申请) holds the keyword. */
    private static boolean matches(String value, String keyword) {
        return blank(keyword) || (value != null && value.contains(keyword.trim()));
    }

    /** The user's tasks whose status digit is in taskStatus, newest first. */
    private static Object tasks(OaServer.Call c) {
        TaskListRequest r = c.json(TaskListRequest.class);
        if (blank(r.taskStatus)) throw fail(400, "缺少任务状态");
        Data.User u = blank(r.userId) ? c.user : c.db.userOr404(r.userId);
        int size = num(r.size, 10, "size");
        List<TaskList.Hits> all = c.db.tasks.stream()
                .filter(h -> assigned(h, u) && r.taskStatus.contains(String.valueOf(h.taskStatus)) && matches(h.subCategoryValue, r.dataJson == null ? null : r.dataJson.subCategoryValue))
                .sorted(Comparator.comparing((TaskList.Hits h) -> h.task_taskInstanceStartTime).reversed())
                .collect(Collectors.toList());
        TaskList t = new TaskList();
        t.totalHits = all.size();
        t.currentPage = r.current;
        t.pageSize = size;
        t.hits = page(all, r.current, size);
        return t;
    }

    /** The user's unread tasks of one status (0 = any). */
    private static Object unreadTasks(OaServer.Call c) {
        GetToMeAffairUnreadCountRequest r = c.json(GetToMeAffairUnreadCountRequest.class);
        Data.User u = blank(r.userId) ? c.user : c.db.userOr404(r.userId);
        return (int) c.db.tasks.stream().filter(h -> assigned(h, u) && (r.taskStatus == 0 || h.taskStatus == r.taskStatus) && unread(h, u)).count();
    }

    private static Object readTask(OaServer.Call c) {
        SetToMeAffairReadRequest r = c.json(SetToMeAffairReadRequest.class);
        TaskList.Hits h = Data.find(c.db.tasks, x -> x.id.equals(r.taskId));
        if (h == null) throw fail(404, "任务不存在");
        Data.User u = blank(r.readUserId) ? c.user : c.db.userOr404(r.readUserId);
        if (!assigned(h, u)) throw fail(403, "无权操作该任务");
        if (h.task_readStatus == null || !h.task_readStatus.isJsonObject()) h.task_readStatus = new JsonObject();
        h.task_readStatus.getAsJsonObject().addProperty(u.id, "1");
        return "已读";
    }

    /** Flows the user started; status "-1" means all, else the status digits asked for. */
    private static Object startedFlows(OaServer.Call c) {
        TaskListRequest2 r = c.json(TaskListRequest2.class);
        Data.User u = blank(r.createdByUserId) ? c.user : c.db.userOr404(r.createdByUserId);
        int size = num(r.size, 10, "size");
        List<TaskList2.Hits> all = c.db.started.stream()
                .filter(h -> h.createdByUserId.equals(u.id) && (blank(r.status) || "-1".equals(r.status) || r.status.contains(String.valueOf(h.status))))
                .filter(h -> matches(h.subCategoryValue, r.dataJson == null ? null : r.dataJson.subCategoryValue))
                .sorted(Comparator.comparing((TaskList2.Hits h) -> h.processInstanceStartTime).reversed())
                .collect(Collectors.toList());
        TaskList2 t = new TaskList2();
        t.totalHits = all.size();
        t.currentPage = r.current;
        t.pageSize = size;
        t.hits = page(all, r.current, size);
        return t;
    }

    // ---- quick-access apps ----

    /** 4 to 7 different apps, each one the user has the permission for. */
    private static Object saveApps(OaServer.Call c) {
        List<String> ids = c.json(new TypeToken<List<String>>() { }.getType());
        if (ids.size() < 4 || ids.size() > 7) throw fail(400, "常用应用需选择4至7个");
        if (new HashSet<>(ids).size() != ids.size()) throw fail(400, "常用应用不能重复");
        List<String> menuIds = new ArrayList<>();
        for (String id : ids) {
            // The app sends each app's permission key; a menu id names the same app.
            AppShortcut m = Data.find(c.db.menus, x -> x.permission.equals(id) || x.menuId.equals(id));
            if (m == null || !c.user.perms.contains(m.permission)) throw fail(400, "应用不存在或无权限");
            menuIds.add(m.menuId);
        }
        c.user.apps = menuIds;
        return "保存成功";
    }

    // ---- messages ----

    private static List<MessageItem> inbox(OaServer.Call c, String userId) {
        Data.User u = blank(userId) ? c.user : c.db.userOr404(userId);
        return c.db.inbox.stream().filter(m -> m.to.equals(u.id)).map(m -> m.item)
                .sorted(Comparator.comparing((MessageItem m) -> m.pushTime).reversed()).collect(Collectors.toList());
    }

    private static Object messages(OaServer.Call c) {
        MessageListRequest r = c.json(MessageListRequest.class);
        List<MessageItem> all = inbox(c, r.userId);
        int size = num(r.size, 20, "size");
        MessageListResponse out = new MessageListResponse();
        out.current = num(r.current, 1, "current");
        out.size = size;
        out.total = all.size();
        out.pages = pages(all.size(), size);
        out.records = page(all, out.current, size);
        return out;
    }

    static MessageFileInfo fileInfo(Data.FileRec f) {
        MessageFileInfo i = new MessageFileInfo();
        i.fileId = f.id;
        i.fileName = f.name;
        i.url = i.fileUrl = i.downloadUrl = Data.url(f.id);
        i.size = f.bytes.length;
        i.sizeName = AccountApi.sizeName(f.bytes.length);
        i.type = f.name.substring(f.name.lastIndexOf('.') + 1);
        i.createTime = f.createTime;
        return i;
    }
}
