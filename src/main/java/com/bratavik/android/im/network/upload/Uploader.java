/*
 * Uploads a file as a multipart part named file to the upload URL from IMDynamicConfig and reports
 * the outcome, with the clientMsgID set at construction, to an UploadListener. Both public upload
 * overloads build RequestParams for the private upload, which posts through a static client shared
 * by all instances. A reply succeeds only when errCode is 0 and data.urlList is non-empty; the
 * first entry's upFileName and smallImageName, each null when absent, are passed on. A stream
 * given to upload is closed after any response.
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

public class Uploader
{
    private static final String TAG = "Uploader";

    private static final int RESPONSE_SUCCESS = 0;

    private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

    private UploadListener uploadListener;

    /**
     * Set only by the stream overload and never reset; both callbacks close it when non-null.
     */
    private InputStream inputStream;
    
    private long clientMsgID;

    public Uploader(long clientMsgID, UploadListener uploadListener)
    {
        super();
        this.uploadListener = uploadListener;
        this.clientMsgID = clientMsgID;
    }

    /**
     * 
     * 上传文件
     * 
     * @param inputStream
     *            文件输入流
     * @param fileName
     *            上传文件名称
     */
    public void upload(InputStream inputStream, String fileName)
    {
        // A null stream returns with no request and no listener call.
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
     * 上传文件
     * 
     * @param sourceFile
     *            待上传文件
     */
    public void upload(File sourceFile)
    {

        // Unlike MsgAudioUploader, the file is not checked first; a FileNotFoundException from
        // RequestParams.put is reported as a failure with no error text.
        RequestParams param = new RequestParams();
        try
        {
            param.put("file", sourceFile);
        }
        catch (FileNotFoundException e)
        {
            Log.e(TAG, "file not found", e);
            // The listener is called without a null check on this path and in onSuccess, so it
            // must be non-null for them.
            uploadListener.onUploadFinish(false, clientMsgID, null, null, null);
            return;
        }

        upload(param);
    }

    private void upload(RequestParams param)
    {
        client.post(IMDynamicConfig.getInstance().getServerUpLoadUrl(), param, new JsonHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response)
            {
                // Only the failure path tolerates a null listener.
                if (uploadListener != null)
                {
                    uploadListener.onUploadFinish(false, clientMsgID, null, null, null);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // Non-JSON failure bodies are forwarded to the JSONObject overload above, so both
                // close the stream and notify alike.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                try
                {
                    // A missing errCode, data or urlList throws JSONException and ends as a
                    // failure in the catch below.
                    if (response.getInt("errCode") == RESPONSE_SUCCESS)
                    {
                        JSONArray urlListArray = response.getJSONObject("data").getJSONArray("urlList");
                        if (urlListArray.length() > 0)
                        {
                            // Only the first entry is used:
                            // {"errCode":0,"data":{"urlList":[{"upFileName":"a","smallImageName":"b"}]}}
                            // yields true, "a", "b"; an entry with only upFileName yields "a" and
                            // null.
                            JSONObject uploadResLst = urlListArray.getJSONObject(0);
                            String remoteFileName = null;
                            if (uploadResLst.has("upFileName"))
                            {
                                remoteFileName = uploadResLst.getString("upFileName");
                            }

                            String remoteSmallFileName = null;
                            if (uploadResLst.has("smallImageName"))
                            {
                                remoteSmallFileName = uploadResLst.getString("smallImageName");
                            }
                            uploadListener.onUploadFinish(true, clientMsgID, remoteFileName, remoteSmallFileName, null);
                        }
                        else
                        {
                            // errCode 0 with an empty urlList still counts as a failure.
                            uploadListener.onUploadFinish(false, clientMsgID, null, null, null);
                        }
                    }
                    else
                    {
                        // errMsg reaches the listener only when present and non-empty.
                        if (response.has("errMsg")  && !TextUtils.isEmpty(response.getString("errMsg")))
                        {
                            uploadListener.onUploadFinish(false, clientMsgID, null, null, response.getString("errMsg"));
                        }
                        else
                        {
                            uploadListener.onUploadFinish(false, clientMsgID, null, null, null);
                        }
                    }
                }
                catch (JSONException e)
                {
                    Log.e(TAG, e.getMessage());
                    uploadListener.onUploadFinish(false, clientMsgID, null, null, null);
                }
                finally
                {
                    // Closes the stream after every success-path outcome, including a
                    // JSONException.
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
     * 文件上传监听类
     * 
     * 
     */
    public interface UploadListener
    {
        /**
         * 
         * 
         * @param isSuccess
         *            是否成功
         * @param clientMsgID
         *            客户端消息id
         * @param remoteFileName
         *            远程文件名
         * @param remoteSmallFileName
         *            远程小图首地址
         * @param errorMsg
         *            错误信息
         */
        void onUploadFinish(boolean isSuccess, long clientMsgID, String remoteFileName, String remoteSmallFileName, String errorMsg);
    }
}
