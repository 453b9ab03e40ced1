package oaserver;

import static org.junit.Assert.assertEquals;

import app.api.OaApi;
import app.net.ApiClient;

import com.lanratra.xinshengjingoa.net.bean.request.LoginRequest;
import com.lanratra.xinshengjingoa.net.bean.result.Result;

import io.reactivex.rxjava3.core.Observable;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Talks to the OA stand-in as the app does: the app's OaApi on a Retrofit from app.net.ApiClient,
 * with the headers map the app sends. Each test starts from the seed data.
 */
public abstract class OaClient {
    static OaApi api;
    final Map<String, String> headers = new HashMap<>();

    @BeforeClass
    public static void startServer() {
        OaServer.start();
        if (ApiClient.baseUrl == null) ApiClient.baseUrl = "http://127.0.0.1:18080/";
        api = ApiClient.getInstance().create(OaApi.class);
    }

    @Before
    public void seedData() {
        OaServer.reset();
    }

    /** The data of a successful answer. */
    static <T> T ok(Observable<Result<T>> call) {
        Result<T> r = call.blockingFirst();
        assertEquals(r.message, 200, r.code);
        return r.data;
    }

    static int code(Observable<? extends Result<?>> call) {
        return call.blockingFirst().code;
    }

    /** As the app's CryptoHelper encodes passwords and gesture patterns. */
    static String enc(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    /** model "1" = password, "0" = gesture pattern. */
    static LoginRequest loginRequest(String name, String secret, String model) {
        LoginRequest r = new LoginRequest();
        r.name = name;
        r.password = enc(secret);
        r.model = model;
        r.client = "mobile";
        return r;
    }

    void login(String name, String password) {
        headers.putAll(session(name, password));
    }

    /** The headers of a new session of that user. */
    static Map<String, String> session(String name, String password) {
        Map<String, String> h = new HashMap<>();
        h.put("Authorization", ok(api.login(h, loginRequest(name, password, "1"))).token);
        return h;
    }
}
