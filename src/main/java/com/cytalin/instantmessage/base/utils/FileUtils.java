/*
 * Static file helpers built on java.io: a size label, a recursive size sum, stream copying, PNG
 * saving and recursive deletion. The write helpers create missing parent folders first.
 */
package com.cytalin.instantmessage.base.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * File helpers: sizes, writing streams and pictures, and clearing folders.
 */
public class FileUtils {
    /**
     * Computed once when the class loads, from the external storage root.
     */
    public static String SDPATH_TEMP = Environment.getExternalStorageDirectory().getPath() + "/temp";

    /** 1023 → "1023B", 1536 → "1.50KB", then MB and GB. */
    public static String convertFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Each limit is exclusive, so exactly 1048576 gives "1.00MB"; anything from 1024³ up is
        // shown in GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean writeFile(String path, InputStream in, boolean append) {
        OutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // Parent folders are made first so that a path into a new folder can be opened.
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // Both streams are closed on success and on failure, so the caller must not reuse
                // in afterwards.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Saves a picture as PNG in dir and gives its path; null when it can't be written. */
    public static String savephoto(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getFolderSize(File folder) {
        long size = 0;
        // A null folder, a plain file or an unreadable folder lists as null and counts as 0.
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Sums file lengths through every subfolder; the folder entries themselves add
                // nothing.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /** Deletes everything in the folder, and the folder itself when deleteThisPath. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted, folders included, depth first, so each folder
                    // is already empty when its own delete runs.
                    deleteFolderFile(child.getPath(), true);
                }
            }
        }
        if (deleteThisPath) {
            // On a plain file with deleteThisPath false, nothing is deleted.
            file.delete();
        }
    }
}
