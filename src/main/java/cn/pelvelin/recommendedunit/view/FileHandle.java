/*
 * Chooses the root path of the app's folders: the external storage directory when its state reads
 * mounted, otherwise the internal data directory, so a path string is always returned.
 */
package cn.pelvelin.recommendedunit.view;

import android.os.Environment;

/**
 * Where the app's picture and cache folders (ConstDefinition) are rooted.
 */
public class FileHandle {

    /**
     * The shared storage's root when it is mounted, else the data partition's root.
     */
    public String GetRootSDcard() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return Environment.getDataDirectory().getPath();
    }
}
