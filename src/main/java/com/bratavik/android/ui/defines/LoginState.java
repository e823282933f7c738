package com.bratavik.android.ui.defines;

/**
 * Login state changes reported by {@link com.bratavik.android.ui.contract.LoginProvider}.
 */
public enum LoginState {
    NOT_LOGGED_IN,
    LOGIN,
    LOGOUT,
    LOGIN_CANCELED
}
