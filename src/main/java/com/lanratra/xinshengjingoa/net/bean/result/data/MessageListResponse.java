package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

/**
 * 消息列表响应数据结构
 */
public class MessageListResponse {
    // Current 是当前页
    public int current;               // Int 当前页
    // Records 是消息列表
    public List<MessageItem> records; // List<MessageItem> 消息列表
    // Pages 是总页数
    public int pages;                 // Int 总页数
    // Size 是每页条数
    public int size;                  // Int 每页条数
    // Total 是总条数
    public int total;                 // Int 总条数
}
