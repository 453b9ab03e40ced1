package com.lanratra.xinshengjingoa.net.bean.result;

/**
 * 检查密码请求参数
 */
public class CheckPasswordRequest {

    /**
     * 密码
     */
    public String psd;
}
