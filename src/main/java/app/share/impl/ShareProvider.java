/*
 * Connects the app's ShareHandler to the Umeng social SDK. updateShareConfigs sets global SDK
 * flags, the app key and the keys for each platform, then initialises the SDK. share builds a
 * ShareAction from a ShareInfo, maps the app's media type to a Umeng platform and reports the
 * outcome to a ShareListener. getShareMediaTypes returns the media types offered in the current
 * runtime mode, and onActivityResult passes activity results to the SDK.
 */
package app.share.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.AppConfig;
import app.share.ShareResourceIds;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.defines.ShareType;
import com.bratavik.lottery.core.models.ShareConfigInfo;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation2.ShareHandler;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareProvider implements ShareHandler{
    /**
     * Picks the ordered share type ids for the runtime mode: four for the basic share app, seven
     * when neither recommend nor information mode is on, five otherwise; getShareMediaTypes keeps
     * this order.
     */
    private int[] getShareTypeIds(){
        if(AppRuntime.isBasicShareApp()){
            return new int[]{
                    1,
                    2,
                    5,
                    7,
            };
        }
        else if(!AppRuntime.isRecommend()&&!AppRuntime.isInformation())
        {
            return new int[]{
                    1,
                    2,
                    4,
                    5,
                    3,
                    7,
                    6,
            };
        }
        else
        {
            return new int[]{
                    1,
                    2,
                    5,
                    3,
                    6,
            };
        }
    }
    @Override
    public void updateShareConfigs(String umengShareAppKey, List<ShareConfigInfo> shareConfigs) {
        // SDK logging and the SDK's own log class both follow the app's debuggable flag.
        Config.DEBUG = AppRuntime.isDebuggable();//是否打印日志信息
        Config.isJumptoAppStore = true;
        com.umeng.socialize.utils.Log.LOG = AppRuntime.isDebuggable();

        // A null or empty key leaves the SDK's current app key in place.
        if(!TextUtils.isEmpty(umengShareAppKey)) {
            SocializeConstants.APPKEY = umengShareAppKey;
        }

        if(shareConfigs != null && !shareConfigs.isEmpty()) {
            for (ShareConfigInfo shareConfigInfo : shareConfigs) {
                // WeChat and WeChatMoments entries both configure the Weixin platform, and QQ and
                // QZone entries both configure the QQ platform; only Sina Weibo takes a redirect
                // URL, and other media types are skipped.
                if(shareConfigInfo.getShareMediaType() == ShareMediaType.WeChat
                        || shareConfigInfo.getShareMediaType() == ShareMediaType.WeChatMoments) {
                    PlatformConfig.setWeixin(shareConfigInfo.getAppKey(), shareConfigInfo.getAppSecret());//微信
                }
                else if(shareConfigInfo.getShareMediaType() == ShareMediaType.QZone
                        || shareConfigInfo.getShareMediaType() == ShareMediaType.QQ) {
                    PlatformConfig.setQQZone(shareConfigInfo.getAppKey(), shareConfigInfo.getAppSecret());//qq空间
                }
                else if(shareConfigInfo.getShareMediaType() == ShareMediaType.SinaWeiBo){
                    PlatformConfig.setSinaWeibo(shareConfigInfo.getAppKey(), shareConfigInfo.getAppSecret(), shareConfigInfo.getRedirectUrl());//新浪微博
                }
            }
        }

        // Runs last, so the SDK is created with the application context after keys and platforms
        // are set.
        UMShareAPI.get(AppConfig.getContext());//初始化
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the result to the SDK instance for this activity so it can finish a pending
        // platform share.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ItemList<ShareMediaType> getShareMediaTypes() {
        List<ShareMediaType> items = new ArrayList<>();
        int[] shareTypeIds = getShareTypeIds();
        for (int shareTypeId : shareTypeIds) {
            ShareType shareType = ShareType.getShareType(shareTypeId);
            if(shareType != null && shareType.getShareMediaType() != null){
                items.add(shareType.getShareMediaType());
            }
        }

        return items.size() > 0 ? ItemList.of(items.toArray(new ShareMediaType[items.size()])) : null;
    }

    @Override
    public void share(final Context context, final ShareMediaType mediaType, ShareInfo shareInfo, final ShareListener listener) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        ShareAction action = new ShareAction((Activity) context);
        // Every type except Tencent Weibo gets a link card, but only when the target URL is
        // non-empty.
        if(mediaType != ShareMediaType.TencentWeibo) {
            if (!TextUtils.isEmpty(shareInfo.getTargetUrl())) {
                UMWeb web = new UMWeb(shareInfo.getTargetUrl());
                if (!TextUtils.isEmpty(shareInfo.getTitle())) {
                    web.setTitle(shareInfo.getTitle());
                }

                // SMS gets no thumbnail; otherwise an image URL wins over a resource id because it
                // is assigned second, and with neither the card has no thumb.
                if (mediaType != ShareMediaType.SMS) {
                    //获取图像
                    UMImage image = null;
                    if (shareInfo.getImageResId() != null) {
                        image = new UMImage(context, shareInfo.getImageResId().intValue());
                    }

                    if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                        image = new UMImage(context, shareInfo.getImageUrl());
                    }

                    if (image != null) {
                        web.setThumb(image);
                    }
                }

                web.setDescription(shareInfo.getContent());
                action.withMedia(web);
            }
        }


        String text = null;
        // The text body is the content for every type except Tencent Weibo, which uses the SMS
        // content; empty text adds nothing.
        if(mediaType != ShareMediaType.TencentWeibo)
            text = shareInfo.getContent();
        else
            text = shareInfo.getSmsContent();
        if(!TextUtils.isEmpty(text)) {
            action.withText(text);
        }

        SHARE_MEDIA umengShareMedia = null;
        // Only the seven types below map to a Umeng platform; a null or unmapped type shares
        // nothing and calls no listener method.
        if(mediaType != null){
            if(mediaType == ShareMediaType.SinaWeiBo){
                umengShareMedia = SHARE_MEDIA.SINA;
            }
            else if(mediaType == ShareMediaType.QZone){
                umengShareMedia = SHARE_MEDIA.QZONE;
            }
            else if(mediaType == ShareMediaType.SMS){
                umengShareMedia = SHARE_MEDIA.SMS;
            }
            else if(mediaType == ShareMediaType.WeChat){
                umengShareMedia = SHARE_MEDIA.WEIXIN;
            }else if(mediaType == ShareMediaType.WeChatMoments){
                umengShareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            else if(mediaType == ShareMediaType.TencentWeibo){
                umengShareMedia = SHARE_MEDIA.TENCENT;
            }
            else if(mediaType == ShareMediaType.QQ){
                umengShareMedia = SHARE_MEDIA.QQ;
            }

            if(umengShareMedia != null) {
                action.setPlatform(umengShareMedia).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        if (listener != null) {
                            listener.onShareSuccess(mediaType);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Errors show the share error message before passing the throwable to the
                        // listener.
                        AppUtil.showMessage(context, ShareResourceIds.StringIds.core_err_share);
                        if (listener != null) {
                            listener.onShareFailure(mediaType, t);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        // A cancel shows the same error message as a failure before reporting the
                        // cancel.
                        AppUtil.showMessage(context, ShareResourceIds.StringIds.core_err_share);

                        if (listener != null) {
                            listener.onShareCancel(mediaType);
                        }
                    }

                    // Nothing happens when sharing starts.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }
                }).share();
            }
        }
    }
}
