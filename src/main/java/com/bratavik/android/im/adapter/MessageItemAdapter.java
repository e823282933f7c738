/*
 * Binds a chat conversation's messages to list rows, with incoming messages drawn in the left half
 * of each row and the logged-in user's own messages in the right half. getView picks the side,
 * then resetBody, resetSendStatus, resetAvatar and resetDate fill that side's views for text,
 * image or audio bodies. Clicks on images, the failure icon, the left avatar and audio icons all
 * come back to the single onClick, which dispatches by view id. Audio playback state is one shared
 * field, playingAudioCacheFileName; clicks, the player's finish callback and the downloader's
 * callback all update it, and every change triggers notifyDataSetChanged so the animated audio
 * icons follow it.
 */
package com.bratavik.android.im.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import app.core.ServiceLocator;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bratavik.android.im.R;
import com.bratavik.android.im.activity.IMWebViewActivity;
import com.bratavik.android.im.audio.AudioMsgPlayer;
import com.bratavik.android.im.cache.AvatarImageCache;
import com.bratavik.android.im.cache.BaseCache;
import com.bratavik.android.im.cache.MessageAudioCache;
import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.cache.MessageImageCache;
import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.core.IMDynamicConfig;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBody;
import com.bratavik.android.im.core.IMMessageBodyAudio;
import com.bratavik.android.im.core.IMMessageBodyImage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.manager.FaceManager;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.android.im.manager.IMMessageManager;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.bratavik.android.im.network.download.MsgAudioDownloader;
import com.bratavik.android.im.util.IMToastUtil;
import com.bratavik.android.im.util.TimeUtil;
import com.bratavik.android.im.widget.CustomNetworkImageView;
import com.bratavik.android.im.widget.IMURLSpan;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.imageviews.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, URL-span, audio-player and audio-download listener, so all callbacks land
 * on this one instance and share its playback fields.
 */
public class MessageItemAdapter extends BaseAdapter implements View.OnClickListener, IMURLSpan.URLSpanClickListener,
		AudioMsgPlayer.AudioMsgPlayerListener, MsgAudioDownloader.MsgAudioDownloadListener {

	/**
	 * Callbacks the hosting screen supplies through setListener; each call site checks for null,
	 * so a missing listener silently drops resends, big-image requests and first-row notices.
	 */
	public interface MessageItemAdapterListener {
		/**
		 * 点击未发送成功重发按钮，重新发送
		 *
		 * @param imMessage 待重发消息
		 */
		void onClickFailed(IMMessage imMessage);

		/**
		 * 显示图片
		 *
		 * @param clientID clientID
		 */
		void onShowScrollBigImage(long clientID);

		/**
		 * 第一行显示时回调
		 */
		void onShowFirstRow();
	}

	private static final String TAG = "test";

	/**
	 * Holds the caller's list itself rather than a copy, so changes the caller makes show up after
	 * notifyDataSetChanged; a null list becomes an empty one.
	 */
	private List<IMMessage> messages = null;

	private final Context mContext;

	/**
	 * Receives resend, big-image and first-row events; may stay null.
	 */
	private MessageItemAdapterListener listener;

	/**
	 * The other party's profile, used only for left-side avatars and their click tag; until
	 * setUserInfo is called, left avatars get tag 0 and no picture URL.
	 */
	private SCMDUserInfoVO userInfo;

	/**
	 * Created on the constructing thread, so the unlock runnable for the big-image guard runs on
	 * that thread's looper.
	 */
	private Handler delayHandler = new Handler();

	/**
	 * 防止重复展示大图标志位
	 */
	private boolean isShowBigImage;

	/**
	 * Clears the big-image guard; showBigImage posts it with a 1800 ms delay.
	 */
	private Runnable showStateRunnable = new Runnable() {
		@Override
		public void run() {
			isShowBigImage = false;
		}
	};

	/**
	 * 头像图片异步加载
	 */
	private ImageLoader avatarLoader;

	/**
	 * 消息图片异步加载
	 */
	private ImageLoader imageLoader;

	/**
	 * 会话id
	 */
	private String conversationID;

	/**
	 * 音频消息播放
	 */
	private AudioMsgPlayer audioMsgPlayer;

	/**
	 * 正在播放的音频缓存文件名称
	 */
	private String playingAudioCacheFileName;

	/**
	 * Volley queue shared by the avatar and message-image loaders built below.
	 */
	private RequestQueue mQueue;

	/**
	 * Process-wide fallback queue, created lazily by getFallbackQueue.
	 */
	private static RequestQueue sFallbackQueue;

	/** The one Volley queue that every IM adapter uses when the conversation manager has none. */
	static synchronized RequestQueue getFallbackQueue(Context context) {
		if (sFallbackQueue == null) {
			// Built on the application context so the shared queue does not keep the first
			// caller's activity alive.
			sFallbackQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sFallbackQueue;
	}

	/**
	 * The image loader needs mQueue, so the queue must be resolved before
	 * checkInitImageLoaderForLogin and the avatar loader are created.
	 */
	public MessageItemAdapter(Context context, List<IMMessage> msgList, String conversationID) {
		this.mContext = context;

		this.conversationID = conversationID;

		messages = msgList == null ? new ArrayList<IMMessage>(0) : msgList;

		// Reuses the conversation's request queue when one exists. Otherwise one Volley queue,
		// created once, is shared by all adapters.
		mQueue = IMConversationManager.getInstance().getConversationQueue();
		if (mQueue == null) {
			mQueue = getFallbackQueue(mContext);
		}

		checkInitImageLoaderForLogin();

		avatarLoader = new ImageLoader(mQueue, AvatarImageCache.getInstance());

		// Registers this adapter with the shared player instance so onAudioPlayFinish reaches it.
		AudioMsgPlayer.getInstance().setListener(this);
	}

	/**
	 * 音频点击处理
	 *
	 * @param v 点击的view
	 */
	private void audioClickHandle(View v) {
		// Audio icons carry their IMMessage as the plain view tag, set in resetBody; any other tag
		// is ignored.
		Object tag = v.getTag();
		if (tag != null && tag instanceof IMMessage) {
			IMMessage imMessage = (IMMessage) tag;
			if (imMessage.getBody() != null && imMessage.getBody() instanceof IMMessageBodyAudio) {
				// 消息标志已读
				updateMessageHasRead(imMessage);

				IMMessageBodyAudio audioBody = (IMMessageBodyAudio) imMessage.getBody();
				String cacheFileName = MessageAudioCache.getFileNameByMessageBody(audioBody);

				// A tap on the message whose file is already playing toggles it off; every other
				// tap stops any current playback first, then starts this one.
				if (!TextUtils.isEmpty(cacheFileName) && !TextUtils.isEmpty(playingAudioCacheFileName)
						&& cacheFileName.equals(playingAudioCacheFileName)) {
					// 正在播放的音频点击，停止播放
					stopAudioPlay();
				} else {
					// 当前的消息没有播放，开始播放
					if (v instanceof ImageView) {
						ImageView ig = (ImageView) v;
					}

					stopAudioPlay();

					File cacheFile = getCacheFile(audioBody);
					// With a local copy, playback starts at once and the list is refreshed only if
					// the player accepted the file.
					if (cacheFile != null && cacheFile.exists()) {
						// 本地缓存存在，可以直接播放
						if (playAudio(cacheFile)) {
							notifyDataSetChanged();
						}
					} else {
						// 本地缓存文件不存在，先下载后播放
						if (!TextUtils.isEmpty(audioBody.getResURL())) {
							// The expected file name is stored before the download starts, so
							// onMsgAudioDownloadFinish can tell whether the finished file is still
							// the one the user wants and the icon animates while downloading.
							playingAudioCacheFileName = MessageAudioCache.createCacheFileName(audioBody.getResURL());

							// 下载音频
							downloadAndPlayMsgAudio(imMessage.getClientMsgID(), audioBody.getResURL());

							// 更新播放图标
							notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	/**
	 * 音频播放完毕
	 */
	private void audioFinishHandle() {
		// Clearing the name makes no row match in resetBody, so every audio icon is reset to its
		// still first frame on the next redraw.
		playingAudioCacheFileName = null;

		// 更新播放图标
		notifyDataSetChanged();
	}

	/**
	 * 下载并播放消息语音
	 *
	 * @param clientMsgID 客户端消息ID
	 * @param url         音频服务端地址
	 */
	private void downloadAndPlayMsgAudio(long clientMsgID, String url) {
		// A new downloader per request; its result comes back through onMsgAudioDownloadFinish on
		// this adapter.
		MsgAudioDownloader downloader = new MsgAudioDownloader(clientMsgID, url, conversationID, this);
		downloader.download();
	}

	/**
	 * 获取音频本地缓存文件
	 *
	 * @param body 音频消息体
	 * @return 音频文件
	 */
	private File getCacheFile(IMMessageBodyAudio body) {
		// Returns null when there is no last login user, no conversation id, no audio cache or no
		// derivable file name; the caller treats null as not cached.
		IMLoginInfo loginUser = IMAccountManager.getInstance().getLastLoginUser();
		File cacheFile = null;
		if (loginUser != null && !TextUtils.isEmpty(conversationID)) {
			MessageAudioCache messageAudioCache = MessageCacheManager.getInstance().getMessageAudioCache(
					loginUser.getUserID(), conversationID);
			if (messageAudioCache != null) {
				String fileName = MessageAudioCache.getFileNameByMessageBody(body);
				if (!TextUtils.isEmpty(fileName)) {
					cacheFile = messageAudioCache.getCacheFile(fileName);
				}
			}
		}
		return cacheFile;
	}

	/**
	 * 文本消息长按，复制内容
	 *
	 * @param view 长按的view
	 */
	private void handleContentTextLongClick(View view) {
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// Copies the text as shown, including any spans built in resetBody, under the label
			// "text".
			ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context
					.CLIPBOARD_SERVICE);
			// 复制到粘贴板
			clipboardManager.setPrimaryClip(ClipData.newPlainText("text", textView.getText()));
			IMToastUtil.showToast("已拷贝到粘贴板");
			// 路由内容已被拷贝，单击不响应
			view.setTag(R.id.im_tag_msg_url_ignore_id, true);
		}
	}

	/**
	 * 播放音频
	 *
	 * @param audioFile 音频文件
	 * @return 是否播放成功
	 */
	private boolean playAudio(File audioFile) {
		// The playing name is set only when the player reports success, so a failed start leaves
		// no row animated.
		boolean ret = false;
		if (audioFile != null && audioFile.exists()) {
			ret = AudioMsgPlayer.getInstance().play(audioFile.getAbsolutePath());

			// The stored key is the file's own name, and resetBody animates a row only when the
			// name derived from its body equals this value.
			playingAudioCacheFileName = ret ? audioFile.getName() : null;
		} else {
			playingAudioCacheFileName = null;
		}
		return ret;
	}

	/**
	 * 重发消息
	 *
	 * @param imMessage 待重发的消息
	 */
	private void reSendMessage(IMMessage imMessage) {
		// With the connection down only a toast is shown and the message keeps its failed status.
		if (!IMManager.getInstance().isConnected()) {
			showNotConnect();
		} else if (listener != null) {
			if (imMessage != null) {
				// The status is switched to Sending and the list refreshed before the listener is
				// called, so the row swaps the failure icon for the progress bar at once.
				resetSendingStatus(imMessage);
				listener.onClickFailed(imMessage);
			}
		}
	}

	/**
	 * 设置头像
	 *
	 * @param imgView 展示图片的view
	 * @param isLogin 是否是当前登录用户的头像
	 */
	private void resetAvatar(CircleImageView imgView, boolean isLogin) {
		// Default and error images are set on every bind, so a recycled view never shows the
		// previous row's avatar while loading.
		imgView.setDefaultImageResId(R.drawable.im_default_avatar_on);
		imgView.setErrorImageResId(R.drawable.im_default_avatar_on);

		String url = null;

		if (isLogin) {
			// The right side always shows the logged-in user's picture, from getLoginUser.
			IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
			if (loginInfo != null) {
				url = loginInfo.getPicture();
			}
		} else {
			if (userInfo != null) {
				url = userInfo.getPicture();
				// The left avatar's tag carries the peer's user id for onClick; 0 is stored when
				// no profile is set, and showUserInfo ignores ids that are not positive.
				imgView.setTag(userInfo.getUserID());
			} else {
				imgView.setTag(0);
			}
		}

		if (!TextUtils.isEmpty(url)) {
			// Absolute http or https URLs load as they are; any other value is treated as a server
			// path, e.g. "avatar/1.jpg" becomes the configured server head followed by
			// "/avatar/1.jpg". With no server head configured nothing is loaded and the default
			// image stays.
			if (url.startsWith("http")) {
				imgView.setImageUrl(url, avatarLoader);
			} else {
				String serverHeadURL = IMDynamicConfig.getInstance().getServerHttpUrlHead();
				if (!TextUtils.isEmpty(serverHeadURL)) {
					if (!url.startsWith("/")) {
						url = "/" + url;
					}
					imgView.setImageUrl(serverHeadURL + url, avatarLoader);
				}
			}
		}
	}

	/**
	 * 设置消息体
	 *
	 * @param isRight         是否是自己发送的消息
	 * @param imMessage       IM消息
	 * @param contentTv       文本消息view
	 * @param contentImg      图片远程消息view
	 * @param contentImgLocal 图片本地消息显示view
	 * @param audioImg        音频消息view
	 */
	private void resetBody(boolean isRight, IMMessage imMessage, TextView contentTv, CustomNetworkImageView
			contentImg, ImageView contentImgLocal, ImageView audioImg) {
		// The client message id is stored on image views so a tap can ask the listener to open
		// that exact image.
		long clientID = imMessage.getClientMsgID();

		IMMessageBody messageBody = imMessage.getBody();
		// Every branch sets the visibility of all content views because rows are recycled and a
		// view may still hold another message type; contentImgLocal exists only on the right side
		// and is null for left rows.
		if (messageBody == null) {
			contentTv.setVisibility(View.GONE);
			contentImg.setVisibility(View.GONE);

			if (contentImgLocal != null) {
				contentImgLocal.setVisibility(View.GONE);
			}

			audioImg.setVisibility(View.GONE);
		} else if (messageBody instanceof IMMessageBodyText) {
			contentTv.setVisibility(View.VISIBLE);
			contentImg.setVisibility(View.GONE);
			if (contentImgLocal != null) {
				contentImgLocal.setVisibility(View.GONE);
			}
			audioImg.setVisibility(View.GONE);

			final IMMessageBodyText imMessageBody = (IMMessageBodyText) messageBody;
			// Emoji codes are turned into face images first, then URL spans are added with this
			// adapter as the span click target, so link taps reach onSpanURLClick.
			CharSequence charSequence = IMMessageManager.checkAddURLStyle(FaceManager.stringToFace(mContext,
					imMessageBody.getText()), this);
			SpannableString spannableString = new SpannableString(charSequence);
			// A routed message is drawn fully underlined in the highlight colour and marked with
			// the ignore tag.
			if (imMessageBody.getRoute() != null) {
				spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
						R.color.core_text_remarkable2)), 0, spannableString
						.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new UnderlineSpan(), 0,
						spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				contentTv.setTag(R.id.im_tag_msg_url_ignore_id, true);
			}

			contentTv.setText(spannableString);
			// A tap on the text resolves the message route through the router and starts the
			// resulting intent; when no intent is resolved nothing happens.
			contentTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String targetName = IntentRouter.getTargetName(imMessageBody.getRoute());
					Intent intent = IntentRouter.resolveTargetIntent(imMessageBody.getRoute(), targetName);
					if (intent != null) {
						mContext.startActivity(intent);
					}
				}
			});
		} else if (messageBody instanceof IMMessageBodyImage) {
			contentTv.setText("");
			contentTv.setVisibility(View.GONE);

			audioImg.setVisibility(View.GONE);

			IMMessageBodyImage imMessageBodyImage = (IMMessageBodyImage) messageBody;
			// Own image messages prefer the locally stored file, which needs a local URI, a
			// conversation id, a login user and the right-side local view; missing any of them
			// falls back to the remote thumbnail path.
			if (isRight) {
				IMLoginInfo loginUser = IMAccountManager.getInstance().getLastLoginUser();
				if (imMessageBodyImage.getLocalImageURI() == null || TextUtils.isEmpty(conversationID)
						|| loginUser == null || contentImgLocal == null) {
					// 图片消息本地路径不存在
					if (contentImgLocal != null) {
						contentImgLocal.setVisibility(View.GONE);
					}
					contentImg.setVisibility(View.VISIBLE);

					// 自己发送的远程图片部分用缩略图展示
					String url;
					// The small image URL is used when present, otherwise the full image URL.
					if (TextUtils.isEmpty(imMessageBodyImage.getImageURLSmall())) {
						url = imMessageBodyImage.getImageURL();
					} else {
						url = imMessageBodyImage.getImageURLSmall();
					}
					// The thumbnail compression format follows the URL's file suffix so the cached
					// thumbnail keeps the source type.
					String compressName = BaseCache.getImageSuffixName(url);
					contentImg.setThumbInfo(MessageCacheManager.getThumbSize(), BaseCache.getCompressFormat
							(compressName));
					contentImg.setDefaultImageResId(R.drawable.im_message_default_photo);
					contentImg.setErrorImageResId(R.drawable.im_message_fail_photo_left);
					// Without a login user the image loader is never built, so the view keeps its
					// default picture instead of loading.
					if (url != null && imageLoader != null) {
						contentImg.setImageUrl(url, imageLoader);
					}
					contentImg.setTag(R.id.im_tag_msg_client_id, clientID);
				} else {
					// 本地存在图片展示
					contentImg.setVisibility(View.GONE);
					contentImgLocal.setVisibility(View.VISIBLE);

					contentImgLocal.setImageResource(R.drawable.im_message_default_photo);
					MessageImageCache imgCache = MessageCacheManager.getInstance().getMessageImageCache(
							loginUser.getUserID(), conversationID);
					// The view is resized to the bitmap's pixel width and height; when the bitmap
					// cannot be read the failure picture is shown at the current size.
					Bitmap localBitmap = imgCache.getBitmapLocal(imMessageBodyImage.getLocalImageURI(), true);

					if (localBitmap != null) {
						contentImgLocal.setImageBitmap(localBitmap);
						ViewGroup.LayoutParams layoutParams = contentImgLocal.getLayoutParams();
						layoutParams.width = localBitmap.getWidth();
						layoutParams.height = localBitmap.getHeight();
						contentImgLocal.setLayoutParams(layoutParams);
					} else {
						contentImgLocal.setImageResource(R.drawable.im_message_fail_photo_left);
					}
					contentImgLocal.setTag(R.id.im_tag_msg_client_id, clientID);
				}
			} else {
				contentImg.setVisibility(View.VISIBLE);

				// 接收的远程图片用缩略图展示
				String url;
				if (TextUtils.isEmpty(imMessageBodyImage.getImageURLSmall())) {
					url = imMessageBodyImage.getImageURL();
				} else {
					url = imMessageBodyImage.getImageURLSmall();
				}
				String compressFormatName = BaseCache.getImageSuffixName(url);
				contentImg.setThumbInfo(MessageCacheManager.getThumbSize(), BaseCache
						.getCompressFormat(compressFormatName));
				contentImg.setDefaultImageResId(R.drawable.im_message_default_photo);
				contentImg.setErrorImageResId(R.drawable.im_message_fail_photo_left);
				if (url != null && imageLoader != null) {
					contentImg.setImageUrl(url, imageLoader);
				}
				contentImg.setTag(R.id.im_tag_msg_client_id, clientID);
			}
		} else if (messageBody instanceof IMMessageBodyAudio) {
			IMMessageBodyAudio messageBodyAudio = (IMMessageBodyAudio) messageBody;

			contentTv.setText("");
			contentTv.setVisibility(View.GONE);

			contentImg.setVisibility(View.GONE);

			if (contentImgLocal != null) {
				contentImgLocal.setVisibility(View.GONE);
			}

			audioImg.setVisibility(View.VISIBLE);

			audioImg.setTag(imMessage);

			String fileName = MessageAudioCache.getFileNameByMessageBody(messageBodyAudio);

			// Only the row whose body maps to the currently playing file name animates; all others
			// are reset to the first frame.
			if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(playingAudioCacheFileName)
					&& fileName.equals(playingAudioCacheFileName)) {
				// 播放相同
				toggleAudioPlayIcon(audioImg, true);
			} else {
				toggleAudioPlayIcon(audioImg, false);
			}
		}
	}

	/**
	 * 设置发送时间
	 *
	 * @param tv       发送时间
	 * @param sendTime 发送时间
	 */
	private void resetDate(TextView tv, long sendTime) {
		String dateStr = TimeUtil.toSimpleFormatStr(sendTime);
		// A null formatted time becomes an empty label rather than stale text from a recycled row.
		if (dateStr == null) {
			dateStr = "";
		}
		tv.setText(dateStr);
	}

	/**
	 * 设置发送状态
	 *
	 * @param progress   发送的进度
	 * @param failed     发送失败显示
	 * @param dateTv     发送时间
	 * @param sendStatus 发送状态
	 */
	private void resetSendStatus(ProgressBar progress, ImageView failed, TextView dateTv, IMMessageSendStatus
			sendStatus) {
		// A null status hides progress and the failure icon but leaves the date's visibility
		// unchanged; statuses outside the three listed cases change nothing.
		if (sendStatus == null) {
			progress.setVisibility(View.GONE);
			failed.setVisibility(View.GONE);
		} else {
			switch (sendStatus) {
				// While sending or after failure the date is hidden, so the progress bar or
				// failure icon takes its place.
				case Sending: {
					progress.setVisibility(View.VISIBLE);
					failed.setVisibility(View.GONE);
					dateTv.setVisibility(View.GONE);
					break;
				}
				case SendSuccess: {
					progress.setVisibility(View.GONE);
					failed.setVisibility(View.GONE);
					dateTv.setVisibility(View.VISIBLE);
					break;
				}
				case SendFailure: {
					progress.setVisibility(View.GONE);
					failed.setImageResource(R.drawable.im_message_fail);
					failed.setVisibility(View.VISIBLE);
					dateTv.setVisibility(View.GONE);
					break;
				}
				default: {
					break;
				}
			}
		}
	}

	/**
	 * 重置消息发送状态
	 *
	 * @param imMessage IM消息
	 */
	private void resetSendingStatus(IMMessage imMessage) {
		imMessage.setSendStatus(IMMessageSendStatus.Sending);
		notifyDataSetChanged();
	}

	/**
	 * 设置左侧消息
	 *
	 * @param imMessage IM消息
	 */
	private void setLeftMessage(IMMessage imMessage, ViewHolder holder) {
		holder.containerRight.setVisibility(View.GONE);
		holder.containerLeft.setVisibility(View.VISIBLE);

		// Left rows pass null for the local image view, so received images always load remotely.
		resetBody(false, imMessage, holder.contentTextLeft, holder.contentImgLeft, null, holder.contentAudioImgLeft);
		resetSendStatus(holder.progressLeft, holder.failImgLeft, holder.dateTextLeft, imMessage.getSendStatus());
		resetAvatar(holder.avatarImgLeft, false);
		resetDate(holder.dateTextLeft, imMessage.getSendTime());
	}

	/**
	 * 设置右侧消息
	 *
	 * @param imMessage IM消息
	 */
	private void setRightMessage(IMMessage imMessage, ViewHolder holder) {
		holder.containerLeft.setVisibility(View.GONE);
		holder.containerRight.setVisibility(View.VISIBLE);

		// 设置文本图片消息
		resetBody(true, imMessage, holder.contentTextRight, holder.contentImgRight, holder.contentImgLocalRight,
				holder.contentAudioImgRight);
		// The failure icon carries the message so onClick can resend it.
		holder.failImgRight.setTag(imMessage);

		// 设置发送状态
		resetSendStatus(holder.progressRight, holder.failImgRight, holder.dateTextRight, imMessage.getSendStatus());

		// 设置头像
		resetAvatar(holder.avatarImgRight, true);

		// 设置发送时间
		resetDate(holder.dateTextRight, imMessage.getSendTime());
	}

	/**
	 * 展示图片
	 *
	 * @param view 待展示的图片
	 */
	private void showBigImage(View view) {
		// 防止快速点击
		if (isShowBigImage) {
			delayHandler.removeCallbacks(showStateRunnable);
			delayHandler.postDelayed(showStateRunnable, 1800);
			return;
		} else {
			isShowBigImage = true;
			delayHandler.removeCallbacks(showStateRunnable);
			delayHandler.postDelayed(showStateRunnable, 1800);
		}

		// 展示大图
		Object tag = view.getTag(R.id.im_tag_msg_client_id);
		// Only views tagged with a Long client id by resetBody can open the big-image view.
		if (tag != null && tag instanceof Long) {
			long clientID = (Long) tag;
			if (listener != null) {
				listener.onShowScrollBigImage(clientID);
			}
		}
	}

	/**
	 * 提示聊天连接已断开
	 */
	private void showNotConnect() {
		IMToastUtil.showToast("聊天连接已断开，请稍后再试");
	}

	/**
	 * 显示用户信息
	 *
	 * @param uid 用户id
	 */
	private void showUserInfo(int uid) {
		if (uid > 0) {
			// Builds the profile intent through the service locator; a null intent is ignored.
			Intent intent = ServiceLocator.get(IntentFactory.class)
					.newUserProfilesIntent(null, null, uid);
			if (intent != null) {
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 切换语音播放图标
	 *
	 * @param view   被切换的图标
	 * @param isPlay 是否播放
	 */
	private void toggleAudioPlayIcon(ImageView view, boolean isPlay) {
		if (view == null) {
			return;
		}

		// Works only when the icon's drawable is an AnimationDrawable; stopping also selects frame
		// 0 so the icon rests on its still picture.
		if (view.getDrawable() != null && view.getDrawable() instanceof AnimationDrawable) {
			AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();

			if (isPlay) {
				animationDrawable.start();
			} else {
				animationDrawable.selectDrawable(0);
				animationDrawable.stop();
			}
		}
	}

	/**
	 * 更新消息已读
	 *
	 * @param imMessage IM消息
	 */
	private void updateMessageHasRead(IMMessage imMessage) {
		IMLoginInfo loginInfo = IMAccountManager.getInstance().getLastLoginUser();
		// Runs once per message: after the flag is cleared in memory and in the database, later
		// taps skip the update.
		if (loginInfo != null && imMessage != null && imMessage.isNotRead() && !TextUtils.isEmpty(conversationID)) {
			imMessage.setIsNotRead(false);

			MessageDAO.getInstance().updateHasRead(loginInfo.getUserID(), conversationID, imMessage.getClientMsgID());
		}
	}

	/**
	 * Builds the message-image loader only once, and only when a login user exists; calling it
	 * again after login creates the loader that a login-less constructor skipped.
	 */
	public void checkInitImageLoaderForLogin() {
		IMLoginInfo loginUser = IMAccountManager.getInstance().getLastLoginUser();

		if (loginUser != null) {
			if (imageLoader == null) {
				MessageImageCache imgCache = MessageCacheManager.getInstance().getMessageImageCache(
						loginUser.getUserID(), conversationID);
				imageLoader = new ImageLoader(mQueue, imgCache);
			}
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list position, so ids shift when messages are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;

		IMMessage msg = messages.get(position);
		// Listeners are attached once when a row view is inflated; per-message data travels
		// through view tags refreshed on every bind.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(mContext, R.layout.im_message_item, null);

			// 左边
			holder.containerLeft = (ViewGroup) convertView.findViewById(R.id.message_container_left);
			holder.avatarImgLeft = (CircleImageView) convertView.findViewById(R.id.message_item_avatar_left);
			holder.contentTextLeft = (TextView) convertView.findViewById(R.id.message_content_text_left);
			// LinkMovementMethod lets the URL spans in message text receive taps.
			holder.contentTextLeft.setMovementMethod(LinkMovementMethod.getInstance());
			holder.contentTextLeft.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					handleContentTextLongClick(view);
					// Returning true consumes the long press, so the view's click listener does
					// not also fire afterwards.
					return true;
				}
			});
			holder.contentImgLeft = (CustomNetworkImageView) convertView.findViewById(R.id
					.message_content_image_left);
			holder.failImgLeft = (ImageView) convertView.findViewById(R.id.message_item_fail_left);
			holder.contentAudioImgLeft = (ImageView) convertView.findViewById(R.id.message_content_audio_left);
			holder.progressLeft = (ProgressBar) convertView.findViewById(R.id.message_item_progress_left);
			holder.dateTextLeft = (TextView) convertView.findViewById(R.id.message_item_date_left);
			// Left rows wire the image, avatar and audio icon to onClick; the left failure icon
			// gets no click listener.
			holder.contentImgLeft.setOnClickListener(this);
			holder.avatarImgLeft.setOnClickListener(this);
			holder.contentAudioImgLeft.setOnClickListener(this);

			// 右边
			holder.containerRight = (ViewGroup) convertView.findViewById(R.id.message_container_right);
			holder.avatarImgRight = (CircleImageView) convertView.findViewById(R.id.message_item_avatar_right);
			holder.contentTextRight = (TextView) convertView.findViewById(R.id.message_content_text_right);
			holder.contentTextRight.setMovementMethod(LinkMovementMethod.getInstance());
			holder.contentTextRight.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					handleContentTextLongClick(view);
					return true;
				}
			});
			holder.contentImgRight = (CustomNetworkImageView) convertView.findViewById(R.id
					.message_content_image_right);
			holder.contentImgLocalRight = (ImageView) convertView.findViewById(R.id
					.message_content_image_local_right);
			holder.failImgRight = (ImageView) convertView.findViewById(R.id.message_item_fail_right);
			holder.contentAudioImgRight = (ImageView) convertView.findViewById(R.id.message_content_audio_right);
			holder.progressRight = (ProgressBar) convertView.findViewById(R.id.message_item_progress_right);
			holder.dateTextRight = (TextView) convertView.findViewById(R.id.message_item_date_right);
			holder.contentImgRight.setOnClickListener(this);
			// Right rows wire both image views, the failure icon and the audio icon; the right
			// avatar gets no click listener.
			holder.contentImgLocalRight.setOnClickListener(this);
			holder.failImgRight.setOnClickListener(this);
			holder.contentAudioImgRight.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The sender decides the side: messages from the logged-in person go right, everything
		// else goes left.
		if (IMAccountManager.getInstance().isLoginedPerson(msg.getFromPerson())) {
			setRightMessage(msg, holder);
		} else {
			setLeftMessage(msg, holder);
		}

		// Fires every time row 0 is bound, including rebinds after notifyDataSetChanged, so the
		// listener may be called repeatedly.
		if (position == 0) {
			if (listener != null) {
				listener.onShowFirstRow();
			}
		}

		return convertView;
	}

	@Override
	public void onAudioPlayFinish(boolean success) {
		// The success flag is ignored; finishing or failing both clear the playing state.
		audioFinishHandle();
	}

	@Override
	public void onClick(View v) {
		int resID = v.getId();
		// Both image views and the right local image share one path, guarded against rapid taps by
		// showBigImage.
		if (resID == R.id.message_content_image_left || resID == R.id.message_content_image_right ||
				resID == R.id.message_content_image_local_right) {
			showBigImage(v);
		} else if (resID == R.id.message_item_fail_right) {
			Object tag = v.getTag();
			if (tag != null && tag instanceof IMMessage) {
				reSendMessage((IMMessage) tag);
			}
		} else if (resID == R.id.message_item_avatar_left) {
			// Only an Integer tag is accepted; a tag of another type leaves the tap without
			// effect.
			if (v.getTag() instanceof Integer) {
				showUserInfo((Integer) v.getTag());
			}
		} else if (resID == R.id.message_content_audio_right || resID == R.id.message_content_audio_left) {
			audioClickHandle(v);
		}
	}

	@Override
	public void onMsgAudioDownloadFinish(boolean success, final long clientMsgID, final String resURL, final File
			file, final String msg) {
		// The finished file's expected name is rebuilt from its URL the same way audioClickHandle
		// built playingAudioCacheFileName.
		String finishedFileName = MessageAudioCache.createCacheFileName(resURL);

		// Results for a file the user no longer wants, because another message was tapped or
		// playback was stopped meanwhile, are dropped without touching the current state.
		if (finishedFileName == null || playingAudioCacheFileName == null || !finishedFileName.equals
				(playingAudioCacheFileName)) {
			return;
		}
		// A successful download is played at once; if the player refuses it, or the download
		// failed, the playing state is cleared and any error text is shown as a toast.
		if (success && file != null && file.exists()) {
			if (!playAudio(file)) {
				audioFinishHandle();
			}
		} else {
			audioFinishHandle();
			if (!TextUtils.isEmpty(msg)) {
				IMToastUtil.showToast(msg);
			}
		}
	}

	@Override
	public void onSpanURLClick(Uri uri) {
		if (uri != null) {
			// Link spans in message text open in the in-app web view rather than an external
			// browser.
			IMWebViewActivity.start(mContext, uri.toString());
		}
	}

	public void setListener(MessageItemAdapterListener listener) {
		this.listener = listener;
	}

	public void setUserInfo(SCMDUserInfoVO userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Stops the shared player and clears the playing state, so it also runs before every new
	 * playback.
	 */
	public void stopAudioPlay() {
		AudioMsgPlayer.getInstance().stop();

		audioFinishHandle();
	}

	/**
	 * Holds both halves of one row; getView shows one half and hides the other on each bind.
	 */
	private class ViewHolder {
		ViewGroup containerLeft;
		CircleImageView avatarImgLeft;
		TextView contentTextLeft;
		CustomNetworkImageView contentImgLeft;
		ImageView failImgLeft;
		ImageView contentAudioImgLeft;
		ProgressBar progressLeft;
		TextView dateTextLeft;

		ViewGroup containerRight;
		CircleImageView avatarImgRight;
		TextView contentTextRight;
		ImageView contentImgLocalRight;
		CustomNetworkImageView contentImgRight;
		ImageView failImgRight;
		ImageView contentAudioImgRight;
		ProgressBar progressRight;
		TextView dateTextRight;
	}
}
