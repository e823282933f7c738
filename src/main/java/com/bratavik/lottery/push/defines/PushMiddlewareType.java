package com.bratavik.lottery.push.defines;

/**
 * The vendor push channels the app registers with.
 */
public enum PushMiddlewareType {
    XingePush, MiPush, HMSPush
}
