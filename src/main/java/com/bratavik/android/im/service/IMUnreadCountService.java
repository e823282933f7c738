package com.bratavik.android.im.service;

import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.manager.IMConversationManager;

/**
 * Keeps the unread total of all conversations and tells the app when it changes.
 */
public class IMUnreadCountService {

    public interface IMUnreadChangeOSListener {
        void onIMUnreadChange(int count);
    }

    private static final IMUnreadCountService INSTANCE = new IMUnreadCountService();

    private IMUnreadChangeOSListener listener;

    public static IMUnreadCountService getInstance() {
        return INSTANCE;
    }

    public void setListener(IMUnreadChangeOSListener listener) {
        this.listener = listener;
    }

    /**
     * @param reportedCount a total the server reported for messages not fetched yet (0 when the
     *                      local counts changed): the larger of it and the local sum is told.
     */
    public void onUnreadChange(int reportedCount) {
        int localCount = 0;
        for (IMConversationP2P conversation : IMConversationManager.getInstance().getConversationP2PList()) {
            localCount += conversation.getUnreadMessagesCount();
        }
        if (listener != null) {
            listener.onIMUnreadChange(Math.max(reportedCount, localCount));
        }
    }
}
