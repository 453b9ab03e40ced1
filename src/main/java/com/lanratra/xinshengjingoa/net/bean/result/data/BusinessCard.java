package com.lanratra.xinshengjingoa.net.bean.result.data;

/**
 * 名片信息
 */
public class BusinessCard {
    /**
     * 地址
     */
    public String addr;
    /**
     * 所属公司logo
     */
    public String companyLogo;
    /**
     * 所属公司名称
     */
    public String companyName;
    /**
     * 所属部门名称
     */
    public String deptName;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 所属岗位名称
     */
    public String positionName;
    /**
     * 用户名
     */
    public String username;
}
