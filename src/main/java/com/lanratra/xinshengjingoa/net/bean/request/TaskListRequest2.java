/*
 * Has the same shape as TaskListRequest, but filters by createdByUserId and status, and declares
 * its own nested DataJson type.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class TaskListRequest2 {

    public String createdByUserId;
    public String size;
    public int current;
    public DataJson dataJson;
    public String status;

    public static class DataJson {

        public String subCategoryValue;
    }
}
