/*
 * Adds an exclusive flag and a registration time string to the server login data, and turns the
 * string into a timestamp on demand. getRegTimeStamp converts regTime with TimeUtil.toTimestamp
 * and caches the result in regTimeStamp, which no constructor sets.
 */
package com.bratavik.android.im.network.command.scmd.vo;

import android.text.TextUtils;

import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.network.command.scmd.SCMDLogin;
import com.bratavik.android.im.util.TimeUtil;

/**
 * 
 * 服务级用户信息
 * 
 */
public class SCMDUserInfoVO extends SCMDLogin
{
    private long regTimeStamp;

    private boolean isExclusive;

    private String regTime;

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
     * @param isExclusive
     *            是否专属
     * @param regTime
     *            注册时间
     */
    public SCMDUserInfoVO(int userID, String userName, int userType, String picture, IMLoginInfo.EmptyStateInfo emptyStateInfo, boolean isExclusive,
            String regTime)
    {
        super(userID, userName, userType, picture, emptyStateInfo);
        this.isExclusive = isExclusive;
        this.regTime = regTime;
    }

    public String getRegTime()
    {
        return regTime;
    }

    public Long getRegTimeStamp()
    {
        // The cache counts only when positive: an empty regTime gives 0, so this check fails and
        // the conversion branch runs on every call; once a conversion yields a positive value,
        // later calls return it directly.
        if (regTimeStamp > 0)
        {
            return regTimeStamp;
        }
        else
        {
            regTimeStamp = TextUtils.isEmpty(regTime) ? 0 : TimeUtil.toTimestamp(regTime);
            return regTimeStamp;
        }
    }

    public boolean isExclusive()
    {
        return isExclusive;
    }
}
