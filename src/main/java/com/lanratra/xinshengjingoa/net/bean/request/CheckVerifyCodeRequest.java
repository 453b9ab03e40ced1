package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 校验验证码请求参数
 */
public class CheckVerifyCodeRequest {
    /**
     * 验证码
     */
    public String code;
    /**
     * 手机号
     */
    public String mobile;
}
