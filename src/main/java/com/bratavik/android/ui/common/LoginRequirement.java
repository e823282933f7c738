/*
 * Declares a single string constant, LOGIN_REQUIRED, that implementers share.
 */
package com.bratavik.android.ui.common;

public interface LoginRequirement {

  String LOGIN_REQUIRED = "__LOGGED_REQUIRED__";
}
