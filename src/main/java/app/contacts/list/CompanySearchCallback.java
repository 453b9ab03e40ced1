/*
 * Turns a server reply into the fragment's company list and switches the fragment between its list
 * and empty views. In mode 0 the reply is a search tree of companies, departments and users. It
 * replaces the whole company list, and every company and department is marked open so the adapter
 * draws all three levels at once. In any other mode the reply is a flat list of companies whose
 * departments are left empty until a header tap loads them, and the pull-to-refresh indicator is
 * stopped first. Both failure handlers show the empty view.
 */
package app.contacts.list;

import app.net.AbstractCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.CompanyInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.SearchCompanyInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.SearchDeptInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.SearchUserInfo;
import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;

import java.util.List;

/**
 * 公司列表回调。mode 区分：
 *
 * mode=0: 搜索结果（公司 - 部门 - 员工，全部展开）
 * 其他: 刷新后的公司列表
 */
public final class CompanySearchCallback extends AbstractCallback {

    /**
     * Picks the branch in all three handlers: 0 for search results, any other value for the
     * refreshed company list.
     */
    public final int mode;
    public final ContactsFragment fragment;

    public CompanySearchCallback(ContactsFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // Outside mode 0 the refresh indicator is stopped so it does not keep spinning after the
        // failure; both modes then show the empty view.
        switch (mode) {
            case 0:
                fragment.showEmpty();
                break;
            default:
                ((SmartRefreshLayout) fragment.binding.refreshLayout).finishRefresh();
                fragment.showEmpty();
                break;
        }
    }

    @Override
    public final void onRequestFailed(int code, String msg) {
        // Handled exactly as onFailure.
        switch (mode) {
            case 0:
                fragment.showEmpty();
                break;
            default:
                ((SmartRefreshLayout) fragment.binding.refreshLayout).finishRefresh();
                fragment.showEmpty();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0: {
                Result res = (Result) result;
                List<SearchCompanyInfo> data = (List<SearchCompanyInfo>) res.data;
                ContactsFragment f = fragment;

                if (data == null || data.isEmpty()) {
                    f.showEmpty();
                    break;
                }

                // The old list is dropped only once a non-empty result is known, so an empty
                // search leaves the previous companies in the list behind the empty view.
                f.companies.clear();

                for (SearchCompanyInfo c : data) {
                    CompanyItem company = new CompanyItem(c.companyName);
                    company.companyId = c.companyId;
                    // Opened in advance so onBindViewHolder draws this company's departments
                    // without a tap.
                    company.expanded = true;
                    List<SearchDeptInfo> depts = c.depts;
                    for (SearchDeptInfo dept : depts) {
                        ContactGroup deptGroup = new ContactGroup(dept.deptName);
                        deptGroup.tag = dept.deptId;
                        // selected is the department's open flag; setting it makes bindDepartments
                        // draw this department's users as well.
                        deptGroup.selected = true;

                        List<SearchUserInfo> users = dept.users;
                        for (SearchUserInfo user : users) {
                            UserItem pu = new UserItem(user.sysUserName);
                            pu.userId = user.sysUserId;
                            pu.avatarUrl = user.avatarUrl;
                            // The enclosing department's name is stored on each user, and the user
                            // tap in ContactRowClickListener shows it as the department text.
                            pu.deptName = dept.deptName;
                            deptGroup.members.add(pu);
                        }

                        company.departments.add(deptGroup);
                    }

                    f.companies.add(company);
                }

                f.contactsAdapter.notifyDataSetChanged();
                f.showContactList();
                break;
            }
            default: {
                Result res = (Result) result;
                ContactsFragment f = fragment;

                ((SmartRefreshLayout) f.binding.refreshLayout).finishRefresh();

                // The indicator was stopped above, before this empty check, so it stops even when
                // no companies come back.
                List<CompanyInfo> data = (List<CompanyInfo>) res.data;
                if (data == null || data.isEmpty()) {
                    f.showEmpty();
                    break;
                }

                // Each company is added with no departments; the first header tap loads them in
                // ContactRowClickListener, sending level and companyId with the request.
                for (CompanyInfo info : data) {
                    CompanyItem company = new CompanyItem(info.companyName);
                    company.companyId = info.companyId;
                    company.level = info.companyLevel;
                    f.companies.add(company);
                }

                f.contactsAdapter.notifyDataSetChanged();
                f.showContactList();
                break;
            }
        }
    }
}
