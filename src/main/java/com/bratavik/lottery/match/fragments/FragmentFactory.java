/*
 * Builds a Fragment from a type code, a count that may be null and a current position.
 */
package com.bratavik.lottery.match.fragments;

import android.support.v4.app.Fragment;

public interface FragmentFactory {
        Fragment createFragment(final int fragmentType, final Integer count, final int current);
    }
