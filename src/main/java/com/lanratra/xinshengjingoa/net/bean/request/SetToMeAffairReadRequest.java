package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 设置待办事项已读请求参数
 */
public class SetToMeAffairReadRequest {
    /**
     * 已读用户ID
     */
    public String readUserId;
    
    /**
     * 任务ID
     */
    public String taskId;
}
