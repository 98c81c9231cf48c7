/*
 * Resolves the base address for network calls and holds the relative endpoint paths.
 * getStaticFinalDomain picks one of three built-in bases from a stored integer, getDomain lets a
 * stored string override that choice, and getHOST returns the same value. AndroidJsUtils.bindTo
 * compares page hosts against getDomain(), so changing the stored domain also changes which pages
 * get the JavaScript bridge. The endpoint paths carry no host and begin with a slash.
 */
package cn.mivavio.zfz.net;

import com.zenreren.libcommon.utils.JkSharedPreUtils;

public class AppUrl {

    public static final String STATIC_FINAL_DOMIN_TEST = "https://testapi.service.example";
    public static final String STATIC_FINAL_DOMIN_RELEASE = "https://app.service.example";
    /**
     * Same value as the release base; it is what any environment number other than 0 or 1 resolves
     * to.
     */
    public static final String STATIC_FINAL_DOMIN_ONLY = "https://app.service.example";

    /**
     * Used when no integer is stored, so a fresh install resolves to the release base.
     */
    public static final int defaultEnvironment = 0;

    public static String getStaticFinalDomain(){
        // Worked cases: nothing stored or 0 gives the release base, 1 gives the test base, and 2
        // or -1 fall through to the default branch.
        int environment = JkSharedPreUtils.getPreferenceInteger("sp_app_static_final_domain",defaultEnvironment);
        switch (environment){
            case 0:
                return STATIC_FINAL_DOMIN_RELEASE;
            case 1:
                return STATIC_FINAL_DOMIN_TEST;
            default:
                return STATIC_FINAL_DOMIN_ONLY;
        }
    }

    public static String getDomain(){
        // The static choice is computed on every call, before the lookup, and is passed as the
        // default for this key.
        return JkSharedPreUtils.getPreferenceString("sp_app_interface_domain",getStaticFinalDomain());
    }

    public static String getHOST(){
        // Delegates to getDomain(), which reads preferences on each call; nothing is cached, so a
        // changed preference takes effect on the next call.
        return getDomain();
    }

    /**
     * 用户微信登录
     */
    public static String APP_LOGIN_WX = "/login/wx";

    /**
     * 检查版本号
     */
    public static String APP_CHECK_VERSION =  "/app/upver";

    /**
     * 个人中心接口
     */
    public static String APP_MINE_INFO = "/personalCenter/info";

    /**
     * 绑定公众号
     */
    public static String APP_BIND_GZH = "/userinfo/bindGzh";

    /**
     * 绑定 老师
     */
    public static String APP_BIND_TEACHER = "/userinfo/bindTeacher";

    /**
     * 获取公告通知列表
     */
    public static String ACTIVE_NOTICE_LIST = "/activity/list";

    /**
     * 报备设备信息
     */
    public static String APP_REPORT_DEVICE_INFO = "/userinfo/equipment";

    /**
     * 获取手机验证码
     */
    public static String APP_PHONE_CODE = "/mobile/smscode";


    /**
     * 手机号登录
     */
    public static String APP_LOGIN_PHONE = "/login/mobile";


    /**
     * token登录
     */
    public static String APP_LOGIN_URL = "/login/token";

    /**
     * 绑定手机号
     */
    public static String APP_BIND_PHONE =  "/mobile/bind";


    /**
     * 注销账号
     */
    public static String USER_UNSUBSCRIBE_URL =  "/userinfo/unsubscribe";

    /**
     * 新的重置密码【忘记密码】
     */
    public static String APP_RESET_PWD_BY_CODE = "/mobile/resetPwd";

    /**
     * 新的重置密码【修改密码】
     */
    public static String APP_RESET_PWD_BY_OLDPWD = "/mobile/changePwd";

    /**
     * 用户退出登录
     */
    public static String APP_USER_LOGOUT = "/login/out";

    /**
     * 意见反馈列表
     */
    public static String FEED_BACK_LIST_URL = "/feedback/list";

    /**
     * 意见反馈详情
     */
    public static String FEED_BACK_INFO_URL = "/feedback/info";

    /**
     * 意见反馈回复
     */
    public static String FEED_BACK_REPLY_URL = "/feedback/reply";

    /**
     * 意见反馈添加
     */
    public static String FEED_BACK_ADD_URL = "/feedback/add";

    /**
     * 意见反馈添加图片
     */
    public static String FEED_BACK_ADD_IMAGE_URL = "/feedback/image";

    /**
     * 带参二维码
     */
    public static String SHARE_STCODE_URL = "/share/stcode";

    /**
     * 带参二维码 上传
     */
    public static String SHARE_STCODE_UPLOAD_URL = "/share/image";

    /**
     * 弹窗 列表条件
     */
    public static String APP_USER_POPS_URL =  "/personalCenter/pops";

    /**
     * 场景列表
     */
    public static String ZF_FUNCTION =  "/scene/list";

    /** 发布视频或文章时鉴权 */
    public static String UPLOAD_ARTICLE_LIMIT =  "/article/limit";

    /** 文章上传 */
    public static String UPLOAD_ARTICLE =  "/article/upload";

    /**
     * 文章列表获取
     */
    public static String ARTICLE_LIST_GET = "/article/list";

    /**
     * 文章详情
     */
    public static String ARTICLE_DETAIL_GET = "/article/detail";

    /**
     * 文章收藏
     */
    public static String ART_COLLECTION = "/article/store";

    /**
     * 文章类型
     */
    public static String ARTICLE_TYPE_GET = "/type/list";

    /**
     * 分享信息
     */
    public static String SHARE_INFO_GET =  "/share/info";

    /**
     * 新手任务信息
     */
    public static String NEW_USER_RULE =  "/personalCenter/newUserRule";

}
