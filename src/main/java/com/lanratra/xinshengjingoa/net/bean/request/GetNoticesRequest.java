/*
 * Notice query with preset defaults: page 1, size 10000, status "34", subCategoryCode "1005";
 * dataJson carries releaseScope_array_id as a filter.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class GetNoticesRequest {

    public DataJsonDTO dataJson;

    public int size = 10000;

    public int current = 1;

    public String status = "34";

    public String subCategoryCode = "1005";

    public static class DataJsonDTO {

        public String releaseScope_array_id;
    }
}
