/*
 * Forwards clicks on the home title to HomeFragment.handleTitleClick.
 */
package com.game.hl.activity.home;

import android.view.View;

final class HomeTitleClickListener implements View.OnClickListener {
   private HomeFragment fragment;

   HomeTitleClickListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      HomeFragment.handleTitleClick(this.fragment);
   }
}
