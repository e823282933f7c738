/*
 * Declares an empty public class with no fields or methods.
 */
package com.bratavik.lottery.setting.views;

public class SettingsPlaceholder {
}
