/*
 * Reads the device's MAC address using a strategy chosen by API level, trying a NetworkInterface
 * scan, WifiManager and sysfs files in turn. A miss can come back as "" or null, and
 * getMacBySystemInterface returns a message string on error, so callers cannot rely on a fixed
 * format.
 */
package com.zenreren.jklib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class MacUtil {

    /**
     * 获取 mac 地址
     */
    public static String getMac(Context context) {
        if (context == null) {
            return "";
        }
        String mac = "";
        try {
            // Below API 23 WifiManager is asked; on exactly API 23 the interface scan runs, then
            // the sysfs files; above 23 the interface scan runs, then WifiManager.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mac = getMacBySystemInterface(context);
            } else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    mac = getMacByJavaAPI();
                    if (TextUtils.isEmpty(mac)) {
                        mac = getMacShell();
                    }
                } else {
                    mac = getMacByJavaAPI();
                    if (TextUtils.isEmpty(mac)) {
                        mac = getMacBySystemInterface(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }


    /**
     * 根据 JAVA 接口获取
     */
    public static String getMacByJavaAPI() {
        String mac = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // The first wlan0 or eth0 interface, in enumeration order, that has a hardware address
            // decides the result.
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                //只取 wlan0 或 eth0 的 mac 地址
                if (!"wlan0".equals(networkInterface.getName())
                        && !"eth0".equals(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < address.length; i++) {
                    // Each byte becomes two uppercase hex digits plus a colon; the trailing colon
                    // is removed and the result is lowercased, so bytes 0x0A, 0xB1 give "0a:b1".
                    builder.append(String.format("%02X:", address[i]));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                mac = builder.toString().toLowerCase(Locale.getDefault());
                return mac;
            }
        } catch (Exception e) {
            // Any exception, including a null enumeration, returns null.
            return mac;
        }
        return mac;
    }

    @SuppressLint("MissingPermission")
    public static String getMacBySystemInterface(Context context) {
        String macAdress = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            if (wifiManager != null) {
                macAdress = wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            // Returns a fixed prefix followed by the exception message, not "", so a non-empty
            // result is not always an address.
            return "没有获取到" + errorMsg;
        }
        return macAdress;
    }

    /**
     * 针对6.0  读取系统文件获取 mac 地址
     */
    public static String getMacShell() {
        String macAddress = null;
        try {
            // The paths are tried in order, and the first one whose first line reads as non-null
            // is returned.
            String[] macPath = new String[]{"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address", "/sys/devices/virtual/net/wlan0/address"};
            for (int i = 0; i < macPath.length; i++) {
                try {
                    macAddress = reaMac(macPath[i]);
                    if (macAddress != null) {
                        return macAddress;
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {


            return null;
        }
        return macAddress;
    }


    /**
     * Returns the file's first line, with the terminator removed by readLine, or null if the file
     * cannot be read.
     */
    public static String reaMac(String fileName) {
        String mac = null;
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(fileName);
            bufferedReader = new BufferedReader(new FileReader(fileName), 1024);
            mac = bufferedReader.readLine();
        } catch (Exception e) {
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {

            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();

                }
            } catch (Exception e) {

            }
        }
        return mac;
    }
}
