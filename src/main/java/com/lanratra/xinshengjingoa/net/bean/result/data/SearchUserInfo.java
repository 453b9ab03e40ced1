/*
 * Holds one user's id, name and three avatar fields, all as strings.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class SearchUserInfo {
    public String sysUserId;
    public String sysUserName;
    public String avatarType;
    public String avatar;
    public String avatarUrl;//头像url地址
}
