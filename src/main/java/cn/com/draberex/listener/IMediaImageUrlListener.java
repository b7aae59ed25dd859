/*
 * Callback interface that receives an image as an Android Uri.
 */
package cn.com.draberex.listener;

import android.net.Uri;

public interface IMediaImageUrlListener {
    void mediaImageUrl(Uri uri);
}
