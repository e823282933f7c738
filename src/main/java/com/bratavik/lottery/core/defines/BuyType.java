/*
 * Defines the two purchase kinds with numeric ids and display names, plus a Gson adapter that
 * stores a kind as its bare id number and maps the number back on read.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 表示购买类型
 * 
 */
public enum BuyType {
  Self(1, "代购"),

  Share(2, "合买");

  private final int id;
  private final String Name;

  BuyType(int id, String name) {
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
   * BuyType类型JSON适配器
   */
  public static final class TypeAdapter extends com.google.gson.TypeAdapter<BuyType> {

    public static TypeAdapter create() {
      return new TypeAdapter();
    }

    @Override
    public BuyType read(JsonReader reader) throws IOException {
      // Expects a numeric token; an id matching no constant, e.g. 3, reads as null rather than
      // failing.
      int id = reader.nextInt();
      for (BuyType buyType : BuyType.values()) {
        if (buyType.getId() == id) {
          return buyType;
        }
      }

      return null;
    }

    @Override
    public void write(JsonWriter writer, BuyType value) throws IOException {
      // A null value is written as JSON null, so null survives a round trip.
      writer.value((value == null) ? null : value.getId());
    }

  }
}
