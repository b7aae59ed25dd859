/*
 * Callback interface that receives a video file path as a string.
 */
package cn.com.draberex.listener;

public interface IMediaVideoListener {
    void mediaVideoPath(String path);
}
