/*
 * One post record keyed by deptPositionId with parentDeptPositionId, plus dept, company and
 * position IDs, name, rank, postSeq, memNum, status and audit fields, all strings.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class GetUserPostList {

    public String updateBy;
    public String parentDeptPositionId;
    public String createTime;
    public String postSeq;
    public String memNum;
    public String updateTime;
    public String deptPositionId;
    public String companyId;
    public String postRank;
    public String deptId;
    public String deptPositionName;
    public String createBy;
    public String status;
    public String positionId;
    public String tenantId;
    public String delFlag;
}
