/*
 * One page of FrequentContactItem records, with current page, pages, size and total.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class FrequentContactListResponse {
    public int current;

    public List<FrequentContactItem> records;

    public int pages;

    public int size;

    public int total;
}
