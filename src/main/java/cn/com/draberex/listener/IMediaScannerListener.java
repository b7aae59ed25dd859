/*
 * Callback interface that receives a media scan result as a string.
 */
package cn.com.draberex.listener;

public interface IMediaScannerListener {
    void mediaScannerResult(String result);
}
