/*
 * Holds the login command's token and source value; the constructor stores the source, then
 * splitToken keeps the whole token in loginToken1 and sets loginToken2 to null.
 */
package com.bratavik.android.im.network.command.ccmd;

/**
 * 客户端登录发送的命令
 * 
 */
public class CCMDLogin
{
    private String loginToken1;

    private String loginToken2;

    private int from;

    /**
     * 
     * 构造函数
     * 
     * @param loginToken
     *            登录token
     * @param from
     *            系统来源
     */
    public CCMDLogin(String loginToken, int from)
    {
        this.from = from;
        splitToken(loginToken);
    }

    private void splitToken(String loginToken)
    {
        this.loginToken1 = loginToken;
        this.loginToken2 = null;
    }
}
