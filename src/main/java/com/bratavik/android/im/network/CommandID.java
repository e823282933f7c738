package com.bratavik.android.im.network;

/**
 * 与服务器交互指令
 */
public class CommandID {

    /** 连接服务器指令 **/
    public static final String LOGIN = "Login";

    /** 心跳指令 **/
    public static final String CHECK_ALIVE = "CheckAlive";

    /** 获取最新会话列表指令 **/
    public static final String GET_RECENT_CONTACTS = "GetRecentContacts";

    /** 获取联系人入口信息 **/
    public static final String GET_CHAT_USER_INFO = "GetChatUserInfo";

    /** 获取联系人会话内容 **/
    public static final String GET_UNREAD_MESSAGE = "GetUnReadMessage";

    /** 删除联系人会话列表中某一项 **/
    public static final String SET_HAS_READ_MESSAGE = "SetHasReadMessage";

    /** 发送消息指令 **/
    public static final String SEND_TO = "SendTo";

    /** 发送消息响应指令--推送消息 **/
    public static final String PUSH_MESSAGE = "PushMessage";

    /** 接受消息指令 **/
    public static final String RECEIVE_FROM = "ReceiveFrom";

    /** 获取所有联系人配置情况指令 **/
    public static final String GET_CHAT_SETTING_LIST = "GetChatSettingList";

    /** 设置联系人配置指令 **/
    public static final String UPDATE_CHAT_SETTING = "UpdateChatSetting";

    /** 更新底部tab未读消息列表指令 **/
    public static final String GET_UNREAD_STATISTICS = "GetUnReadStatistics";

    /** 设置已读 **/
    public static final String SET_HAS_READ = "SetHasRead";

    /** 检查用户是否存在道路服务指令 **/
    public static final String CHECK_CAN_MESSAGE = "CheckCanMessage";

    /** 道路服务创建联系人指令 **/
    public static final String ADD_EXCLUSIVE_USER_MSG = "AddExclusiveUserMsg";

    /** 检查离线消息是否存在指令 **/
    public static final String RECEIVE_BATCH = "ReceiveBatch";

    /** 更新联系人个人信息指令 **/
    public static final String REFRESH_USER_INFO = "RefreshUserInfo";

    /** 系统通知指令**/
    public static final String SYS_MESSAGE = "SysMessage";

    /** 通用请求标识指令*/
    public static final String BASE_REQUEST = "BaseRequest";

    /** 用户查询指令**/
    public static final String USER_SEARCH = "UserSearch";

    /** 设置指令**/
    public static final String SETTING = "Setting";
}
