package com.bratavik.lottery.betting.digit.general.fc3d.ui;

/**
 * 占位类
 */
public class Fc3DPlaceholder {
}
