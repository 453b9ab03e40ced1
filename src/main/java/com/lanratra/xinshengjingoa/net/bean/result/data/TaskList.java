/*
 * Holds one page of task search results: paging counters plus a list of Hits. Each Hits is a flat
 * record whose fields fall into plain process fields, task_ fields and form_ fields. The classes
 * are public fields with no logic. Unassigned int and long fields hold 0 and reference fields hold
 * null, so readers must null-check strings, lists and JSON values before use.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

import com.google.gson.JsonElement;

public class TaskList {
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
        /**
         * Kept as a Gson JsonElement rather than a fixed type, so an object, array or primitive
         * can be held as is. Readers must check its shape, for example with isJsonObject or
         * isJsonPrimitive, before reading it.
         */
        public JsonElement task_readStatus;
        /**
         * Typed Object, so the stored value must be checked with instanceof before any cast.
         */
        public Object task_countersignatureStatus;
        public String flowSubCategoryCode;
        public String subCategoryCodeNum;
        public int status;
        public String task_taskInstanceId;
        public String task_taskInstanceName;
        public String task_form_permissions;
        public int taskStatus;
        public String task_taskAssigneeUserIds;
        public String task_taskAllCandidateUserIds;
        public String task_taskCandidateUserIds;
        public String task_taskCandidateGroupIds;
        public String task_taskDefinitionId;
        public String task_taskDefinitionName;
        public int task_processingTime;
        public String task_taskInstanceStartTime;
        public String task_taskInstanceEndTime;
        public int task_taskStatus;
        public String task_buttons;
        public String task_canPrints;
        public String task_taskExpirationTime;
        public String task_readStatusKeyword;
        public String task_remark;
        /**
         * The only long field here, so it can hold values past the int range that fields like
         * streamCode cannot.
         */
        public long task_businessFlowId;
        public String form_BusinessEndDate_date;
        public String form_BusinessTrip_address;
        public String form_post;
        public String form_special_reason;
        public String form_submitPerson;
        public String form_BusinessStartDate_date;
        public String form_vehicle;
        public String form_applicationdate_date;
        public String form_serialNumber;
        public String form_submitDepartment;
        public String form_BusinessTrip_reason;
    }
}
