/*
 * Has the same shape as Result, but with a fixed boolean data payload.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

/**
 * 收藏/取消收藏联系人响应数据
 */
public class CollectContactResponse {
    public int code;

    public boolean data;

    public String message;

    public long timestamp;
}
