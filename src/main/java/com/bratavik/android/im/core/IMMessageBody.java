package com.bratavik.android.im.core;

/** 消息体: text, image or audio content of an IMMessage. */
public interface IMMessageBody {
}
