package com.bratavik.lottery.classic.phone.app;

import android.databinding.BindingBuildInfo;

// Marks this module for the data binding tools
@BindingBuildInfo
public class DataBindingMarker {
}
