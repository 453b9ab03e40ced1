package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 设置手势密码请求参数
 */
public class SetGesturePasswordRequest {

    /**
     * 密码
     */
    public String psd;
}
