/*
 * Frequent contact row: sysUserId, username, an int avatarType, avatar and avatarUrl, company ID
 * and name, and a sortField string carried with each row.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class FrequentContactItem {

    /**
     * avatar
     */
    public String avatar;
    /**
     * avatarType
     */
    public int avatarType;
    /**
     * companyId
     */
    public String companyId;
    /**
     * companyName
     */
    public String companyName;
    /**
     * sortField
     */
    public String sortField;
    /**
     * sysUserId
     */
    public String sysUserId;
    /**
     * username
     */
    public String username;
    /**
     * avatarUrl
     */
    public String avatarUrl;
}
