/*
 * Holds one page of search results in the same paging shape as TaskList, with a different Hits
 * record. This Hits adds creator, post, revoke and announcement form fields and has no task_
 * fields. It has no JsonElement or Object field, so every value has a fixed type. Unassigned int
 * fields hold 0 and reference fields hold null.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class TaskList2 {
    public int totalHits;
    public int currentPage;
    public int pageSize;
    public List<Hits> hits;

    public static class Hits {
        public String id;
        public int streamCode;
        public String documentClassification;
        public String createdByUserId;
        public String createdByCompanyId;
        public String createdByDeptId;
        public String createdByUserName;
        public String createTime;
        public String processInstanceStartTime;
        public int categoryCode;
        public String categoryValue;
        public String subCategoryCode;
        public String subCategoryValue;
        public String currentStage;
        public String currentStageHandler;
        public String mainBodyText;
        public int finishedPublishMessage;
        public String processingProgress;
        public int processingTimeLimit;
        public int dateCode;
        public String postId;
        public String flowSubCategoryCode;
        public String form_readingFormat;
        public String subCategoryCodeNum;
        public String form_announcementTitle;
        public int status;
        public String revokeStatus;
        public String form_announcementText;
        public String releaseScope_array_name;
        public String username;
        public int taskStatus;
        public String processInstanceEndTime;
        public String form_reminderMethod_array;
        public String userId;
        public String form_attachmentValidityPeriod;
        public String form_serialNumber;
        /**
         * Holds the scope entries as objects, while releaseScope_array_id, _name and _type hold
         * strings beside it. Nothing here ties those strings to the list, so either side may be
         * null or disagree.
         */
        public List<ReleaseScopeArray> releaseScope_array;
        public String releaseScope_array_id;
        public String releaseScope_array_type;

        public static class ReleaseScopeArray {
            public String id;
            public String name;
            public String type;
        }
    }
}
