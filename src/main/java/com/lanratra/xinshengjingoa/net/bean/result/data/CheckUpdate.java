package com.lanratra.xinshengjingoa.net.bean.result.data;

/**
 * 升级信息
 */
public class CheckUpdate {
    /**
     * APK地址
     */
    public String apkUrl;
    /**
     * 更新版本描述
     */
    public String description;
    /**
     * 设备
     */
    public String deviceInfo;
    /**
     * 更新时间
     */
    public String updateDate;
    /**
     * 更新标记
     */
    public String updateMark;
    /**
     * 升级版本号
     */
    public int versionCode;
    /**
     * 升级版本名
     */
    public String versionName;
}
