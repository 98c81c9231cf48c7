/*
 * Manages two hidden marker files in the external storage root, one for install and one for open,
 * both named after the app's package. Type 0 selects the install file and any other value selects
 * the open file. A file is written only if it does not exist yet, so the first content wins, and
 * isFileExit tells callers whether a marker was already recorded.
 */
package com.zenreren.jklib.utils;

import android.os.Environment;
import android.util.Log;

import com.zenreren.jklib.JkCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    public static FileUtil instance;

    public static FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    //sd卡根目录
    public static String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**获取install标记本地文件地址
     */
    private String getLocalFile(){
        // For package "com.example.app" the path is SD_PATH + "/.com.example.app_i.xzd"; the open
        // file uses "_o" instead of "_i".
        String sdcard_path = SD_PATH + "/."+JkCore.app().getPackageName()+"_i.xzd";
        LogUtil.i("TAG","install-->sdcard_path = " + sdcard_path);
        return sdcard_path;
    }

    /**获取open标记本地文件地址
     */
    private String getLocalOpenFile(){
        String sdcard_path = SD_PATH + "/."+JkCore.app().getPackageName()+"_o.xzd";
        LogUtil.i("TAG","open-->sdcard_path = " + sdcard_path);
        return sdcard_path;
    }

    /**
     * 检查文件是否存在
     * @param type 0:install文件; 其他:open文件;
     */
    public boolean isFileExit(int type){
        File file;
        if(type==0){
            file = new File(getLocalFile());
        }else{
            file = new File(getLocalOpenFile());
        }
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**读SD卡中文件
     * @param type 0:install文件; 其他:open文件;
     */
    public String readFileFromSDCard(int type) throws IOException {
        // Every line gets "\n" appended, so any non-empty result ends in a newline; a missing file
        // gives "". Read errors propagate as IOException.
        StringBuffer fileContent = new StringBuffer();
        File file;
        if(type==0){
            file = new File(getLocalFile());
        }else{
            file = new File(getLocalOpenFile());
        }
        BufferedReader reader = null;
        if (file.isFile() && file.exists()) {
            InputStreamReader read = new InputStreamReader(new FileInputStream(file), "utf-8");
            reader = new BufferedReader(read);
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
                fileContent.append("\n");
            }
            read.close();
        } else {
            Log.i("TAG","文件不存在!!!");
        }
        return fileContent.toString();
    }

    /**向SD卡中写文件，文件已存在时不写入
     * @param type 0:install文件; 其他:open文件;
     * @param content 写入内容
     */
    public void writeFileToSDCard(int type,String content){
        try {
            File file;
            if(type==0){
                file = new File(getLocalFile());
            }else {
                file = new File(getLocalOpenFile());
            }
            // An existing file is left untouched and its earlier content is kept.
            if(!file.exists()){
                //判断父级目录是否存在
                if(!file.getParentFile().exists()){
                    // The result of mkdirs is not checked; if the directory still cannot be used,
                    // createNewFile throws into the catch below.
                    file.getParentFile().mkdirs();
                }
                //创建文件
                if(file.createNewFile()){
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // getBytes uses the platform default charset, which is UTF-8 on Android,
                        // matching how readFileFromSDCard decodes.
                        fos.write(content.getBytes());
                    }
                    Log.i("TAG","type = "+type+"文件写入完成!!!");
                }else {
                    Log.i("TAG","文件创建失败...");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
