/*
 * Holds a single, eagerly created ValueHolder for GeneralData that starts out null and is shared
 * through getInstance.
 */
package com.bratavik.lottery.core;

import app.core.rx.ValueHolder;

import com.bratavik.lottery.core.models.GeneralData;

public final class GeneralDataCache extends ValueHolder<GeneralData> {

  private static final GeneralDataCache INSTANCE = new GeneralDataCache();

  private GeneralDataCache() {
    super(null);
  }

  public static GeneralDataCache getInstance() {
    return INSTANCE;
  }
}
