/*
 * Serializable holder for one installed package's name, label, signature digest, version code and
 * version name, all kept as strings. ApkTool builds one per package with the five-argument
 * constructor. The no-argument constructor plus setters allow filling it field by field.
 */
package com.zenreren.jklib.model;

import java.io.Serializable;

public class PkgInfoEntity implements Serializable {

    public String packageName; // 包全名
    public String applicationName; // 程序名
    public String signatureName; // 程序签名,用于校验程序的唯一性
    public String appVerCode; // 程序版本
    public String appVerName; // 程序版本名


    /**
     * Leaves every field null until it is set.
     */
    public PkgInfoEntity() {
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
     * All five parameters are strings, so swapping two still compiles and silently stores them in
     * the wrong fields. ApkTool passes the version code already turned into text.
     */
    public PkgInfoEntity(String packageName, String applicationName, String signatureName, String appVerCode, String appVerName) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.signatureName = signatureName;
        this.appVerCode = appVerCode;
        this.appVerName = appVerName;
    }
}
