/*
 * Web fragment showing a conversation's history page and exposing a JavaScript bridge through
 * which the page can change the screen title and open an image viewer. createIntent packs the URL
 * and conversation id into the fragment arguments, and onViewCreated reads the id back and creates
 * the Handler the bridge depends on. Bridge methods are called by the WebView off the UI thread,
 * so each posts its UI work through that Handler. showMsgImages parses the page's JSON into image
 * URLs and a selected index, then starts IMConversationScrollImageActivity with them and the
 * conversation id.
 */
package com.bratavik.android.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.im.activity.IMConversationScrollImageActivity;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.views.WebFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMRoamRecordFragment extends WebFragment {

    private static final String ARG_KEY_IM_CONVERSATION_ID = "im_conversation_id";
    private static final String TAG = "test";

    private Handler jsCallbackHandle;
    private String conversationID;

    public static Intent createIntent(CharSequence title, String url, String conversationID) {
        // The conversation id is stored under ARG_KEY_IM_CONVERSATION_ID next to the URL arguments
        // built by BaseWebFragment, then read back in onViewCreated.
        Bundle args = BaseWebFragment.createArguments(url);
        args.putString(ARG_KEY_IM_CONVERSATION_ID, conversationID);
        return SingleFragmentActivity.newIntent(title, false, true, false, IMRoamRecordFragment.class, args);
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        // Appending to the parent's list keeps the base interfaces and adds this bridge under the
        // name androidIMImageListener.
        ArrayList<JavascriptInterfaceInfo> interfaces = super.getJavascriptInterfaces();
        interfaces.add(JavascriptInterfaceInfo.create("androidIMImageListener", new JavascriptInterface()));
        return interfaces;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle roamArgs = getArguments();
        if (roamArgs != null) {
            conversationID = roamArgs.getString(ARG_KEY_IM_CONVERSATION_ID);
        }
        // Created on the UI thread in onViewCreated, so posted runnables run there; until this
        // line jsCallbackHandle is null and bridge calls post nothing.
        jsCallbackHandle = new Handler();
    }

    /**
     * Pairs the image URL list with the index the viewer should open at.
     */
    static class ShowImagesInfo {
        private final ArrayList<String> images;

        private final int selectedIndex;

        public ShowImagesInfo(ArrayList<String> images, int selectedIndex) {
            this.images = images;
            this.selectedIndex = selectedIndex;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }
    }

    class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public void resetIMRecordTitle(final String title) {
            String titleStr = TextUtils.isEmpty(title) ? "历史聊天记录" : title;

            // An empty title posts no callback.
            if (!TextUtils.isEmpty(title)) {
                if (jsCallbackHandle != null) {

                    final String titleStr_ = titleStr;

                    // setTitle is posted because bridge calls arrive on a WebView background
                    // thread.
                    jsCallbackHandle.post(new Runnable() {
                        @Override
                        public void run() {

                            setTitle(titleStr_);

                        }
                    });
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void showMsgImages(final String imagesInfoStr) {

            if (jsCallbackHandle != null) {
                // Parsing runs inside the posted runnable; a null result from parseData starts no
                // activity.
                jsCallbackHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        ShowImagesInfo showImagesInfo = parseData(imagesInfoStr);

                        if (showImagesInfo != null) {
                            Intent intent = new Intent(getActivity(), IMConversationScrollImageActivity.class);
                            // The viewer gets the conversation id read in onViewCreated plus the
                            // URL list and selected index as extras.
                            intent.putExtra("conversation_id", conversationID);
                            intent.putExtra("from_ori_data", true);
                            intent.putExtra("ori_data", showImagesInfo.getImages());
                            intent.putExtra("ori_data_choose_index", showImagesInfo.getSelectedIndex());
                            startActivity(intent);
                        }
                    }
                });
            }
        }


        /**
         * 解析图片数据信息
         */
        private ShowImagesInfo parseData(String infoStr) {
            // Expected shape is an object with an images array of URL strings and an optional
            // integer selectedIndex; invalid JSON or wrong types are caught and give null.
            try {
                JSONObject infoObject = new JSONObject(infoStr);

                ArrayList<String> images = new ArrayList<>();
                if (infoObject.has("images")) {
                    JSONArray array = infoObject.getJSONArray("images");
                    if (array != null) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            String url = array.getString(i);
                            // Blank entries are dropped while selectedIndex is kept as given, e.g.
                            // ["a","","c"] with selectedIndex 1 yields [a, c] and index 1.
                            if (!TextUtils.isEmpty(url)) {
                                images.add(url);
                            }
                        }
                    }
                }
                // Defaults to 0 when the key is absent.
                int    selectedIndex = 0;

                if (infoObject.has("selectedIndex")) {
                    selectedIndex = infoObject.getInt("selectedIndex");
                }
                // An empty list, from a missing key or all-blank entries, returns null so no
                // viewer opens.
                if (images.size() > 0)
                    return new ShowImagesInfo(images, selectedIndex);

            } catch (Exception e) {
            }

            return null;
        }
    }
}
