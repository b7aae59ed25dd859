/*
 * Callback interface that receives the file path of a sound recording.
 */
package cn.com.draberex.listener;

public interface IMediaSoundRecordListener {
    void mediaSoundRecordPath(String path);
}
