/*
 * Handles taps on an avatar in the online user list. The UserBaseInfo that
 * OnlineUserAdapter.getView stored in the view's tag is read, and ServantInfoActivity opens for
 * that uid only when the user has the girl role and is not the current session user.
 */
package com.game.hl.activity.groupchat;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.session.UserSession;

final class HeaderClickListener
  implements View.OnClickListener
{
  private OnlineUserAdapter adapter;

  HeaderClickListener(OnlineUserAdapter paramOnlineUserAdapter)
  {
    this.adapter = paramOnlineUserAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getTag() != null)
    {
      UserBaseInfo localUserBaseInfo = (UserBaseInfo)paramView.getTag();
      if ((localUserBaseInfo.isGirlRole()) && (!localUserBaseInfo.uid.equals(UserSession.getInstance().getUid())))
      {
        Intent localIntent = new Intent(this.adapter.context, ServantInfoActivity.class);
        localIntent.putExtra("uid", localUserBaseInfo.uid);
        this.adapter.context.startActivity(localIntent);
      }
    }
  }
}
