/*
 * Shows the signed-in user's feedback thread in a pull-to-refresh list and lets them post either a
 * text suggestion or a single picked photo. Every page load, text submission and photo upload is
 * stored in one SerialSubscription, so starting any of them cancels whichever one was still
 * pending, and onDestroyView clears it. Setting adapter to null tells the next page result to
 * replace the list instead of extending it. Signed-out users see the submit layout, whose button
 * opens sign-in for REQUEST_CODE_LOGIN. A successful sign-in swaps in the content layout and loads
 * page 0.
 */
package com.bratavik.lottery.member.views.helpfeedback;

import com.bratavik.android.core.utils.AppUtil;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.widgets.ptr.PtrCheckHandler;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrUtils;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation.PhotoUploads;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.BitmapUtil;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.FeedbackBinding;
import com.bratavik.lottery.member.binding.FeedbackItemBinding;
import com.bratavik.lottery.member.profile.FeedbackItemViewModel;
import com.bratavik.lottery.member.models.FeedbackItem;
import com.bratavik.lottery.member.requests.FeedbackListRequest;
import com.bratavik.lottery.member.requests.SuggestionSubmitRequest;
import app.core.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class FeedbackFragment extends BaseFragment {

    /**
     * Each code comes from AppUtil.getRequestCode() at class load, and onActivityResult tells the
     * three result flows apart only by these values.
     */
    public static final int REQUEST_CODE_REPLY = AppUtil.getRequestCode();
    private static final int REQUEST_CODE_LOGIN = AppUtil.getRequestCode();
    private static final int REQUEST_CODE_PICK_IMAGE = AppUtil.getRequestCode();

    private FeedbackAdapter adapter;
    private FeedbackBinding binding;
    /**
     * Holds at most one running request. set() unsubscribes the previous one, so a refresh started
     * during a submission cancels the submission's callback.
     */
    private final SerialSubscription subscription = new SerialSubscription();
    /**
     * Copied from the last page result and checked by onLoadMore before it asks for another page.
     */
    private boolean hasMore;
    /**
     * Kept in display order, which is the reverse of the order the server returns each page; see
     * loadPage.
     */
    private List<FeedbackItem> feedbackItems;
    /**
     * Replaced on every loadPage call, so its page number is always that of the latest requested
     * page.
     */
    private FeedbackListRequest listRequest;

    /**
     * Set true after a successful submission so that the next page result schedules one delayed
     * reload; cleared when any page load terminates.
     */
    private boolean submitted = false;//保存是否正在提交了意见


    /**
     * Relies on listRequest having been set by an earlier loadPage; after page 0 it asks for page
     * 1, and so on.
     */
    private void loadNextPage() {
        loadPage(listRequest.getPageNumber() + 1);
    }

    private void onLoadMore() {
        // With nothing left to load, the refresh indicator is still stopped, otherwise it would
        // keep spinning.
        if (hasMore) {
            loadNextPage();
        } else {
            stopRefreshing();
        }
    }

    private void stopRefreshing() {
        if (binding.refreshLayout != null) {
            binding.refreshLayout.refreshComplete();
        }
    }

    /**
     * 提交意见
     */
    private void submitSuggestion() {
        // Empty text shows a hint and sends nothing. Text made only of spaces is not empty and is
        // sent.
        if (binding.feedbackEdit.getText().toString().isEmpty()) {
            showMessage(MemberResources.String.member_suggestion_submit_tip);
            return;
        }

        // A text suggestion goes out without a photo URL; photo suggestions go through
        // uploadSelectedImages instead.
        sendSuggestion(binding.feedbackEdit.getText().toString(), null);

    }


    /**
     * 选择图片
     */
    private void pickImages() {

        // Opens the gallery picker for REQUEST_CODE_PICK_IMAGE; the extras allow the camera and at
        // most one image.
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);

        intent.putExtra("show_camera", true);

        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);

        // The previous selection is passed back as the preselected list, or null when there is
        // none.
        intent.putExtra("default_list", selectedImages == null || selectedImages.isEmpty() ? null : selectedImages);

        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Paths from the last picker result. onActivityResult replaces the list's contents, not the
     * list object, before each upload.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();


    private void uploadSelectedImages() {
        // Posts true on the event bus before compression starts, and false when the upload
        // terminates or compression fails.
        getEventBus().onNext(BooleanTextParams.of(true));
        // Compression runs on an IO thread and delivers on the main thread; the byte arrays then
        // go to PhotoUploads as one batch.
        compressImagesAsync(selectedImages, 0, 30, 640, 0).subscribe(new Action1<List<byte[]>>() {
            @Override
            public void call(List<byte[]> imageData) {
                if (imageData == null || imageData.isEmpty()) {
                    return;
                }
                // The upload replaces whatever is in the shared subscription, so a later load or
                // onDestroyView can cancel it.
                subscription.set(PhotoUploads.uploadPhotoBatch(imageData).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                }).subscribe(new Action1<String[]>() {
                    @Override
                    public void call(String[] result) {
                        // A null or empty URL array counts as failure. Otherwise only the first
                        // URL is posted, as a suggestion with no text.
                        if (result == null || result.length <= 0) {
                            showMessage("上传图片失败");
                            return;
                        }
                        sendSuggestion(null, result[0]);

                    }
                }, ErrorHandler.create(getActivity(), "上传图片失败")));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getEventBus().onNext(BooleanTextParams.of(false));
                showMessage("上传图片失败");
            }
        });
    }


    public static FeedbackFragment create() {
        return new FeedbackFragment();
    }

    /**
     * Clears the text and the submitted flag, and drops the adapter so the next load rebuilds the
     * list.
     */
    private void resetInput() {
        binding.feedbackEdit.setText(null);
        adapter = null;
        submitted = false;
    }

    private void loadFirstPage() {
        // Page numbering starts at 0.
        loadPage(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the sign-in screen returns, the thread is shown and reloaded only if a session now
        // exists; otherwise the submit layout stays.
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                binding.submitLayout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                resetInput();
                loadFirstPage();
            }
            return;
        }

        // Returning from a reply screen rebuilds the list from page 0, whatever the result code.
        if (REQUEST_CODE_REPLY == requestCode) {
            adapter = null;
            loadFirstPage();
            return;
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The picker returns its paths under select_result. An empty or missing list keeps the
            // old selection and uploads nothing.
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images != null && !images.isEmpty()) {

                selectedImages.clear();
                selectedImages.addAll(images);
                uploadSelectedImages();

            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_feedback, container, false);
        binding = FeedbackBinding.bind(view);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Replacing the subscription with an empty one unsubscribes any pending load, submission
        // or upload, so their callbacks don't touch the destroyed view.
        subscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding.refreshLayout != null) {
            // Keys the layout's stored last-update time by this class name.
            binding.refreshLayout.setLastUpdateTimeKey(FeedbackFragment.class.getName());
            binding.refreshLayout.setPtrHandler(new PtrCheckHandler() {
                @Override
                public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                    // The handler never starts a load-more pull. Paging happens only when
                    // onRefreshBegin sees a refresh that is not a pull-down.
                    return false;
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrUtils.canContentPullDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Work is posted to the layout so it runs on the UI thread after this callback
                    // returns. Pulling down reloads from page 0; any other refresh asks for the
                    // next page.
                    if (binding.refreshLayout.isPullingDown()) {//刷新
                        binding.refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                loadFirstPage();
                            }
                        });
                    } else {//加载
                        binding.refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                onLoadMore();
                            }
                        });
                    }
                }
            });
        }
        // The view bound as addImageView sends the typed text, and removeImageView below opens the
        // image picker.
        binding.addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuggestion();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.feedbackList.setLayoutManager(linearLayoutManager);


        // The automatic refresh goes through onRefreshBegin, which performs the first load of page
        // 0.
        binding.refreshLayout.autoRefresh();

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is started for a result so that onActivityResult can switch layouts when
                // it succeeds.
                Intent intent = ServiceLocator.get(IntentFactory.class).newSignInIntent();
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            }
        });
        binding.removeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });

        // Bound to the view's lifetime. A null user resets the input and swaps back to the submit
        // layout; non-null updates change nothing here.
        UserSession.getInstance().observeUserInfo().compose(this.<UserInfo>bindUntilDestroyView()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo == null) {
                    resetInput();
                    binding.submitLayout.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Wraps compressImages in a cold Observable: nothing is compressed until subscription, and the
     * work is skipped if the subscriber has already left.
     */
    private Observable<List<byte[]>> compressImagesAsync(final ArrayList<String> images, final int quality, final int maxFileSize, final int limitSize, final int algorithm) {
        return Observable.create(new Observable.OnSubscribe<List<byte[]>>() {
            @Override
            public void call(Subscriber<? super List<byte[]>> subscriber) {
                try {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    List<byte[]> results = compressImages(images, quality, maxFileSize, limitSize, algorithm);

                    subscriber.onNext(results);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    // Exceptions from decoding or compressing are reported as onError, but only
                    // while a subscriber is still listening.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns one byte array per path, in list order. A null or empty list yields an empty list,
     * which uploadSelectedImages treats as nothing to upload.
     */
    private List<byte[]> compressImages(ArrayList<String> filePathList, int quality, int maxFileSize, int limitSize, int algorithm) {
        List<byte[]> imagesData = new ArrayList<>();
        if (filePathList != null && !filePathList.isEmpty()) {
            for (String filePath : filePathList) {
                imagesData.add(BitmapUtil.bitmapToBytes(filePath, 0, quality, maxFileSize, limitSize, algorithm));
            }
        }
        return imagesData;
    }


    private class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter
            .FeedbackViewHolder> {

        /**
         * Reads the enclosing fragment's feedbackItems directly, so every adapter instance sees
         * the list that loadPage last built.
         */
        private FeedbackItem getItem(int position) {
            return feedbackItems == null ? null : feedbackItems.get(position);
        }

        @Override
        public void onBindViewHolder(FeedbackViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return feedbackItems == null ? 0 : feedbackItems.size();
        }

        @Override
        public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            FeedbackItemBinding feedbackItemBinding = DataBindingUtil.inflate(LayoutInflater
                            .from(getActivity()), MemberResources.Layout.member_feedback_item, parent,
                    false);
            return new FeedbackViewHolder(feedbackItemBinding);
        }

        public final class FeedbackViewHolder extends RecyclerView.ViewHolder {

            private final FeedbackItemBinding itemBinding;

            public FeedbackViewHolder(FeedbackItemBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }

            public void bind(FeedbackItem data) {
                // A new view model is made on every bind, and executePendingBindings applies it at
                // once, before the visibility changes below.
                FeedbackItemViewModel viewModel = new FeedbackItemViewModel(FeedbackFragment
                        .this, data);
                itemBinding.setVariable(BR.viewModel, viewModel);
                itemBinding.executePendingBindings();
                // The reply image is always hidden. A non-empty photo URL shows the poster image
                // instead of the arrow and nickname; an empty or null one does the opposite.
                itemBinding.replyImage.setVisibility(View.GONE);
                if (data.getPhotoUrl() != null && !TextUtils.isEmpty(data.getPhotoUrl())) {
                    itemBinding.posterImage.setVisibility(View.VISIBLE);
                    itemBinding.posterArrow.setVisibility(View.GONE);
                    itemBinding.nicknameText.setVisibility(View.GONE);

                    loadImage(itemBinding.posterImage, data.getPhotoUrl() == null ? "" : data.getPhotoUrl());
                } else {
                    itemBinding.posterImage.setVisibility(View.GONE);
                    itemBinding.posterArrow.setVisibility(View.VISIBLE);
                    itemBinding.nicknameText.setVisibility(View.VISIBLE);

                }
            }

            /**
             * Glide loads a thumbnail at 10% of full size first, then sizes the image to 600 by
             * 600 with a centre crop. It caches on disk and shows the same default drawable while
             * loading and on error.
             */
            private void loadImage(ImageView imageView, String imageUrl) {
                Glide.with(getActivity()).load(imageUrl).error(MemberResources.Drawable2.coer_default_error).placeholder(MemberResources.Drawable2.coer_default_error).thumbnail(0.1f).override(600, 600)
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            }

        }
    }

    /**
     * 发表评论
     */
    private void sendSuggestion(String content, String photoUrl) {
        // Success clears the text, forces the list to rebuild from page 0 and then sets submitted.
        // The flag can be set after loadFirstPage starts because the page result arrives
        // asynchronously and reads it later.
        subscription.set(SuggestionSubmitRequest.create().setContent(content).setPhotoUrl(photoUrl).asSimpleObservable()
                .subscribe(new Action1<LotteryResponse>() {
                    @Override
                    public void call(LotteryResponse response) {
                        binding.feedbackEdit.setText(null);
                        adapter = null;
                        loadFirstPage();
                        submitted = true;

                    }
                }, ErrorHandler.create(getActivity(), getString(MemberResources.String.member_err_suggestion_submit_failure))));
    }

    private void loadPage(Integer pageNumber) {
        // A fresh request object is made for each page, and the load replaces any request still
        // pending in the shared subscription.
        listRequest = FeedbackListRequest.create();
        subscription.set(listRequest.setPageIndex(pageNumber).asBodyObservable().doOnTerminate(new Action0() {
            @Override
            public void call() {
                // Runs on completion or error: clears submitted and stops the refresh indicator.
                submitted = false;
                stopRefreshing();
            }
        }).subscribe(new Action1<PagedResults<FeedbackItem>>() {
            @Override
            public void call(PagedResults<FeedbackItem> results) {
                ItemList<FeedbackItem> records = results.getRecords();
                hasMore = results.isHasMore();
                // A null adapter means start over: the page becomes the whole list, reversed, and
                // the view scrolls to its last row.
                if (adapter == null) {
                    feedbackItems = records.toList();
                    Collections.reverse(feedbackItems);
                    adapter = new FeedbackAdapter();
                    binding.feedbackList.setAdapter(adapter);
                    binding.feedbackList.scrollToPosition(feedbackItems.size() - 1);

                } else {
                    // Appending keeps the reversed order. Page 0 [A, B] shows as [B, A]; page 1
                    // [C, D] turns the list back to [A, B], appends to get [A, B, C, D], then
                    // shows [D, C, B, A].
                    Collections.reverse(feedbackItems);
                    feedbackItems.addAll(records.toList());
                    Collections.reverse(feedbackItems);
                    adapter.notifyDataSetChanged();
                }

                // After a submission the list reloads once more from page 0 after 2000 ms.
                // doOnTerminate clears submitted once this result is handled, so that reload does
                // not schedule another.
                if (submitted) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter = null;
                            loadFirstPage();
                        }
                    }, 2000);
                }
            }
        }, ErrorHandler.create(getActivity(), "加载失败")));
    }
}
