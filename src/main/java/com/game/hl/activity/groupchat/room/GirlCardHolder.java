/*
 * Fills the girl card of a GroupChatActivity with one online room girl's avatar, name and topic,
 * looking each view up by id on the activity itself. bindViews draws the card and attaches the
 * avatar click listener. updateGirlInfo later overwrites the avatar and name on the shared
 * OnLineRoomGirl and redraws only those two views.
 */
package com.game.hl.activity.groupchat.room;

import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.database.DBUserInfo;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class GirlCardHolder {
   GroupChatActivity activity;
   /**
    * The click listener reads this same object, so changes made by updateGirlInfo are visible to
    * it.
    */
   OnLineRoomGirl girl;

   public GirlCardHolder(GroupChatActivity context, OnLineRoomGirl girl) {
      this.activity = context;
      this.girl = girl;
   }

   public final void bindViews() {
      ImageView iconImage = (ImageView)this.activity.findViewById(R.id.girl_header_img);
      ImageLoader.getInstance().displayImage(this.girl.user_head, iconImage, ImageLoaderUtils.userCircleHeaderParams());
      TextView nameTv = (TextView)this.activity.findViewById(R.id.girl_name_textview);
      TextView topicTv = (TextView)this.activity.findViewById(R.id.girl_topic_textview);
      topicTv.setText(this.girl.title);
      // The name carries the "达人:" prefix, and updateGirlInfo repeats it so the label looks the
      // same after a refresh.
      nameTv.setText("达人:" + this.girl.user_nname);
      iconImage.setOnClickListener(new GirlCardClickListener(this));
   }

   public final void updateGirlInfo(DBUserInfo userInfo) {
      // Only the head and nickname are copied. The title and uid keep the values from
      // construction.
      this.girl.user_head = userInfo.user_head;
      this.girl.user_nname = userInfo.user_nname;
      TextView nameTv = (TextView)this.activity.findViewById(R.id.girl_name_textview);
      nameTv.setText("达人:" + this.girl.user_nname);
      ImageView iconImage = (ImageView)this.activity.findViewById(R.id.girl_header_img);
      ImageLoader.getInstance().displayImage(this.girl.user_head, iconImage, ImageLoaderUtils.userCircleHeaderParams());
   }
}
