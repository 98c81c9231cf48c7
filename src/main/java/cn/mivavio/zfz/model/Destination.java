/*
 * Maps one navigation destination from JSON: a numeric id, the page address and class name it
 * points to, and the flags asStarter, needLogin and isFragment. Plain fields with accessors;
 * nothing is validated here.
 */
package cn.mivavio.zfz.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Destination implements Serializable{
    @SerializedName("id")
    public int id;
    @SerializedName("asStarter")
    public boolean asStarter;
    @SerializedName("needLogin")
    public boolean needLogin;
    @SerializedName("pageUrl")
    public String pageUrl;
    @SerializedName("className")
    public String className;
    @SerializedName("isFragment")
    public boolean isFragment;

    public String getClassName() {
        return className;
    }

    public int getId() {
        return id;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean isAsStarter() {
        return asStarter;
    }

    /**
     * isIsFragment and setIsFragment form the accessor pair for isFragment; Gson reads the field
     * itself through its SerializedName, not these methods.
     */
    public boolean isIsFragment() {
        return isFragment;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setAsStarter(boolean asStarter) {
        this.asStarter = asStarter;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
