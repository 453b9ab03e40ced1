/*
 * Holds one company's id, name and logo with its SearchDeptInfo list.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class SearchCompanyInfo {
    public String companyId;
    public String companyName;
    public String companyLogo;
    public List<SearchDeptInfo> depts;
}
