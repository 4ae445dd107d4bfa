/*
 * Receives the result of downloading a gift icon for GroupChatMessageAdapter. On success the local
 * path is written into the Props and the config is saved, so later gifts of that kind skip the
 * download, and the animation plays from that file. On failure the default sendGiftImagePath plays
 * with the same caption.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.cache.SystemConfigManager;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.Props;

final class PropsImageCallback
  implements SimpleCallback
{
  private GroupChatMessageAdapter adapter;
  private Props props;
  private String text;

  PropsImageCallback(GroupChatMessageAdapter paramGroupChatMessageAdapter, Props paramProps, String paramString)
  {
    this.adapter = paramGroupChatMessageAdapter;
    this.props = paramProps;
    this.text = paramString;
  }

  @Override
  public final void onFailure()
  {
    this.adapter.startPlayback(SystemConfigManager.getInstance().sendGiftImagePath, this.text);
  }

  @Override
  public final void onFinish(Object paramObject)
  {
    this.props.filepath = ((String)paramObject);
    SystemConfigManager.getInstance().saveConfig();
    this.adapter.startPlayback(this.props.filepath, this.text);
  }
}
