package app.net;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit holder: one instance on {@link #baseUrl} (set from R.string.base_url when the
 * application starts), with OkHttp, the Gson converter and the RxJava 3 call adapter. It also
 * carries the view lookups the screens' bindings call, all of them ViewBindings.findChildViewById.
 */
public final class ApiClient {
    public static String baseUrl;

    private static Retrofit retrofit;

    /**
     * Built once, on the first call, from the baseUrl of that moment; later changes to baseUrl are
     * not applied. Retrofit rejects a null base URL, or one whose path does not end in "/".
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * These aliases all do the same lookup: null when no view with that id is under rootView, and
     * T is not checked against the view's real type.
     */
    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findRequiredView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
