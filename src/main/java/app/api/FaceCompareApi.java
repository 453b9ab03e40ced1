/*
 * Declares a single Retrofit multipart POST that sends two file parts plus threshold and method
 * fields, and emits the parsed FaceCompareResponse through an RxJava Observable.
 */
package app.api;

import okhttp3.RequestBody;

import com.lanratra.xinshengjingoa.net.bean.result.data.FaceCompareResponse;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 人脸比对接口
 */
public interface FaceCompareApi {

    /**
     * The path "compare" has no leading slash, so it resolves beneath the base URL's path.
     */
    @Multipart
    @POST("compare")
    Observable<FaceCompareResponse> compareFaces(@Part MultipartBody.Part file1, @Part MultipartBody.Part file2, @Part("threshold") RequestBody threshold, @Part("method") RequestBody method);
}
