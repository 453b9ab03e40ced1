/*
 * Pages tasks for userId filtered by taskStatus; current is an int, size a string, and dataJson
 * holds subCategoryValue.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class TaskListRequest {

    public String userId;
    public String size;
    public int current;
    public DataJson dataJson;
    public String taskStatus;

    public static class DataJson {

        public String subCategoryValue;
    }
}
