/*
 * Groups integer resource id constants for the app name and two error messages in the nested
 * ResourceIds class; both classes have private constructors, so neither can be instantiated.
 */
package com.bratavik.android.push.xinge;

public final class XingeResources {
  private XingeResources() {

  }

  public static final class ResourceIds {
    private ResourceIds() {

    }

    public static final int app_name = 0x7f0e001e;
    public static final int bratavik_core_err_permission_failure = 0x7f0e00a1;
    public static final int bratavik_core_err_permission_failure_external_storage = 0x7f0e00a2;

  }
}
