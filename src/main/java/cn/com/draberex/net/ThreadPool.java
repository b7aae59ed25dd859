package cn.com.draberex.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用的线程池，退出应用前释放
 */
public class ThreadPool {

    /**
     * 按需创建线程的线程池
     */
    public static ExecutorService basicPool = Executors.newCachedThreadPool();

    /**
     * 固定线程数的线程池
     */
    public static ExecutorService fixedPool = Executors.newFixedThreadPool(5);
}
