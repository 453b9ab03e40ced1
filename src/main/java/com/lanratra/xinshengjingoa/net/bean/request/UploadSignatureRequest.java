/*
 * Pairs a user ID with a file ID for a signature upload.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class UploadSignatureRequest {

     public String userId;
    public String fileId;
}
