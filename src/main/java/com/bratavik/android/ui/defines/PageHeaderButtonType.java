package com.bratavik.android.ui.defines;

/**
 * The part of a page header that was tapped.
 */
public enum PageHeaderButtonType {
    Title,
    Right
}
