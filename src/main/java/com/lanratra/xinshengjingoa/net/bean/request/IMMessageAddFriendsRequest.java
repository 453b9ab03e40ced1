/*
 * Stores the friend ID array reference that is handed to its single constructor.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class IMMessageAddFriendsRequest {

    public String[] friendsIds;

    public IMMessageAddFriendsRequest(String[] friendsIds) {
        this.friendsIds= friendsIds;
    }
}
