package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class EmployeeDetail {
    /**
     * avatar: 用户头像
     * avatarType: 用户头像类型
     * companyName: 公司
     * deptName: 部门
     * email: 邮箱
     * isPhonePermission: 电话权限
     * mobile: 手机
     * phone: 电话
     * politicsStatus: 政治面貌
     * postName: 岗位
     * secondPostName: 二级岗位集合
     * sysUserId: 用户id
     * sysUserName: 姓名
     * isFrequent: 是否为常用联系人
     */
    public String avatar;
    /**
     * avatarType and isPhonePermission are int codes, while isFrequent is a string.
     */
    public int avatarType;
    public String companyName;
    public String deptName;
    public String email;
    public int isPhonePermission;
    public String mobile;
    public String phone;
    public String politicsStatus;
    public String postName;
    public List<String> secondPostName;
    public String sysUserId;
    public String sysUserName;
    public String isFrequent;
}
