/*
 * Distinguishes ordinary buyers (id 0) from stores (id 1), with a Gson adapter that stores a user
 * type as its id and maps the id back on read.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 表示用户类型
 * 
 */
public enum UserType {
  LotteryBuyer(0, "普通用户"),

  Store(1, "彩票店");

  private final int id;
  private final String Name;

  UserType(int id, String name) {
    this.id = id;
    this.Name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return Name;
  }

  /**
   * UserType类型JSON适配器
   */
  public static final class TypeAdapter extends com.google.gson.TypeAdapter<UserType> {
    public static TypeAdapter create() {
      return new TypeAdapter();
    }

    @Override
    public UserType read(JsonReader reader) throws IOException {
      // Any id besides 0 and 1 reads as null.
      int id = reader.nextInt();
      for (UserType userType : UserType.values()) {
        if (userType.getId() == id) {
          return userType;
        }
      }
      return null;
    }

    @Override
    public void write(JsonWriter writer, UserType value) throws IOException {
      // Null values are written as JSON null.
      writer.value((value == null) ? null : value.getId());
    }
  }
}
