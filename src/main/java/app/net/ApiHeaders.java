package app.net;


import com.lanratra.xinshengjingoa.net.bean.request.CheckGesturePasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.request.GetCodeRequest;
import com.lanratra.xinshengjingoa.net.bean.request.LoginRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyPortraitRequest;
import com.lanratra.xinshengjingoa.net.bean.request.TaskListRequest;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.Login;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList;

import app.api.OaApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * The headers every OA request sends (Authorization, Client, X-Client-Type; filled by the
 * Application and by login), the app's flag values, and the requests several screens share. Each
 * request runs on the IO scheduler and delivers on the main thread.
 */
public final class ApiHeaders {
    /**
     * HEADERS is this same map, not a copy. Every request below passes it, so a header put or
     * removed here changes all later calls; the HashMap is not synchronized.
     */
    public static final HashMap<String, String> headers = new HashMap<>();
    public static final HashMap<String, String> HEADERS = headers;

    /** Flags one screen leaves for another, keyed by what they mean. */
    public static final HashMap<String, String> values = new HashMap<>();

    /**
     * A new OaApi proxy is made from the shared Retrofit on each call.
     */
    private static OaApi api() {
        return ApiClient.getInstance().create(OaApi.class);
    }

    /**
     * Nothing is sent until the result is subscribed to; the call runs on an IO thread, so
     * callbacks may touch views.
     */
    private static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** flag "1" logs in with the account password, "0" with the gesture pattern. */
    public static Observable<Result<Login>> loginWithPassword(String name, String password, String flag) {
        LoginRequest request = new LoginRequest();
        request.name = name;
        request.password = password;
        request.model = flag;
        // The flag travels as model; client is always "mobile".
        request.client = "mobile";
        return onMain(api().login(headers, request));
    }

    /** The signed-in user's info, for the given post or the current one when postId is null. */
    public static Observable<Result<LoginInfo>> fetchUserInfo(String postId) {
        return onMain(api().getLoginInfo(headers, "1", postId));
    }

    public static Observable<Result<String>> sendVerifyCode(String mobile, String type) {
        GetCodeRequest request = new GetCodeRequest();
        request.mobile = mobile;
        request.type = type;
        return onMain(api().sendVerifyCode(headers, request));
    }

    /** One page (counted from 1, ten a page) of tasks with the given status. */
    public static Observable<Result<TaskList>> getTasks(String userId, int current, String taskStatus, String subCategoryValue) {
        TaskListRequest request = new TaskListRequest();
        request.userId = userId;
        request.current = current;
        // The page size is fixed and sent as text, "10"; current is passed through as given.
        request.size = String.valueOf(10);
        request.taskStatus = taskStatus;
        // Null and empty both leave dataJson unset, so no subcategory filter is sent.
        if (subCategoryValue != null && !subCategoryValue.isEmpty()) {
            request.dataJson = new TaskListRequest.DataJson();
            request.dataJson.subCategoryValue = subCategoryValue;
        }
        return onMain(api().getTaskList(headers, request));
    }

    /** Sets the portrait: the picture type and the chosen file, as ModifyPortraitRequest carries them. */
    public static Observable<Result<String>> setAvatar(int pictureType, String fileId, String userId) {
        ModifyPortraitRequest request = new ModifyPortraitRequest();
        // The type is sent as its decimal text, e.g. 2 becomes "2".
        request.userPictureType = String.valueOf(pictureType);
        request.fileId = fileId;
        request.userId = userId;
        return onMain(api().updatePortrait(headers, request));
    }

    public static Observable<Result<String>> verifyGesture(String psd) {
        CheckGesturePasswordRequest request = new CheckGesturePasswordRequest();
        request.psd = psd;
        return onMain(api().checkGesturePassword(headers, request));
    }

    public static Observable<Result<List<Schedule>>> fetchSchedules(String userId, String startDate, String endDate) {
        return onMain(api().getSchedules(headers, userId, startDate, endDate));
    }
}
