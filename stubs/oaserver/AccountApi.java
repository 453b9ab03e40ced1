package oaserver;

import static oaserver.OaServer.blank;
import static oaserver.OaServer.fail;
import static oaserver.OaServer.on;
import static oaserver.OaServer.open;

import com.lanratra.xinshengjingoa.net.bean.request.*;
import com.lanratra.xinshengjingoa.net.bean.result.CheckPasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stands in for the OA server's account side: update check, login (password, gesture, SMS code),
 * tokens, the signed-in user's info, posts and menu, passwords and gesture passwords, mobile,
 * portrait, business card, signature and file upload. Passwords and gesture patterns arrive as the
 * app's CryptoHelper output (Base64 of the UTF-8 text) and are decoded before they are compared.
 */
final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void routes() {
        open("POST /api/oa-business/androidCode/info", AccountApi::checkUpdate);
        open("POST /api/unified-auth/login", AccountApi::login);
        open("POST /api/unified-auth/loginByMobile", AccountApi::loginByMobile);
        open("POST /api/unified-message/msg/sendVerifyCodeSix", AccountApi::sendCode);
        on("POST /api/unified-auth/logout", c -> {
            c.db.tokens.remove(c.token);
            return "退出成功";
        });
        on("GET /api/oa-business/oaSysUser/loginInfo", AccountApi::loginInfo);
        on("GET /api/oa-business/oaMenu/userMenu", AccountApi::userMenu);
        on("GET /api/oa-business/oaMenu/loginCompany", AccountApi::loginCompanies);
        on("GET /api/oa-business/oaMenu/loginPost", AccountApi::loginPosts);
        on("POST /api/unified-message/msg/checkVerifyCodeSix", AccountApi::checkCode);
        on("POST /api/unified-auth/refreshPsd", AccountApi::refreshPassword);
        on("POST /api/unified-auth/checkPassword", c -> {
            if (!c.user.password.equals(plain(c.<CheckPasswordRequest>json(CheckPasswordRequest.class).psd))) {
                throw fail(400, "密码错误");
            }
            return "验证成功";
        });
        on("GET /api/oa-business/oaMy/getGesturePasswordStatus", c -> c.user.gesture == null ? "0" : "1");
        on("POST /api/unified-auth/checkGesturePassword", c -> {
            String given = plain(c.<CheckGesturePasswordRequest>json(CheckGesturePasswordRequest.class).psd);
            if (c.user.gesture == null) throw fail(400, "未设置手势密码");
            if (!c.user.gesture.equals(given)) throw fail(400, "手势密码错误");
            return "验证成功";
        });
        on("POST /api/unified-auth/createGesturePassword", AccountApi::createGesture);
        on("PUT /api/oa-business/oaMy/closeGesturePassword", c -> {
            c.user.gesture = null;
            return "手势密码已关闭";
        });
        on("PUT /api/oa-business/oaMy/updateMobile", AccountApi::updateMobile);
        on("POST /api/unified-file/sys-file/upload", AccountApi::upload);
        on("PUT /api/oa-business/oaMy/updateUserPicture", AccountApi::updatePortrait);
        on("POST /api/oa-business/oaFileRelation/fileListByUserId", AccountApi::avatarFiles);
        on("GET /api/oa-business/oaSysUser/business-card", AccountApi::businessCard);
        on("GET /api/oa-business/oaSysUser/getUserSignature", c -> {
            if (c.user.signature == null) return "";
            Data.FileRec f = c.db.file(c.user.signature);
            return "data:" + f.type + ";base64," + Base64.getEncoder().encodeToString(f.bytes);
        });
        on("PUT /api/oa-business/oaMy/uploadSignature", AccountApi::uploadSignature);
    }

    /** The newest release; the app compares its versionCode with its own. */
    private static Object checkUpdate(OaServer.Call c) {
        CheckUpdateRequest r = c.json(CheckUpdateRequest.class);
        if (r.versionCode != null && !r.versionCode.matches("\\d+")) throw fail(400, "版本号格式错误");
        return c.db.releases.stream().max(Comparator.comparingInt(x -> x.versionCode))
                .orElseThrow(() -> fail(404, "暂无版本信息"));
    }

    /** model "1": account password; "0": gesture pattern. name is the login name or the mobile. */
    private static Object login(OaServer.Call c) {
        LoginRequest r = c.json(LoginRequest.class);
        if (blank(r.name) || blank(r.password)) throw fail(400, "请输入账号和密码");
        Data.User u = Data.find(c.db.users, x -> r.name.trim().equals(x.login) || r.name.trim().equals(x.mobile));
        String given = plain(r.password);
        if ("0".equals(r.model)) {
            if (u == null || u.gesture == null) throw fail(400, "未设置手势密码，请使用账号密码登录");
            if (!u.gesture.equals(given)) throw fail(400, "手势密码错误");
        } else if ("1".equals(r.model)) {
            if (u == null || !u.password.equals(given)) throw fail(400, "账号或密码错误");
        } else {
            throw fail(400, "登录方式错误");
        }
        return c.db.signIn(u);
    }

    private static Object loginByMobile(OaServer.Call c) {
        LoginByMobileRequest r = c.json(LoginByMobileRequest.class);
        Data.User u = blank(r.mobile) ? null : Data.find(c.db.users, x -> r.mobile.equals(x.mobile));
        if (u == null) throw fail(404, "该手机号未注册");
        c.db.useCode(r.mobile, "login", r.number);
        return c.db.signIn(u);
    }

    /** Sends a 6-digit code; only the "login" type may be asked for without a token. */
    private static Object sendCode(OaServer.Call c) {
        GetCodeRequest r = c.json(GetCodeRequest.class);
        if (r.mobile == null || !r.mobile.matches("1\\d{10}")) throw fail(400, "手机号格式不正确");
        Data.User owner = Data.find(c.db.users, x -> r.mobile.equals(x.mobile));
        switch (String.valueOf(r.type)) {
            case "login":
                if (owner == null) throw fail(404, "该手机号未注册");
                break;
            case "updateMobile":
                OaServer.authorize(c);
                if (owner != null) throw fail(400, "该手机号已被使用");
                break;
            case "updatePsd":
                if (OaServer.authorize(c) != owner) throw fail(400, "手机号与当前账号不符");
                break;
            default:
                throw fail(400, "验证码类型错误");
        }
        String key = r.mobile + "/" + r.type;
        c.db.sms.put(key, String.format("%06d", RANDOM.nextInt(1_000_000)));
        c.db.smsTime.put(key, System.currentTimeMillis());
        return "验证码已发送";
    }

    /** The step before a password change: the code sent to the user's own mobile. */
    private static Object checkCode(OaServer.Call c) {
        CheckVerifyCodeRequest r = c.json(CheckVerifyCodeRequest.class);
        if (r.mobile == null || !r.mobile.equals(c.user.mobile)) throw fail(400, "手机号与当前账号不符");
        c.db.useCode(r.mobile, "updatePsd", r.code);
        c.db.verified.put(c.user.id, System.currentTimeMillis());
        return "验证成功";
    }

    private static Object refreshPassword(OaServer.Call c) {
        String pwd = plain(c.<ModifyPasswordRequest>json(ModifyPasswordRequest.class).psd);
        if (pwd.length() < 6) throw fail(400, "密码长度不足6位");
        Long at = c.db.verified.remove(c.user.id);
        if (at == null || System.currentTimeMillis() - at > 600_000) throw fail(403, "请先完成短信验证");
        c.user.password = pwd;
        return "修改密码成功";
    }

    /** A pattern is 4 to 9 distinct points 0-8, comma-separated. */
    private static Object createGesture(OaServer.Call c) {
        String p = plain(c.<SetGesturePasswordRequest>json(SetGesturePasswordRequest.class).psd);
        if (!p.matches("[0-8](,[0-8]){3,8}") || p.split(",").length != p.chars().filter(Character::isDigit).distinct().count()) {
            throw fail(400, "手势密码至少连接4个不同的点");
        }
        c.user.gesture = p;
        return "手势密码设置成功";
    }

    /** The signed-in user; a postId (one of the user's posts) becomes the current post. */
    private static Object loginInfo(OaServer.Call c) {
        String postId = c.q("postId");
        if (postId != null) {
            if (!c.user.posts.contains(postId)) throw fail(400, "岗位不存在");
            c.user.cur = postId;
        }
        Data.User u = c.user;
        Data.Post post = c.db.post(u.cur);
        LoginInfo i = c.db.profile(u, post, LoginInfo.class);
        i.userStatus = 1;
        i.currentCompanyId = i.companyId;
        i.currentDeptId = post.deptId;
        i.currentPostId = post.id;
        i.currentPostName = post.name;
        i.permissions = u.perms;
        i.primaryRolesName = List.of(c.db.post(u.posts.get(0)).name);
        i.secondaryRolesName = u.posts.stream().skip(1).map(p -> c.db.post(p).name).collect(Collectors.toList());
        i.signature = u.signature;
        i.signatureUrl = Data.url(u.signature);
        return i;
    }

    private static Object userMenu(OaServer.Call c) {
        Data.Post post = c.db.post(c.user.cur);
        Data.Company company = c.db.companyOf(post);
        UserMenu m = new UserMenu();
        m.postId = post.id;
        m.postName = post.name;
        m.companyId = company.id;
        m.companyName = company.name;
        m.menuTree = c.db.menus.stream().filter(x -> c.user.perms.contains(x.permission)).collect(Collectors.toList());
        return m;
    }

    private static Object loginCompanies(OaServer.Call c) {
        List<GetUserCompanyList> out = new ArrayList<>();
        for (Data.Company co : c.db.companies) {
            if (c.user.posts.stream().noneMatch(p -> c.db.companyOf(c.db.post(p)) == co)) continue;
            GetUserCompanyList g = new GetUserCompanyList();
            g.companyId = co.id;
            g.companyName = co.name;
            g.abbre = co.abbre;
            g.parentId = co.parentId;
            g.announcementBoard = co.board;
            g.status = "0";
            out.add(g);
        }
        return out;
    }

    private static Object loginPosts(OaServer.Call c) {
        Data.Company co = c.db.company(c.q("companyId"));
        if (co == null) throw fail(404, "公司不存在");
        List<GetUserPostList> out = new ArrayList<>();
        for (String pid : c.user.posts) {
            Data.Post p = c.db.post(pid);
            if (c.db.companyOf(p) != co) continue;
            GetUserPostList g = new GetUserPostList();
            g.deptPositionId = g.positionId = p.id;
            g.deptPositionName = p.name;
            g.deptId = p.deptId;
            g.companyId = co.id;
            g.status = "0";
            out.add(g);
        }
        return out;
    }

    private static Object updateMobile(OaServer.Call c) {
        ModifyMobileRequest r = c.json(ModifyMobileRequest.class);
        if (r.newMobile == null || !r.newMobile.matches("1\\d{10}")) throw fail(400, "手机号格式不正确");
        if (Data.find(c.db.users, x -> r.newMobile.equals(x.mobile)) != null) throw fail(400, "该手机号已被使用");
        c.db.useCode(r.newMobile, "updateMobile", r.code);
        c.user.mobile = r.newMobile;
        return "手机号修改成功";
    }

    /** Keeps the part "file"; its URL serves the bytes back. */
    private static Object upload(OaServer.Call c) {
        OaServer.Part part = c.parts().get("file");
        if (part == null || part.bytes.length == 0) throw fail(400, "未找到上传文件");
        String name = blank(part.fileName) ? "file" : part.fileName;
        Data.FileRec f = c.db.put(c.db.nextId("f"), name, part.type == null ? "application/octet-stream" : part.type, part.bytes, c.user.id);
        UploadFile u = new UploadFile();
        u.fileId = f.id;
        u.fileName = u.systemName = f.name;
        u.bucketName = "oa";
        u.url = u.fileUrl = u.downloadUrl = Data.url(f.id);
        u.createTime = u.updateTime = f.createTime;
        u.createBy = u.updateBy = f.createBy;
        u.size = f.bytes.length;
        u.sizeName = sizeName(f.bytes.length);
        u.type = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        return u;
    }

    static String sizeName(long size) {
        return size < 1024 ? size + "B" : size < 1 << 20 ? String.format("%.1fKB", size / 1024.0) : String.format("%.1fMB", size / 1048576.0);
    }

    /** userPictureType "1": the portrait drawn from the name; "0": the chosen file (fileId). */
    private static Object updatePortrait(OaServer.Call c) {
        ModifyPortraitRequest r = c.json(ModifyPortraitRequest.class);
        if ("1".equals(r.userPictureType)) {
            c.user.avatarType = 1;
            c.user.avatar = null;
        } else if ("0".equals(r.userPictureType)) {
            c.user.avatar = c.db.file(r.fileId).id;
            c.user.avatarType = 0;
        } else {
            throw fail(400, "头像类型错误");
        }
        return "头像修改成功";
    }

    private static Object avatarFiles(OaServer.Call c) {
        List<DefaultAvatarFile> out = new ArrayList<>();
        for (String id : c.db.avatars) {
            Data.FileRec f = c.db.file(id);
            DefaultAvatarFile a = new DefaultAvatarFile();
            a.fileId = f.id;
            a.fileName = f.name;
            a.url = a.fileUrl = a.downloadUrl = Data.url(f.id);
            a.size = String.valueOf(f.bytes.length);
            a.sizeName = sizeName(f.bytes.length);
            a.type = "png";
            a.index = out.size();
            out.add(a);
        }
        return out;
    }

    private static Object businessCard(OaServer.Call c) {
        String token = c.q("cardToken");
        Data.User u = token == null ? null : Data.find(c.db.users, x -> token.equals(x.cardToken));
        if (u == null) throw fail(404, "名片不存在");
        return c.db.profile(u, c.db.post(u.cur), BusinessCard.class);
    }

    private static Object uploadSignature(OaServer.Call c) throws java.io.IOException {
        Data.FileRec f = c.db.file(c.<UploadSignatureRequest>json(UploadSignatureRequest.class).fileId);
        if (ImageIO.read(new ByteArrayInputStream(f.bytes)) == null) throw fail(400, "签名文件不是图片");
        c.user.signature = f.id;
        return "签名上传成功";
    }

    /** Undoes the app's CryptoHelper: Base64 of the UTF-8 text. */
    static String plain(String encoded) {
        try {
            if (encoded == null) throw fail(400, "密码不能为空");
            return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw fail(400, "密码格式错误");
        }
    }
}
