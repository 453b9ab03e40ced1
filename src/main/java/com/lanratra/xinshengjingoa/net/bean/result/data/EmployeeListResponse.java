/*
 * One page of EmployeeInfo records, with current page, pages, size and total.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class EmployeeListResponse {
    public int current;

    public List<EmployeeInfo> records;

    public int pages;

    public int size;

    public int total;
}
