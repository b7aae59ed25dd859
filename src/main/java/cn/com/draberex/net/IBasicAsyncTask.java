/*
 * Single-method callback that receives one asynchronous request's result as a plain Object.
 */
package cn.com.draberex.net;

/**
 * 异步请求回调：在UI线程上收到请求结果（失败时为null），由调用方转换为对应的Response
 */
public interface IBasicAsyncTask {
    void callback(Object result);
}
