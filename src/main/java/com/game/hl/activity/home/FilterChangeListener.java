package com.game.hl.activity.home;

import android.widget.RadioGroup;

/**
 * Tab bar listener: the checked tab button selects the fragment shown.
 */
final class FilterChangeListener implements RadioGroup.OnCheckedChangeListener {
   private MainActivity activity;

   FilterChangeListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      MainActivity.switchTab(this.activity, checkedId);
   }
}
