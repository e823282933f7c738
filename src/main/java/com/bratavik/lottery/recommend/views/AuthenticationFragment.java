/*
 * Shows a form where the user writes a self-introduction and picks two sets of images, one of
 * record photos and one of ID card photos, then submits them for authentication. Each "choose"
 * button asks for storage permission and opens MultiImageSelectorActivity. onActivityResult copies
 * the returned paths into photoPaths or idCardPaths and rebuilds a three-per-row thumbnail grid.
 * On submit, both path lists are compressed off the main thread and uploaded together. The
 * returned URLs are split back into the two groups and sent with the introduction in an
 * AuthenticationRequest. A non-cancelable result dialog then closes the screen. BooleanTextParams
 * events on the fragment's event bus show and hide a shared loading dialog throughout.
 */
package com.bratavik.lottery.recommend.views;

import app.core.events.Event;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.navigation.PhotoUploads;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.utils.BitmapUtil;
import com.bratavik.lottery.core.utils.NativeImageLoader;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.core.widgets.imageviews.RoundImageView;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.AuthenticationBinding;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.requests.AuthenticationRequest;

import java.util.ArrayList;
import java.util.List;

import app.core.json.PermissionHelper;
import com.jakewharton.rxbinding.view.RxView;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class AuthenticationFragment extends BaseFragment implements LoginRequirement {

    /**
     * Tag of the result dialog; handleDialogEvent uses it to recognise that dialog's button event.
     */
    private static final String AUTHENTICATION_FINISH_TAG = "AUTHENTICATION_FINISH";
    /**
     * The two request codes let onActivityResult route a picker result to the record-photo grid or
     * the ID-card grid.
     */
    private static final int PHOTO_REQUEST_CODE = newRequestCode();
    private static final int ID_CARD_REQUEST_CODE = newRequestCode();

    private AuthenticationBinding binding;
    private NativeImageLoader imageLoader;

    /**
     * Side length in pixels of one thumbnail: a third of the window width, so three fit in a row
     * (1080 px wide gives 360 px each).
     */
    private int imageSize;
    /**
     * Paths currently picked for each group; they are refilled from each picker result and passed
     * back to the picker as its preselected list.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> idCardPaths = new ArrayList<>();
    /**
     * Held so a later BooleanTextParams(false) event can dismiss the same dialog that a true event
     * opened.
     */
    private Dialog loadingDialog;

    /**
     * Replaced in onViewCreated by the CompositeSubscription holding the click and event-bus
     * subscriptions. The empty default keeps onDestroyView from failing if the view was never set
     * up.
     */
    private Subscription submitSubscription = Subscriptions.empty();
    /**
     * SerialSubscription.set unsubscribes whatever it held before, so a new submit cancels a
     * still-pending upload or request from an earlier one.
     */
    private SerialSubscription uploadSubscription = new SerialSubscription();
    private SerialSubscription authSubscription = new SerialSubscription();

    /**
     * Passed unchanged through compressImagesAsync into BitmapUtil.bitmapToBytes for every image.
     */
    private int maxSize = 640;
    private int rotation = 0;
    private int minSize = 0;
    /**
     * Default limit on images per group; onViewCreated replaces it with the server-provided
     * maximum when basic data is available.
     */
    private int maxImageCount = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_authentication, container, false);
        binding = AuthenticationBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending upload and request chains and the view's click and event subscriptions,
        // so no callback touches binding after the view is gone.
        uploadSubscription.unsubscribe();
        authSubscription.unsubscribe();
        submitSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompositeSubscription subscription = new CompositeSubscription();
        submitSubscription = subscription;

        imageLoader = new NativeImageLoader(getActivity(), 2, false);

        // Computed before any grid is built, because refreshImageViews and addImageItem size
        // thumbnails from it.
        imageSize = DensityUtil.getWindowWidthPixels(getActivity()) / 3;

        // Both pickers open only after external-storage permission is granted. Each passes its own
        // request code and its own path list, so the two groups never mix.
        subscription.add(RxView.clicks(binding.authChoosePic).subscribe(v -> {
            PermissionHelper.requestExternalStorage(
                    () -> openImagePicker(PHOTO_REQUEST_CODE, photoPaths)
            );
        }));

        subscription.add(RxView.clicks(binding.idCardChoosePic).subscribe(v -> {
            PermissionHelper.requestExternalStorage(
                    () -> openImagePicker(ID_CARD_REQUEST_CODE, idCardPaths));
        }));

        subscription.add(RxView.clicks(binding.authSubmit).subscribe(v -> submitAuthentication()));

        // Config fields are read only when basic data and its recommend section exist; otherwise
        // the default maxImageCount of 3 stays and the input keeps no length filter.
        if (BaseDataManager.getInstance().getBasicData() != null
                && BaseDataManager.getInstance().getBasicData().getRecommend() != null) {
            maxImageCount = BaseDataManager.getInstance().getBasicData().getRecommend().getMaxNumberOfUploadImage();
            BaseDataManager.getInstance().getBasicData().getRecommend().getUploadStandingsPhotoTips();
            if(BaseDataManager.getInstance().getBasicData().getUser() != null) {
                // Caps the introduction at the user's bio maximum length.
                binding.authInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(BaseDataManager.getInstance().getBasicData().getUser().getBioMaxLength())});
            }
        }

        Observable<Event> eventBus = getEventBus();
        if (eventBus != null) {
            // The loading dialog is driven only by these events: true opens a new non-cancelable
            // progress dialog, false dismisses the current one if it is showing. Any exception
            // from dismiss is swallowed, and the reference is cleared either way.
            subscription.add(eventBus.ofType(BooleanTextParams.class).subscribe(params -> {
                if (params.getFlag()) {
                    loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                    loadingDialog.setCancelable(false);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            //ignored
                        }
                    }
                    loadingDialog = null;
                }

            }));
        }
    }

    /**
     * Wraps compressImages so the image decoding runs on the io scheduler and the result arrives
     * on the main thread. Work is skipped if the subscriber has already gone, and errors are
     * forwarded only while it is still subscribed.
     */
    private Observable<List<byte[]>> compressImagesAsync(ArrayList<String> paths, int top, int bottom, int right) {
        return Observable.create(new Observable.OnSubscribe<List<byte[]>>() {
            @Override
            public void call(Subscriber<? super List<byte[]>> subscriber) {
                try {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    subscriber.onNext(compressImages(paths, top, bottom, right));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rebuilds a group's grid from scratch: one slot per picked path plus a trailing "add" tile,
     * three per row. The slot count is items.size() + 1, rounded up to rows. For example, 2 items
     * give 3 slots and 1 row, while 4 items give 5 slots and 2 rows. If the list is empty, the
     * grid stays empty and the group's choose button is shown again.
     */
    private void refreshImageViews(Button button, LinearLayout layout, int requestCode, ArrayList<String> items) {
        layout.removeAllViews();
        if (items != null && !items.isEmpty()) {
            int lineCount = (items.size() + 1) % 3 == 0 ? (items.size() + 1) / 3 : (items.size() + 1) / 3 + 1;
            int order = 0;
            for (int i = 0; i < lineCount; i++) {
                LinearLayout line = new LinearLayout(getActivity());
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                for (int j = 0; j < 3; j++, order++) {
                    // Slot order == items.size() is the add tile. Stopping at maxImageCount leaves
                    // it out once the group is full: with a limit of 3 and 3 items, only the three
                    // thumbnails are drawn.
                    if (order > items.size()) {
                        break;
                    }
                    if (order == maxImageCount) {
                        break;
                    }
                    addImageItem(button, line, order == items.size() ? "" : items.get(order), order == items.size(), requestCode, items);
                }
                layout.addView(line);
            }
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one thumbnail cell into a row. The add tile (unremovable, empty path) shows a fixed
     * square image and no delete button. Other cells load their file scaled to imageSize. Tapping
     * any cell reopens the picker with the group's current list.
     */
    private void addImageItem(Button button, LinearLayout line, String item, boolean unremovable, int requestCode, ArrayList<String> items) {
        View imageLayout = LayoutInflater.from(getActivity()).inflate(RecommendResources.layout.recommend_image_layout, null, false);
        RoundImageView imageView = (RoundImageView) imageLayout.findViewById(RecommendResources.Id.recommend_image_view);
        View deleteView = imageLayout.findViewById(RecommendResources.Id.recommend_image_layout_del);

        imageView.setOnClickListener(v -> openImagePicker(requestCode, items));

        if (unremovable) {
            imageView.setBorderRadius(0);
            imageView.setImageResource(RecommendResources.drawable.recommend_auth_add_image);
        } else {
            imageLoader.loadNativeImage(item, imageView, new NativeImageLoader.ImageParams(imageSize,
                    imageSize), (view, image) -> {
                if (image == null) {
                    showMessage("图片处理错误！");
                } else {
                    // Rotation by 0 is requested; a null bitmap from the loader shows an
                    // image-processing error instead.
                    view.setImageBitmap(BitmapUtil.rotateBitmap(image, 0));
                }
            });

        }
        deleteView.setVisibility(unremovable ? View.GONE : View.VISIBLE);
        // Removes the first path equal to this cell's and redraws the whole grid. The row's parent
        // is the group container, so the add tile and row layout are recomputed. Deleting the last
        // image brings back the choose button.
        deleteView.setOnClickListener(v -> {
            items.remove(item);
            refreshImageViews(button, (LinearLayout) line.getParent(), requestCode, items);
        });

        line.addView(imageLayout, new LinearLayout.LayoutParams(imageSize, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void openImagePicker(int requestCode, ArrayList<String> items) {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);// 是否显示调用相机拍照
        intent.putExtra("max_select_count", maxImageCount);// 最大选择个数
        intent.putExtra("select_count_mode", 1);// 选择模式
        // An empty selection is sent as null rather than an empty list, so the picker opens with
        // nothing preselected.
        intent.putExtra("default_list", (items == null || items.isEmpty()) ? null : items);// 默认图片
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_CODE) {
            // A cancelled or failed pick returns early and leaves the existing grid and paths
            // untouched.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            handleImageResult(data,
                    binding.authChoosePic,
                    binding.imagesContainer,
                    PHOTO_REQUEST_CODE,
                    photoPaths);
        } else if (requestCode == ID_CARD_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            handleImageResult(data,
                    binding.idCardChoosePic,
                    binding.idCardImagesContainer,
                    ID_CARD_REQUEST_CODE,
                    idCardPaths);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the group's container, then reads the "select_result" path list from the picker. A
     * non-empty result hides the choose button, replaces the group's paths, and redraws the grid.
     * A null or empty result shows the button and leaves the container empty.
     */
    private void handleImageResult(Intent data,
                                   Button button,
                                   LinearLayout layout,
                                   int requestCode,
                                   ArrayList<String> items) {
        layout.removeAllViews();
        List<String> images = data.getStringArrayListExtra("select_result");
        if (images != null && !images.isEmpty()) {
            button.setVisibility(View.GONE);
            items.clear();
            items.addAll(images);
            refreshImageViews(button, layout, requestCode, items);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks, in order, that the introduction, record photos and ID photos are all present,
     * stopping at the first missing one with its message. It then compresses all images, uploads
     * them in one call, and sends the resulting URLs with the introduction.
     */
    private void submitAuthentication() {
        String intro = binding.authInput.getText().toString();
        if (TextUtils.isEmpty(intro)) {
            showMessage(RecommendResources.string.recommend_auth_introduce_myself);
            return;
        }

        if (photoPaths == null || photoPaths.isEmpty()) {
            showMessage(RecommendResources.string.recommend_auth_history_tips);
            return;
        }

        if (idCardPaths == null || idCardPaths.isEmpty()) {
            showMessage(RecommendResources.string.recommend_auth_id_card_tips);
            return;
        }

        // Record photos come first and ID photos after, so the uploaded URLs can be split by
        // position afterwards.
        ArrayList<String> allPaths = new ArrayList<String>();
        allPaths.addAll(photoPaths);
        allPaths.addAll(idCardPaths);

        // Opens the loading dialog. The failure paths and the end of the final request send false
        // to close it.
        getEventBus().onNext(BooleanTextParams.of(true));
        compressImagesAsync(allPaths, minSize, maxSize, rotation)
                .subscribe(bytes -> {
                    // Nothing is uploaded when compression yields no data.
                    if (bytes == null || bytes.isEmpty()) {
                        return;
                    }
                    uploadSubscription.set(
                            PhotoUploads.uploadPhotoSingle(bytes)
                                    .doOnError(e -> {
                                        getEventBus().onNext(BooleanTextParams.of(false));
                                    })
                                    .subscribe(items -> {
                                        // A null or empty URL array counts as a failed upload.
                                        if (items == null || items.length <= 0) {
                                            showMessage("上传图片失败");
                                            getEventBus().onNext(BooleanTextParams.of(false));
                                            return;
                                        }
                                        ArrayList<String> photos = new ArrayList<String>();
                                        ArrayList<String> idPhotos = new ArrayList<String>();
                                        // The first photoPaths.size() URLs are record photos and
                                        // the rest are ID photos. For example, 2 photos and 1 ID
                                        // card give URLs 0 and 1 to photos and URL 2 to idPhotos.
                                        for (int i = 0; i < items.length; i++) {
                                            if (i < photoPaths.size()) {
                                                photos.add(items[i]);
                                            } else {
                                                idPhotos.add(items[i]);
                                            }
                                        }

                                        authSubscription.set(
                                                AuthenticationRequest.create()
                                                        .setPhotoUrl(RecommendDialogHelper.joinWithComma(photos))
                                                        .setPhotoUrl2(RecommendDialogHelper.joinWithComma(idPhotos))
                                                        .setIntroduceMyself(intro)
                                                        .asSimpleObservable()
                                                        .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                                                        .subscribe(response -> {
                                                            String message;
                                                            // The server's message is shown when present;
                                                            // otherwise a fixed text says the application was
                                                            // submitted.
                                                            if (!TextUtils.isEmpty(response.getMessage())) {
                                                                message = response.getMessage();
                                                            } else {
                                                                message = "您的认证申请已提交审核结果会以站内信方式通知";
                                                            }
                                                            DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder
                                                                    .createDefault()
                                                                    .setMessage(message)
                                                                    .addButtonWithStyle(Integer.MAX_VALUE, "已清楚", false, RecommendResources.ColorRes.core_text_blue)
                                                                    .build();
                                                            // The dialog can't be cancelled, so its button is
                                                            // the only way out and the screen always closes
                                                            // through handleDialogEvent.
                                                            dialog.setCancelable(false);
                                                            dialog.setTargetFragment(this, 0);
                                                            if (getFragmentManager() != null) {
                                                                dialog.show(getFragmentManager(), AUTHENTICATION_FINISH_TAG);
                                                            }
                                                        }, ErrorHandler.create(getActivity(), "认证申请提交失败")));

                                    }, ErrorHandler.create(getActivity(), "上传图片失败")));
                }, e -> {
                    getEventBus().onNext(BooleanTextParams.of(false));
                    showMessage("图片处理错误！");
                });
    }

    /**
     * Converts each path to bytes in list order, so the byte list matches allPaths index for
     * index. A null or empty input yields an empty list.
     */
    private List<byte[]> compressImages(ArrayList<String> images, int top, int bottom, int right) {
        List<byte[]> items = new ArrayList<>();
        if (images != null && !images.isEmpty()) {
            for (String image : images) {
                byte[] bytes = BitmapUtil.bitmapToBytes(image, 0, top, 30, bottom, right);
                items.add(bytes);
            }
        }
        return items;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        // Only the result dialog's button closes this screen; events from other dialogs go to the
        // base class.
        if (AUTHENTICATION_FINISH_TAG.equals(dialogFragment.getTag())) {
            if (event instanceof BaseDialogFragment.ButtonEvent) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    dialogFragment.dismiss();
                    finish();
                }
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }
}
