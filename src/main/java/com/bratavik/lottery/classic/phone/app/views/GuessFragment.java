/*
 * Reuses GuessMainFragment unchanged; MainActivity shows it for Guess channels.
 */
package com.bratavik.lottery.classic.phone.app.views;

import com.bratavik.lottery.guess.views.GuessMainFragment;

public class GuessFragment extends GuessMainFragment{
}
