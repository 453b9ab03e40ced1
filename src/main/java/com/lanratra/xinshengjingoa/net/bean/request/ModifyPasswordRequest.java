package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 修改密码请求参数
 */
public class ModifyPasswordRequest {

    /**
     * 密码
     */
    public String psd;
}
