/*
 * Holds the signed-in user's profile, roles, permissions and tokens in one shared instance backed
 * by the private SharedPreferences file "User". getInstance loads the stored fields on its first
 * call and returns the cached object afterwards, so the file is never reread. Callers change
 * fields directly, and save writes them all back in one commit. Role arrays are stored as text
 * joined by " , " and permissions as text joined by a bare comma.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 用户数据，持久化在 SharedPreferences（"User"）中。
 */
public final class AccountStore {
    /**
     * Cached by getInstance; only the first call's context is used to open the preferences.
     */
    public static AccountStore instance;

    // ---- 用户 / 登录状态 ----
    public String userId;            // 用户 ID
    public String sysUserId;             // 系统用户 ID
    public String userName;          // 显示姓名
    public String loginName;         // 登录名
    public String portraitUrl;       // 头像 URL
    public int    portraitType;      // 头像类型
    public int    gender;            // 性别
    public String currentCompanyId;  // 当前公司标识
    public String currentDeptId;     // 当前部门标识
    public String currentPostId;
    public String mobile;            // 用户手机
    public String phone;             // 用户固话
    public String email;             // 用户邮箱
    public String primaryCompany;        // 主要公司
    /**
     * Saved joined by " , "; stays null when the stored text is missing or empty.
     */
    public String[] primaryRoles;     // 主要角色
    public String[] secondaryRoles; // 次要角色
    /**
     * When loaded, it is wrapped by Arrays.asList, a fixed-size list, so adding or removing then
     * throws UnsupportedOperationException.
     */
    public List<String> permissions;   // 权限列表

    public boolean hasGesturePassword; // 是否已设置手势密码
    public String cardToken;
    public String token;        // 身份令牌

    /**
     * Set only in getInstance; save uses it directly, so it must be set before save runs.
     */
    public SharedPreferences prefs;

    public static AccountStore getInstance(Context context) {
        if (instance == null) {
            AccountStore store = new AccountStore();
            instance = store;
            store.prefs = context.getSharedPreferences("User", Context.MODE_PRIVATE);
            store.userId = store.prefs.getString("id", null);
            store.userName = store.prefs.getString("name", null);
            store.loginName = store.prefs.getString("username", null);
            store.portraitUrl = store.prefs.getString("portraitUrl", null);
            store.portraitType = store.prefs.getInt("portraitType", 0);
            store.gender = store.prefs.getInt("gender", 0);
            store.sysUserId = store.prefs.getString("sysUserId", null);
            store.currentCompanyId = store.prefs.getString("currentCompanyId", null);
            store.currentDeptId = store.prefs.getString("currentDeptId", null);
            store.mobile = store.prefs.getString("mobile", null);
            store.phone = store.prefs.getString("phone", null);
            store.email = store.prefs.getString("email", null);
            store.primaryCompany = store.prefs.getString("primaryCompany", null);
            String pr = store.prefs.getString("primaryRoles", null);
            // The split uses the exact three-character separator " , " that save writes. For
            // example, "admin , user" gives [admin, user], while "admin,user" stays one element.
            if (pr != null && !pr.isEmpty()) store.primaryRoles = pr.split(" , ");
            String sr = store.prefs.getString("secondaryRoles", null);
            if (sr != null && !sr.isEmpty()) store.secondaryRoles = sr.split(" , ");
            store.hasGesturePassword = store.prefs.getBoolean("hasGesturePassword", false);
            store.cardToken = store.prefs.getString("cardToken", null);
            store.token = store.prefs.getString("token", null);
            String perm = store.prefs.getString("permissions", null);
            // Splits on a bare comma, so "a,b" gives [a, b]. Empty text leaves the field null
            // rather than an empty list.
            if (perm != null && !perm.isEmpty()) store.permissions = java.util.Arrays.asList(perm.split(","));
        }
        return instance;
    }

    public final void save() {
        String primaryRolesText;
        // Null or empty arrays are saved as null text, so they load back as null, not as an empty
        // array.
        if (primaryRoles != null && primaryRoles.length > 0) {
            StringBuilder sb = new StringBuilder();
            if (primaryRoles.length > 0) {
                sb.append(primaryRoles[0]);
                // Example: [a, b, c] is saved as "a , b , c".
                for (int i = 1; i < primaryRoles.length; i++) { sb.append(" , "); sb.append(primaryRoles[i]); }
            }
            primaryRolesText = sb.toString();
        } else {
            primaryRolesText = null;
        }
        String secondaryRolesText;
        if (secondaryRoles != null && secondaryRoles.length > 0) {
            StringBuilder sb = new StringBuilder();
            if (secondaryRoles.length > 0) {
                sb.append(secondaryRoles[0]);
                for (int i = 1; i < secondaryRoles.length; i++) { sb.append(" , "); sb.append(secondaryRoles[i]); }
            }
            secondaryRolesText = sb.toString();
        } else {
            secondaryRolesText = null;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id", userId);
        editor.putString("name", userName);
        editor.putString("username", loginName);
        editor.putString("portraitUrl", portraitUrl);
        editor.putInt("portraitType", portraitType);
        editor.putInt("gender", gender);
        editor.putString("sysUserId", sysUserId);
        editor.putString("currentCompanyId", currentCompanyId);
        editor.putString("currentDeptId", currentDeptId);
        editor.putString("mobile", mobile);
        editor.putString("phone", phone);
        editor.putString("email", email);
        editor.putString("primaryCompany", primaryCompany);
        editor.putString("primaryRoles", primaryRolesText);
        editor.putString("secondaryRoles", secondaryRolesText);
        editor.putBoolean("hasGesturePassword", hasGesturePassword);
        editor.putString("cardToken", cardToken);
        editor.putString("token", token);
        // Mirrors the comma split on load; an empty list is stored as null.
        editor.putString("permissions", permissions == null || permissions.isEmpty() ? null : android.text.TextUtils.join(",", permissions));
        // commit writes synchronously, so save blocks until the file is written.
        editor.commit();
    }
}
