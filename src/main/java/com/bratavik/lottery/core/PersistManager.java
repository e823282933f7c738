/*
 * Creates the manager lazily on first getInstance, loading PersistData once through
 * PersistData.get() and returning that same object afterwards; it uses double-checked locking on
 * LOCK.
 */
package com.bratavik.lottery.core;

import com.bratavik.lottery.core.models.PersistData;

public class PersistManager {

  private static final Object LOCK = new Object();

  private static volatile PersistManager INSTANCE;

  private final PersistData persistData;

  private PersistManager() {
    this.persistData = PersistData.get();
  }

  public static PersistManager getInstance() {
    if (INSTANCE != null) {
      return INSTANCE;
    }
    synchronized (LOCK) {
      if (INSTANCE != null) {
        return INSTANCE;
      }
      INSTANCE = new PersistManager();
    }
    return INSTANCE;
  }

  public PersistData getPersistData() {
    return persistData;
  }
}
