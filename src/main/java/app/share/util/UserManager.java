/*
 * Keeps the logged-in user's fields in the preferences from AppPreferences.sp(), each under a key
 * that starts with "user_". saveUserInfo writes a whole login response at once, savePhone and
 * setTeacherCode write single keys, and every getter reads back through get(), which gives an
 * empty string for a key never written. The boolean checks are built on these strings: an empty
 * token or user id means nobody is stored, and a flag counts as set only when its stored text is
 * exactly "1". clearUserInfo removes every prefixed key, so all reads afterwards see empty
 * strings.
 */
package app.share.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.mivavio.zfz.net.response.UserLoginResponse;

/**
 * 登录用户的信息，保存在 SharedPreferences("app_share") 的 user_ 键下
 */
public class UserManager {

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Prefixes the key the same way the writers do, so get("phone") reads "user_phone"; a missing
     * key yields "" and never null.
     */
    private static String get(String key) {
        return AppPreferences.sp().getString("user_" + key, "");
    }

    /** 设备登录(/login/token)的返回 */
    public void saveLoginInfo(UserLoginResponse response) {
        saveUserInfo(response);
    }

    public void saveUserInfo(UserLoginResponse response) {
        // Every value is stored as a String, with the flags converted through String.valueOf,
        // which is why the checks below compare against the text "1".
        AppPreferences.sp().edit()
                .putString("user_userid", response.getUserid())
                .putString("user_token", response.getToken())
                .putString("user_usercode", response.getUsercode())
                .putString("user_username", response.getUsername())
                .putString("user_userpic", response.getUserpic())
                .putString("user_isMustLogin", String.valueOf(response.getIsMustLogin()))
                .putString("user_islogin", String.valueOf(response.getIslogin()))
                .putString("user_isNeedBindPhone", String.valueOf(response.getIsNeedBindPhone()))
                .putString("user_apprenticeurl", response.getApprenticeurl())
                .apply();
    }

    public void savePhone(String phone) {
        AppPreferences.sp().edit().putString("user_phone", phone).apply();
    }

    public void setUserPhone(String phone) {
        savePhone(phone);
    }

    public void setTeacherCode(String teacherCode) {
        AppPreferences.sp().edit().putString("user_teacherCode", teacherCode).apply();
    }

    public void clearUserInfo() {
        SharedPreferences.Editor editor = AppPreferences.sp().edit();
        // Walks a snapshot of all keys and removes only those with the "user_" prefix, so phone
        // and teacherCode go too, while keys without the prefix are kept.
        for (String key : AppPreferences.sp().getAll().keySet()) {
            if (key.startsWith("user_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public void logout() {
        clearUserInfo();
    }

    public String getUserId() { return get("userid"); }

    public String getAccountId() { return get("userid"); }

    public String getToken() { return get("token"); }

    public String getAccount() { return get("usercode"); }

    public String getNickname() { return get("username"); }

    public String getAvatarUrl() { return get("userpic"); }

    public String getPhone() { return get("phone"); }

    /** 收徒页面(登录返回的 apprenticeurl) */
    public String getApprenticeUrl() { return get("apprenticeurl"); }

    /** 手机绑定的显示文字：我的页面下发的 userPhone，未绑定时为空或"绑定"提示 */
    public String getBindText() { return get("phone"); }

    /**
     * Only the token is looked at; after clearUserInfo it reads "" and this becomes false.
     */
    public boolean isLoggedIn() { return !TextUtils.isEmpty(getToken()); }

    /** 本地保存着用户(有用户id) */
    public boolean hasLocalUser() { return !TextUtils.isEmpty(getUserId()); }

    /** 服务端要求必须登录(isMustLogin) */
    public boolean isLoginRequired() { return "1".equals(get("isMustLogin")); }

    /** 未用手机号/微信登录的设备游客(islogin) */
    public boolean isGuestMode() { return !"1".equals(get("islogin")); }

    public boolean needsBindPhone() { return "1".equals(get("isNeedBindPhone")); }
}
