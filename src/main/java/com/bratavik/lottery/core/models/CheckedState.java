package com.bratavik.lottery.core.models;

/**
 * The state of a checkable option: not available, available and not picked, picked.
 */
public enum CheckedState {
    Disabled,
    Unchecked,
    Checked
}
