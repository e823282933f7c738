/*
 * Checks a one-to-one conversation's local message history against the message database. setUp
 * initialises the app runtime and chat context, logs in as ME and deletes the conversation's rows,
 * so each test starts with an empty history; tearDown deletes them again and clears the login. The
 * first test seeds rows through MessageDAO, then drives IMConversationP2P's first load and its
 * older-page loads, using pump to wait for results delivered on the main looper. The second test
 * works on MessageDAO alone, showing how a repeated client id is stored and how a pending row
 * reads back.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.constant.IMMessageType;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.lottery.core.AppRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The local history of a conversation: paging from the database, send times, resend rows. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRecordsTest {
    private static final int ME = 41;
    private static final int FRIEND = 42;
    /**
     * Derived from the friend's user id, so the DAO calls and an IMConversationP2P built for
     * FRIEND address the same rows.
     */
    private final String conversationID = IMConversationP2P.createConversationID(FRIEND);

    @Before
    public void setUp() {
        AppRuntime.init(RuntimeEnvironment.getApplication(), "Lottery", 0);
        IMApplicationContext.setAppContext(RuntimeEnvironment.getApplication());
        IMAccountManager.getInstance().resetLoginInfo(ME, "me", 0, null, null);
        // Deleting before each test as well as after it keeps rows from an aborted earlier run
        // from changing the page sizes asserted below.
        MessageDAO.getInstance().deleteMessageRecord(ME, conversationID);
    }

    @After
    public void tearDown() {
        MessageDAO.getInstance().deleteMessageRecord(ME, conversationID);
        IMAccountManager.getInstance().clearLoginInfo();
    }

    /**
     * Builds a text message from FRIEND to ME; the body embeds sendTime so rows can be told apart,
     * e.g. sendTime 3000 gives text "m3000".
     */
    private static IMMessage text(long clientId, long sendTime, IMMessageSendStatus status) {
        IMMessage message = new IMMessage();
        message.setClientMsgID(clientId);
        message.setSendTime(sendTime);
        message.setSendStatus(status);
        message.setMsgType(IMMessageType.TEXT);
        message.setFromPerson(new IMPerson(FRIEND));
        message.setToPerson(new IMPerson(ME));
        IMMessageBodyText body = new IMMessageBodyText();
        body.setText("m" + sendTime);
        message.setBody(body);
        return message;
    }

    /**
     * Runs queued main-looper tasks between polls so callbacks posted by the conversation's
     * loading are delivered; sleeps 5 ms per round and fails after 5 s.
     */
    private static void pump(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 5 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void historyOpensWithTwentyNewestThenPagesOlderTenAtATime() throws Exception {
        // Client ids 1..25 with send times 1000..25000 ms, so a row's time shows its position.
        for (int i = 1; i <= 25; i++) {
            MessageDAO.getInstance().insertMessage(ME, conversationID, text(i, i * 1000L, IMMessageSendStatus.SendSuccess));
        }
        IMConversationP2P conversation = new IMConversationP2P(new IMPerson(FRIEND));
        conversation.initRecordMessage();
        pump(() -> conversation.getMessages().size() == 20);
        // The first load keeps the 20 newest rows in ascending order, rows 6..25: index 0 is 6000
        // and index 19 is 25000.
        assertEquals(6000L, conversation.getMessages().get(0).getSendTime());
        assertEquals(25000L, conversation.getMessages().get(19).getSendTime());

        // The next page puts the remaining 5 older rows (1000..5000) at the front, giving 25 rows
        // with 1000 first.
        conversation.loadRecordMessage();
        pump(() -> conversation.getMessages().size() == 25);
        assertEquals(1000L, conversation.getMessages().get(0).getSendTime());

        // The last page was short, so nothing more is read.
        conversation.loadRecordMessage();
        // A load that reads nothing leaves no condition to poll for, so the test waits a fixed
        // time and drains the looper once.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(25, conversation.getMessages().size());

        // A message being sent is stamped just after the newest one, not with the clock.
        IMMessage pending = text(99, 0, IMMessageSendStatus.Sending);
        // The message starts with send time 0; after persisting, its time must fall in (25000,
        // 25100], just above the newest stored row.
        conversation.persistenceMessageForSending(pending);
        assertTrue(pending.getSendTime() > 25000L && pending.getSendTime() <= 25100L);
    }

    @Test
    public void resendReplacesTheFailedRowAndAPendingRowReadsAsFailed() {
        MessageDAO dao = MessageDAO.getInstance();
        // Stored with status Sending, yet read back as SendFailure.
        dao.insertMessage(ME, conversationID, text(7, 5000L, IMMessageSendStatus.Sending));
        List<IMMessage> rows = dao.readPageMessage(0, 10, ME, conversationID);
        assertEquals(1, rows.size());
        assertEquals(IMMessageSendStatus.SendFailure, rows.get(0).getSendStatus());

        // Same client id 7 with a later time and success status: one row comes back carrying the
        // new values, so the second insert replaces the first rather than adding a row.
        dao.insertMessage(ME, conversationID, text(7, 6000L, IMMessageSendStatus.SendSuccess));
        rows = dao.readPageMessage(0, 10, ME, conversationID);
        assertEquals(1, rows.size());
        assertEquals(IMMessageSendStatus.SendSuccess, rows.get(0).getSendStatus());
        assertEquals(6000L, rows.get(0).getSendTime());
    }
}
