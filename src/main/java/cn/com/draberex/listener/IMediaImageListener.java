/*
 * Callback interface that receives a single image file path as a string.
 */
package cn.com.draberex.listener;

public interface IMediaImageListener {
    void mediaImagePath(String path);
}
