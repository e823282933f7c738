package com.bratavik.android.ui.defines;

/**
 * The side a sliding popup comes in from. Stored by ordinal in dialog arguments.
 */
public enum DirectionType {
    Top,
    Bottom,
    Left,
    Right
}
