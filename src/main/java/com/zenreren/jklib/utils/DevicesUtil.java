/*
 * Collects device and environment signals for an Android app: telephony identifiers and SIM state,
 * the installed-package list as JSON, battery, proxy, VPN, ADB and Wi-Fi status, a root probe, and
 * two asynchronous identifier lookups through external SDKs. Most methods catch their own
 * exceptions and return a fallback value ("", null, -1 or 0) instead of throwing, so callers must
 * check for these values. The int-returning "mobile..." checks report 1 for yes and 0 for no. The
 * root probe runs a script on a ScriptRunner thread, and runScriptAsRoot limits how long it can
 * run with timed joins. Identifier lookups deliver their results only through the callbacks passed
 * in, never as return values.
 */
package com.zenreren.jklib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.zenreren.jklib.callback.SZLMDataIdCallback;
import com.zenreren.jklib.model.PkgInfoEntity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesUtil {

    /**
     * Log tag used by several methods here; mobileSimState and mobileVpnUsed log under their own
     * literal tags instead.
     */
    public static final String TAG = "jk_lib";

    /**
     * 获取设备IMEI号
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // Stays "" when the service is missing, the permission is denied on API 23+, or a call
        // throws; the "" + prefix turns a null device id into the text "null".
        String ret = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // From API 23 the runtime permission has to be checked first; below that it is
                // granted at install time, so the id is read directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPer = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                    if (hasPer == PackageManager.PERMISSION_GRANTED) {
                        ret = "" + telephonyManager.getDeviceId();
                    }
                } else {
                    ret = "" + telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 通过反射获取双卡手机的IMEI
     */
    public static String getImei2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            Class clazz = telephonyManager.getClass();
            // Finds the getDeviceId(int) overload through reflection, so a device without it
            // throws NoSuchMethodException into the catch below rather than failing at the call.
            Method method = clazz.getMethod("getDeviceId", new Class[]{int.class});
            String imeiSIM1 = (String) method.invoke(telephonyManager, 1);
            String imeiSIM2 = (String) method.invoke(telephonyManager, 2);
            Log.i(TAG, "获取Imei2==>imei1 = " + imeiSIM1);
            Log.i(TAG, "获取Imei2==>imei2 = " + imeiSIM2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取设备安装应用信息
     */
    public static void getInstallApkInfo(Context context, ApkTool.IThreadParamsCallbackListener listener) {
        // A null list is reported through callbackFail; an empty list still succeeds and passes
        // "[]".
        List<PkgInfoEntity> apkList = ApkTool.scanLocalInstallAppList(context.getPackageManager());
        if (apkList != null) {
            try {
                JSONArray array = new JSONArray();
                // Each package becomes one object with five fixed keys, and the whole array goes
                // to the listener as one JSON string, for example
                // [{"applicationName":...,"packageName":...,...}].
                for (PkgInfoEntity infoEntity : apkList) {
                    JSONObject obj = new JSONObject();
                    obj.put("applicationName", infoEntity.getApplicationName());
                    obj.put("appVerCode", infoEntity.getAppVerCode());
                    obj.put("appVerName", infoEntity.getAppVerName());
                    obj.put("packageName", infoEntity.getPackageName());
                    obj.put("signatureName", infoEntity.getSignatureName());
                    array.put(obj);
                }
                // With a null listener the JSON is still built, then dropped.
                if (listener != null) {
                    listener.callbackSuc(array.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.callbackFail();
                }
            }
        } else {
            if (listener != null) {
                listener.callbackFail();
            }
        }
    }

    /**
     * 获取数字联盟id
     */
    public static void getSZLMDataId(final Application context,
                                     String appId,
                                     String appKey,
                                     final SZLMDataIdCallback callback) {
        try {
            // Initialization runs right before the query in the same call; initSZLM performs the
            // same init without a query.
            Main.init(context.getApplicationContext(), "SZLM_APP_KEY_PLACEHOLDER");
            // Concatenating with "" turns a null appId or appKey into "null". The id arrives later
            // in handler: null or "" maps to getIdFail and any other string maps to getIdSuc. An
            // exception thrown here synchronously is only printed, so in that case no callback
            // fires.
            Main.getQueryID(context.getApplicationContext(), appId + "", appKey + "", 1, new Listener() {
                @Override
                public void handler(String s) {
                    LogUtil.i(TAG, "获取数字联盟id = " + s);
                    if (s == null || "".equals(s)) {
                        if (callback != null) {
                            callback.getIdFail();
                        }
                    } else {
                        if (callback != null) {
                            callback.getIdSuc(s);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取sim卡状态
     */
    public static int getSimCardState(Context context) {
        // -1 means the manager was unavailable or threw; otherwise the value is one of
        // TelephonyManager's SIM_STATE_* constants.
        int ret = -1;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                ret = telephonyManager.getSimState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取sim卡运营商
     */
    public static String getSimOperator(Context context) {
        // null on failure; otherwise the operator code string reported by TelephonyManager, which
        // mobileSimOperator and mobileSimState build on.
        String s = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                s = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取sim卡运营商名称
     */
    public static String getSimOperatorName(Context context) {
        String s = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                s = telephonyManager.getSimOperatorName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 移动设备androidID
     */
    public static String mobileAndroidId(Context context) {
        // A null or empty lookup is normalized to "", so callers never receive null.
        String androidId = "";
        try {
            ContentResolver cr = context.getContentResolver();
            androidId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
            if (androidId == null || "".equals(androidId)) {
                androidId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 移动设备电池电量
     */
    public static int mobileBatteryPct(Context context) {
        // -1 means there was no sticky battery intent, or the read failed.
        int batteryL = -1;
        try {
            // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
            // intent and registers nothing, so there is nothing to unregister afterwards.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                // EXTRA_LEVEL is returned as is, without dividing by EXTRA_SCALE; a reading of 0
                // is not stored, so it also gives -1.
                int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);//获得当前电量
                if (current != 0) {
                    batteryL = current;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryL;
    }

    /**
     * 移动设备是否充电
     */
    public static int mobileIsCharge(Context context) {
        int isCharge = 0;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            // Any nonzero plug type (AC, USB or wireless) counts as charging and gives 1.
            boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != 0;
            if (charging) {
                isCharge = 1;
            }
        }
        return isCharge;
    }

    /**
     * 移动设备网络代理是否开启
     */
    public static int mobileNetProxyUsed(Context context) {
        String proxyHost;
        int proxyPort;
        boolean isProxySet = false;
        try {
            // From API 14 the proxy comes from the JVM system properties; older versions use the
            // android.net.Proxy getters.
            boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            if (isIcsOrLater) {
                proxyHost = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A missing port becomes -1 so that parseInt succeeds and the check below sees no
                // proxy; a non-numeric port throws NumberFormatException, which is caught and
                // gives 0.
                if (portStr == null) {
                    portStr = "-1";
                }
                proxyPort = Integer.parseInt(portStr);
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
            // Needs both a non-empty host and a port other than -1; for example, a host with no
            // port property yields 0.
            isProxySet = (!TextUtils.isEmpty(proxyHost)) && (proxyPort != -1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isProxySet ? 1 : 0;
    }


    /**
     * 移动设备网络状态
     */
    public static String mobileNetType(Context context) {
        return NetUtil.getNetworkState(context);
    }

    /**
     * 移动设备ADB调试是否开启
     */
    public static int mobileOpenADBDebugger(Context context) {
        boolean adbEnabled = false;
        try {
            // Any ADB_ENABLED value above 0 counts as enabled; if the setting is absent, the
            // default 0 gives a result of 0.
            adbEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adbEnabled ? 1 : 0;
    }

    /**
     * 移动设备运营商对应的代码，获取不到时返回"-1"
     */
    public static String mobileSimOperator(Context context) {
        // Both null and "" collapse to the fixed string "-1".
        String simOperator = getSimOperator(context);
        if (simOperator != null && !"".equals(simOperator)) {
            return simOperator;
        }
        return "-1";
    }

    /**
     * 移动设备sim卡状态
     */
    public static int mobileSimState(Context context) {
        int simState = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String simOperator = getSimOperator(context);
                String simOperatorName = getSimOperatorName(context);
                Log.i("xz_lib", "simOperator = " + simOperator);
                Log.i("xz_lib", "simOperatorName = " + simOperatorName);
                // The SIM counts as present only when the operator code and operator name are both
                // non-empty and the state is SIM_STATE_READY; every other case keeps 0.
                if (simOperator != null && !"".equals(simOperator) && simOperatorName != null && !"".equals(simOperatorName)) {
                    int state = telephonyManager.getSimState();
                    //检测SIM卡是否就绪
                    if (state == TelephonyManager.SIM_STATE_READY) {
                        //安装了SIM卡
                        simState = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simState;
    }

    /**
     * Returns 1 as soon as an interface that is up and has an address is named tun0 or ppp0, the
     * names that tunnel and point-to-point links commonly use; otherwise 0. Catching Throwable
     * means even Errors give 0.
     */
    public static int mobileVpnUsed() {
        int vpnUsed = 0;
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    if (!(intf instanceof NetworkInterface)) {
                        continue;
                    }
                    NetworkInterface ni = (NetworkInterface) intf;
                    // Interfaces that are down or have no addresses cannot carry traffic, so they
                    // are skipped before the name check.
                    if (!ni.isUp() || ni.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    Log.d("JkMainModule", "check Vpn Used? NetworkInterface Name: " + ni.getName());
                    if ("tun0".equals(ni.getName()) || "ppp0".equals(ni.getName())) {
                        vpnUsed = 1;
                        break; // vpn currently in use
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return vpnUsed;
    }


    /**
     * True only when the Wi-Fi NetworkInfo exists and reports connected; a missing manager or
     * missing info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo netWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netWorkInfo != null) {
            return netWorkInfo.isConnected();
        }
        return false;
    }

    /**
     * 移动设备是否Root
     */
    public static int isRootMobile(Context ctx) {
        // Runs the trivial script "exit 0" through su. Exit code 0 means su ran it, which gives 1.
        // If su cannot start, the runner catches the failure and exitcode stays -1, which gives 0.
        StringBuilder res = new StringBuilder();
        try {
            String script = "exit 0";
            final int exit = runScriptAsRoot(ctx, script, res);
            return (exit == 0) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Writes the script to secopt.sh in the cache directory and waits up to 40 s. On timeout it
     * interrupts the runner, waits 150 ms, kills the su process, and waits another 50 ms. The
     * result is runner.exitcode, which stays -1 unless the process finished.
     */
    public static int runScriptAsRoot(Context ctx, String script, StringBuilder res) {
        final File file = new File(ctx.getCacheDir(), "secopt.sh");
        final ScriptRunner runner = new ScriptRunner(file, script, res);
        runner.start();
        try {
            runner.join(40000);
            if (runner.isAlive()) {
                // Timed-out
                runner.interrupt();
                runner.join(150);
                runner.destroy();
                runner.join(50);
            }
        } catch (InterruptedException ex) {
        }
        return runner.exitcode;
    }

    /**
     * 获取MSA设备标识(OAID)
     */
    public static void initMsaDevicesId(final Context context, final SZLMDataIdCallback callback) {
        try {
            // getDeviceIds returns right away; the identifier comes back later through
            // OnIdsAvalid, where "" maps to getIdFail and anything else maps to getIdSuc.
            JkMiitHelper miitHelper = new JkMiitHelper(new JkMiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(@NonNull String ids) {
                    if (!"".equals(ids)) {
                        if (callback != null) {
                            callback.getIdSuc(ids);
                        }
                    } else {
                        if (callback != null) {
                            callback.getIdFail();
                        }
                    }
                }
            });
            miitHelper.getDeviceIds(context);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.getIdFail();
            }
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError and other Errors are not Exceptions, so they need their own
            // catches; every failure path still reports getIdFail.
            e.printStackTrace();
            if (callback != null) {
                callback.getIdFail();
            }
        } catch (Error e) {
            e.printStackTrace();
            if (callback != null) {
                callback.getIdFail();
            }
        }
    }

    public static void initSZLM(Application context, String appId, String appKey) {
        try {
            // Initializes the SDK only; getSZLMDataId repeats the same init before its query.
            Main.init(context.getApplicationContext(), "SZLM_APP_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thread that writes the script to a file, makes it executable, passes its path to an su
     * process on stdin, appends stdout and then stderr to res, and stores the exit status. destroy
     * is synchronized because runScriptAsRoot may call it from another thread while run is ending.
     */
    public static final class ScriptRunner extends Thread {
        public final File file;
        public final String script;
        public final StringBuilder res;
        /**
         * Stays -1 unless waitFor returns, so a timeout or any failure leaves -1.
         */
        public int exitcode = -1;
        public Process exec;

        /**
         * Creates a new script runner.
         *
         * @param script script to run
         * @param res    response output
         */
        public ScriptRunner(File file, String script, StringBuilder res) {
            this.file = file;
            this.script = script;
            this.res = res;
        }

        @Override
        public void run() {
            try {
                // Returns false if the file already exists; the content is overwritten anyway
                // below.
                file.createNewFile();
                final String abspath = file.getAbsolutePath();
                // make sure we have execution permission on the script file
                Runtime.getRuntime().exec("chmod 777 " + abspath).waitFor();
                // Write the script to be executed
                final OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file));
                // The shebang line is written only when /system/bin/sh exists.
                if ((new File("/system/bin/sh")).exists()) {
                    out.write("#!/system/bin/sh\n");
                }
                out.write(script);
                // Makes sure "exit" starts on its own line; for example, "exit 0" is written as
                // "exit 0\nexit\n".
                if (!script.endsWith("\n")) {
                    out.write("\n");
                }
                out.write("exit\n");
                out.flush();
                out.close();
                // Create the "su" request to run the command
                exec = Runtime.getRuntime().exec("su");
                final DataOutputStream toProcess = new DataOutputStream(exec.getOutputStream());
                // Closing stdin right after the path ends su's input, so the shell runs that path
                // as its only command.
                toProcess.writeBytes(abspath);
                toProcess.flush();
                toProcess.close();
                // Consume the "stdout"
                InputStreamReader fromProcess;
                fromProcess = new InputStreamReader(exec.getInputStream());
                char buf[] = new char[1024];
                int num;
                // stdout is drained to the end before stderr is read, so res holds all stdout text
                // and then all stderr text.
                while ((num = fromProcess.read(buf)) != -1) {
                    if (res != null) res.append(buf, 0, num);
                }
                // consume the "stderr"
                fromProcess = new InputStreamReader(exec.getErrorStream());
                while ((num = fromProcess.read(buf)) != -1) {
                    if (res != null) res.append(buf, 0, num);
                }
                // get the return value
                if (exec != null)
                    this.exitcode = exec.waitFor();
            } catch (InterruptedException ex) {
                // Thrown by waitFor when runScriptAsRoot interrupts this thread after the timeout.
                if (res != null) res.append("\nOperation timed-out");
            } catch (Exception ex) {
                if (res != null) res.append("\n").append(ex);
            } finally {
                // Kills the su process whenever run ends, whether it succeeded or failed.
                destroy();
            }
        }

        /**
         * Overrides Thread.destroy to kill the child process; setting exec to null makes any later
         * call do nothing.
         */
        public synchronized void destroy() {
            if (exec != null)
                exec.destroy();
            exec = null;
        }
    }
}
