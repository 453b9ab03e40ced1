/*
 * The single constructor needs both the contact user ID and the int flag, because declaring it
 * removes Java's default no-argument constructor.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 收藏/取消收藏联系人请求参数
 */
public class CollectContactRequest {
    /**
     * 联系人ID
     */
    public String contactUserId;
    
    /**
     * 标记
     */
    public int flag;

    public CollectContactRequest(String contactUserId, int flag) {
        this.contactUserId = contactUserId;
        this.flag = flag;
    }
}
