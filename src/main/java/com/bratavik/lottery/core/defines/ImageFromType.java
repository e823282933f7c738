package com.bratavik.lottery.core.defines;

import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;

/**
 * Where a picture comes from when the user sets one: the gallery or the camera.
 */
public enum ImageFromType {
  Gallery(1, "从相册选择"), Capture(2, "拍照");

  private final int id;
  private final String name;

  ImageFromType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * The key is the id, the value its display name.
   */
  public static ArrayList<KeyValueInfo> getCategories() {
    ArrayList<KeyValueInfo> params = new ArrayList<>();
    for (ImageFromType type : values()) {
      params.add(new KeyValueInfo(type.getId(), type.getName()));
    }
    return params;
  }
}
