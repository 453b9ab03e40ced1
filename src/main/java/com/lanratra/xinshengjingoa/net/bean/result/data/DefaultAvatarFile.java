/*
 * Describes one stored file used as a default avatar: bucket name, file, download and access URLs,
 * name, type, index, size and audit fields. size is a String here, unlike the long size in
 * MessageFileInfo, so it has to be parsed before any arithmetic, while sizeName holds a separate
 * display form. The nested Relation ties the file, by fileId, to a business record given by bizId
 * and bizType, and carries its own id, tenant and audit fields.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

/**
 * 默认头像文件信息
 */
public class DefaultAvatarFile {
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
     * 索引
     */
    public int index;
    /**
     * 关联文件信息
     */
    public Relation relation;
    /**
     * 文件字节大小
     */
    public String size;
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

    /**
     * Relation carries its own id as well as fileId, so the relation record and the file it points
     * to are identified separately.
     */
    public static class Relation {
        /**
         * 业务id
         */
        public String bizId;
        /**
         * 业务类型
         */
        public String bizType;
        /**
         * 创建人
         */
        public String createBy;
        /**
         * 创建时间
         */
        public String createTime;
        /**
         * 删除标志位
         */
        public String delFlag;
        /**
         * 文件id
         */
        public String fileId;
        /**
         * id
         */
        public String id;
        /**
         * 租户
         */
        public String tenantId;
        /**
         * 更新人
         */
        public String updateBy;
        /**
         * 更新时间
         */
        public String updateTime;
    }
}
