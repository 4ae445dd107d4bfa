/*
 * Opens ServantInfoActivity for the room girl whose card was tapped. It reads the activity and the
 * girl from the shared GirlCardHolder at click time.
 */
package com.game.hl.activity.groupchat.room;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.servant.ServantInfoActivity;

final class GirlCardClickListener implements View.OnClickListener {
   private GirlCardHolder holder;

   GirlCardClickListener(GirlCardHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.holder.activity, ServantInfoActivity.class);
      // This is the same "uid" key that HomeGirlItemClickListener uses to open this screen.
      intent.putExtra("uid", this.holder.girl.uid);
      this.holder.activity.startActivity(intent);
   }
}
