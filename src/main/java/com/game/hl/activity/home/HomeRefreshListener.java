/*
 * Maps the home scroll view's pull gestures to background tasks. Pulling up starts HomeReloadTask
 * and pulling down starts HomeRefreshTask, each as a new task instance bound to the fragment.
 */
package com.game.hl.activity.home;

import android.widget.ScrollView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;

final class HomeRefreshListener implements com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener<ScrollView> {
   private HomeFragment fragment;

   HomeRefreshListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPullUpToRefresh() {
      (new HomeReloadTask(this.fragment)).execute(new Void[0]);
   }

   @Override
   public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
      (new HomeRefreshTask(this.fragment)).execute(new Void[0]);
   }
}
