/*
 * Builds the app's folder paths on external storage and creates those folders and image files
 * under them. The public path constants are computed once, when the class loads. initFileAccess
 * and getCurrentTimeFilePath therefore reuse whatever storage root was visible at that moment.
 */
package com.cytalin.commonunification.utils;

import android.os.Environment;

import java.io.File;

public class LDFileAccessor {

    /**
     * If storage is not mounted when the class loads, getExternalStorePath returns null, and
     * string concatenation then yields a path that starts with the text "null".
     */
    public static final String APPS_ROOT_DIR                =getExternalStorePath()+ "/UnificationManagement";
    public static final String IMESSAGE_IMAGE               =getExternalStorePath()+ "/UnificationManagement/image";
    public static final String FILE_IMAGE                   =getExternalStorePath()+ "/UnificationManagement/file_recv";

    private static final String PROJECT_ROOT_PATH = "/UnificationManagement";

    /**
     * The root is created before its subfolders because mkdir makes only one level; creating image
     * or file_recv first would fail while the root is missing. None of the failures are reported.
     */
    public static void initFileAccess(){
        File file= new File(APPS_ROOT_DIR);
        if(!file.exists()){
            file.mkdir();
        }

        file= new File(IMESSAGE_IMAGE);
        if(!file.exists()){
            file.mkdir();
        }




        file= new File(FILE_IMAGE);
        if(!file.exists()){
            file.mkdir();
        }
    }
    /**
     * 判断外部存储空间是否已插入
     *
     * @return true为已插入，false为没插入
     */
    public static boolean isExistExternalStore() {
        String sdCardState = Environment.getExternalStorageState();
        return sdCardState.equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 获取外部存储路径
     *
     * @return 外部存储路径
     */
    public static String getExternalStorePath() {
        String result = null;
        if (isExistExternalStore()) {
            result = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return result;
    }

    /**
     * 获取临时图片file位置
     *
     */
    public static File getTackPicFilePath() {
        // Every call returns the same temp.jpg, so each call points at the file the previous
        // capture wrote. mkdirs creates every missing parent, and null is returned only when the
        // folder is absent and cannot be made.
        File picFile = new File(getExternalStorePath() + "/unification/.tempchat", "temp.jpg");

        if (!picFile.getParentFile().exists() && !picFile.getParentFile().mkdirs()) {
            picFile = null;
        }
        return picFile;
    }




    /**
     * 获取当前日期时间戳文件
     *
     */
    public static File getCurrentTimeFilePath() {
        // The file name is the current epoch milliseconds followed by .jpg; for example,
        // 1234567890123 gives 1234567890123.jpg. Two calls within the same millisecond get the
        // same file.
        File picFile = new File( IMESSAGE_IMAGE, String.valueOf((System.currentTimeMillis() + ".jpg")));
        if (!picFile.getParentFile().exists() && !picFile.getParentFile().mkdirs()) {
            picFile = null;
        }
        return picFile;
    }
}
