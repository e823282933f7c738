/*
 * Identifies device OS skins with ids 1–3 and 999 for anything else, plus a Gson adapter
 * converting between a type and its numeric id.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 表示系统类型
 * 
 */
public enum SystemType {
  MIUI(1, "小米MIUI"),

  EMUI(2, "华为EMUI"),

  Flyme(3, "魅族Flyme"),

  Other(999, "其他");

  private final int id;
  private final String Name;

  SystemType(int id, String name) {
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
   * SystemType类型JSON适配器
   */
  public static final class TypeAdapter extends com.google.gson.TypeAdapter<SystemType> {

    public static TypeAdapter create() {
      return new TypeAdapter();
    }

    @Override
    public SystemType read(JsonReader reader) throws IOException {
      // Unknown ids, e.g. 4, read as null rather than Other.
      int id = reader.nextInt();
      for (SystemType systemType : SystemType.values()) {
        if (systemType.getId() == id) {
          return systemType;
        }
      }

      return null;
    }

    @Override
    public void write(JsonWriter writer, SystemType value) throws IOException {
      // Null writes as JSON null.
      writer.value((value == null) ? null : value.getId());
    }
  }
}
