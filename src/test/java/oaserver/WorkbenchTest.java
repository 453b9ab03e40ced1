package oaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanratra.xinshengjingoa.net.bean.request.GetNoticesRequest;
import com.lanratra.xinshengjingoa.net.bean.request.GetToMeAffairUnreadCountRequest;
import com.lanratra.xinshengjingoa.net.bean.request.SetToMeAffairReadRequest;
import com.lanratra.xinshengjingoa.net.bean.request.TaskListRequest;
import com.lanratra.xinshengjingoa.net.bean.request.TaskListRequest2;
import com.lanratra.xinshengjingoa.net.bean.result.AppShortcut;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetNoticeStateList;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetNotices;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Workbench: notices, the four task tabs, quick-access apps. */
public class WorkbenchTest extends OaClient {

    @Test
    public void notices() {
        login("zhangsan", "Zs123456");
        GetNoticesRequest r = new GetNoticesRequest();
        r.dataJson = new GetNoticesRequest.DataJsonDTO();
        r.dataJson.releaseScope_array_id = "u01";
        GetNotices all = ok(api.getNotices(headers, r));
        // published notices for the user's companies and for all; not drafts, news, withdrawn or other companies'
        List<String> ids = all.hits.stream().map(h -> h.id).collect(Collectors.toList());
        assertEquals(List.of("n01", "n03", "n02", "n05"), ids);
        r.size = 3;
        r.current = 2;
        GetNotices second = ok(api.getNotices(headers, r));
        assertEquals(4, second.totalHits);
        assertEquals(List.of("n05"), second.hits.stream().map(h -> h.id).collect(Collectors.toList()));

        List<GetNoticeStateList> states = ok(api.getNoticeStates(headers, "u01"));
        assertEquals("0", states.stream().filter(s -> s.flowInstanceId.equals("n01")).findFirst().get().readStatus);
        assertEquals("1", states.stream().filter(s -> s.flowInstanceId.equals("n02")).findFirst().get().readStatus);
        assertTrue(ok(api.isWithdrawn(headers, "n01", "announcement")));
        assertFalse(ok(api.isWithdrawn(headers, "n07", "announcement")));
        assertEquals(3, ok(api.getCompanyBoardList(headers, null)).size());
        assertEquals(8, ok(api.getUserNames(headers)).size());
    }

    private TaskList tasks(String status, int page) {
        TaskListRequest r = new TaskListRequest();
        r.userId = "u01";
        r.size = "10";
        r.current = page;
        r.taskStatus = status;
        return ok(api.getTaskList(headers, r));
    }

    @Test
    public void tasks() {
        login("zhangsan", "Zs123456");
        // to do: 12, pages of 10
        assertEquals(10, tasks("1", 1).hits.size());
        assertEquals(12, tasks("1", 2).totalHits);
        assertEquals(2, tasks("1", 2).hits.size());
        assertEquals(3, tasks("235", 1).hits.size());
        assertEquals(3, tasks("4", 1).hits.size());

        // copied to me: reading one lowers the unread count
        GetToMeAffairUnreadCountRequest count = new GetToMeAffairUnreadCountRequest();
        count.userId = "u01";
        count.taskStatus = 4;
        assertEquals(2, (int) ok(api.countUnreadTasks(headers, count)));
        SetToMeAffairReadRequest read = new SetToMeAffairReadRequest();
        read.readUserId = "u01";
        read.taskId = "t1018";
        ok(api.markTaskRead(headers, read));
        assertEquals(1, (int) ok(api.countUnreadTasks(headers, count)));
        TaskList.Hits hit = tasks("4", 1).hits.stream().filter(h -> h.id.equals("t1018")).findFirst().get();
        assertEquals("1", hit.task_readStatus.getAsJsonObject().get("u01").getAsString());
        read.taskId = "t1019a";
        assertEquals(403, code(api.markTaskRead(headers, read)));

        // started by me
        TaskListRequest2 mine = new TaskListRequest2();
        mine.createdByUserId = "u01";
        mine.size = "10";
        mine.current = 1;
        mine.status = "-1";
        assertEquals(3, ok(api.getBusinessFlowList(headers, mine)).totalHits);
        mine.status = "2";
        assertEquals("用车申请", ok(api.getBusinessFlowList(headers, mine)).hits.get(0).subCategoryValue);
    }

    @Test
    public void quickAccessApps() {
        login("zhangsan", "Zs123456");
        assertEquals(List.of("m01", "m02", "m03", "m04"), ids(ok(api.getApplications(headers))));
        assertEquals(400, code(api.updateApplications(headers, List.of("m01", "m02", "m03"))));
        assertEquals(400, code(api.updateApplications(headers, List.of("m01", "m01", "m02", "m03"))));
        ok(api.updateApplications(headers, List.of("officialDocument", "officeSupplies", "fixedAssets", "licenseSeal", "leave")));
        assertEquals(List.of("m08", "m05", "m06", "m07", "m01"), ids(ok(api.getApplications(headers))));

        // 李四 has no permission for 固定资产 (m06)
        login("lisi", "Ls123456");
        assertEquals(400, code(api.updateApplications(headers, List.of("m01", "m02", "m03", "m06"))));
    }

    private static List<String> ids(List<AppShortcut> apps) {
        return apps.stream().map(a -> a.menuId).collect(Collectors.toList());
    }
}
