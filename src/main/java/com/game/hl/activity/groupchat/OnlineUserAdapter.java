/*
 * Lists the users online in a room, with avatar, grade icon and nickname on each row. When the
 * session uid equals room.uid, a MicSeatManager is created and rows also show kick and mic
 * buttons, wired to KickClickListener and ActivityClickListener. After construction, whether that
 * manager exists is the owner check used by the listeners and by getView. The list starts empty
 * and grows through addUsers.
 */
package com.game.hl.activity.groupchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.groupchat.room.MicSeatManager;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class OnlineUserAdapter extends BaseAdapter
{
  /**
   * Package-visible so the click listeners can start activities from it.
   */
  Context context;
  /**
   * Non-null only for the room owner. Every owner action checks it first.
   */
  MicSeatManager manager;
  private OnLineRoomGirl room;
  /**
   * Null until the first addUsers. KickClickListener removes entries from it directly.
   */
  ArrayList<UserBaseInfo> users;

  public OnlineUserAdapter(Context paramContext, OnLineRoomGirl paramOnLineRoomGirl)
  {
    this.context = paramContext;
    this.room = paramOnLineRoomGirl;
    if (UserSession.getInstance().getUid().equals(this.room.uid))
      this.manager = MicSeatManager.create(paramContext, paramOnLineRoomGirl.roomId);
  }

  /**
   * Flips the tagged user's mic state through the manager and sets the button label to the
   * opposite action. It relies on the UserBaseInfo tag that getView sets on the right button,
   * which happens only for owners.
   */
  final void toggleMic(View paramView)
  {
    if (this.manager != null)
    {
      UserBaseInfo localUserBaseInfo = (UserBaseInfo)paramView.getTag();
      Button localButton = (Button)paramView;
      if (this.manager.isOnMic(localUserBaseInfo.uid))
      {
        this.manager.downMic(localUserBaseInfo.uid, localUserBaseInfo.user_nname);
        localButton.setText("上麦");
      }
      else
      {
        this.manager.upMic(localUserBaseInfo.uid, localUserBaseInfo.user_nname);
        localButton.setText("下麦");
      }
    }
  }

  /**
   * Appends without checking for duplicates, so a user passed twice appears twice.
   */
  public final void addUsers(ArrayList<UserBaseInfo> paramArrayList)
  {
    if (this.users == null)
      this.users = new ArrayList<>();
    this.users.addAll(paramArrayList);
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    if (this.users == null)
      return 0;
    return this.users.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    // Expects users to have been filled by addUsers. While it is null, getCount returns 0.
    return this.users.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Listeners are attached once, when the row is inflated, and read the user from tags refreshed
   * on every bind. A recycled row therefore acts on the user it currently shows.
   */
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    GroupChatViewHolder localHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.online_list_item, null);
      localHolder = new GroupChatViewHolder();
      localHolder.avatarView = ((ImageView)paramView.findViewById(R.id.header_img));
      localHolder.avatarView.setOnClickListener(new HeaderClickListener(this));
      localHolder.coverView = ((ImageView)paramView.findViewById(R.id.level_img));
      localHolder.titleView = ((TextView)paramView.findViewById(R.id.name_tv));
      localHolder.leftButton = ((Button)paramView.findViewById(R.id.btn_kick));
      localHolder.rightButton = ((Button)paramView.findViewById(R.id.btn_totop));
      localHolder.leftButton.setOnClickListener(new KickClickListener(this));
      localHolder.rightButton.setOnClickListener(new ActivityClickListener(this));
      // Sets initial visibility by ownership. For owners it is set again per row below.
      if (UserSession.getInstance().getUid().equals(this.room.uid))
      {
        localHolder.leftButton.setVisibility(View.VISIBLE);
        localHolder.rightButton.setVisibility(View.VISIBLE);
      }
      else
      {
        localHolder.leftButton.setVisibility(View.INVISIBLE);
        localHolder.rightButton.setVisibility(View.INVISIBLE);
      }
      paramView.setTag(localHolder);
    }
    else
    {
      localHolder = (GroupChatViewHolder)paramView.getTag();
    }
    UserBaseInfo localUserBaseInfo = (UserBaseInfo)getItem(paramInt);
    localHolder.titleView.setText(localUserBaseInfo.user_nname);
    ImageLoader.getInstance().displayImage(localUserBaseInfo.user_head, localHolder.avatarView, ImageLoaderUtils.userCircleHeaderParams());
    localHolder.avatarView.setTag(localUserBaseInfo);
    int i;
    // The grade icon table is chosen by role.
    if (localUserBaseInfo.isGirlRole())
    {
      SystemConfigManager.getInstance();
      i = SystemConfigManager.getFemaleGradeIcon(localUserBaseInfo.level);
    }
    else
    {
      SystemConfigManager.getInstance();
      i = SystemConfigManager.getMaleGradeIcon(localUserBaseInfo.level);
    }
    localHolder.coverView.setImageResource(i);
    // only the room owner gets the kick and mic buttons
    if (this.manager != null)
    {
      // The owner's own row hides both buttons, so the owner cannot kick themself or change their
      // own mic.
      if (localUserBaseInfo.uid.equals(UserSession.getInstance().getUid()))
      {
        localHolder.leftButton.setVisibility(View.INVISIBLE);
        localHolder.rightButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        localHolder.leftButton.setVisibility(View.VISIBLE);
        localHolder.rightButton.setVisibility(View.VISIBLE);
      }
      localHolder.rightButton.setTag(localUserBaseInfo);
      // The label shows the action available for the user's current mic state.
      if (this.manager.isOnMic(localUserBaseInfo.uid))
        localHolder.rightButton.setText("下麦");
      else
        localHolder.rightButton.setText("上麦");
      localHolder.leftButton.setTag(localUserBaseInfo);
    }
    return paramView;
  }
}
