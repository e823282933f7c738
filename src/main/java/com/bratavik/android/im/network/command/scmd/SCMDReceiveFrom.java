/*
 * Holder for a message the server delivers: sender, target user or group, content, type, send
 * time, read flag, route map and small picture URL. No constructor or setter is shown, so each
 * field keeps its Java default (0, false or null) unless filled from outside the class.
 */
package com.bratavik.android.im.network.command.scmd;

import java.util.Map;

/**
 * 
 * 服务器接收消息命令
 * 
 */
public class SCMDReceiveFrom
{
    private long cacheID;

    private String content;

    private int fromUserID;

    private String fromUserName;

    private boolean hasRead;

    private int msgType;

    private Map<String, Object> route;

    private String sendTime;

    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getSmallPicUrl.
     */
    public String smallPicUrl;

    private int toGroupID;

    private int toUserID;

    public long getCacheID()
    {
        return cacheID;
    }

    public String getContent()
    {
        return content;
    }

    public int getFromUserID()
    {
        return fromUserID;
    }

    public String getFromUserName()
    {
        return fromUserName;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public Map<String, Object> getRoute()
    {
        return route;
    }

    public String getSendTime()
    {
        return sendTime;
    }

    public String getSmallPicUrl()
    {
        return smallPicUrl;
    }

    public int getToGroupID()
    {
        return toGroupID;
    }

    public int getToUserID()
    {
        return toUserID;
    }

    public boolean isHasRead()
    {
        return hasRead;
    }
}
