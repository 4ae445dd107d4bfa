/*
 * Hands a loaded girl list to HomeFragment.onGirlDataLoaded. A failure is ignored.
 */
package com.game.hl.activity.home;

import com.game.hl.callback.SimpleCallback;

import java.util.ArrayList;

final class HomeGirlDataCallback implements SimpleCallback {
   private HomeFragment fragment;

   HomeGirlDataCallback(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFailure() {
   }

   @Override
   public final void onFinish(Object result) {
      // The result is cast to a raw ArrayList, so a result that is not an ArrayList throws
      // ClassCastException.
      ArrayList data = (ArrayList)result;
      HomeFragment.onGirlDataLoaded(this.fragment, data);
   }
}
