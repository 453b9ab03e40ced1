package oaserver;

import static org.junit.Assert.assertEquals;

import com.lanratra.xinshengjingoa.net.bean.request.MessageListRequest;
import com.lanratra.xinshengjingoa.net.bean.request.UpdateMessageStatusRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageItem;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageListResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.MsgCountStatisticsResponse;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Messages: the paged inbox, marking read, and switching company and post. */
public class MessageTest extends OaClient {

    @Test
    public void inboxAndReadFlag() {
        login("zhangsan", "Zs123456");
        MessageListResponse first = ok(api.getMessageList(headers, new MessageListRequest("u01", "20", "1")));
        assertEquals(22, first.total);
        assertEquals(2, first.pages);
        assertEquals(20, first.records.size());
        assertEquals(2, ok(api.getMessageList(headers, new MessageListRequest("u01", "20", "2"))).records.size());
        assertEquals(2, first.records.stream().filter(m -> m.hasAttachments()).count());

        MsgCountStatisticsResponse before = ok(api.getMsgCountStatistics(headers, "u01"));
        assertEquals(22, before.totalMsgCount);
        int unread = before.unReadMsgCount;
        assertEquals(unread, (int) ok(api.getUnreadCount(headers, "u01")));

        MessageItem item = first.records.stream().filter(m -> !m.isRead()).findFirst().get();
        ok(api.updateMessageReadFlag(headers, new UpdateMessageStatusRequest(item.receiverMsgId)));
        assertEquals(unread - 1, (int) ok(api.getMsgCountStatistics(headers, "u01")).unReadMsgCount);
        assertEquals(unread - 1, (int) ok(api.getUnreadCount(headers, "u01")));
        MessageItem again = ok(api.getMessageList(headers, new MessageListRequest("u01", "20", "1"))).records.stream()
                .filter(m -> m.receiverMsgId.equals(item.receiverMsgId)).findFirst().get();
        assertEquals("1", again.status);
        // another user's message is not there for this user
        assertEquals(404, code(api.updateMessageReadFlag(headers, new UpdateMessageStatusRequest("r101"))));
    }

    @Test
    public void switchCompanyAndPost() {
        login("zhangsan", "Zs123456");
        assertEquals(List.of("c1", "c2"), ok(api.getLoginCompanies(headers, "1")).stream().map(c -> c.companyId).collect(Collectors.toList()));
        assertEquals("p05", ok(api.getLoginPosts(headers, "c2")).get(0).deptPositionId);
        LoginInfo info = ok(api.getLoginInfo(headers, "1", "p05"));
        assertEquals("c2", info.currentCompanyId);
        assertEquals("d04", info.currentDeptId);
        // the chosen post stays current
        assertEquals("p05", ok(api.getUserMenu(headers, "1")).postId);
        assertEquals(400, code(api.getLoginInfo(headers, "1", "p03")));
    }
}
