/*
 * Holds a member's id, system user ID and username.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class NoticeMember {

    public String id;
    public String sysUserId;
    public String username;
}
