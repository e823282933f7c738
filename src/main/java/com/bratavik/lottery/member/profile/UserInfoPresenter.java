/*
 * Drives a profile screen: it mirrors the signed-in user's info into observable text values for
 * the view, hands out click listeners that open edit dialogs, pickers and other screens, and turns
 * their results into server requests. A text edit goes from a click listener that shows a dialog
 * under a tag, through onDialogResult, which matches that tag, to a SetUserInfoRequest whose
 * success writes the new text into the matching subject. An avatar change chains gallery or
 * camera, a crop activity, a photo upload and SetAvatarRequest through onActivityResult, passing
 * captureFile and cropFile between those steps. Loading state is posted as BooleanTextParams on
 * the host event bus, and the constructor's subscriber turns it into a progress dialog. The host
 * must forward its activity and dialog results to the two handler methods for any of this to
 * complete.
 */
package com.bratavik.lottery.member.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.ImageUtil;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.EditTextDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.android.ui.media.CameraIntents;
import com.bratavik.android.ui.utils.CameraUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.defines.ImageFromType;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.PhotoUploads;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.defines.UserInfoType;
import com.bratavik.lottery.member.requests.SetAvatarRequest;
import com.bratavik.lottery.member.requests.SetUserInfoRequest;
import com.bratavik.lottery.member.views.PhoneServiceFragment;

import app.core.ServiceLocator;
import app.core.json.PermissionHelper;
import app.core.rx.ValueHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.SerialSubscription;

/**
 * 个人信息页面控制
 */

public class UserInfoPresenter extends LoadingViewModel {
    /**
     * Log tag used when preparing a crop from a gallery pick fails.
     */
    private static final String TAG = "v2";
    /**
     * Fragment tags under which dialogs are shown; onDialogResult and getValueByTag route on these
     * strings, so each must stay distinct from the others.
     */
    private static final String AVATAR_TAG = "AVATAR";
    private static final String BIO_TAG = "BIO";
    private static final String QQ_TAG = "QQ";
    private static final String ADDRESS_TAG = "ADDRESS";
    private static final String POSTCODE_TAG = "POSTCODE";
    private static final String LOGOUT_TAG = "LOGOUT";
    private static final String CONTACT_PHONE_TAG = "CONTACT_PHONE_NUMBER";
    private static final String WECHAT_TAG = "WECHAT";
    /**
     * Request codes taken from AppUtil at class load; onActivityResult tells the login, gallery,
     * camera and crop flows apart only by these values, so it relies on them differing.
     */
    private static final int REQUEST_CODE_LOGIN = AppUtil.getRequestCode();
    private static final int REQUEST_CODE_GALLERY = AppUtil.getRequestCode();
    private static final int REQUEST_CODE_CAPTURE = AppUtil.getRequestCode();
    private static final int REQUEST_CODE_CROP = AppUtil.getRequestCode();

    /**
     * Bound to the view and filled by the user-info observer in the constructor; every subject
     * except avatar and user name goes through setFieldText, so an empty value shows the
     * not-perfect placeholder instead of blank.
     */
    private final SubjectValue<String> avatarSubject = SubjectValue.createEmpty();
    private final SubjectValue<String> userNameSubject = SubjectValue.createEmpty();
    private final SubjectValue<String> realNameSubject = SubjectValue.createEmpty();  // 实名信息
    private final SubjectValue<String> phoneNumberSubject = SubjectValue.createEmpty();
    private final SubjectValue<String> bioSubject = SubjectValue.createEmpty();
    private final SubjectValue<String> qqSubject = SubjectValue.createEmpty();
    private final SubjectValue<String> addressSubject = SubjectValue.createEmpty();
    private final SubjectValue<String> postcodeSubject = SubjectValue.createEmpty();
    /**
     * These two are public fields with no getters, so the view binds to them directly.
     */
    public final SubjectValue<String> contactPhoneSubject = SubjectValue.createEmpty();
    public final SubjectValue<String> weChatSubject = SubjectValue.createEmpty();

    /**
     * Starts true but is recomputed on every user-info emission; it is true only when both real
     * name and ID number are non-empty.
     */
    private final ValueHolder<Boolean> realNameVerified = ValueHolder.create(true);

    private final AvatarCallback avatarCallback;
    /**
     * Holds at most one request at a time: setting a new one unsubscribes the previous, so a later
     * edit or avatar upload cancels an earlier one still in flight.
     */
    private final SerialSubscription requestSubscription;

    private final LifecycleValue<View.OnClickListener> avatarClick;
    private final LifecycleValue<View.OnClickListener> identityClick;
    private final LifecycleValue<View.OnClickListener> phoneClick;
    private final LifecycleValue<View.OnClickListener> bioClick;
    private final LifecycleValue<View.OnClickListener> qqClick;
    private final LifecycleValue<View.OnClickListener> addressClick;
    private final LifecycleValue<View.OnClickListener> postcodeClick;
    private final LifecycleValue<View.OnClickListener> logoutClick;

    /**
     * Ignores clicks while signed out; otherwise opens a bottom numeric edit dialog prefilled with
     * the stored contact phone (or empty when no user info), whose result returns through
     * onDialogResult under CONTACT_PHONE_TAG.
     */
    public final LifecycleValue<View.OnClickListener> contactPhoneClick = LifecycleValue.create(view -> {
        if (!UserSession.getInstance().isLoggedIn()) return;
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        DialogFragment fragment = EditTextDialogFragment.EditTextDialogFragmentBuilder
                .build(DirectionType.Bottom,
                        getHost().getString(R.string.member_contact_phone_number),
                        InputType.TYPE_CLASS_NUMBER,
                        userInfo == null ? null : userInfo.getContactPhoneNumber(),
                        String.format("请输入%s", getHost().getString(R.string.member_contact_phone_number)),
                        null,
                        true,
                        DensityUtil.dip2px(getHost().getActivity(),
                                120))
                .build();
        getHost().showDialogFragment(fragment, CONTACT_PHONE_TAG);
    });

    /**
     * Same flow as the contact phone editor but built with createWithTips and no numeric input
     * type; the dialog height is 120 dp converted to pixels.
     */
    public final LifecycleValue<View.OnClickListener> weChatClick = LifecycleValue.create(view -> {
        if (!UserSession.getInstance().isLoggedIn()) return;
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        DialogFragment fragment = EditTextDialogFragment.EditTextDialogFragmentBuilder
                .createWithTips(DirectionType.Bottom,
                        getHost().getString(R.string.member_wechat),
                        userInfo == null ? null : userInfo.getWeChat(),
                        String.format("请输入%s", "微信号码"),
                        null,
                        DensityUtil.dip2px(getHost().getActivity(), 120)
                ).build();
        getHost().showDialogFragment(fragment, WECHAT_TAG);
    });

    UserInfoPresenter(final ActivityHost host, final AvatarCallback callback) {
        super(host);

        // The event bus may be null here, in which case no subscriber exists to show or hide the
        // saving dialog.
        Observable<?> observable = host.getEventBus();
        if (observable!= null) {
            observable.ofType(BooleanTextParams.class).compose(bindUntilDestroyView()).subscribe((event) -> {
                // A true flag opens a non-cancelable saving dialog; a false flag dismisses it if
                // showing, ignores any exception from dismiss, and clears the reference either
                // way.
                if (event.getFlag()) {
                    savingDialog = ProgressDialogs.showProgressDialog(host.getActivity(), "正在保存");
                    savingDialog.setCancelable(false);
                }else{
                    if (savingDialog != null && savingDialog.isShowing()) {
                        try {
                            savingDialog.dismiss();
                        }catch(Exception ex){}
                    }
                    savingDialog = null;
                }
            });
        }
        avatarCallback = callback;
        requestSubscription = new SerialSubscription();
        // Ties the request slot to the view's lifetime so a pending request is dropped when the
        // view is destroyed.
        bindUntilDestroyView(requestSubscription);

        avatarClick = LifecycleValue.create((view) -> {
            if (!UserSession.getInstance().isLoggedIn()) {
                return;
            }

            // Offers the ImageFromType categories; the chosen key comes back in onDialogResult
            // under AVATAR_TAG and is compared with the Gallery and Capture ids.
            DialogFragment fragment = SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder
                    .create(DirectionType.Bottom, "设置" + getHost().getString(R.string.member_avatar), ImageFromType.getCategories(), null)
                    .build();
            getHost().showDialogFragment(fragment, AVATAR_TAG);
        });

        // Three cases: no user info starts sign-in for REQUEST_CODE_LOGIN, whose result opens
        // authentication if login succeeded; an empty ID number opens ID card binding; otherwise
        // authentication opens directly.
        identityClick = LifecycleValue.create((view) -> {
            UserInfo info = UserSession.getInstance().getUserInfo();
            if (info == null) {
                getHost().startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
            } else {
                if (TextUtils.isEmpty(info.getIdNumber())) {
                    getHost().startActivity(ServiceLocator.get(IntentFactory.class).newBindingIntent(getHost().getString(R.string.core_personal_identification), UserBindingType.BindingIdCard.getType()));
                } else {
                    getHost().startActivity(ServiceLocator.get(IntentFactory.class).newAuthenticationIntent());
                }
            }
        });

        // Only a null phone number leads to binding; an empty but non-null number goes to the
        // phone service fragment.
        phoneClick = LifecycleValue.create(v ->{
            UserInfo info = UserSession.getInstance().getUserInfo();
            if (info == null) return;
            if (info.getPhoneNumber() == null) {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class)
                        .newBindingIntent(getHost().getString(R.string.member_check_identify), UserBindingType.BindingPhoneNumber.getType()));
            }else{
                getHost().startFragment(R.string.member_phone_service, PhoneServiceFragment.class);
            }
        });

        bioClick = LifecycleValue.create((view) -> {
            if (!UserSession.getInstance().isLoggedIn()) {
                return;
            }

            UserInfo info = UserSession.getInstance().getUserInfo();
            // Stays null unless basic data and its user section are both loaded, and is then
            // passed as the dialog's length limit.
            Integer maxLength = null;
            if (BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getUser() != null) {
                maxLength = BaseDataManager.getInstance().getBasicData().getUser().getBioMaxLength();
            }
            DialogFragment fragment = EditTextDialogFragment.EditTextDialogFragmentBuilder
                    .createWithTips(DirectionType.Bottom,
                            getHost().getString(R.string.member_bio),
                            info == null ? null : info.getBio(),
                            String.format("请输入%s", getHost().getString(R.string.member_bio)),
                            maxLength,
                            DensityUtil.dip2px(getHost().getActivity(), 120))
                    .build();
            getHost().showDialogFragment(fragment, BIO_TAG);
        });

        qqClick = LifecycleValue.create((view) -> {
            if (!UserSession.getInstance().isLoggedIn()) return;
            UserInfo info = UserSession.getInstance().getUserInfo();
            DialogFragment fragment = EditTextDialogFragment.EditTextDialogFragmentBuilder
                    .build(DirectionType.Bottom,
                            getHost().getString(R.string.member_qq),
                            InputType.TYPE_CLASS_NUMBER,
                            info == null ? null : info.getQq(),
                            String.format("请输入%s", getHost().getString(R.string.member_qq)),
                            null,
                            true,
                            DensityUtil.dip2px(getHost().getActivity(),
                                    120))
                    .build();
            getHost().showDialogFragment(fragment, QQ_TAG);
        });

        addressClick = LifecycleValue.create((view) -> {
            if (!UserSession.getInstance().isLoggedIn()) return;
            UserInfo info = UserSession.getInstance().getUserInfo();
            DialogFragment fragment = EditTextDialogFragment.EditTextDialogFragmentBuilder
                    .createWithTips(DirectionType.Bottom,
                            getHost().getString(R.string.member_address),
                            info == null ? null : info.getAddress(),
                            String.format("请输入%s", getHost().getString(R.string.member_address)),
                            null,
                            DensityUtil.dip2px(getHost().getActivity(), 120))
                    .build();
            getHost().showDialogFragment(fragment, ADDRESS_TAG);
        });

        postcodeClick = LifecycleValue.create((view) -> {
            if (!UserSession.getInstance().isLoggedIn()) return;
            UserInfo info = UserSession.getInstance().getUserInfo();
            DialogFragment fragment = EditTextDialogFragment.EditTextDialogFragmentBuilder
                    .build(DirectionType.Bottom, getHost().getString(R.string.member_postcode), InputType.TYPE_CLASS_NUMBER, info == null ? null : info.getPostalcode(), String.format("请输入%s", getHost().getString(R.string.member_postcode)),
                            null, true, DensityUtil.dip2px(getHost().getActivity(), 120)).build();
            getHost().showDialogFragment(fragment, POSTCODE_TAG);
        });

        // Not gated on login; the confirmation's OK press is handled in onDialogResult under
        // LOGOUT_TAG.
        logoutClick = LifecycleValue.create((view) -> {
            DialogFragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder
                    .createDefault()
                    .setMessage(getHost().getString(R.string.member_logout_tips))
                    .addCancelButton()
                    .addOkButton()
                    .build();
            getHost().showDialogFragment(fragment, LOGOUT_TAG);
        });

        // Runs for each user-info emission until the view is destroyed; a null user closes the
        // screen, otherwise every subject is refreshed from the new info.
        UserSession.getInstance().observeUserInfo().compose(bindUntilDestroyView()).subscribe((info) -> {
            if (info == null) {
                // 未登录则退出界面
                getHost().finish();
                return;
            }

            avatarSubject.setValue(info.getAvatar());
            userNameSubject.setValue(info.getUserName());
            // Example: real name "A" and ID "123" yield "A（123）"; if either is empty the field
            // reads the unverified text and realNameVerified is false.
            realNameVerified.set(!TextUtils.isEmpty(info.getRealName()) && !TextUtils.isEmpty(info.getIdNumber()));
            setFieldText(realNameSubject, realNameVerified.get() ?
                    info.getRealName() +
                            String.format("（%s）", info.getIdNumber()) :
                    "未认证");
            setFieldText(phoneNumberSubject, info.getPhoneNumber());
            setFieldText(bioSubject, info.getBio());
            setFieldText(qqSubject, info.getQq());
            setFieldText(addressSubject, info.getAddress());
            setFieldText(postcodeSubject, info.getPostalcode());

            setFieldText(contactPhoneSubject,info.getContactPhoneNumber());
            setFieldText(weChatSubject,info.getWeChat());
        });
    }

    /**
     * The callback stores the temporary file the camera will write to; the REQUEST_CODE_CAPTURE
     * branch of onActivityResult reads captureFile, so it must be set before the camera returns.
     */
    private void openCamera() {
        final Intent intent = CameraIntents.createCameraIntent(getHost().getActivity(), (tmpFile) -> {
            captureFile = tmpFile;
        });
        getHost().startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /**
     * Opens the in-app picker without its camera tile and with mode 0; onActivityResult reads the
     * picked paths from "select_result" and uses only the first.
     */
    private void openGallery() {
        Intent intent = new Intent(getHost().getActivity(), MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        getHost().startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    public LifecycleValue<View.OnClickListener> getLogoutClick() {
        return logoutClick;
    }

    public SubjectValue<String> getPhoneNumber() {
        return phoneNumberSubject;
    }

    public SubjectValue<String> getPostcode() {
        return postcodeSubject;
    }

    public SubjectValue<String> getQq() {
        return qqSubject;
    }

    public LifecycleValue<View.OnClickListener> getAddressClick() {
        return addressClick;
    }

    public LifecycleValue<View.OnClickListener> getAvatarClick() {
        return avatarClick;
    }

    public LifecycleValue<View.OnClickListener> getBioClick() {
        return bioClick;
    }

    public LifecycleValue<View.OnClickListener> getPostcodeClick() {
        return postcodeClick;
    }

    public LifecycleValue<View.OnClickListener> getQqClick() {
        return qqClick;
    }

    public SubjectValue<String> getUserName() {
        return userNameSubject;
    }

    public SubjectValue<String> getAvatar() {
        return avatarSubject;
    }

    public SubjectValue<String> getAddress() {
        return addressSubject;
    }

    public LifecycleValue<View.OnClickListener> getPhoneClick() {
        return phoneClick;
    }

    public SubjectValue<String> getBio() {
        return bioSubject;
    }

    public SubjectValue<String> getRealName() {
        return realNameSubject;
    }

    public LifecycleValue<View.OnClickListener> getIdentityClick() {
        return identityClick;
    }

    /**
     * Static factory that just calls the package-private constructor.
     */
    public static UserInfoPresenter create(final ActivityHost host, final AvatarCallback callback) {
        return new UserInfoPresenter(host, callback);
    }

    /**
     * Returns true for the four request codes it owns, even when the user cancelled, and false for
     * any other code so the host can handle it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择相册
        if (requestCode == REQUEST_CODE_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // 获取返回的图片列表
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                // An empty result list starts no crop; a failure creating the temp file or
                // starting the crop is logged and the flow stops.
                if (!resultList.isEmpty()) {
                    try {
                        cropFile = CameraUtil.createTmpFile(getHost().getActivity());
                        Uri output = Uri.fromFile(cropFile);
                        startCrop(
                                Uri.fromFile(new File(resultList.get(0))),
                                output);
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                    }
                }
            }
            return true;
        }
        // 相机拍照
        else if (requestCode == REQUEST_CODE_CAPTURE) {
            // 相机
            if (CameraIntents.handleCameraResult(getHost().getActivity(), resultCode, captureFile)) {
                cropFile = CameraUtil.createTmpFile(getHost().getActivity());
                Uri output = Uri.fromFile(cropFile);
                startCrop(
                        Uri.fromFile(captureFile),
                        output);
            }
            return true;
        }
        // 裁剪头像
        else if (requestCode == REQUEST_CODE_CROP) {
            // The crop activity writes into cropFile rather than returning data, so success is
            // judged the same way as a camera result, against cropFile.
            if (CameraIntents.handleCameraResult(getHost().getActivity(), resultCode, cropFile)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half size per side: the 840×840 crop becomes a 420×420 bitmap, a
                // quarter of the pixels.
                options.inSampleSize = 2;
                uploadAvatar(BitmapFactory.decodeFile(cropFile.getAbsolutePath(), options));
                return true;
            }
            return true;
        }
        // 登录
        else if (REQUEST_CODE_LOGIN == requestCode) {
            // Reached after identityClick sent a signed-out user to sign in; authentication opens
            // only if the sign-in actually succeeded.
            if (UserSession.getInstance().isLoggedIn()) {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newAuthenticationIntent());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true for any event from a dialog it owns, whether or not it acted on it, and false
     * for other tags.
     */
    public boolean onDialogResult(final DialogFragment fragment, final BaseDialogFragment.DialogEvent event) {
        if (AVATAR_TAG.equals(fragment.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
                final SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult result = (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) event;
                // The picker is dismissed before the follow-up flow starts; gallery access waits
                // for storage permission, while the camera opens directly.
                fragment.dismiss();
                if ((int) result.getInfo().getKey() == ImageFromType.Gallery.getId()) {
                    PermissionHelper.requestExternalStorage(() -> {openGallery();});
                }else if ((int) result.getInfo().getKey() == ImageFromType.Capture.getId()) {
                    openCamera();
                }
            }
            return true;
        } else if (BIO_TAG.equals(fragment.getTag()) || POSTCODE_TAG.equals(fragment.getTag()) || QQ_TAG.equals(fragment.getTag()) || ADDRESS_TAG.equals(fragment.getTag())
                 || CONTACT_PHONE_TAG.equals(fragment.getTag()) || WECHAT_TAG.equals(fragment.getTag())) {
            if (EditTextDialogFragment.EditTextResult.class.isInstance(event)) {
                final EditTextDialogFragment.EditTextResult result = (EditTextDialogFragment.EditTextResult) event;
                fragment.dismiss();

                // The dialog is already dismissed, so if the session ended meanwhile the edit is
                // dropped silently.
                if (!UserSession.getInstance().isLoggedIn()) return true;
                String tag = fragment.getTag();
                // Compares against the value stored in the session, not the subject, because the
                // subject may hold the placeholder text; an unchanged value sends no request.
                if (TextUtils.equals(getValueByTag(tag), result.getText())) return true;

                // 加载中
                getHost().getEventBus().onNext(BooleanTextParams.of(true));

                // The tag picks the field type, with WeChat as the fall-through case; empty text
                // is sent as null content; doOnTerminate clears the loading flag on both success
                // and error; on success any server message is shown and the matching subject
                // updated, and the error handler's message names the same field.
                requestSubscription.set(SetUserInfoRequest
                        .create()
                        .setType(BIO_TAG.equals(tag) ? UserInfoType.Bio.getType() :
                                QQ_TAG.equals(tag) ? UserInfoType.QQ.getType() :
                                        ADDRESS_TAG.equals(tag) ? UserInfoType.Address.getType() :
                                                POSTCODE_TAG.equals(tag) ? UserInfoType.Postcode.getType() :
                                                        CONTACT_PHONE_TAG.equals(tag) ? UserInfoType.ContactPhoneNumber.getType() :
                                                                UserInfoType.WeChat.getType()
                        )
                        .setContent(TextUtils.isEmpty(result.getText()) ? null : result.getText())
                        .asSimpleObservable()
                        .doOnTerminate(() -> {
                            getHost().getEventBus().onNext(BooleanTextParams.of(false));
                        })
                        .subscribe((response) -> {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                getHost().showMessage(response.getMessage());
                            }
                            setFieldText(BIO_TAG.equals(tag) ? bioSubject : QQ_TAG.equals(tag) ? qqSubject :
                                            ADDRESS_TAG.equals(tag) ? addressSubject : POSTCODE_TAG.equals(tag) ? postcodeSubject : CONTACT_PHONE_TAG.equals(tag) ? contactPhoneSubject : weChatSubject,
                                    result.getText());

                        }, ErrorHandler
                                .create(getHost().getActivity(), "设置" + getHost().getString(BIO_TAG.equals(tag) ? R.string.member_bio : QQ_TAG.equals(tag) ? R.string.member_qq : ADDRESS_TAG.equals(tag) ? R.string.member_address : POSTCODE_TAG.equals(tag) ? R.string.member_postcode : CONTACT_PHONE_TAG.equals(tag) ? R.string.member_contact_phone_number : R.string.member_wechat) + "失败")));
            }
            return true;
        } else if (LOGOUT_TAG.equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
                // The OK button is recognised by the Integer.MAX_VALUE button id; any other button
                // leaves the session untouched.
                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    UserSession.getInstance().logout(true);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the stored session value for an edit tag, with postcode as the fall-through case; it
     * is null when no user is signed in or the tag is empty.
     */
    private String getValueByTag(String tag) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(tag)) return null;
        return BIO_TAG.equals(tag) ? userInfo.getBio() : QQ_TAG.equals(tag) ? userInfo.getQq() : ADDRESS_TAG.equals(tag) ? userInfo.getAddress() : CONTACT_PHONE_TAG.equals(tag) ? userInfo.getContactPhoneNumber() : WECHAT_TAG.equals(tag) ? userInfo.getWeChat() : userInfo.getPostalcode();

    }

    /**
     * savingDialog is owned by the event-bus subscriber in the constructor; captureFile is set by
     * the camera intent callback; cropFile is created just before each crop starts and read when
     * the crop returns.
     */
    private Dialog savingDialog;
    private File captureFile;
    private File cropFile;

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 840×840, written to the output URI
     * instead of returned in the result intent; the result arrives under REQUEST_CODE_CROP.
     */
    private void startCrop(Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*").putExtra(MediaStore.EXTRA_OUTPUT, output)
                .putExtra("return-data", false).putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 840).putExtra("outputY", 840);
        getHost().startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * A null bitmap (decode failed) returns without showing loading. Otherwise the bitmap is
     * encoded with the argument 30, uploaded, and the first value of the upload result is sent in
     * SetAvatarRequest; loading is cleared on upload error, on an empty upload result, or when the
     * avatar request ends.
     */
    private void uploadAvatar(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        List<byte[]> photos = new ArrayList<>();
        photos.add(ImageUtil.Bitmap2Bytes(bitmap, 30));

        // 加载中
        getHost().getEventBus().onNext(BooleanTextParams.of(true));

        requestSubscription.set(PhotoUploads.uploadPhoto(photos)
                .doOnError(error -> getHost().getEventBus().onNext(BooleanTextParams.of(false)))
                .subscribe((ss) -> {
                    if (ss == null || ss.length == 0) {
                        getHost().showMessage("上传图片失败");
                        getHost().getEventBus().onNext(BooleanTextParams.of(false));
                        return;
                    }

                    // Replacing the upload subscription here is harmless because the upload has
                    // already delivered its result.
                    requestSubscription.set(
                            SetAvatarRequest
                                    .create()
                                    .setAvatar(ss[0])
                                    .asSimpleObservable()
                                    .doOnTerminate(() -> getHost().getEventBus().onNext(BooleanTextParams.of(false)))
                                    .subscribe((response) -> {
                                        if (!TextUtils.isEmpty(response.getMessage())) {
                                            getHost().showMessage(response.getMessage());
                                        }
                                        // The callback receives the locally decoded bitmap, not an
                                        // image fetched back from the server, and only after the
                                        // server accepted the avatar.
                                        if (null != avatarCallback) {
                                            avatarCallback.onAvatarChanged(bitmap);
                                        }
                                    }, ErrorHandler.create(getHost().getActivity(), "设置" + getHost().getString(R.string.member_avatar) + "失败")));
                }, ErrorHandler.create(getHost().getActivity(), "上传图片失败")));
    }

    /**
     * Null or empty text becomes the core_not_perfect string so the view never shows a blank
     * field.
     */
    private void setFieldText(SubjectValue<String> subject, String text) {
        subject.setValue(TextUtils.isEmpty(text) ? getHost().getString(R.string.core_not_perfect) : text);
    }

    /**
     * Notified with the half-size decoded bitmap once the avatar request succeeds; the presenter
     * skips the call when no callback was given.
     */
    public interface AvatarCallback {
        void onAvatarChanged(Bitmap avatar);
    }
}
