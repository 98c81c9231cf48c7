/*
 * Describes one installed package with five text values: package name, application name, signature
 * name, version code and version name. It can be filled field by field after the empty
 * constructor, or all at once through the five-argument one.
 */
package cn.mivavio.zfz.model;

import java.io.Serializable;

public class PkgInfoEntity implements Serializable {

    public String packageName;
    public String applicationName;
    public String signatureName;
    /**
     * The version code is held as a String, so a caller that compares versions numerically has to
     * convert it first.
     */
    public String appVerCode;
    public String appVerName;

    public PkgInfoEntity(){
    }

    public String getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignatureName() {
        return signatureName;
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    /**
     * All five parameters are Strings, so swapping two arguments still compiles. The order is
     * package, application, signature, version code, version name.
     */
    public PkgInfoEntity(String packageName, String applicationName, String signatureName, String appVerCode, String appVerName) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.signatureName = signatureName;
        this.appVerCode = appVerCode;
        this.appVerName = appVerName;
    }
}
