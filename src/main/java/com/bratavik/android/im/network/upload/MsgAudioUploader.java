/*
 * Uploads a voice message as a multipart part named file to the upload URL from IMDynamicConfig
 * and reports the result, tagged with the clientMsgID given at construction, to a listener. Either
 * public upload overload builds RequestParams and hands them to the private upload, which posts
 * through a static client shared by all instances. A success reply counts only when errCode is 0
 * and data.urlList has an entry; the first entry's upFileName becomes the remote name. A stream
 * passed in is closed after any response, failure or success.
 */
package com.bratavik.android.im.network.upload;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.bratavik.android.im.core.IMDynamicConfig;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgAudioUploader
{
    private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

    private static final String TAG = "test";

    private static final int RESPONSE_SUCCESS = 0;

    private MsgAudioUploadListener uploadListener;

    /**
     * Set only by the stream overload and never reset, so both callbacks close it; on a fresh
     * instance used only for File uploads it stays null.
     */
    private InputStream inputStream;
    
    private long clientMsgID;

    public MsgAudioUploader(long clientMsgID, MsgAudioUploadListener uploadListener)
    {
        super();
        this.uploadListener = uploadListener;
        this.clientMsgID = clientMsgID;
    }

    /**
     * 
     * 上传消息语音：采用直接上传服务器
     * 
     * @param inputStream
     *            文件输入流
     * @param fileName
     *            上传文件名称
     */
    public void upload(InputStream inputStream, String fileName)
    {
        // A null stream returns without a request or a listener call.
        if (null == inputStream)
        {
            return;
        }

        this.inputStream = inputStream;
        RequestParams param = new RequestParams();
        param.put("file", inputStream, fileName);
        upload(param);
    }

    /**
     * 
     * 上传消息语音：采用直接上传服务器
     * 
     * @param sourceFile
     *            待上传文件
     */
    public void upload(File sourceFile)
    {
        // A null or missing file likewise returns silently; the listener is not called.
        if (sourceFile == null || !sourceFile.exists())
        {
            return;
        }

        RequestParams param = new RequestParams();
        try
        {
            param.put("file", sourceFile);
        }
        catch (FileNotFoundException e)
        {
            // RequestParams.put(String, File) declares FileNotFoundException; here it is reported
            // as a failure with no error text, calling the listener without a null check.
            Log.e(TAG, e.getMessage());
            uploadListener.onMsgAudioUploadFinish(false, clientMsgID, null, null);
            return;
        }

        upload(param);
    }

    private void upload(RequestParams param)
    {
        client.post(IMDynamicConfig.getInstance().getServerUpLoadUrl(), param, new JsonHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // Failures whose body is not JSON are routed to the JSONObject overload, so both
                // kinds notify the listener and close the stream the same way.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response)
            {
                Log.d(TAG, "-----------MsgAudioUploader onFailure，当前线程："+Thread.currentThread().getId() +", name="+Thread.currentThread().getName());
                if (uploadListener != null)
                {
                    uploadListener.onMsgAudioUploadFinish(false, clientMsgID, null, null);
                }
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                Log.d(TAG, "-----------MsgAudioUploader onSuccess，当前线程："+Thread.currentThread().getId() +", name="+Thread.currentThread().getName());
                try
                {
                    // A missing errCode, data or urlList throws JSONException, which the catch
                    // below turns into a failure with no message.
                    if (response.getInt("errCode") == RESPONSE_SUCCESS)
                    {
                        JSONArray urlListArray = response.getJSONObject("data").getJSONArray("urlList");
                        if (urlListArray.length() > 0)
                        {
                            // Only the first entry is read: for
                            // {"errCode":0,"data":{"urlList":[{"upFileName":"x"}]}} the listener
                            // gets true and "x"; an entry without upFileName gives true and null.
                            JSONObject uploadResLst = urlListArray.getJSONObject(0);
                            String remoteFileName = null;
                            if (uploadResLst.has("upFileName"))
                            {
                                remoteFileName = uploadResLst.getString("upFileName");
                            }

                            uploadListener.onMsgAudioUploadFinish(true, clientMsgID, remoteFileName, null);
                        }
                        else
                        {
                            uploadListener.onMsgAudioUploadFinish(false, clientMsgID, null, null);
                        }
                    }
                    else
                    {
                        // errMsg is forwarded only when present and non-empty; otherwise the
                        // failure carries null.
                        if (response.has("errMsg") && !TextUtils.isEmpty(response.getString("errMsg")))
                        {
                            uploadListener.onMsgAudioUploadFinish(false, clientMsgID, null, response.getString("errMsg"));
                        }
                        else
                        {
                            uploadListener.onMsgAudioUploadFinish(false, clientMsgID, null, null);
                        }
                    }
                }
                catch (JSONException e)
                {
                    Log.e(TAG, e.getMessage());
                    uploadListener.onMsgAudioUploadFinish(false, clientMsgID, null, null);
                }
                finally
                {
                    // Runs after every outcome of the success callback, including a JSONException,
                    // so the stream is closed after each response.
                    if (inputStream != null)
                    {
                        try
                        {
                            inputStream.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    /**
     * 
     * 消息语音上传监听器
     * 
     * 
     */
    public interface MsgAudioUploadListener
    {
        void onMsgAudioUploadFinish(boolean isSuccess, long clientMsgID, String remoteFileName, String errorMsg);
    }
}
