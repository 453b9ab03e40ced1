/*
 * Department summary; employeeCount is a string while isLeaf is an int.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class DepartmentInfo {

    public String companyId;
    public String deptId;
    public String deptName;
    public String employeeCount;
    public int isLeaf;
}
