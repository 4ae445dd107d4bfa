/*
 * Kicks the user in the tapped row when the adapter has a MicSeatManager, which happens only for
 * the room owner. The user is then removed from the adapter's list and the list is refreshed; for
 * anyone else the tap does nothing.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

import com.game.hl.entity.reponseBean.UserBaseInfo;

final class KickClickListener
  implements View.OnClickListener
{
  private OnlineUserAdapter adapter;

  KickClickListener(OnlineUserAdapter paramOnlineUserAdapter)
  {
    this.adapter = paramOnlineUserAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.adapter.manager != null)
    {
      UserBaseInfo localUserBaseInfo = (UserBaseInfo)paramView.getTag();
      this.adapter.manager.kickOff(localUserBaseInfo.uid, localUserBaseInfo.user_nname);
      this.adapter.users.remove(localUserBaseInfo);
      this.adapter.notifyDataSetChanged();
    }
  }
}
