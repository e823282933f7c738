/*
 * Defines football and basketball with ids 1 and 2 and display names, with a menu builder and an
 * id lookup.
 */
package com.bratavik.lottery.core.defines;

import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示体育类型
 * 
 */
public enum SportType {
  Football(1, "足球"),

  Basketball(2, "篮球");

  /**
   * One entry per constant in declaration order, keyed by the constant and labelled with its name.
   */
  public static List<KeyValueInfo> getMenu() {

    List<KeyValueInfo> keyValueInfos = new ArrayList<KeyValueInfo>();
    for (SportType type : SportType.values()) {
      keyValueInfos.add(new KeyValueInfo(type, type.getName()));
    }

    return keyValueInfos;
  }

  /**
   * Null returns null; otherwise the unboxed id is matched, and unknown ids also return null.
   */
  public static SportType getSportType(Integer id) {
    if (id == null) {
      return null;
    }

    for (SportType type : SportType.values()) {
      if (type.getId() == id) {
        return type;
      }
    }

    return null;
  }

  private final int id;
  private final String Name;

  SportType(int id, String name) {
    this.id = id;
    this.Name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return Name;
  }
}
