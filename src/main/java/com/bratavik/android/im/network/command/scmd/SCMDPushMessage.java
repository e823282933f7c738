/*
 * Carries one server-pushed instant message: a client cache ID, the target user ID, the content
 * and a message type. The constructor sets all four together and they are exposed only through
 * getters, so an instance keeps its values after creation; cacheID is a long while the user ID and
 * type are int.
 */
package com.bratavik.android.im.network.command.scmd;

/**
 * 
 * 服务器发送的即时消息命令结构
 * 
 */
public class SCMDPushMessage
{
    private long cacheID;

    private int toUserID;

    private String content;

    private int msgType;

    /**
     * 
     * 构造函数
     * 
     * @param cacheID
     *            客户端缓存id
     * @param toUserID
     *            目标用户id
     * @param content
     *            消息内容
     * @param msgType
     *            消息类型
     */
    public SCMDPushMessage(long cacheID, int toUserID, String content, int msgType)
    {
        super();
        this.cacheID = cacheID;
        this.toUserID = toUserID;
        this.content = content;
        this.msgType = msgType;
    }

    public long getCacheID()
    {
        return cacheID;
    }

    public String getContent()
    {
        return content;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public int getToUserID()
    {
        return toUserID;
    }
}
