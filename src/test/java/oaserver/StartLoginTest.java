package oaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.lanratra.xinshengjingoa.net.bean.request.CheckUpdateRequest;
import com.lanratra.xinshengjingoa.net.bean.request.GetCodeRequest;
import com.lanratra.xinshengjingoa.net.bean.request.LoginByMobileRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.CheckUpdate;
import com.lanratra.xinshengjingoa.net.bean.result.data.Login;

import org.junit.Test;

/** The calls of the app's start and login screens. */
public class StartLoginTest extends OaClient {

    @Test
    public void startAndLogin() {
        // start: update check needs no token, the gesture status does
        CheckUpdateRequest update = new CheckUpdateRequest();
        update.versionCode = "1";
        CheckUpdate latest = ok(api.getCheckUpdate(update));
        assertEquals(1, latest.versionCode);
        assertNotNull(latest.apkUrl);
        assertEquals(401, code(api.getGesturePasswordStatus(headers)));

        // password login: wrong, right; gesture login
        assertEquals(400, code(api.login(headers, loginRequest("zhangsan", "wrong-pass", "1"))));
        Login login = ok(api.login(headers, loginRequest("zhangsan", "Zs123456", "1")));
        assertEquals("zhangsan", login.name);
        headers.put("Authorization", login.token);
        assertEquals("1", ok(api.getGesturePasswordStatus(headers)));
        assertNotNull(ok(api.login(headers, loginRequest("zhangsan", "0,1,2,5,8", "0"))).token);
        assertEquals(400, code(api.login(headers, loginRequest("zhangsan", "0,1,2", "0"))));
        assertEquals(400, code(api.login(headers, loginRequest("lisi", "0,1,2,5,8", "0"))));

        // logout invalidates the token
        ok(api.logout(headers));
        assertEquals(401, code(api.getLoginInfo(headers, "1", null)));
    }

    @Test
    public void loginByMobileCode() {
        GetCodeRequest send = new GetCodeRequest();
        send.mobile = "13900000000";
        send.type = "login";
        assertEquals(404, code(api.sendVerifyCode(headers, send)));
        send.mobile = "13800000002";
        ok(api.sendVerifyCode(headers, send));
        String code = OaServer.verifyCode("13800000002", "login");
        assertEquals(6, code.length());

        LoginByMobileRequest r = new LoginByMobileRequest();
        r.mobile = "13800000002";
        r.client = "mobile";
        r.number = code.equals("000000") ? "111111" : "000000";
        assertEquals(400, code(api.loginByMobile(headers, r)));
        r.number = code;
        Login login = ok(api.loginByMobile(headers, r));
        assertEquals("lisi", login.name);
        // a code is used once
        assertEquals(400, code(api.loginByMobile(headers, r)));

        headers.put("Authorization", login.token);
        assertEquals("0", ok(api.getGesturePasswordStatus(headers)));
        assertEquals("李四", ok(api.getLoginInfo(headers, "1", null)).username);
        assertNotEquals(login.token, ok(api.login(headers, loginRequest("lisi", "Ls123456", "1"))).token);
    }
}
