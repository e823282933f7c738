/*
 * Button whose pressed state can be locked so that it does not turn pressed just because its
 * parent view is pressed.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 定制Button
 * 
 */
public class CustomButton extends Button {

  public CustomButton(Context context) {
    super(context);
  }

  public CustomButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 用于锁定PRESSED状态的标志位
   */
  public static int PRESSED_LOCK_FLAG = 1;

  /**
   * 状态锁定标志, 用以判断是否需要禁止外部状态覆盖
   */
  private int lockFlags = 0;

  /**
   * 锁定PRESSED状态
   */
  public void lockPressed() {
    // Once set, the flag is never cleared by this class.
    lockFlags |= PRESSED_LOCK_FLAG;
  }

  @Override
  public void setPressed(boolean pressed) {
    // Only a request to become pressed is dropped, and only while the lock is on and the parent is
    // pressed; setPressed(false) always goes through.
    if ((lockFlags & PRESSED_LOCK_FLAG) == PRESSED_LOCK_FLAG && pressed && this.getParent() instanceof View && ((View) this.getParent()).isPressed()) {
      return;
    }
    super.setPressed(pressed);
  }

}
