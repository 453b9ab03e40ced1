/*
 * Holds one department's id and name with its SearchUserInfo members.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class SearchDeptInfo {
    public String deptId;
    public String deptName;
    public List<SearchUserInfo> users;
}
