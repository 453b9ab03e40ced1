package oaserver;

import static oaserver.OaServer.blank;
import static oaserver.OaServer.fail;
import static oaserver.OaServer.num;
import static oaserver.OaServer.on;
import static oaserver.OaServer.page;
import static oaserver.OaServer.pages;


import com.lanratra.xinshengjingoa.net.bean.result.data.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stands in for the OA server's address book: companies, their departments and members, search by
 * name, employee cards, and each user's frequent (collected) contacts.
 */
final class ContactApi {
    private ContactApi() {
    }

    static void routes() {
        on("GET /api/oa-business/oaUserContact/bookCompany", c -> c.db.companies.stream().map(co -> {
            CompanyInfo i = new CompanyInfo();
            i.companyId = co.id;
            i.companyName = co.name;
            i.abbre = co.abbre;
            i.companyLevel = co.level;
            i.companyLogo = Data.url(co.logo);
            i.employeeCount = (int) c.db.users.stream().filter(u -> u.posts.stream().anyMatch(p -> c.db.companyOf(c.db.post(p)) == co)).count();
            i.isLeaf = c.db.companies.stream().anyMatch(x -> co.id.equals(x.parentId)) ? 0 : 1;
            return i;
        }).collect(Collectors.toList()));
        on("GET /api/oa-business/oaUserContact/bookDept", c -> {
            Data.Company co = c.db.company(c.q("companyId"));
            if (co == null) throw fail(404, "公司不存在");
            return c.db.depts.stream().filter(d -> d.companyId.equals(co.id)).map(d -> {
                DepartmentInfo i = new DepartmentInfo();
                i.companyId = co.id;
                i.deptId = d.id;
                i.deptName = d.name;
                i.employeeCount = String.valueOf(members(c.db, d).size());
                i.isLeaf = 1;
                return i;
            }).collect(Collectors.toList());
        });
        on("GET /api/oa-business/oaUserContact/bookDeptUsers", ContactApi::deptUsers);
        on("GET /api/oa-business/oaUserContact/list", ContactApi::frequent);
        on("GET /api/oa-business/oaUserContact/detailById", ContactApi::detail);
        on("GET /api/oa-business/oaUserContact/treeByName", ContactApi::search);
        on("POST /api/oa-business/oaUserContact/collect", ContactApi::collect);
    }

    /** The users holding a post in d. */
    private static List<Data.User> members(Data db, Data.Dept d) {
        return db.users.stream().filter(u -> u.posts.stream().anyMatch(p -> db.post(p).deptId.equals(d.id))).collect(Collectors.toList());
    }

    private static Data.Post postIn(Data db, Data.User u, Data.Dept d) {
        return u.posts.stream().map(db::post).filter(p -> p.deptId.equals(d.id)).findFirst().get();
    }

    private static Object deptUsers(OaServer.Call c) {
        Data.Dept d = c.db.dept(c.q("deptId"));
        if (d == null) throw fail(404, "部门不存在");
        List<Data.User> all = members(c.db, d);
        int current = num(c.q("current"), 1, "current"), size = num(c.q("size"), 10, "size");
        EmployeeListResponse r = new EmployeeListResponse();
        r.records = page(all, current, size).stream().map(u -> c.db.profile(u, postIn(c.db, u, d), EmployeeInfo.class)).collect(Collectors.toList());
        r.current = current;
        r.size = size;
        r.total = all.size();
        r.pages = pages(all.size(), size);
        return r;
    }

    private static Object frequent(OaServer.Call c) {
        int current = num(c.q("current"), 1, "current"), size = num(c.q("size"), 10, "size");
        FrequentContactListResponse r = new FrequentContactListResponse();
        r.records = page(c.user.frequent, current, size).stream().map(c.db::user)
                .map(u -> c.db.profile(u, c.db.post(u.posts.get(0)), FrequentContactItem.class)).collect(Collectors.toList());
        r.current = current;
        r.size = size;
        r.total = c.user.frequent.size();
        r.pages = pages(r.total, size);
        return r;
    }

    /** The card of a colleague; the first post is the main one, the others are second posts. */
    private static Object detail(OaServer.Call c) {
        Data.User u = c.db.userOr404(c.q("sysUserId"));
        EmployeeDetail e = c.db.profile(u, c.db.post(u.posts.get(0)), EmployeeDetail.class);
        e.avatar = Data.url(u.avatar);
        e.secondPostName = u.posts.stream().skip(1).map(p -> c.db.post(p).name).collect(Collectors.toList());
        e.isFrequent = c.user.frequent.contains(u.id) ? "1" : "0";
        return e;
    }

    /** Users whose name (or its letters, or login name) holds the keyword, grouped by company and department. */
    private static Object search(OaServer.Call c) {
        String kw = c.q("username");
        if (blank(kw)) throw fail(400, "请输入搜索关键字");
        String k = kw.trim().toLowerCase();
        List<SearchCompanyInfo> out = new ArrayList<>();
        for (Data.Company co : c.db.companies) {
            SearchCompanyInfo sc = new SearchCompanyInfo();
            sc.companyId = co.id;
            sc.companyName = co.name;
            sc.companyLogo = Data.url(co.logo);
            sc.depts = new ArrayList<>();
            for (Data.Dept d : c.db.depts) {
                if (!d.companyId.equals(co.id)) continue;
                SearchDeptInfo sd = new SearchDeptInfo();
                sd.deptId = d.id;
                sd.deptName = d.name;
                sd.users = members(c.db, d).stream().filter(u -> u.name.contains(kw.trim()) || u.abbr.contains(k) || u.login.contains(k))
                        .map(u -> c.db.profile(u, postIn(c.db, u, d), SearchUserInfo.class)).collect(Collectors.toList());
                if (!sd.users.isEmpty()) sc.depts.add(sd);
            }
            if (!sc.depts.isEmpty()) out.add(sc);
        }
        return out;
    }

    /** flag 1 adds the contact to the user's frequent contacts, 0 removes it. */
    private static Object collect(OaServer.Call c) {
        Data.User u = c.db.userOr404(c.q("contactUserId"));
        int flag = num(c.q("flag"), -1, "flag");
        if (u == c.user) throw fail(400, "不能收藏自己");
        if (flag == 1 && !c.user.frequent.contains(u.id)) c.user.frequent.add(u.id);
        else if (flag == 0) c.user.frequent.remove(u.id);
        else if (flag != 1) throw fail(400, "参数格式错误：flag");
        CollectContactResponse r = new CollectContactResponse();
        r.code = 200;
        r.data = c.user.frequent.contains(u.id);
        r.message = r.data ? "已收藏" : "已取消收藏";
        r.timestamp = System.currentTimeMillis();
        return r;
    }
}
