package com.lanratra.xinshengjingoa.net.bean.result.data;

/**
 * 常用联系人信息
 */
public class FrequentContactInfo {
    /**
     * 头像
     */
    public String avatar;
    /**
     * id
     */
    public String id;
    /**
     * sys用户id
     */
    public String sysUserId;
    /**
     * 用户名
     */
    public String username;
}
