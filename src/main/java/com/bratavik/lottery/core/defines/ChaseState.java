/*
 * Defines the three states of a chase with ids 1 to 3 and display names, and a Gson adapter that
 * serializes a state as its id and resolves ids back to constants.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 表示追号状态
 * 
 */
public enum ChaseState {
  Running(1, "进行中"),

  Stop(2, "已终止"),

  Completed(3, "已完成");

  private final int id;
  private final String Name;

  ChaseState(int id, String name) {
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
   * ChaseState类型JSON适配器
   */
  public static final class TypeAdapter extends com.google.gson.TypeAdapter<ChaseState> {

    public static TypeAdapter create() {
      return new TypeAdapter();
    }

    @Override
    public ChaseState read(JsonReader reader) throws IOException {
      // Reads the number directly; any id outside 1–3 yields null instead of an exception.
      int id = reader.nextInt();
      for (ChaseState chaseState : ChaseState.values()) {
        if (chaseState.getId() == id) {
          return chaseState;
        }
      }

      return null;
    }

    @Override
    public void write(JsonWriter writer, ChaseState value) throws IOException {
      // Null states are written as JSON null, so a round trip preserves null.
      writer.value((value == null) ? null : value.getId());
    }
  }
}
