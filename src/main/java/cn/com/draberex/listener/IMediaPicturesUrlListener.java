/*
 * Callback interface for picture results, delivered as one Android Uri.
 */
package cn.com.draberex.listener;

import android.net.Uri;

public interface IMediaPicturesUrlListener {
    void mediaPictureUri(Uri uriList);
}
