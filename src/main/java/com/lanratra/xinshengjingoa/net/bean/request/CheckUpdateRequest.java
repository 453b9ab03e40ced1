/*
 * Carries device info, version code and version name, each as a string, for an update check.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 检查更新请求参数
 */
public class CheckUpdateRequest {
    public String deviceInfo;

    public String versionCode;

    public String versionName;
}
