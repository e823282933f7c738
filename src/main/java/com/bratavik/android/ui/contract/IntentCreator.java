/*
 * Contract that builds an Intent from a map of named values.
 */
package com.bratavik.android.ui.contract;

import android.content.Intent;

import java.util.Map;

public interface IntentCreator {

  /**
   * 根据提供的数据创建一个 {@link Intent}
   */
  Intent createIntent(Map<String, Object> data);
}
