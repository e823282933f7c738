/*
 * Declares an empty marker interface with no members to implement.
 */
package com.bratavik.android.ui.common;

public interface PageMarker {
}
