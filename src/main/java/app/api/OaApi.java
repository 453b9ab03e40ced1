/*
 * Describes the OA backend's HTTP endpoints as a Retrofit service. Retrofit builds the
 * implementation, and each method sends its request only when the returned RxJava Observable is
 * subscribed. The response is converted into the generic Result envelope. Every path here starts
 * with a slash, so it resolves against the base URL's host and drops any path on the base URL,
 * unlike the relative path in FaceCompareApi. Every method except getCheckUpdate takes a header
 * map built by the caller, so headers are supplied per call; Retrofit rejects a null map. The
 * interface holds no state of its own.
 */
package app.api;

import com.lanratra.xinshengjingoa.net.bean.request.AddScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.request.CheckGesturePasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.request.CheckUpdateRequest;
import com.lanratra.xinshengjingoa.net.bean.request.CheckVerifyCodeRequest;
import com.lanratra.xinshengjingoa.net.bean.request.GetCodeRequest;
import com.lanratra.xinshengjingoa.net.bean.request.GetNoticesRequest;
import com.lanratra.xinshengjingoa.net.bean.request.GetToMeAffairUnreadCountRequest;
import com.lanratra.xinshengjingoa.net.bean.request.LoginByMobileRequest;
import com.lanratra.xinshengjingoa.net.bean.request.LoginRequest;
import com.lanratra.xinshengjingoa.net.bean.request.MessageListRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyMobileRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyPasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyPortraitRequest;
import com.lanratra.xinshengjingoa.net.bean.request.SetGesturePasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.request.SetToMeAffairReadRequest;
import com.lanratra.xinshengjingoa.net.bean.request.TaskListRequest;
import com.lanratra.xinshengjingoa.net.bean.request.TaskListRequest2;
import com.lanratra.xinshengjingoa.net.bean.request.UpdateMessageStatusRequest;
import com.lanratra.xinshengjingoa.net.bean.request.UpdateScheduleRequest;
import com.lanratra.xinshengjingoa.net.bean.request.UploadSignatureRequest;
import com.lanratra.xinshengjingoa.net.bean.result.AppShortcut;
import com.lanratra.xinshengjingoa.net.bean.result.CheckPasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.BusinessCard;
import com.lanratra.xinshengjingoa.net.bean.result.data.CheckUpdate;
import com.lanratra.xinshengjingoa.net.bean.result.data.CollectContactResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.CompanyInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.DefaultAvatarFile;
import com.lanratra.xinshengjingoa.net.bean.result.data.DepartmentInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.EmployeeDetail;
import com.lanratra.xinshengjingoa.net.bean.result.data.EmployeeListResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.FrequentContactListResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetNoticeStateList;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetNotices;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetUserCompanyList;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetUserPostList;
import com.lanratra.xinshengjingoa.net.bean.result.data.Login;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageListResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.MsgCountStatisticsResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeBoard;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeDept;
import com.lanratra.xinshengjingoa.net.bean.result.data.NoticeMember;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;
import com.lanratra.xinshengjingoa.net.bean.result.data.SearchCompanyInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList2;
import com.lanratra.xinshengjingoa.net.bean.result.data.UploadFile;
import com.lanratra.xinshengjingoa.net.bean.result.data.UserMenu;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Oa接口
 */
public interface OaApi {

    /**
     * 获取公告列表
     */
    @POST("/api/oa-business/announcement/page")
    Observable<Result<GetNotices>> getNotices(@HeaderMap Map<String, String> headers, @Body GetNoticesRequest getNoticesRequest);

    /**
     * 检查版本更新--后台接口
     */
    @POST("/api/oa-business/androidCode/info")
    Observable<Result<CheckUpdate>> getCheckUpdate(@Body CheckUpdateRequest checkUpdateRequest);

    /**
     * 登录接口
     */
    @POST("/api/unified-auth/login")
    Observable<Result<Login>> login(@HeaderMap Map<String, String> headers, @Body LoginRequest request);

    /**
     * 退出接口
     */
    @POST("/api/unified-auth/logout")
    Observable<Result<String>> logout(@HeaderMap Map<String, String> headers);

    /**
     * 获取详细登录信息
     *
     * @param accessType 公司的访问类型
     * @param postId 岗位id
     */
    @GET("/api/oa-business/oaSysUser/loginInfo")
    Observable<Result<LoginInfo>> getLoginInfo(@HeaderMap Map<String, String> headers, @Query("accessType") String accessType, @Query("postId") String postId);

    /**
     * 获取待办任务数量
     */
    @POST("/api/workflow-engine/task/count")
    Observable<Result<Integer>> countUnreadTasks(@HeaderMap Map<String, String> headers, @Body GetToMeAffairUnreadCountRequest getToMeAffairUnreadCountRequest);

    /**
     * 获取菜单列表
     */
    @GET("/api/oa-business/oaMenu/userMenu")
    Observable<Result<UserMenu>> getUserMenu(@HeaderMap Map<String, String> headers, @Query("accessType") String accessType);

    /**
     * 待办任务列表
     */
    @POST("/api/workflow-engine/task/page")
    Observable<Result<TaskList>> getTaskList(@HeaderMap Map<String, String> headers, @Body TaskListRequest taskListRequest);

    /**
     * 已办任务列表
     */
    @POST("/api/workflow-engine/businessFlow/page")
    Observable<Result<TaskList2>> getBusinessFlowList(@HeaderMap Map<String, String> headers, @Body TaskListRequest2 taskListRequest2);

    /**
     * 获取日历事件列表
     */
    @GET("/api/oa-business/schedule/schedule")
    Observable<Result<List<Schedule>>> getSchedules(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * 添加日程事件
     */
    @POST("/api/oa-business/schedule/add")
    Observable<Result<String>> addSchedule(@HeaderMap Map<String, String> headers, @Body AddScheduleRequest addScheduleRequest);

    /**
     * 统计私信未读数
     */
    @GET("/imapi/message/private/unreadCount")
    Observable<Result<Integer>> getUnreadCount(@HeaderMap Map<String, String> headers, @Query("userId") String userId);


    /**
     * "通讯录"部门列表
     */
    @GET("/api/oa-business/oaUserContact/bookDept")
    Observable<Result<List<DepartmentInfo>>> getDepartments(@HeaderMap Map<String, String> headers, @Query("companyLevel") int companyLevel, @Query("companyId") String companyId);

    /**
     * "通讯录"部门员工列表
     */
    @GET("/api/oa-business/oaUserContact/bookDeptUsers")
    Observable<Result<EmployeeListResponse>> getDeptUsers(@HeaderMap Map<String, String> headers, @Query("deptId") String deptId, @Query("current") String current, @Query("size") String size);

    /**
     * 常用联系人有关接口
     */
    @GET("/api/oa-business/oaUserContact/list")
    Observable<Result<FrequentContactListResponse>> getFrequentContacts(@HeaderMap Map<String, String> headers, @Query("flag") int flag, @Query("current") int current, @Query("size") int size);

    /**
     * 常用选择
     */
    @GET("/api/oa-business/oaMenu/selApplication")
    Observable<Result<List<AppShortcut>>> getApplications(@HeaderMap Map<String, String> headers);

    /**
     * 选择当前用户常用应用
     */
    @PUT("/api/oa-business/oaMenu/updateApplication")
    Observable<Result<String>> updateApplications(@HeaderMap Map<String, String> headers, @Body List<String> menuIds);

    /**
     * 获取当前用户登录所在公司
     */
    @GET("/api/oa-business/oaMenu/loginCompany")
    Observable<Result<List<GetUserCompanyList>>> getLoginCompanies(@HeaderMap Map<String, String> headers, @Query("accessType") String accessType);

    /**
     * 获取登陆公司所在岗位
     */
    @GET("/api/oa-business/oaMenu/loginPost")
    Observable<Result<List<GetUserPostList>>> getLoginPosts(@HeaderMap Map<String, String> headers, @Query("companyId") String companyId);

    /**
     * 获取收件箱消息列表
     */
    @POST("/api/unified-message/msg/list")
    Observable<Result<MessageListResponse>> getMessageList(@HeaderMap Map<String, String> headers, @Body MessageListRequest messageListRequest);

    /**
     * 获取消息种类数量
     */
    @GET("/api/unified-message/msg/getMsgCountStatistics")
    Observable<Result<MsgCountStatisticsResponse>> getMsgCountStatistics(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * 消息已读
     */
    @PUT("/api/unified-message/msg/updateReadFlag")
    Observable<Result<String>> updateMessageReadFlag(@HeaderMap Map<String, String> headers, @Body UpdateMessageStatusRequest updateMessageStatusRequest);

    /**
     * 刷新密码
     */
    @POST("/api/unified-auth/refreshPsd")
    Observable<Result<String>> refreshPassword(@HeaderMap Map<String, String> headers, @Body ModifyPasswordRequest modifyPasswordRequest);

    /**
     * 获取人员名片信息
     */
    @GET("/api/oa-business/oaUserContact/detailById")
    Observable<Result<EmployeeDetail>> getEmployeeDetail(@HeaderMap Map<String, String> headers, @Query("sysUserId") String sysUserId);

    /**
     * 按姓名搜索员工
     */
    @GET("/api/oa-business/oaUserContact/treeByName")
    Observable<Result<List<SearchCompanyInfo>>> searchContacts(@HeaderMap Map<String, String> headers, @Query("username") String username);

    /**
     * 修改当前人手机号
     */
    @PUT("/api/oa-business/oaMy/updateMobile")
    Observable<Result<String>> updateMobile(@HeaderMap Map<String, String> headers, @Body ModifyMobileRequest modifyMobileRequest);


    /**
     * 收藏员工信息/取消收藏
     */
    @POST("/api/oa-business/oaUserContact/collect")
    Observable<Result<CollectContactResponse>> collectContact(@HeaderMap Map<String, String> headers, @Query("contactUserId") String contactUserId, @Query("flag") int flag);


    /**
     * 获取通讯录公司信息
     */
    @GET("/api/oa-business/oaUserContact/bookCompany")
    Observable<Result<List<CompanyInfo>>> getBookCompanies(@HeaderMap Map<String, String> headers);

    /**
     * Asks whether a flow is withdrawn, sending flowId and type as query parameters. A null
     * argument makes Retrofit leave that parameter out of the URL rather than fail. The answer
     * arrives as a boxed Boolean inside Result, so a caller unboxing it must check it for null
     * first.
     */
    @GET("/api/oa-business/announcement/isWithdrawn")
    Observable<Result<Boolean>> isWithdrawn(@HeaderMap Map<String, String> headers, @Query("flowId") String flowId, @Query("type") String type);

    /**
     * Fetches one schedule. The argument id is sent as scheduleId and startTimeline as startDate,
     * so the names on the wire differ from the Java names. Passing null for startTimeline omits
     * startDate from the query. Unlike getSchedules, which returns a list for a user and a date
     * range, this yields a single Schedule in Result.
     */
    @GET("/api/oa-business/schedule/scheduleById")
    Observable<Result<Schedule>> getScheduleById(@HeaderMap Map<String, String> headers, @Query("scheduleId") String id, @Query("startDate") String startTimeline);

    /**
     * 修改日程事件
     */
    @PUT("/api/oa-business/schedule/update")
    Observable<Result<String>> updateSchedule(@HeaderMap Map<String, String> headers, @Body UpdateScheduleRequest updateScheduleRequest);

    /**
     * 停止重复事件
     */
    @PUT("/api/oa-business/schedule/stopRepeatSchedule/{id}")
    Observable<Result<String>> stopRepeatSchedule(@HeaderMap Map<String, String> headers, @Path("id") String id);

    /**
     * 删除日程事件
     */
    @DELETE("/api/oa-business/schedule/delete/{id}")
    Observable<Result<String>> deleteSchedule(@HeaderMap Map<String, String> headers, @Path("id") String id);

    /**
     * 获取人员名称
     */
    @GET("/api/oa-business/oaSysUser/getOaUserNames")
    Observable<Result<List<NoticeMember>>> getUserNames(@HeaderMap Map<String, String> headers);

    /**
     * 获取部门名称
     */
    @GET("/api/oa-business/oaDept/getDeptNames")
    Observable<Result<List<NoticeDept>>> getDeptNames(@HeaderMap Map<String, String> headers);

    /**
     * 获取公告列表-根据公司Id
     */
    @GET("/api/oa-business/announcement/getCompanyBoardList")
    Observable<Result<List<NoticeBoard>>> getCompanyBoardList(@HeaderMap Map<String, String> headers, @Query("companyIds") List<String> companyIds);

    /**
     * 获取当前用户公告已读状态
     */
    @GET("/api/oa-business/announcement/getReadFlowInstanceId")
    Observable<Result<List<GetNoticeStateList>>> getNoticeStates(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * Posts a SetToMeAffairReadRequest to the workflow engine's readTask endpoint. This path sits
     * under /workflow/, not /task/, where countUnreadTasks and getTaskList live. A change to one
     * of those paths therefore does not carry over to this one.
     */
    @POST("/api/workflow-engine/workflow/readTask")
    Observable<Result<String>> markTaskRead(@HeaderMap Map<String, String> headers, @Body SetToMeAffairReadRequest setToMeAffairReadRequest);

    /**
     * Requests a verification code from the unified message service. Its path shares the Six
     * suffix with checkVerifyCode, which posts a CheckVerifyCodeRequest to checkVerifyCodeSix, so
     * the two endpoints should stay in step. A null request object makes Retrofit throw instead of
     * sending an empty body.
     */
    @POST("/api/unified-message/msg/sendVerifyCodeSix")
    Observable<Result<String>> sendVerifyCode(@HeaderMap Map<String, String> headers, @Body GetCodeRequest getCodeRequest);

    /**
     * 验证密码
     */
    @POST("/api/unified-auth/checkPassword")
    Observable<Result<String>> checkPassword(@HeaderMap Map<String, String> headers, @Body CheckPasswordRequest checkPasswordData);

    /**
     * Mobile login returns the same Result<Login> type as login, so code that handles the login
     * response can consume either. Only the request body type and the path under unified-auth
     * differ.
     */
    @POST("/api/unified-auth/loginByMobile")
    Observable<Result<Login>> loginByMobile(@HeaderMap Map<String, String> headers, @Body LoginByMobileRequest loginByMobileRequest);

    //校验验证码是否正确
    @POST("/api/unified-message/msg/checkVerifyCodeSix")
    Observable<Result<String>> checkVerifyCode(@HeaderMap Map<String, String> headers, @Body CheckVerifyCodeRequest checkVerifyCodeRequest);

    //上传文件
    @Multipart
    @POST("/api/unified-file/sys-file/upload")
    Observable<Result<UploadFile>> uploadFile(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

    /**
     * Unlike uploadFile, this sends no multipart file. The ModifyPortraitRequest object is
     * converted into the PUT body by the converter configured on the Retrofit instance.
     */
    @PUT("/api/oa-business/oaMy/updateUserPicture")
    Observable<Result<String>> updatePortrait(@HeaderMap Map<String, String> headers, @Body ModifyPortraitRequest modifyPortraitRequest);

    /**
     * 创建手势密码
     */
    @POST("/api/unified-auth/createGesturePassword")
    Observable<Result<String>> createGesturePassword(@HeaderMap Map<String, String> headers, @Body SetGesturePasswordRequest setGesturePasswordRequest);

    /**
     * 获取手势密码开启状态
     */
    @GET("/api/oa-business/oaMy/getGesturePasswordStatus")
    Observable<Result<String>> getGesturePasswordStatus(@HeaderMap Map<String, String> headers);

    /**
     * Checking and creating the gesture password both post to unified-auth. Reading its status and
     * closing it go to oaMy under oa-business. The gesture feature therefore spans two backend
     * services, and path changes must follow that split.
     */
    @POST("/api/unified-auth/checkGesturePassword")
    Observable<Result<String>> checkGesturePassword(@HeaderMap Map<String, String> headers, @Body CheckGesturePasswordRequest checkGesturePasswordRequest);

    @PUT("/api/oa-business/oaMy/closeGesturePassword")
    Observable<Result<String>> closeGesturePassword(@HeaderMap Map<String, String> headers);

    /**
     * 获取用户默认头像设置信息
     */
    @POST("/api/oa-business/oaFileRelation/fileListByUserId")
    Observable<Result<List<DefaultAvatarFile>>> getAvatarFiles(@HeaderMap Map<String, String> headers);

    /**
     * 根据唯一token查询个人名片
     */
    @GET("/api/oa-business/oaSysUser/business-card")
    Observable<Result<BusinessCard>> getBusinessCard(@HeaderMap Map<String, String> headers, @Query("cardToken") String cardToken);

    /**
     * 获取当前人员签章
     */
    @GET("/api/oa-business/oaSysUser/getUserSignature")
    Observable<Result<String>> getSignature(@HeaderMap Map<String, String> headers);

    /**
     * 上传签章
     */
    @PUT("/api/oa-business/oaMy/uploadSignature")
    Observable<Result<String>> uploadSignature(@HeaderMap Map<String, String> headers, @Body UploadSignatureRequest uploadSignatureRequest);

}
