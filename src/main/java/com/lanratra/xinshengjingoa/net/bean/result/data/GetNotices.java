/*
 * Paged notice search result: totalHits, pageSize and currentPage describe the page, and hits
 * holds each notice. Each Hits entry mixes creator and organisation IDs, category and subcategory
 * codes, flow stage and timing fields, and form_ fields for the announcement title, text and
 * attachments.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class GetNotices {

    public int totalHits;
    public int pageSize;
    public int currentPage;
    public List<Hits> hits;

    public static class Hits {

        public String userId;
        public String username;
        public String subCategoryCode;
        public String subCategoryValue;
        public String createdByCompanyId;
        public String createdByDeptId;
        public String postId;
        public String id;
        public String createTime;
        public String revokeStatus;
        public String currentStage;
        /**
         * List form of the release scope, in which each entry carries id, name and type strings.
         */
        public List<ReleaseScopeArray> releaseScope_array;

        public String currentStageHandler;
        public String createdByUserId;
        public String createdByUserName;
        /**
         * status is an int here, while GetNoticesRequest sends its status as the string "34".
         */
        public int status;
        public int categoryCode;
        public String categoryValue;
        public String subCategoryCodeNum;
        public String flowSubCategoryCode;
        public String documentClassification;
        public String form_announcementTitle;
        public String form_announcementText;
        public String form_attachmentValidityPeriod;
        public String form_announcementAttachmentUpload_array;
        public String form_readingFormat;
        public String form_serialNumber;
        public String form_reminderMethod_array;
        public int finishedPublishMessage;
        public String processingProgress;
        public int dateCode;
        public int streamCode;
        public String processInstanceStartTime;
        public String processInstanceEndTime;
        public int processingTimeLimit;
        public String mainBodyText;
        /**
         * Flat string forms of the release scope, kept apart from the releaseScope_array list;
         * GetNoticesRequest.DataJsonDTO uses the same releaseScope_array_id name as a filter.
         */
        public String releaseScope_array_id;
        public String releaseScope_array_name;
        public String releaseScope_array_type;

        public static class ReleaseScopeArray {

            public String id;
            public String name;
            public String type;
        }
    }
}
