package com.bratavik.android.im.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the message database, so inserts and page reads run in order.
 */
public class DataBaseThreadPool {

    private static final DataBaseThreadPool INSTANCE = new DataBaseThreadPool();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DataBaseThreadPool getInstance() {
        return INSTANCE;
    }

    public void exec(Runnable runnable) {
        executor.execute(runnable);
    }
}
