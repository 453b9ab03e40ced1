package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.lanratra.xinshengjingoa.net.bean.result.AppShortcut;
import com.lanratra.xinshengjingoa.net.bean.result.data.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the OA server's database: every record the endpoints read and change, loaded from
 * seed.json. In the seed, "{d}" / "{d+3}" / "{d-2}" stand for today's date moved by that many
 * days (yyyy-MM-dd) and "{base}" for the server address, so the data stays current.
 */
final class Data {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern SUBST = Pattern.compile("\\{d([+-]\\d+)?\\}|\\{base\\}");

    // ---- bound from seed.json ----
    List<User> users;
    List<Company> companies;
    List<Dept> depts;
    List<Post> posts;
    List<AppShortcut> menus;
    List<Schedule> schedules;
    List<CheckUpdate> releases;
    List<String> avatars;
    @SerializedName("files")
    private List<JsonObject> seedFiles;
    private List<JsonObject> flows, notices, messages;

    // ---- built from the seed, changed by the endpoints ----
    transient Map<String, FileRec> files;
    transient List<TaskList.Hits> tasks;
    transient List<TaskList2.Hits> started;
    transient List<GetNotices.Hits> noticeHits;
    transient Map<String, Set<String>> noticeReaders;
    transient List<Msg> inbox;
    transient Map<String, String> tokens, sms;
    transient Map<String, Long> smsTime, verified;
    private transient int seq;

    static final class User {
        String id, sysUserId, login, name, abbr, sex, mobile, phone, email, password, gesture, cardToken, avatar, signature, cur;
        int avatarType;
        List<String> posts, perms, apps = new ArrayList<>(), frequent = new ArrayList<>();
    }

    static final class Company {
        String id, name, abbre, parentId, logo, addr, board;
        int level;
    }

    static final class Dept {
        String id, companyId, name;
    }

    static final class Post {
        String id, deptId, name;
    }

    static final class FileRec {
        String id, name, type, createTime, createBy;
        byte[] bytes;
    }

    /** One inbox entry: the message and the user who received it. */
    static final class Msg {
        String to;
        MessageItem item;
    }

    static Data load() {
        try (InputStream in = Data.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("oaserver/seed.json 不在类路径上");
            JsonElement seed = fill(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            Data d = OaServer.GSON.fromJson(seed, Data.class);
            d.build();
            return d;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces the date and address placeholders in every string of the seed. */
    private static JsonElement fill(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(fill(x.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, fill(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = SUBST.matcher(e.getAsString());
            return new JsonPrimitive(m.replaceAll(r -> r.group().equals("{base}") ? OaServer.BASE
                    : LocalDate.now().plusDays(r.group(1) == null ? 0 : Long.parseLong(r.group(1))).toString()));
        }
        return e;
    }

    private void build() {
        files = new LinkedHashMap<>();
        for (JsonObject f : seedFiles) {
            String color = f.has("color") ? f.get("color").getAsString() : null;
            byte[] bytes = color != null ? png(color) : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            put(f.get("id").getAsString(), f.get("name").getAsString(), color != null ? "image/png" : "text/plain", bytes, null);
        }
        // A flow (business process) carries the fields its tasks share; each of its tasks is one
        // hit of the task lists, and the flow itself is one hit of its creator's "started" list.
        tasks = new ArrayList<>();
        started = new ArrayList<>();
        for (JsonObject f : flows) {
            JsonObject flow = f.deepCopy();
            JsonArray flowTasks = (JsonArray) flow.remove("tasks");
            TaskList2.Hits s = OaServer.GSON.fromJson(flow, TaskList2.Hits.class);
            s.createdByUserName = user(s.createdByUserId).name;
            started.add(s);
            for (JsonElement t : flowTasks) {
                JsonObject hit = flow.deepCopy();
                t.getAsJsonObject().entrySet().forEach(x -> hit.add(x.getKey(), x.getValue()));
                TaskList.Hits h = OaServer.GSON.fromJson(hit, TaskList.Hits.class);
                h.taskStatus = h.task_taskStatus;
                h.task_taskInstanceId = h.id;
                h.task_businessFlowId = Long.parseLong(s.id);
                if (h.task_taskInstanceStartTime == null) h.task_taskInstanceStartTime = h.processInstanceStartTime;
                tasks.add(h);
            }
        }
        noticeHits = new ArrayList<>();
        noticeReaders = new HashMap<>();
        for (JsonObject n : notices) {
            GetNotices.Hits h = OaServer.GSON.fromJson(n, GetNotices.Hits.class);
            h.createdByUserId = h.userId;
            h.username = h.createdByUserName = user(h.userId).name;
            noticeHits.add(h);
            Set<String> readers = new HashSet<>();
            if (n.has("readBy")) n.getAsJsonArray("readBy").forEach(x -> readers.add(x.getAsString()));
            noticeReaders.put(h.id, readers);
        }
        inbox = new ArrayList<>();
        for (JsonObject m : messages) {
            Msg msg = new Msg();
            msg.to = m.get("to").getAsString();
            msg.item = OaServer.GSON.fromJson(m, MessageItem.class);
            msg.item.messageId = "m" + msg.item.receiverMsgId;
            msg.item.senderName = m.has("from") ? user(m.get("from").getAsString()).name : "系统消息";
            msg.item.receiverName = user(msg.to).name;
            msg.item.fileList = new ArrayList<>();
            if (m.has("files")) m.getAsJsonArray("files").forEach(x -> msg.item.fileList.add(WorkApi.fileInfo(files.get(x.getAsString()))));
            inbox.add(msg);
        }
        for (Schedule s : schedules) ScheduleApi.named(this, s);
        for (User u : users) u.cur = u.posts.get(0);
        tokens = new HashMap<>();
        sms = new HashMap<>();
        smsTime = new HashMap<>();
        verified = new HashMap<>();
        seq = 1000;
    }

    /** A plain square in one colour, standing in for logos, default avatars and signatures. */
    private static byte[] png(String color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- records ----

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    FileRec put(String id, String name, String type, byte[] bytes, String by) {
        FileRec f = new FileRec();
        f.id = id;
        f.name = name;
        f.type = type;
        f.bytes = bytes;
        f.createBy = by;
        f.createTime = now();
        files.put(id, f);
        return f;
    }

    FileRec file(String id) {
        FileRec f = id == null ? null : files.get(id);
        if (f == null) throw OaServer.fail(404, "文件不存在");
        return f;
    }

    static String url(String fileId) {
        return fileId == null ? null : OaServer.BASE + "/files/" + fileId;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A new token for u, as login answers it. */
    Login signIn(User u) {
        Login login = new Login();
        login.token = UUID.randomUUID().toString().replace("-", "");
        login.name = u.login;
        tokens.put(login.token, u.id);
        return login;
    }

    /** Checks the SMS code last sent to mobile for type (valid 5 minutes, used once). */
    void useCode(String mobile, String type, String code) {
        String key = mobile + "/" + type;
        Long at = smsTime.get(key);
        if (code == null || at == null || !code.trim().equals(sms.get(key)) || System.currentTimeMillis() - at > 300_000) {
            throw OaServer.fail(400, "验证码错误或已过期");
        }
        sms.remove(key);
        smsTime.remove(key);
    }

    // ---- lookups ----

    static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    /** A user by id or by sysUserId. */
    User user(String id) {
        return id == null ? null : find(users, u -> id.equals(u.id) || id.equals(u.sysUserId));
    }

    User userOr404(String id) {
        User u = user(id);
        if (u == null) throw OaServer.fail(404, "用户不存在");
        return u;
    }

    Post post(String id) {
        return find(posts, p -> p.id.equals(id));
    }

    Dept dept(String id) {
        return find(depts, d -> d.id.equals(id));
    }

    Company company(String id) {
        return find(companies, c -> c.id.equals(id));
    }

    Dept deptOf(Post p) {
        return dept(p.deptId);
    }

    Company companyOf(Post p) {
        return company(deptOf(p).companyId);
    }

    /**
     * The user's fields, seen in post p, under the names the app's beans give them; Gson maps this
     * onto whichever bean an answer needs (LoginInfo, EmployeeInfo, BusinessCard, ...).
     */
    <T> T profile(User u, Post p, Class<T> type) {
        Dept d = deptOf(p);
        Company c = company(d.companyId);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("sysUserId", u.sysUserId);
        o.addProperty("username", u.name);
        o.addProperty("sysUserName", u.name);
        o.addProperty("usernameAbbreviate", u.abbr);
        o.addProperty("sortField", u.abbr);
        o.addProperty("sex", u.sex);
        o.addProperty("mobile", u.mobile);
        o.addProperty("phone", u.phone);
        o.addProperty("email", u.email);
        o.addProperty("cardToken", u.cardToken);
        o.addProperty("avatarType", u.avatarType);
        o.addProperty("avatar", u.avatar);
        o.addProperty("avatarUrl", url(u.avatar));
        o.addProperty("postName", p.name);
        o.addProperty("positionName", p.name);
        o.addProperty("deptId", d.id);
        o.addProperty("deptName", d.name);
        o.addProperty("companyId", c.id);
        o.addProperty("companyName", c.name);
        o.addProperty("companyLogo", url(c.logo));
        o.addProperty("addr", c.addr);
        return OaServer.GSON.fromJson(o, type);
    }

    /** The ids a release scope may name for u: u itself, its departments and its companies. */
    Set<String> scopeIds(User u) {
        Set<String> ids = new HashSet<>(List.of(u.id, u.sysUserId));
        for (String pid : u.posts) {
            ids.add(post(pid).deptId);
            ids.add(companyOf(post(pid)).id);
        }
        return ids;
    }
}
