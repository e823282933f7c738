/*
 * Builds a chat input bar from a text field, a hold-to-talk button, a paged grid of emoticons and
 * a row of plugin buttons. Emoticon bitmaps are decoded off the main thread by LoadFaceTask from
 * FaceManager.faceDataList. When the task finishes, initFaceView splits them into pages of 20
 * faces plus a delete cell and adds matching indicator dots. A tap on a face maps the page index
 * and cell position back into faceDataList and inserts that entry's text value, drawn as an image
 * span. Touches on the audio button move AudioState through Normal, Recording and Cancel and
 * report each step to the optional FaceKeyboardListener.
 */
package com.bratavik.android.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.core.json.PermissionHelper;

import com.bratavik.android.im.R;
import com.bratavik.android.im.adapter.FaceGridAdapter;
import com.bratavik.android.im.adapter.FacePagerAdapter;
import com.bratavik.android.im.manager.FaceManager;
import com.bratavik.lottery.resources.models.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * @desc 消息输入键盘
 */
public class FaceKeyboard extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Normal is idle. Recording lasts while the button is held. Cancel applies while the finger
     * has moved up past the cancel gap.
     */
    public enum AudioState {
        Normal, Recording, Cancel
    }

    private Button pluginBtn;
    private Button sendBtn;
    private Button toAudioBtn;
    private Button audioBtn;
    private EditText messageEdit;

    private View faceContainer;
    private LinearLayout indicatorContainer;
    private View pluginBar;
    private Button pluginFace;
    private Button pluginPhoto;
    private Button pluginCamera;

    private FaceKeyboardListener faceListener;

    /**
     * Y position, in the audio button's own coordinates, where the current press began. Reset to 0
     * on release or cancel.
     */
    private float recordStartY;

    /**
     * Starts empty and is replaced by the list LoadFaceTask returns. faces.get(i) is decoded from
     * faceDataList[i], so one index serves both.
     */
    private List<Bitmap> faces = new ArrayList<>(150);
    private ResourceInfo[] faceDataList = FaceManager.faceDataList;

    private List<GridView> pageList = null;
    private ViewPager viewPager;
    private LoadFaceTask loadFaceTask;
    /**
     * Set by the pager listener and read by addFace to turn a cell position into a face index.
     */
    private int currentPageIndex = 0;
    /**
     * 7 x 3 gives 21 cells per page. One cell is left for delete, so each page shows 20 faces.
     */
    private final int PAGE_COL = 7;
    private final int PAGE_ROW = 3;

    private AudioState audioState = AudioState.Normal;

    public FaceKeyboard(Context context) {
        super(context);
        init(context);
    }

    public FaceKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FaceKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_face_keyboard, this);
        toAudioBtn = (Button) findViewById(R.id.keyboard_to_audio_btn);
        toAudioBtn.setOnClickListener(this);
        audioBtn = (Button) findViewById(R.id.keyboard_audio_btn);
        audioBtn.setOnTouchListener(this);
        pluginBtn = (Button) findViewById(R.id.keyboard_plugin_btn);
        sendBtn = (Button) findViewById(R.id.keyboard_send_btn);
        messageEdit = (EditText) findViewById(R.id.keyboard_edit);
        pluginBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        messageEdit.setOnTouchListener(this);

        faceContainer = findViewById(R.id.keyboard_face_container);
        indicatorContainer = (LinearLayout) findViewById(R.id.keyboard_face_indicator);

        pluginBar = findViewById(R.id.keyboard_plugin_bar);
        pluginFace = (Button) findViewById(R.id.keyboard_plugin_face);
        pluginPhoto = (Button) findViewById(R.id.keyboard_plugin_photo);
        pluginCamera = (Button) findViewById(R.id.keyboard_plugin_camera);
        pluginFace.setOnClickListener(this);
        pluginPhoto.setOnClickListener(this);
        pluginCamera.setOnClickListener(this);

        // 加载表情数据
        loadFaceTask = new LoadFaceTask(getContext());
        // The face pages are built only when this task completes. Until then no pager adapter or
        // indicator dots exist.
        loadFaceTask.execute(faceDataList);
    }

    private void initFaceView() {
        if (faces == null) {
            return;
        }

        // 计算pager数量
        int pagerCount = (int) Math.ceil(faces.size() / (float) (PAGE_COL * PAGE_ROW - 1));

        pageList = new ArrayList<GridView>(pagerCount);
        for (int i = 0; i < pagerCount; i++) {
            // Page i starts at i*21 - i = i*20. For page 2 of 45 faces, fromIndex is 40 and
            // toIndex 60, clamped to 45, so the page holds 5 faces.
            int fromIndex = i * PAGE_COL * PAGE_ROW - i;
            int toIndex = fromIndex + PAGE_COL * PAGE_ROW - 1;
            if (toIndex >= faces.size()) {
                toIndex = faces.size();
            }
            // subList is a view backed by faces, so faces must not be structurally changed once
            // the pages exist.
            List<Bitmap> list = faces.subList(fromIndex, toIndex);

            GridView gridview = new GridView(getContext());
            FaceGridAdapter faceAdapter = new FaceGridAdapter(getContext(), list);
            gridview.setAdapter(faceAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getAdapter() != null && parent.getAdapter() instanceof FaceGridAdapter) {
                        // The last cell the adapter reports is treated as the delete key, and
                        // every other position as a face.
                        if (position == parent.getAdapter().getCount() - 1) {
                            // 删除
                            removeSelectionPrevious();
                        } else {
                            // 插入表情
                            addFace(position);
                        }
                    }
                }

            });

            gridview.setNumColumns(PAGE_COL);
            gridview.setBackgroundColor(Color.TRANSPARENT);
            gridview.setHorizontalSpacing(1);
            gridview.setVerticalSpacing(1);
            gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridview.setCacheColorHint(0);
            gridview.setPadding(5, 0, 5, 0);
            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Each grid fills its pager page.
            gridview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            gridview.setGravity(Gravity.CENTER);
            pageList.add(gridview);
        }

        // The pager and the dots are built from the same page list, so there is one dot per page.
        initFaceViewPager(pageList);
        createIndicator(pageList.size());
    }

    /**
     * Deletes backwards from the cursor. If the text from the last backslash up to the cursor is a
     * face string, the whole token goes; otherwise only one character does. For example, with the
     * cursor at 5 and the last backslash at 2, the range 2..5 is checked and, if it is a face, all
     * three characters are removed.
     */
    private void removeSelectionPrevious() {
        if (messageEdit.getText() == null) {
            return;
        }
        int currentSelection = messageEdit.getSelectionStart();
        // With the cursor at the start there is nothing to delete. Only the selection start is
        // used, so a range selection is not removed as a whole.
        if (currentSelection <= 0) {
            return;
        }
        String content = messageEdit.getText().toString().substring(0, currentSelection);
        int startIndex = content.lastIndexOf("\\");
        if (startIndex != -1 && FaceManager.isFaceString(content.subSequence(startIndex, currentSelection))) {
            messageEdit.getEditableText().delete(startIndex, currentSelection);
        } else {
            // content ends at the cursor, so this removes exactly the one character before it.
            messageEdit.getEditableText().delete(content.length() - 1, currentSelection);
        }
    }

    /**
     * 插入表情
     *
     * @param position
     */
    private void addFace(int position) {
        // Example: on page 1, position 3 gives 1*21 - 1 + 3 = 23, the same as 20 + 3. The bounds
        // check ignores cells past the end of the data.
        int faceIndex = currentPageIndex * PAGE_COL * PAGE_ROW - currentPageIndex + position;
        if (faceIndex < faceDataList.length) {
            ResourceInfo faceInfo = faceDataList[faceIndex];
            Drawable faceDrawable = FaceManager.getFaceDrawable(getContext(), faceInfo.getResId());
            if (faceDrawable != null) {
                ImageSpan imageSpan = new ImageSpan(faceDrawable);
                SpannableString spannableString = new SpannableString(faceInfo.getValue());
                // The span covers the whole value, so the text holds the face's value string while
                // the field displays the image.
                spannableString.setSpan(imageSpan, 0, faceInfo.getValue().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                messageEdit.getEditableText().insert(messageEdit.getSelectionStart(), spannableString);
            }
        }
    }

    /**
     * A count of 0 adds no dots. The first dot starts selected to match currentPageIndex 0.
     */
    private void createIndicator(int count) {
        if (count < 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View indicatorV = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.im_indicator_size),
                    (int) getResources().getDimension(R.dimen.im_indicator_size));

            // The margin goes only between dots, never before the first.
            if (i > 0) {
                lp.leftMargin = (int) getResources().getDimension(R.dimen.im_indicator_gap);
            }
            indicatorV.setLayoutParams(lp);

            if (i == 0) {
                indicatorV.setBackgroundResource(R.drawable.im_circle_indicator_selected);
            } else {
                indicatorV.setBackgroundResource(R.drawable.im_circle_indicator_nor);
            }

            indicatorContainer.addView(indicatorV);
        }
    }

    private void initFaceViewPager(List<GridView> list) {
        viewPager = (ViewPager) findViewById(R.id.keyboard_face_pager);
        FacePagerAdapter facePagerAdapter = new FacePagerAdapter(list);
        viewPager.setAdapter(facePagerAdapter);
        // Resets to the first page, which is the one the adapter shows after setAdapter.
        currentPageIndex = 0;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                currentPageIndex = index;
                // All dots are reset before the chosen one is marked. This relies on there being
                // one dot per page, as initFaceView creates them together.
                for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                    indicatorContainer.getChildAt(i).setBackgroundResource(R.drawable.im_circle_indicator_nor);
                }

                indicatorContainer.getChildAt(index).setBackgroundResource(R.drawable.im_circle_indicator_selected);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    private void onPluginFace() {
        closePluginBar();
        openFace();
    }

    private void onPluginPhoto() {
        closePluginBar();
        if (faceListener != null) {
            faceListener.onPluginPhoto();
        }
    }

    private void onPluginPhotoWithCheck() {
        // onPluginPhoto is handed to PermissionHelper as the action for the external storage
        // request, rather than being called directly.
        PermissionHelper.requestExternalStorage(new Action0() {
            @Override
            public void call() {
                onPluginPhoto();
            }
        });
    }

    private void onPluginCamera() {
        closePluginBar();
        if (faceListener != null) {
            faceListener.onPluginCamera();
        }
    }

    private void togglePluginBar() {
        togglePluginBar(false);
    }

    /**
     * Passing true closes the soft keyboard and the face panel and never opens anything.
     */
    public void closeAllKeyBoard() {
        togglePluginBar(true);
    }

    /**
     * Hides the soft keyboard, then closes the face panel if it was open. If it was already closed
     * and isKeep is false, the face panel opens 200 ms later, after the keyboard hide has been
     * requested.
     */
    private void togglePluginBar(boolean isKeep) {
        hideKeyboard();
        if (!closeFace()) {
            if (!isKeep) {
                FaceKeyboard.this.postDelayed(() -> openFace(), 200);
            }
        }
    }

    public void hideKeyboard() {
        // Any exception from the input method lookup or the hide call is printed and swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFace() {
        faceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns whether the panel was visible, which togglePluginBar uses to decide which way to
     * toggle.
     */
    private boolean closeFace() {
        if (faceContainer.getVisibility() == View.VISIBLE) {
            faceContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void openPluginBar() {
        pluginBar.setVisibility(View.VISIBLE);
    }

    private void closePluginBar() {
        if (pluginBar.getVisibility() == View.VISIBLE) {
            pluginBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.keyboard_plugin_btn) {
            togglePluginBar();
        } else if (id == R.id.keyboard_plugin_face) {
            onPluginFace();
        } else if (id == R.id.keyboard_plugin_photo) {
            onPluginPhotoWithCheck();
        } else if (id == R.id.keyboard_plugin_camera) {
            onPluginCamera();
        } else if (id == R.id.keyboard_send_btn) {
            // The text is sent, and the field cleared, only when a listener is set. toString drops
            // the spans, so each face arrives as its value text.
            if (faceListener != null) {
                faceListener.onSendMessage(messageEdit.getText().toString());
                messageEdit.setText("");
            }
        } else if (id == R.id.keyboard_to_audio_btn) {
            // Switches between the hold-to-talk button and the text field, so only one of them is
            // visible at a time.
            if (audioBtn.getVisibility() == View.GONE) {
                audioBtn.setVisibility(View.VISIBLE);
                messageEdit.setVisibility(View.GONE);
            } else {
                audioBtn.setVisibility(View.GONE);
                messageEdit.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.keyboard_edit) {
            // Lifting a finger on the text field collapses the plugin bar and the face panel,
            // leaving room for the soft keyboard.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                closePluginBar();
                closeFace();
            }
        } else if (id == R.id.keyboard_audio_btn) {
            audioOnTouchHandle(event);
        }

        // Returning false leaves the touch unconsumed, so the EditText still handles focus and
        // cursor placement as usual.
        return false;
    }

    private void audioOnTouchHandle(MotionEvent event) {
        // On press the listener gets onStartRecordAudio first, then the Recording state.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            audioBtn.setSelected(true);
            recordStartY = event.getY();
            audioState = AudioState.Recording;
            if (faceListener != null) {
                faceListener.onStartRecordAudio();
                faceListener.onRecordAudioStateChange(audioState);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            audioBtn.setSelected(false);
            recordStartY = 0;
            if (faceListener != null) {
                // The cancel flag reflects the state at release: if the last move put the state in
                // Cancel, recording stops as cancelled.
                faceListener.onStopRecordAudio(audioState == AudioState.Cancel);
            }
            audioState = AudioState.Normal;
            if (faceListener != null) {
                faceListener.onRecordAudioStateChange(audioState);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float y = event.getY();
            // Example: with a gap of 50 px and a press at y 300, a move to y 240 (60 px up) gives
            // Cancel, and moving back to y 260 gives Recording again. The state is reported on
            // every move, even when it has not changed.
            if (recordStartY - y > getResources().getDimension(R.dimen.im_input_audio_move_cancel_gap)) {
                audioState = AudioState.Cancel;
            } else {
                audioState = AudioState.Recording;
            }
            if (faceListener != null) {
                faceListener.onRecordAudioStateChange(audioState);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            audioBtn.setSelected(false);
            recordStartY = 0;
            audioState = AudioState.Normal;
            if (faceListener != null) {
                faceListener.onStopRecordAudio(true);
                faceListener.onRecordAudioStateChange(audioState);
            }
        }
        // The button text is refreshed after every event, including actions not handled above.
        updateForAudioState();
    }

    private void updateForAudioState() {
        if (audioState == null) {
            return;
        }
        if (audioState == AudioState.Normal) {
            audioBtn.setText("按住 说话");
        } else if (audioState == AudioState.Recording) {
            audioBtn.setText("松开 结束");
        } else if (audioState == AudioState.Cancel) {
            audioBtn.setText("松开手指 取消发送");
        }
    }

    /**
     * Returns the live editable text, spans included, or null when the field is empty.
     */
    public CharSequence getInputContent() {
        if (messageEdit.getText() != null && !TextUtils.isEmpty(messageEdit.getText())) {
            return messageEdit.getText();
        } else {
            return null;
        }
    }

    /**
     * Null or empty content is ignored, so this method cannot clear the field.
     */
    public void setInputContent(CharSequence content) {
        if (!TextUtils.isEmpty((content))) {
            messageEdit.setText(content);
        }
    }

    /**
     * 异步加载表情数据
     */
    private class LoadFaceTask extends AsyncTask<ResourceInfo, Integer, List<Bitmap>> {

        private Context mContext;

        public LoadFaceTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<Bitmap> doInBackground(ResourceInfo... params) {
            // Entries are decoded in array order. decodeResource returns null for a resource it
            // cannot decode, and that null is still added, which keeps indexes lined up with
            // faceDataList.
            List<Bitmap> list = new ArrayList<Bitmap>(params.length);
            for (ResourceInfo info : params) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), info.getResId());
                list.add(bitmap);
            }
            return list;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(List<Bitmap> list) {
            // Runs on the UI thread, so initFaceView can create and attach views here.
            faces = list;
            initFaceView();
        }
    }

    public void setFaceListener(FaceKeyboardListener faceListener) {
        this.faceListener = faceListener;
    }

    /**
     * Callbacks are made on the UI thread from click and touch handlers. Every call site checks
     * for a null listener first.
     */
    public interface FaceKeyboardListener {
        public void onSendMessage(CharSequence messageText);

        public void onPluginPhoto();

        public void onPluginCamera();

        public void onStartRecordAudio();

        public void onRecordAudioStateChange(AudioState state);

        public void onStopRecordAudio(boolean cancel);
    }

}
