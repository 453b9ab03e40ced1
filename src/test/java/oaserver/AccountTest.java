package oaserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanratra.xinshengjingoa.net.bean.request.CheckGesturePasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.request.CheckVerifyCodeRequest;
import com.lanratra.xinshengjingoa.net.bean.request.GetCodeRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyMobileRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyPasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.request.ModifyPortraitRequest;
import com.lanratra.xinshengjingoa.net.bean.request.SetGesturePasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.request.UploadSignatureRequest;
import com.lanratra.xinshengjingoa.net.bean.result.CheckPasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.UploadFile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;

/** Account and security: password, gesture password, phone, signature, portrait, business card. */
public class AccountTest extends OaClient {

    private GetCodeRequest codeRequest(String mobile, String type) {
        GetCodeRequest r = new GetCodeRequest();
        r.mobile = mobile;
        r.type = type;
        return r;
    }

    @Test
    public void passwordAndGesture() {
        login("zhangsan", "Zs123456");
        CheckPasswordRequest check = new CheckPasswordRequest();
        check.psd = enc("wrong");
        assertEquals(400, code(api.checkPassword(headers, check)));
        check.psd = enc("Zs123456");
        ok(api.checkPassword(headers, check));

        // a new password needs the SMS check first
        ModifyPasswordRequest change = new ModifyPasswordRequest();
        change.psd = enc("Xs654321");
        assertEquals(403, code(api.refreshPassword(headers, change)));
        assertEquals(400, code(api.sendVerifyCode(headers, codeRequest("13800000002", "updatePsd"))));
        ok(api.sendVerifyCode(headers, codeRequest("13800000001", "updatePsd")));
        CheckVerifyCodeRequest verify = new CheckVerifyCodeRequest();
        verify.mobile = "13800000001";
        verify.code = OaServer.verifyCode("13800000001", "updatePsd");
        ok(api.checkVerifyCode(headers, verify));
        ok(api.refreshPassword(headers, change));
        assertEquals(400, code(api.login(headers, loginRequest("zhangsan", "Zs123456", "1"))));
        ok(api.login(headers, loginRequest("zhangsan", "Xs654321", "1")));

        // gesture: check, reset (at least 4 points), log in with it, close
        CheckGesturePasswordRequest g = new CheckGesturePasswordRequest();
        g.psd = enc("0,1,2,5,8");
        ok(api.checkGesturePassword(headers, g));
        SetGesturePasswordRequest set = new SetGesturePasswordRequest();
        set.psd = enc("3,4,5");
        assertEquals(400, code(api.createGesturePassword(headers, set)));
        set.psd = enc("6,3,0,1");
        ok(api.createGesturePassword(headers, set));
        ok(api.login(headers, loginRequest("zhangsan", "6,3,0,1", "0")));
        ok(api.closeGesturePassword(headers));
        assertEquals("0", ok(api.getGesturePasswordStatus(headers)));
        assertEquals(400, code(api.checkGesturePassword(headers, g)));
    }

    @Test
    public void changeMobile() {
        login("lisi", "Ls123456");
        assertEquals(400, code(api.sendVerifyCode(headers, codeRequest("13800000001", "updateMobile"))));
        ok(api.sendVerifyCode(headers, codeRequest("13900000009", "updateMobile")));
        ModifyMobileRequest r = new ModifyMobileRequest();
        r.userId = "u02";
        r.newMobile = "13900000009";
        r.code = "abc";
        assertEquals(400, code(api.updateMobile(headers, r)));
        r.code = OaServer.verifyCode("13900000009", "updateMobile");
        ok(api.updateMobile(headers, r));
        assertEquals("13900000009", ok(api.getLoginInfo(headers, "1", null)).mobile);
    }

    @Test
    public void signaturePortraitAndCard() throws IOException {
        login("lisi", "Ls123456");
        assertEquals("", ok(api.getSignature(headers)));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "signature.jpg",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray()));
        UploadFile file = ok(api.uploadFile(headers, part));
        assertEquals(png.size(), file.size);
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(file.url).build()).execute().body().bytes();
        assertArrayEquals(png.toByteArray(), served);

        UploadSignatureRequest sign = new UploadSignatureRequest();
        sign.userId = "u02";
        sign.fileId = "att1";
        assertEquals(400, code(api.uploadSignature(headers, sign)));
        sign.fileId = file.fileId;
        ok(api.uploadSignature(headers, sign));
        assertTrue(ok(api.getSignature(headers)).startsWith("data:image/png;base64,"));
        assertEquals(file.url, ok(api.getLoginInfo(headers, "1", null)).signatureUrl);

        // portrait: a default avatar, then the drawn one
        ModifyPortraitRequest portrait = new ModifyPortraitRequest();
        portrait.userPictureType = "0";
        portrait.fileId = ok(api.getAvatarFiles(headers)).get(2).fileId;
        ok(api.updatePortrait(headers, portrait));
        LoginInfo info = ok(api.getLoginInfo(headers, "1", null));
        assertEquals(0, info.avatarType);
        assertEquals("http://127.0.0.1:18080/files/av3", info.avatarUrl);
        portrait.userPictureType = "1";
        ok(api.updatePortrait(headers, portrait));
        assertNull(ok(api.getLoginInfo(headers, "1", null)).avatarUrl);

        assertEquals("人力资源部", ok(api.getBusinessCard(headers, info.cardToken)).deptName);
        assertEquals(404, code(api.getBusinessCard(headers, "no-such-card")));
    }
}
