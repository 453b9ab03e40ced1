/*
 * Links a file ID to a user ID with a userPictureType string.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 修改头像请求参数
 */
public class ModifyPortraitRequest {

    public String fileId;
    public String userId;
    public String userPictureType;
}
