package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 修改手机号请求参数
 */
public class ModifyMobileRequest {
    /**
     * 验证码
     */
    public String code;
    /**
     * 新手机号
     */
    public String newMobile;
    /**
     * 用户id
     */
    public String userId;
}
