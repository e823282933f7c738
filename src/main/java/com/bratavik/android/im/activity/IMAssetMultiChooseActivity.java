/*
 * Lists the images of one folder in a grid, lets the user toggle a selection, and returns the
 * chosen paths. The folder path arrives in the launching intent built by createIntent. A
 * background AsyncTask reads the folder's entries, and the result is pushed into the grid adapter
 * on the UI thread. Each tap toggles a cell and rewrites the title counter, and the send button
 * returns the adapter's selection with RESULT_OK and finishes.
 */
package com.bratavik.android.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bratavik.android.im.R;
import com.bratavik.android.im.adapter.IMAssetChooseAdapter;
import com.bratavik.android.im.cache.SampleImageCache;
import com.bratavik.android.im.util.IMPermissionUtil;
import com.bratavik.android.im.util.IMToastUtil;
import com.bratavik.android.im.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Intent:启动图片选择界面
 * args:{asset_path:文件夹路径}
 */
public class IMAssetMultiChooseActivity extends IMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String ARGS_KEY_ASSET_PATH = "asset_path";
    public static final String RESULT_KEY_CHOOSE = "result_multi_choose";
    private String path;
    private GridView gridView;
    private IMAssetChooseAdapter adapter;
    private AssetChooseLoaderTask assetTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_asset_multi_choose);

        super.initBack(R.id.nav_back);
        // The counter starts at zero and is rewritten in onItemClick from the adapter's selected
        // count.
        super.resetTitle(R.id.nav_title, "已选择0/10张");

        // The path must be read before initData, which only starts loading when the path is
        // non-empty. With no path the grid stays empty.
        initIntentData();

        initSendView();

        initGridView();

        initData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        path = intent != null ? intent.getStringExtra(ARGS_KEY_ASSET_PATH) : null;
    }

    private void initSendView() {
        View sendView = findViewById(R.id.nav_send);
        sendView.setOnClickListener(this);
    }

    private void initGridView() {
        gridView = (GridView) findViewById(R.id.asset_choose_grid);
        adapter = new IMAssetChooseAdapter(this);
        gridView.setAdapter(adapter);
        SampleImageCache sampleImageCache = new SampleImageCache();
        adapter.setCache(sampleImageCache);
        gridView.setOnItemClickListener(this);
    }

    private void initData() {
        if (!TextUtils.isEmpty(path)) {
            assetTask = new AssetChooseLoaderTask();
            assetTask.execute(path);
        }
    }


    /**
     * Builds full paths for the entries ImageUtil accepts, walking the listing from last to first.
     * Returns an empty list without storage permission, and null when the folder cannot be listed
     * or has no entries. Example: folder "/sdcard/DCIM" with entry "a.jpg" gives
     * "/sdcard/DCIM/a.jpg".
     */
    private List<String> getAllImagePathsByFolder(String folderPath) {
        if (!IMPermissionUtil.isExternalStorage(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IMToastUtil.showToast("未设置读写存储的权限");
                }
            });
            return new ArrayList<String>();
        }
        File floderFile = new File(folderPath);
        String[] paths = floderFile.list();
        if (paths != null && paths.length != 0) {
            List<String> results = new ArrayList<>();
            for (int i = paths.length - 1; i >= 0; i--) {
                String path = paths[i];
                if (ImageUtil.isNormalImage(path))
                    results.add(folderPath + File.separator + path);
            }
            return results;
        }
        return null;
    }

    /**
     * A null list keeps the grid as it is, while an empty list is still set and clears it.
     */
    private void refreshGrid(List<String> paths) {
        if (paths != null) {
            adapter.setImagePathList(paths);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_send) {
            confirm();
        }
    }


    /**
     * With nothing selected, a tap on send does nothing and the screen stays open.
     */
    private void confirm() {
        ArrayList<String> results = adapter.getSelectedData();
        if (results != null && results.size() > 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(RESULT_KEY_CHOOSE, results);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public static Intent createIntent(Context context, String floderPath) {
        Intent intent = new Intent(context, IMAssetMultiChooseActivity.class);
        intent.putExtra(ARGS_KEY_ASSET_PATH, floderPath);
        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.toggleSelected(position);

        int count = adapter.getSelectedCount();

        // Example: after three cells are selected, the title reads 已选择3/10张.
        super.resetTitle(R.id.nav_title, String.format("已选择%d/10张", count));

        adapter.notifyDataSetChanged();
    }

    private class AssetChooseLoaderTask extends AsyncTask<String, Integer, List<String>> {

        @Override
        protected List<String> doInBackground(String... params) {
            return getAllImagePathsByFolder(params[0]);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(List<String> pathList) {
            refreshGrid(pathList);
        }
    }
}
