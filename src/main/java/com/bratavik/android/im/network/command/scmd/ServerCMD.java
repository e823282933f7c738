/*
 * Generic envelope for a command from the server: action key, error code and message, typed
 * payload and paging data. The no-argument constructor leaves every field at its default (null, or
 * 0 for errCode), while the other constructor sets all five. Values are only read back through
 * getters.
 */
package com.bratavik.android.im.network.command.scmd;

/**
 * 
 * 服务端命令结构
 * 
 * @param <T>
 *            命令数据泛型
 * 
 */
public class ServerCMD<T>
{
    private String actionKey;

    private int errCode;

    private String errMsg;

    private T data;

    private SCMDPageSizeParam pageSizeParam;

    public ServerCMD()
    {

    }

    public String getActionKey()
    {
        return actionKey;
    }

    public T getData()
    {
        return data;
    }

    public int getErrCode()
    {
        return errCode;
    }

    public String getErrMsg()
    {
        return errMsg;
    }

    public SCMDPageSizeParam getPageSizeParam()
    {
        return pageSizeParam;
    }

    /**
     * 构造函数
     * 
     * @param actionKey
     *            命令标识
     * @param errCode
     *            错误码
     * @param errMsg
     *            错误提示信息
     * @param data
     *            数据
     * @param pageSizeParam
     *            分页参数
     */
    public ServerCMD(String actionKey, int errCode, String errMsg, T data, SCMDPageSizeParam pageSizeParam)
    {
        this.actionKey = actionKey;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
        this.pageSizeParam = pageSizeParam;
    }

    /**
     * 服务器命令封装类
     * 
     */
    public class ServerCMDAction
    {
        /**
         * ServerCMDAction is a non-static inner class, so creating one needs an enclosing
         * ServerCMD; this field has no setter or constructor and stays null unless filled from
         * outside.
         */
        private String actionKey;

        public String getActionKey()
        {
            return actionKey;
        }
    }
}
