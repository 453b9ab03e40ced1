package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * Account login payload, including the device model and the client type.
 */
public class LoginRequest {
    // 登录请求参数
    public String name;            // 用户名
    public String password;        // 密码
    public String model;           // 设备型号
    public String client;          // 客户端类型
}
