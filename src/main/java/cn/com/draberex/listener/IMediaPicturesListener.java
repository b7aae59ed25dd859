/*
 * Callback interface for picture results, delivered as one String value.
 */
package cn.com.draberex.listener;

public interface IMediaPicturesListener {
    void mediaPicturePath(String pathList);
}
