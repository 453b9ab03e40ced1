/*
 * Fills in the lazily loaded parts of the company tree when a department or user request answers.
 * In mode 0 the id field is a company id, and each returned department becomes an empty
 * ContactGroup under the matching company. In any other mode it is a department id, and each
 * returned employee becomes a UserItem under the matching department. Both modes return without
 * change on empty data and otherwise redraw the adapter, which rebuilds open rows from the model.
 * When a search keyword is set, loading employees also narrows the members of every department to
 * those that match it.
 */
package app.contacts.list;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.DepartmentInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.EmployeeInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.EmployeeListResponse;
import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.AbstractCallback;

/**
 * 部门 / 员工加载回调。mode 区分：
 *
 * mode=0: 加载公司下的部门（deptId 为公司 id）
 * 其他: 加载部门下的员工，有关键字时再过滤
 */
public final class DeptLoadCallback extends AbstractCallback {

    public final int mode;
    public final ContactsFragment fragment;
    /**
     * Holds a company id in mode 0 and a department id otherwise; it is the receiver of equals
     * below, so it must not be null.
     */
    public final String deptId;

    public DeptLoadCallback(ContactsFragment fragment, String deptId, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.deptId = deptId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object response) {
        switch (mode) {
            case 0: {
                Result res = (Result) response;
                ContactsFragment f = fragment;
                List<DepartmentInfo> depts = (List<DepartmentInfo>) res.data;
                // No departments means no change and no redraw.
                if (depts == null || depts.isEmpty()) {
                    return;
                }
                // Only the first company whose id matches receives the departments.
                for (CompanyItem company : (ArrayList<CompanyItem>) f.companies) {
                    String companyId = company.companyId;
                    if (!deptId.equals(companyId)) {
                        continue;
                    }
                    for (DepartmentInfo dept : depts) {
                        ContactGroup deptGroup = new ContactGroup(dept.deptName);
                        deptGroup.tag = dept.deptId;
                        // Departments start with no members; their users are fetched when the
                        // department header is tapped.
                        company.departments.add(deptGroup);
                    }
                    break;
                }
                f.contactsAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                Result res = (Result) response;
                EmployeeListResponse data = (EmployeeListResponse) res.data;
                if (data == null) {
                    return;
                }
                List<EmployeeInfo> employees = data.records;
                if (employees == null || employees.isEmpty()) {
                    return;
                }
                ContactsFragment f = fragment;
                Iterator<CompanyItem> iterator = f.companies.iterator();
                while (iterator.hasNext()) {
                    CompanyItem company = iterator.next();
                    // Only the first matching department in each company gets the employees, but
                    // the scan still goes on through the other companies.
                    for (ContactGroup dept : (ArrayList<ContactGroup>) company.departments) {
                        String d = dept.tag;
                        if (deptId.equals(d)) {
                            for (EmployeeInfo emp : data.records) {
                                UserItem pu = new UserItem(emp.sysUserName);
                                pu.userId = emp.sysUserId;
                                pu.avatarUrl = emp.avatarUrl;
                                pu.deptName = emp.deptName;
                                pu.postName = emp.postName;
                                // Employees are appended, not replacing existing members, so
                                // loading the same department again adds them a second time.
                                dept.members.add(pu);
                            }
                            break;
                        }
                    }
                }
                f.contactsAdapter.notifyDataSetChanged();
                // With a keyword, the members of every department in every company are filtered,
                // not only the department just loaded.
                if (!f.searchKeyword.isEmpty()) {
                    iterator = f.companies.iterator();
                    while (iterator.hasNext()) {
                        CompanyItem company = iterator.next();
                        for (ContactGroup dept : (ArrayList<ContactGroup>) company.departments) {
                            if (f.searchKeyword.isEmpty()) {
                                String d = dept.tag;
                                if (d != null) {
                                    f.loadUsers(d);
                                }
                                continue;
                            }
                            ArrayList<UserItem> filtered = new ArrayList<>();
                            // Matching is a case-insensitive substring test on name, then
                            // department name, then post name, skipping null names; with keyword
                            // ops, a user named Ann with post DevOps is kept.
                            String kw = f.searchKeyword.toLowerCase();
                            for (UserItem user : (ArrayList<UserItem>) dept.members) {
                                if (user.name.toLowerCase().contains(kw)) {
                                    filtered.add(user);
                                    continue;
                                }
                                String deptName = user.deptName;
                                if (deptName != null && deptName.toLowerCase().contains(kw)) {
                                    filtered.add(user);
                                    continue;
                                }
                                String postName = user.postName;
                                if (postName != null && postName.toLowerCase().contains(kw)) {
                                    filtered.add(user);
                                }
                            }
                            // Members are replaced in place by the matches, so users filtered out
                            // are gone from the model until they are loaded again.
                            ArrayList<UserItem> members = dept.members;
                            members.clear();
                            members.addAll(filtered);
                        }
                    }
                    f.contactsAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
