/*
 * Holds metadata for one uploaded file as public fields: several path and URL strings, audit
 * fields, and a size held both as a long and as the sizeName string.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class UploadFile {
    public String fileUrl;
    public String fileId;
    public String systemName;
    public String fileName;
    public String bucketName;
    public String downloadUrl;
    public String url;
    public String createTime;
    public String updateTime;
    public String createBy;
    public String updateBy;
    public long size;
    public String sizeName;
    public String type;
}
