/*
 * Opens the servant profile for the tapped item in the home grid. It sends the item's uid under
 * the same "uid" key that GirlCardClickListener uses.
 */
package com.game.hl.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.entity.reponseBean.HomeGirlObj;

final class HomeGirlItemClickListener implements AdapterView.OnItemClickListener {
   private HomeFragment fragment;

   HomeGirlItemClickListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
      // Relies on girlAdapter returning a HomeGirlObj at the clicked position. Any other item type
      // fails the cast.
      HomeGirlObj servant = (HomeGirlObj)this.fragment.girlAdapter.getItem(i);
      Intent intent = new Intent(this.fragment.getActivity(), ServantInfoActivity.class);
      intent.putExtra("uid", servant.uid);
      this.fragment.startActivity(intent);
   }
}
