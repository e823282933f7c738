package com.bratavik.android.im.network.command.ccmd;

/**
 * 
 * 客户端命令结构
 * 
 * @param <T>
 *            命令数据泛型.
 * 
 */
public class ClientCMD<T>
{
    private String actionKey;

    private int actionVersion;

    private T data;

    private CCMDPageParam pageSizeParam;

    /**
     * 
     * 构造函数
     * 
     * @param actionKey
     *            命令标识
     * @param data
     *            命令数据
     */
    public ClientCMD(String actionKey, T data)
    {
        // Delegates to the three-argument constructor, so actionVersion keeps its int default 0
        // and no paging parameter is set.
        this(actionKey, data, null);
    }

    /**
     * 设置分页参数
     * 
     * @param pageSizeParam
     *            分页参数
     */
    public void setPageSizeParam(CCMDPageParam pageSizeParam)
    {
        // Replaces any paging parameter given to a constructor; passing null clears it.
        this.pageSizeParam = pageSizeParam;
    }

    /**
     * 
     * 构造函数
     * 
     * @param actionKey
     *            命令标识
     * @param actionVersion
     *            命令版本
     * @param data
     *            命令数据
     */
    public ClientCMD(String actionKey, int actionVersion, T data)
    {
        this(actionKey, actionVersion, data, null);
    }

    /**
     * 
     * 构造函数
     * 
     * @param actionKey
     *            命令标识
     * @param data
     *            命令数据
     * @param pageSizeParam
     *            分页参数
     */
    public ClientCMD(String actionKey, T data, CCMDPageParam pageSizeParam)
    {
        // actionVersion is not assigned here and stays 0.
        this.actionKey = actionKey;
        this.data = data;
        this.pageSizeParam = pageSizeParam;
    }

    /**
     * 
     * 构造函数
     * 
     * @param actionKey
     *            命令标识
     * @param actionVersion
     *            命令版本
     * @param data
     *            命令数据
     * @param pageSizeParam
     *            分页参数
     */
    public ClientCMD(String actionKey, int actionVersion, T data, CCMDPageParam pageSizeParam)
    {
        // The only constructor path that sets actionVersion; pageSizeParam may be null when no
        // paging is needed.
        this.actionKey = actionKey;
        this.actionVersion = actionVersion;
        this.data = data;
        this.pageSizeParam = pageSizeParam;
    }

}
