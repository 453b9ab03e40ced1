/*
 * Employee list entry with user, department and post fields; avatarType is a string here, and
 * avatarUrl sits beside avatar.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class EmployeeInfo {

    public String avatar;
    public String avatarType;
    public String deptId;
    public String deptName;
    public String mobile;
    public String postName;
    public String sysUserId;
    public String sysUserName;
    public String avatarUrl;
}
