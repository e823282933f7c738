/*
 * Runs Runnables later through one static Handler, bound to the Looper of the thread that first
 * loads the class.
 */
package com.bratavik.lottery.core.view;

import android.os.Handler;
import android.os.Message;

/**
 * 通过共享的Handler延迟执行任务
 */
public class UiThreadRunner {

  public final static int DEFAULT_DELAY = 16;
  private static final int WHAT_RUN = 1000;

  /**
   * Built with Handler's no-argument constructor, so it takes the loading thread's Looper.
   */
  private static final Handler HANDLER = new RunnableHandler();

  private UiThreadRunner() {
    throw new UnsupportedOperationException();
  }

  public static void post(final Runnable r) {
    Message msg = new Message();
    msg.what = WHAT_RUN;
    msg.obj = r;

    // Even post waits DEFAULT_DELAY, 16 ms, rather than running at once.
    HANDLER.sendMessageDelayed(msg, DEFAULT_DELAY);
  }

  public static void postDelayed(final Runnable r, final long delayed) {
    Message msg = new Message();
    msg.what = WHAT_RUN;
    msg.obj = r;

    HANDLER.sendMessageDelayed(msg, delayed);
  }

  private static class RunnableHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      // Messages with another what or a null obj are ignored.
      if (msg.what == WHAT_RUN) {
        if (msg.obj != null) {
          ((Runnable) msg.obj).run();
        }
      }
    }
  }

}
