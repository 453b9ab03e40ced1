package oaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanratra.xinshengjingoa.net.bean.result.data.CompanyInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.EmployeeListResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.SearchCompanyInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Contacts: company tree, department members, search, frequent contacts and the employee card. */
public class ContactsTest extends OaClient {

    @Test
    public void treeAndSearch() {
        login("zhangsan", "Zs123456");
        List<CompanyInfo> companies = ok(api.getBookCompanies(headers));
        assertEquals(3, companies.size());
        assertEquals(0, companies.get(0).isLeaf);
        assertEquals(List.of("d04", "d05"), ok(api.getDepartments(headers, 2, "c2")).stream().map(d -> d.deptId).collect(Collectors.toList()));

        EmployeeListResponse page = ok(api.getDeptUsers(headers, "d04", "1", "2"));
        assertEquals(3, page.total);
        assertEquals(2, page.pages);
        assertEquals(2, page.records.size());
        assertEquals("刘洋", ok(api.getDeptUsers(headers, "d04", "2", "2")).records.get(0).sysUserName);

        List<SearchCompanyInfo> found = ok(api.searchContacts(headers, "王"));
        assertEquals("财务部", found.get(0).depts.get(0).deptName);
        assertEquals("王芳", found.get(0).depts.get(0).users.get(0).sysUserName);
        // 张三 holds posts in two companies, so he is found under both
        assertEquals(2, ok(api.searchContacts(headers, "zs")).size());
    }

    @Test
    public void frequentContacts() {
        login("zhangsan", "Zs123456");
        assertEquals(3, ok(api.getFrequentContacts(headers, 0, 1, 50)).total);
        assertEquals("0", ok(api.getEmployeeDetail(headers, "s05")).isFrequent);

        assertTrue(ok(api.collectContact(headers, "s05", 1)).data);
        assertEquals(4, ok(api.getFrequentContacts(headers, 0, 1, 50)).records.size());
        assertEquals("1", ok(api.getEmployeeDetail(headers, "s05")).isFrequent);
        assertEquals(2, ok(api.getFrequentContacts(headers, 0, 2, 2)).records.size());

        ok(api.collectContact(headers, "s05", 0));
        assertEquals(3, ok(api.getFrequentContacts(headers, 0, 1, 50)).total);
        assertEquals(400, code(api.collectContact(headers, "s01", 1)));
        assertEquals(List.of("技术顾问"), ok(api.getEmployeeDetail(headers, "s01")).secondPostName);
    }
}
