/*
 * Single-method listener that is handed the BasicAsyncTask that has finished.
 */
package cn.com.draberex.net;

/**
 * 异步任务执行完成监听，在后台线程上调用
 */
public interface IBasicAsyncTaskFinish {
    void asyncTaskFinish(BasicAsyncTask asyncTask);
}
