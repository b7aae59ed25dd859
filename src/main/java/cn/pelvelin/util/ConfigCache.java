/*
 * Empties the internal and external cache folders by walking them recursively, keeping the folders
 * themselves, and then calls FinalDBUtil.deleteAll.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.os.Environment;

import cn.com.draberex.tools.Lg;

import java.io.File;

/**
 * Clearing of the app's cached files.
 */
public class ConfigCache {

    /**
     * "清理缓存": empties the app's cache folders (pictures and downloads kept by the image loaders)
     * and the cached server answers. The login and settings stay.
     */
    public static void cleanApplicationData(Context context) {
        // false keeps the cache folder and deletes only its contents.
        deleteFolderFile(context.getCacheDir().getPath(), false);
        // getExternalCacheDir can return null, so the external cache is handled only when storage
        // is mounted and the folder exists.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null) {
            deleteFolderFile(context.getExternalCacheDir().getPath(), false);
        }
        FinalDBUtil.deleteAll(context);
    }

    /**
     * Deletes everything under filePath, and filePath itself when deleteThisPath is true. A
     * missing path is left alone.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        try {
            File file = new File(filePath);
            // Children go first, each with deleteThisPath true, so a folder is empty by the time
            // it is deleted.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles gives null when the folder can't be listed, and such a folder's
                // contents are skipped.
                if (files != null) {
                    for (File child : files) {
                        deleteFolderFile(child.getAbsolutePath(), true);
                    }
                }
            }
            if (deleteThisPath && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            // An exception ends only the call it happens in; inside the recursion the parent goes
            // on with its other children.
            Lg.print("Exception", e.getMessage());
        }
    }
}
