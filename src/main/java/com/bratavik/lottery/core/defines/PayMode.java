/*
 * Defines two payment modes with boxed Integer ids and names, and a Gson adapter that writes a
 * mode as its id and reads an id back to a mode.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 表示支付方式
 * 
 */
public enum PayMode {
  Html(1, "Html"),

  Sdk(2, "Sdk");

  private final Integer id;
  private final String Name;

  PayMode(Integer id, String name) {
    this.id = id;
    this.Name = name;
  }

  public Integer getId() {
    return id;
  }

  public String getName() {
    return Name;
  }

  /**
   * PayMode类型JSON适配器
   */
  public static final class TypeAdapter extends com.google.gson.TypeAdapter<PayMode> {

    public static TypeAdapter create() {
      return new TypeAdapter();
    }

    @Override
    public PayMode read(JsonReader reader) throws IOException {
      int id = reader.nextInt();
      for (PayMode payModeType : PayMode.values()) {
        // getId returns an Integer, so it is unboxed for this comparison with the read int; ids 1
        // and 2 match, anything else falls through to null.
        if (payModeType.getId() == id) {
          return payModeType;
        }
      }

      return null;
    }

    @Override
    public void write(JsonWriter writer, PayMode value) throws IOException {
      // Null is written as JSON null.
      writer.value((value == null) ? null : value.getId());
    }
  }
}
