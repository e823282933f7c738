/*
 * Downloads a message's audio file over HTTP into a cache file picked by the logged-in user's ID,
 * the conversation ID and a name made from the URL, then reports the outcome to a listener. A
 * static list shared by all instances marks URLs in flight, so download() skips a URL already
 * marked. The mark is cleared by the success or failure callback, or by a runnable posted 6
 * seconds after the request starts, whichever runs first; removing an unmarked URL does nothing.
 */
package com.bratavik.android.im.network.download;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import com.bratavik.android.im.cache.MessageAudioCache;
import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.util.IMToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MsgAudioDownloader
{
    private static final String TAG = "test";

    private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

    /**
     * Add and remove are synchronized on the class, and addDownloadingState checks contains first,
     * so a URL is never listed twice.
     */
    private static List<String> downloadingList = new LinkedList<String>();

    private String downloadURL;

    private File downloadTarget;

    private String conversationID;

    private MsgAudioDownloadListener listener;

    private long clientMsgID;
    
    /**
     * Created on first use by new Handler(), which binds to the calling thread's Looper, so
     * download() must run on a thread that has one.
     */
    private Handler stateHandle;

    public MsgAudioDownloader(long clientMsgID, String downloadURL, String conversationID, MsgAudioDownloadListener listener)
    {
        this.clientMsgID = clientMsgID;
        this.downloadURL = downloadURL;
        this.conversationID = conversationID;
        this.listener = listener;
    }
    
    private static synchronized void addDownloadingState(String downloadURL)
    {
        if (!downloadingList.contains(downloadURL))
        {
            downloadingList.add(downloadURL);
        }
    }
    
    private static synchronized void removeDownloadingState(String downloadURL)
    {
        downloadingList.remove(downloadURL);
    }
    
    //加入清除下载状态延时任务，防止异常情况下不能清除状态，影响后续下载
    private void cancelDownloadingStateDelay()
    {
        if (stateHandle == null)
        {
            stateHandle = new Handler();
        }
        
        // 6 * 1000 = 6000 ms: after that the URL is unmarked even if the request is still running,
        // so a new download() of it can start another request; the runnable stays posted when a
        // callback clears the mark first.
        stateHandle.postDelayed(cancelDownloadingRunnable, 6*1000);
    }
    
    private Runnable cancelDownloadingRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Log.d(TAG, "---------------MsgAudioDownloader cancelDownloadingStateDelay url = " + downloadURL);
            removeDownloadingState(downloadURL);
        }
    };

    public void download()
    {
        // With an empty URL or conversation ID nothing is requested and the listener is not
        // called.
        if (TextUtils.isEmpty(downloadURL) || TextUtils.isEmpty(conversationID))
        {
            return;
        }

        if (downloadingList.contains(downloadURL))
        {
            Log.d(TAG, "---------------MsgAudioDownloader has downloading url = " + downloadURL);
            return;
        }

        Log.d(TAG, "---------------MsgAudioDownloader download url = " + downloadURL);
        // getResponseHandler() returns null when no user is logged in or no cache file could be
        // made; nothing is requested then and the URL is not marked.
        ResponseHandlerInterface responseHandler = getResponseHandler();
        if (responseHandler == null)
        {
            return;
        }
        // Marking before client.get means the callbacks' removal follows the mark.
        addDownloadingState(downloadURL);
        client.get(downloadURL, responseHandler);
        cancelDownloadingStateDelay();
    }

    private ResponseHandlerInterface getResponseHandler()
    {
        File target = getDownloadTarget();
        if (target != null)
        {
            return new FileAsyncHttpResponseHandler(target)
            {

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, File file)
                {
                    Log.d(TAG, "-----------MsgAudioDownloader onFailure，当前线程："+Thread.currentThread().getId() +", name="+Thread.currentThread().getName());
                    removeDownloadingState(downloadURL);
                    if (listener != null)
                    {
                        // The listener gets a null file and a fixed error text on failure.
                        listener.onMsgAudioDownloadFinish(false, clientMsgID, downloadURL, null, "文件下载失败");
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file)
                {
                    Log.d(TAG, "-----------MsgAudioDownloader onSuccess，当前线程："+Thread.currentThread().getId() +", name="+Thread.currentThread().getName());
                    removeDownloadingState(downloadURL);
                    if (listener != null)
                    {
                        listener.onMsgAudioDownloadFinish(true, clientMsgID, downloadURL, file, null);
                    }
                }

            };
        }
        
        // Shown whenever the target is null, including when no user is logged in.
        IMToastUtil.showToast("下载失败，请检查SD卡是否已满");
        return null;
    }

    private File getDownloadTarget()
    {
        IMLoginInfo user = IMAccountManager.getInstance().getLastLoginUser();
        if (user != null)
        {
            // Also kept in downloadTarget; null is returned only when no user is logged in,
            // otherwise whatever createCacheFile returns.
            downloadTarget = MessageCacheManager.getInstance().getMessageAudioCache(user.getUserID(), conversationID)
                    .createCacheFile(MessageAudioCache.createCacheFileName(downloadURL));
            return downloadTarget;
        }
        else
        {
            return null;
        }
    }

    /**
     * 
     * 消息语音下载监听器
     * 
     */
    public interface MsgAudioDownloadListener
    {
        void onMsgAudioDownloadFinish(boolean isSuccess, long clientMsgID, String downloadURL, File localFile, String errorMsg);
    }
}
