/*
 * Immutable pairing of a name with an arbitrary object, built only through create because the
 * constructor is private; nothing here checks either value.
 */
package com.bratavik.android.ui.models;

public class JavascriptInterfaceInfo {

  public static JavascriptInterfaceInfo create(String name, Object obj) {
    return new JavascriptInterfaceInfo(name, obj);
  }

  private final String name;
  private final Object object;

  private JavascriptInterfaceInfo(String name, Object obj) {
    this.name = name;
    object = obj;
  }

  public String getName() {
    return name;
  }

  public Object getObject() {
    return object;
  }
}
