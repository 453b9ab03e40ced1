package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 获取未读待办数量请求参数
 */
public class GetToMeAffairUnreadCountRequest {
    /**
     * 用户ID
     */
    public String userId;
    
    /**
     * 阅读状态关键词
     */
    public String readStatusKeyword;
    
    /**
     * 任务状态
     */
    public int taskStatus;           // 任务状态
}
