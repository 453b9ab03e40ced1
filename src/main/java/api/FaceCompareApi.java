/*
 * Builds a single Retrofit service for the face-compare server the first time it is needed, then
 * sends two JPEG files to it as one multipart request. compare turns both paths into file parts
 * named file1 and file2 and adds THRESHOLD and METHOD as plain-text parts. It returns the
 * service's Observable, which is set to subscribe on the IO scheduler, so the caller only chooses
 * where to observe the answer.
 */
package api;

import com.lanratra.xinshengjingoa.net.bean.result.data.FaceCompareResponse;

import java.io.File;

import config.ServerConfig;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends a live face image and the registered one to the face-compare server
 * ({@link ServerConfig#baseUrl}) and answers whether they show the same person.
 */
public final class FaceCompareApi {
    /**
     * Sent word for word as a plain-text form part; nothing in this class parses it as a number.
     */
    public static final String THRESHOLD = "0.8";
    public static final String METHOD = "default";

    private static app.api.FaceCompareApi service;

    /**
     * Synchronized so that two first calls from different threads cannot build two services; every
     * later call returns the cached one.
     */
    private static synchronized app.api.FaceCompareApi service() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(ServerConfig.baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(app.api.FaceCompareApi.class);
        }
        return service;
    }

    public static Observable<FaceCompareResponse> compare(String liveImagePath, String registeredImagePath) {
        MediaType jpeg = MediaType.parse("image/jpeg");
        MediaType text = MediaType.parse("text/plain");
        File live = new File(liveImagePath);
        File registered = new File(registeredImagePath);
        // Nothing is sent until the returned Observable is subscribed, and then the upload runs on
        // the IO scheduler. A file that cannot be read fails at that point, as an error of the
        // Observable, and not when compare is called. Only each file's base name goes out as the
        // part's file name.
        return service().compareFaces(
                MultipartBody.Part.createFormData("file1", live.getName(), RequestBody.create(jpeg, live)),
                MultipartBody.Part.createFormData("file2", registered.getName(), RequestBody.create(jpeg, registered)),
                RequestBody.create(text, THRESHOLD),
                RequestBody.create(text, METHOD))
                .subscribeOn(Schedulers.io());
    }
}
