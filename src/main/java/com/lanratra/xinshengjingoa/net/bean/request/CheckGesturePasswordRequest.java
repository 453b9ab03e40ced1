package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 验证手势密码请求参数
 */
public class CheckGesturePasswordRequest {

    /**
     * 密码
     */
    public String psd;
}
