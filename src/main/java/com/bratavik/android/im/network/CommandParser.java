/*
 * Converts commands to and from the socket's text form. Outgoing commands become Gson JSON and
 * then Base64 text. Incoming Base64 text is decoded back to JSON, which is read once for its
 * action and once more into a typed ServerCMD.
 */
package com.bratavik.android.im.network;

import android.util.Base64;
import android.util.Log;

import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 指令解析类
 */
public class CommandParser {

    private static Gson gson = new Gson();

    /**
     * 客户端指令解析
     */
    public static String parseClientCMD(ClientCMD ccmd) {
        String json = gson.toJson(ccmd);
        Log.d("socketdata", "ccmd: " + json);
        // getBytes() and new String() use the platform default charset on both the encode and
        // decode sides.
        byte[] bytes = json.getBytes();
        bytes = Base64.encode(bytes, Base64.DEFAULT);
        return new String(bytes);
    }

    public static <T> ServerCMD<T> parseServerCMD(String scmdJson, Type dataType) {
        // The cast fails here if dataType does not describe a ServerCMD.
        return (ServerCMD<T>) gson.fromJson(scmdJson, dataType);
    }

    public static ServerCMD.ServerCMDAction parseServerCMDAction(String scmdJson) {
        return gson.fromJson(scmdJson, ServerCMD.ServerCMDAction.class);
    }

    /**
    *  Base64解码指令 返回String类型指令
    *  @return json
    */
    public static String parseServerCMDForJson(String scmd) {
        // Base64.DEFAULT on both sides, so the line breaks that encode inserts are accepted by
        // decode.
        byte[] bytes = scmd.getBytes();
        bytes = Base64.decode(bytes, Base64.DEFAULT);
        String socketData = new String(bytes);
        Log.d("socketdata", "scmd: " + socketData);
        return socketData;
    }
}
