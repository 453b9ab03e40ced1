package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 获取验证码请求参数
 */
public class GetCodeRequest {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 验证码类型
     */
    public String type;
}
