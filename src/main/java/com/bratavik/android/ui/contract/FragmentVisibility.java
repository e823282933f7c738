/*
 * Contract with paired show and hide calls, one pair taking a support Fragment and one taking a
 * FragmentActivity.
 */
package com.bratavik.android.ui.contract;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public interface FragmentVisibility {

  void showFragment(Fragment fragment);

  void showActivity(FragmentActivity activity);

  void hideFragment(Fragment fragment);

  void hideActivity(FragmentActivity activity);
}
