/*
 * Helpers for local files: checkDirPath creates a folder tree on demand and hands back the path it
 * was given, and getRealFilePathFromUri turns a picture uri into a path by delegating to the
 * verify-data screen's static lookup.
 */
package cn.pelvelin.project.vo;

import android.content.Context;
import android.net.Uri;

import cn.pelvelin.registar.RegisterVerifyDataActivity;

import java.io.File;

/**
 * File helpers of the picture pickers and downloads.
 */
public class FileUtil {

    /**
     * Makes the directory (and its parents) if it is missing and returns the same path.
     */
    public static String checkDirPath(String dirPath) {
        if (dirPath == null || dirPath.length() == 0) {
            // Null or empty input yields an empty string rather than null.
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * The file system path of a picked or cropped picture's uri (file:, content: or a bare path),
     * or null when it has none. The lookup is the one the verify-data screen already has.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        return RegisterVerifyDataActivity.getRealFilePath(context, uri);
    }
}
