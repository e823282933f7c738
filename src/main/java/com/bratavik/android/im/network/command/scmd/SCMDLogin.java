/*
 * Carries the login result sent by the server: user ID, name, type, picture and an
 * IMLoginInfo.EmptyStateInfo, all set once by the constructor and read through getters.
 * SCMDUserInfoVO extends it and passes these five values through super.
 */
package com.bratavik.android.im.network.command.scmd;

import com.bratavik.android.im.core.IMLoginInfo;

/**
 * 
 * 服务端登录信息
 * 
 */
public class SCMDLogin
{
    private int userID;

    private String userName;

    private int userType;

    private String picture;

    /**
     * The only final field; the others are not final, but no code shown here reassigns them after
     * construction.
     */
    private final IMLoginInfo.EmptyStateInfo emptyStateInfo;

    /**
     * 
     * 构造函数
     * 
     * @param userID
     *            用户id
     * @param userName
     *            用户姓名
     * @param userType
     *            用户类型
     * @param picture
     *            用户照片
     * @param emptyStateInfo
     *            空状态信息
     */
    public SCMDLogin(int userID, String userName, int userType, String picture, IMLoginInfo.EmptyStateInfo emptyStateInfo)
    {
        this.userID = userID;
        this.userName = userName;
        this.userType = userType;
        this.picture = picture;
        this.emptyStateInfo = emptyStateInfo;
    }

    public IMLoginInfo.EmptyStateInfo getEmptyStateInfo()
    {
        return emptyStateInfo;
    }

    public String getPicture()
    {
        return picture;
    }

    public int getUserID()
    {
        return userID;
    }

    public String getUserName()
    {
        return userName;
    }

    public int getUserType()
    {
        return userType;
    }
}
