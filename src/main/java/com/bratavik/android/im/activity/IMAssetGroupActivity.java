/*
 * Shows the device's photo albums and passes the images picked inside one album back to the
 * caller. On create, a background AsyncTask queries MediaStore for JPEG and PNG images, groups
 * them by parent folder into AlbumVO entries and hands the list to the adapter on the UI thread.
 * Tapping an album opens IMAssetMultiChooseActivity for that folder. When that screen returns a
 * non-empty selection, this activity copies the list under its own result key and finishes.
 */
package com.bratavik.android.im.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratavik.android.im.R;
import com.bratavik.android.im.adapter.AssetGroupAdapter;
import com.bratavik.android.im.cache.SampleImageCache;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.model.AlbumVO;
import com.bratavik.android.im.util.IMPermissionUtil;
import com.bratavik.android.im.util.IMToastUtil;
import com.bratavik.android.im.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Intent：启动图片浏览界面
 * 处理启动异常中时直接finish，也就是说没有显示，所以不要在onResume中进行高耗时的处理或者网络处理
 *
 * 返回结果：
 * resultCode为{@link android.app.Activity#RESULT_OK}
 * intent中取key为{@link IMAssetGroupActivity#RESULT_KEY_CHOOSE}的ArrayList<String>
 */
public class IMAssetGroupActivity extends IMBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "test";

    private ListView listView;
    private AssetGroupAdapter adapter;
    private AssetGroupLoaderTask assetGroupTask;
    /**
     * Request code that links onActivityResult back to the launch made in onItemClick.
     */
    private static int MULTI_CHOOSE_REQUEST_CODE = 101;

    public static final String RESULT_KEY_CHOOSE = "result_asset_choose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_asset_group);

        super.initBack(R.id.nav_back);
        super.resetTitle(R.id.nav_title, "选择相册");

        // The adapter must exist before initData starts the loader, because onPostExecute writes
        // the loaded albums into it.
        initListView();

        initData();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.asset_gorup_list);
        adapter = new AssetGroupAdapter(this);
        listView.setAdapter(adapter);
        SampleImageCache sampleImageCache = new SampleImageCache();
        adapter.setCache(sampleImageCache);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        assetGroupTask = new AssetGroupLoaderTask();
        assetGroupTask.execute();
    }

    /**
     * Picks an album cover by scanning the folder listing from the last entry backwards. It
     * returns the first file that ImageUtil accepts. The listing order comes from File.listFiles
     * and is not sorted here. Returns null when the folder cannot be listed or holds no accepted
     * file.
     */
    private String getFirstImagePath(File floderFile) {
        File[] files = floderFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = files.length - 1; i >= 0; i--) {
                File imageFile = files[i];
                if (imageFile != null && ImageUtil.isNormalImage(imageFile.getName())) {
                    return imageFile.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Counts the folder entries that ImageUtil accepts as images. A folder that cannot be listed
     * (listFiles returns null) counts as 0.
     */
    private int getImageCount(File folderFile) {
        File[] files = folderFile.listFiles();
        int count = 0;
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null && ImageUtil.isNormalImage(file.getName())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A null list, which the query returns when it finds no rows, leaves the adapter's current
     * list untouched.
     */
    private void refreshList(List<AlbumVO> albumVOList) {
        if (albumVOList != null) {
            adapter.setAlbumVOList(albumVOList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the loader's background thread, so the missing-permission toast is posted to the UI
     * thread. Without permission it returns an empty list. It returns null when the query gives no
     * cursor or no rows.
     */
    private List<AlbumVO> getImagePathsByContentProvider() {
        if (!IMPermissionUtil.isExternalStorage(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IMToastUtil.showToast("未设置读写存储的权限");
                }
            });
            Log.d(TAG,"getImagePathsByContentProvider without permission");
            return new ArrayList<AlbumVO>();
        }
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = IMApplicationContext.getAppContext().getContentResolver();

        // Fetches only the file path column, filtered to three MIME types and sorted by
        // modification time ascending. Walking back from the last row therefore visits the most
        // recently modified images first, and albums come out in that order.
        Cursor cursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        List<AlbumVO> albumVOList = null;

        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            return albumVOList;
        }

        // Example: rows /a/1.jpg (oldest), /b/2.png and /a/3.jpg (newest) produce album a, then
        // album b. The /a/1.jpg row is skipped because the HashSet already holds /a.
        if (cursor != null && cursor.moveToLast()) {
            HashSet<String> mDirPathHashSet = new HashSet<>();
            albumVOList = new ArrayList<>();
            do {
                String path = cursor.getString(0);
                File floderFile = new File(path).getParentFile();
                String floderPath = floderFile.getAbsolutePath();
                String floderName = floderFile.getName();
                // 每个文件夹只添加一次，且只添加含有图片的文件夹
                if (mDirPathHashSet.contains(floderPath) || getImageCount(floderFile) <= 0) {
                    continue;
                }
                String coverPath = getFirstImagePath(floderFile);
                // A folder without a cover is skipped without being recorded, so a later row from
                // the same folder checks it again.
                if (coverPath == null) {
                    continue;
                }
                // The image count comes from the on-disk folder listing filtered by ImageUtil, not
                // from the number of MediaStore rows for that folder.
                AlbumVO albumVO = new AlbumVO(floderPath, floderName, getImageCount(floderFile), coverPath);
                albumVOList.add(albumVO);
                mDirPathHashSet.add(floderPath);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return albumVOList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-empty list finishes this screen. A cancel or an empty
        // selection leaves the user on the album list.
        if (requestCode == MULTI_CHOOSE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(IMAssetMultiChooseActivity.RESULT_KEY_CHOOSE);
                if (results != null && results.size() > 0) {
                    Intent result = new Intent();
                    result.putStringArrayListExtra(RESULT_KEY_CHOOSE, results);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            Object item = adapter.getItem(position);
            if (item instanceof AlbumVO) {
                AlbumVO albumVO = (AlbumVO) item;

                // The album's folder path becomes the chooser's only argument.
                Intent intent = IMAssetMultiChooseActivity.createIntent(this, albumVO.getPath());
                startActivityForResult(intent, MULTI_CHOOSE_REQUEST_CODE);
            }
        }

    }

    /**
     * Declared as an inner class so its background and UI-thread callbacks can call this
     * activity's private loading and refresh methods.
     */
    private class AssetGroupLoaderTask extends AsyncTask<Void, Integer, List<AlbumVO>> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected List<AlbumVO> doInBackground(Void... params) {
            return getImagePathsByContentProvider();
        }

        @Override
        protected void onPostExecute(List<AlbumVO> albumVOList) {
            refreshList(albumVOList);
        }
    }
}
