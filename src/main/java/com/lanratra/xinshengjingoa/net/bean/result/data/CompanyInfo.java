/*
 * Company summary: ID, name, abbre, logo, int companyLevel, employee count and an int isLeaf.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class CompanyInfo {

    public String abbre;
    public String companyId;
    public int companyLevel;
    public String companyLogo;
    public String companyName;
    public int employeeCount;
    public int isLeaf;
}
