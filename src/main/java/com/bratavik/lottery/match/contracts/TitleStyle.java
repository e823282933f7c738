/*
 * Describes a title's text plus gravity, color and size as boxed Integers, which can be null.
 */
package com.bratavik.lottery.match.contracts;

public interface TitleStyle {

    Integer getGravity();

    String getTitle();

    Integer getTitleColor();

    Integer getTitleSize();
}
