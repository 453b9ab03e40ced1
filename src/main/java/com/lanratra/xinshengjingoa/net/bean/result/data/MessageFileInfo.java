package com.lanratra.xinshengjingoa.net.bean.result.data;

/**
 * 消息文件信息
 */
public class MessageFileInfo {
    /**
     * 存储桶名称
     */
    public String bucketName;
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 下载地址
     */
    public String downloadUrl;
    /**
     * 文件id
     */
    public String fileId;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 文件地址
     */
    public String fileUrl;
    /**
     * 文件字节大小
     */
    public long size;
    /**
     * 文件大小名
     */
    public String sizeName;
    /**
     * 文件类型
     */
    public String type;
    /**
     * 更新人
     */
    public String updateBy;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 文件访问链接
     */
    public String url;
}
