/*
 * Lists installed non-system packages from a PackageManager. For each one it records the name,
 * label, version and an MD5 hex digest of the first signing certificate. scanLocalInstallAppList
 * walks the installed packages, makes a second lookup per package to fetch signatures and passes
 * their bytes to hexdigest, returning PkgInfoEntity objects. A package that vanishes between the
 * two lookups is skipped, and any other exception ends the scan with whatever was collected so
 * far.
 */
package com.zenreren.jklib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenreren.jklib.model.PkgInfoEntity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ApkTool {


    public static final char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * MD5 always yields 16 bytes, so the loop writes exactly 32 lowercase hex characters; a byte
     * 0xA7 becomes 'a' then '7'. Returns null if creating or running the digest throws.
     */
    public static String hexdigest(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            data = md5.digest();
            char[] hexChars = new char[32];
            int i = 0;
            int j = 0;
            while (true) {
                if (i >= 16) return new String(hexChars);
                int value = data[i];
                int next = j + 1;
                // The unsigned shift plus the 0xF mask takes the high nibble correctly even for
                // negative bytes.
                hexChars[j] = hexDigits[(0xF & value >>> 4)];
                j = next + 1;
                hexChars[next] = hexDigits[(value & 0xF)];
                i += 1;
            }
        } catch (Exception e) {

        }
        return null;
    }

    public static List<PkgInfoEntity> scanLocalInstallAppList(PackageManager packageManager){
        List<PkgInfoEntity> myInstallList = new ArrayList<>();
        try {
            // 通过packageManager获取应用列表.
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                String packageName = packageInfo.packageName;
                // versionCode is an int here and becomes text when the entity is built.
                int versionCode = packageInfo.versionCode;
                String versionName = packageInfo.versionName;
                ApplicationInfo applicationInfo=packageInfo.applicationInfo;
                // Only packages whose flags lack FLAG_SYSTEM are kept; system packages are skipped
                // without a label or signature lookup.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // 获取程序名.
                    String applicationLabelName = packageManager.getApplicationLabel(applicationInfo).toString();

                    // 获取签名
                    String signatureMd5 = "";
                    PackageInfo sigInfo;
                    try {
                        sigInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    } catch (PackageManager.NameNotFoundException e) {
                        // 扫描期间已被卸载
                        continue;
                    }

                    // Only the first signature is digested. If there is none, the digest stays an
                    // empty string.
                    if (sigInfo != null && sigInfo.signatures != null && sigInfo.signatures.length > 0) {
                        signatureMd5 = hexdigest(sigInfo.signatures[0].toByteArray());

                    }

                    myInstallList.add(new PkgInfoEntity(packageName,
                            applicationLabelName, signatureMd5, versionCode+"", versionName));
                }
            }
        }
        catch (Exception e)
        {
            // Execution falls through to return the partial list rather than throwing.
            e.printStackTrace();
        }

        return myInstallList;
    }

    /**
     * Callback pair that receives a string on success and nothing on failure; nothing in this
     * class calls it.
     */
    public interface IThreadParamsCallbackListener {
        void callbackSuc(String info);
        void callbackFail();
    }
}
