/*
 * One company record with ID, name, abbre, parent ID, type, industry, status, sort order,
 * announcementBoard and audit fields. Fields declared Object, such as companyLogo, email and addr,
 * have no fixed type, so callers must check their runtime type before casting.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class GetUserCompanyList {

    public String createTime;
    public String abbre;
    public Object partyResp;
    public String announcementBoard;
    public String parentId;
    public Object companyLogo;
    public String companyType;
    public String sortOrder;
    public Object email;
    public Object companySector;
    public Object organizationCode;
    public String status;
    public String companyName;
    public Object postalCode;
    public String updateBy;
    public Object resp;
    public String industry;
    public Object operateResp;
    public String delFlag;
    public Object addr;
    public String createBy;
    public String companyId;
    public String tenantId;
    public String updateTime;
}
