/*
 * Opens ServantListActivity for the tapped topic and passes the HomeClassifyObj at that grid
 * position as an extra.
 */
package com.game.hl.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.entity.reponseBean.HomeClassifyObj;

final class HomeClassifyItemClickListener implements AdapterView.OnItemClickListener {
   private HomeFragment fragment;

   HomeClassifyItemClickListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
      // Position i indexes topicAdapter directly, so the adapter's item order must match the order
      // the grid shows. Any item that is not a HomeClassifyObj fails the cast.
      HomeClassifyObj classify = (HomeClassifyObj)this.fragment.topicAdapter.getItem(i);
      Intent intent = new Intent(this.fragment.getActivity(), ServantListActivity.class);
      // The key must match getSerializableExtra in ServantListActivity.
      intent.putExtra(ServantListActivity.EXTRA_CLASSIFY, classify);
      this.fragment.startActivity(intent);
   }
}
