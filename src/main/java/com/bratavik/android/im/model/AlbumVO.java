package com.bratavik.android.im.model;

/** 相册: one image folder of the album picker. */
public class AlbumVO {

    private final String path;
    private final String name;
    private final int count;
    private final String firstImagePath;

    public AlbumVO(String path, String name, int count, String firstImagePath) {
        this.path = path;
        this.name = name;
        this.count = count;
        this.firstImagePath = firstImagePath;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
