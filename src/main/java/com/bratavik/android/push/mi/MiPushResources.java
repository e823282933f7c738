/*
 * Holds integer resource id constants for error messages in the nested ErrorIds class; neither
 * class can be instantiated.
 */
package com.bratavik.android.push.mi;

public final class MiPushResources {
  private MiPushResources() {

  }

  public static final class ErrorIds {
    private ErrorIds() {

    }

    public static final int bratavik_core_err_permission_failure = 0x7f0e00a1;
    public static final int bratavik_core_err_permission_failure_external_storage = 0x7f0e00a2;
  }
}
