/*
 * Static typed getters and setters over one private preferences file, each pairing a fixed key
 * with a String value. Nothing is cached in memory, so every read goes back to SharedPreferences.
 * Of the package names, getSharePackage returns the stored encrypted list and
 * getLocalSharePackageName the plain installed name that ShareHelper encrypts before sending.
 */
package app.share.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.libcommon.AppGlobals;

/**
 * 应用的本地配置，SharedPreferences("app_share")；未保存时为""
 */
public class AppPreferences {

    /**
     * Looked up on every call; the application from AppGlobals must already be set, or any getter
     * or setter fails.
     */
    static SharedPreferences sp() {
        return AppGlobals.Companion.getApplication().getSharedPreferences("app_share", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // A missing key reads as "", never null, so callers test with isEmpty rather than a null
        // check.
        return sp().getString(key, "");
    }

    private static void set(String key, String value) {
        // apply writes to disk in the background; a get right after a set already sees the new
        // value in memory.
        sp().edit().putString(key, value).apply();
    }

    public static String getAesKey() { return get("aes_key"); }

    public static void setAesKey(String value) { set("aes_key", value); }

    public static String getPrivacyUrl() { return get("privacy_url"); }

    public static void setPrivacyUrl(String value) { set("privacy_url", value); }

    public static String getAgreementUrl() { return get("agreement_url"); }

    public static void setAgreementUrl(String value) { set("agreement_url", value); }

    public static String getAboutUsUrl() { return get("about_us_url"); }

    public static void setAboutUsUrl(String value) { set("about_us_url", value); }

    public static String getWithdrawUrl() { return get("withdraw_url"); }

    public static void setWithdrawUrl(String value) { set("withdraw_url", value); }

    public static String getWithdrawHistoryUrl() { return get("withdraw_history_url"); }

    public static void setWithdrawHistoryUrl(String value) { set("withdraw_history_url", value); }

    public static String getSignPageUrl() { return get("sign_page_url"); }

    public static void setSignPageUrl(String value) { set("sign_page_url", value); }

    /**
     * Has only a setter in this class; the value is stored under "active_notice_url".
     */
    public static void setActiveNoticeUrl(String value) { set("active_notice_url", value); }

    public static String getShumengId() { return get("shumeng_id"); }

    public static void setShumengId(String value) { set("shumeng_id", value); }

    /** 服务端下发的分享包名列表(AES加密，逗号分隔) */
    public static String getSharePackage() { return get("share_package"); }

    public static void setSharePackage(String value) { set("share_package", value); }

    /** 上面列表中本机已安装的包名(明文)，由 MainActivity.refreshSharedPackages 写入 */
    public static String getLocalSharePackageName() { return get("local_share_package"); }

    public static void setLocalSharePackageName(String value) { set("local_share_package", value); }

    public static String getArtTypeCache() { return get("art_type_cache"); }

    public static void setArtTypeCache(String value) { set("art_type_cache", value); }

    public static String getArtTypeAddCache() { return get("art_type_add_cache"); }

    public static void setArtTypeAddCache(String value) { set("art_type_add_cache", value); }

    public static String getVideoTypeCache() { return get("video_type_cache"); }

    public static void setVideoTypeCache(String value) { set("video_type_cache", value); }
}
