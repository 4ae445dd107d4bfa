/*
 * Renders each row of a room's group chat and handles taps on sender avatars. getView takes sender
 * details from the session for sent messages and from message attributes for received ones, picks
 * a grade icon, then branches on message type. Text rows may become gift, red-packet or notice
 * lines, image rows load thumbnails, and voice rows size their bubble and track send status.
 * Received gifts and red packets start a GiftAnimator once through startPlayback.
 * PropsImageCallback calls back into startPlayback after fetching a gift image, and SendStatusTask
 * with StatusUpdateRunnable poll a sending voice message on a Timer.
 */
package com.game.hl.activity.groupchat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.game.hl.AppConfig;
import com.game.hl.R;
import com.game.hl.activity.base.BaseChatActivity;
import com.game.hl.activity.chat.GiftAnimator;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.database.DBUserInfo;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.media.SoundManager;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.SmileUtils;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Timer;

/**
 * Adds group-specific binding to ChatMessageAdapter. The activity, inflater, displayOptions and
 * the send, download and thumbnail helpers used here come from that base class.
 */
public final class GroupChatMessageAdapter extends ChatMessageAdapter
{
  /**
   * The animator currently playing, if any. startPlayback replaces it, so one adapter runs at most
   * one gift animation at a time.
   */
  private GiftAnimator player;
  /**
   * The room this list belongs to. Only its roomId is read, through getRoomId.
   */
  private OnLineRoomGirl room;

  public GroupChatMessageAdapter(BaseChatActivity paramBaseChatActivity, ListView paramListView, OnLineRoomGirl paramOnLineRoomGirl)
  {
    super(paramBaseChatActivity, paramListView);
    this.room = paramOnLineRoomGirl;
  }

  /**
   * Turns a level string into an index for the grade icon tables, e.g. "3" gives 3. Non-numeric
   * text such as "abc" gives -1, which getView treats as out of range, so the grade icon stays
   * hidden.
   */
  private static int parseLevelIndex(String paramString)
  {
    try
    {
      return Integer.parseInt(paramString);
    }
    catch (NumberFormatException localNumberFormatException)
    {
      return -1;
    }
  }

  /**
   * Turns a row into a one-line notice: 12sp name text in red, with the bubble area gone.
   */
  private static void styleAsTip(ViewHolder paramViewHolder)
  {
    paramViewHolder.nameText.setTextColor(Color.RED);
    paramViewHolder.nameText.setTextSize(12.0F);
    paramViewHolder.nameText.setVisibility(View.VISIBLE);
    paramViewHolder.rightLayout.setVisibility(View.GONE);
  }

  /**
   * Plays the animation file paramString1 with caption paramString2. Any earlier animator is reset
   * first so two never overlap. Exceptions from init or showGift are only printed.
   */
  final void startPlayback(String paramString1, String paramString2)
  {
    try
    {
      if (this.player != null)
      {
        this.player.resetGift();
        this.player = null;
      }
      this.player = new GiftAnimator();
      this.player.init(this.activity);
      this.player.setSendText(paramString2);
      this.player.showGift(paramString1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The tag is the DBUserInfo that getView stores on the left avatar. It is null for sent
   * messages, service-account messages and received messages whose four sender attributes could
   * not all be read, so taps on those do nothing.
   */
  @Override
  protected final void onItemClick(View paramView)
  {
    Object localObject = paramView.getTag();
    DBUserInfo localDBUserInfo;
    if (localObject != null)
    {
      localDBUserInfo = (DBUserInfo)localObject;
      localObject = UserSession.getInstance().getUid();
      // The profile opens only for another user whose role equals AppConfig.receiveMode. Taps on
      // your own avatar or on other roles are ignored.
      if ((!((String)localObject).equals(localDBUserInfo.userId)) && (AppConfig.receiveMode.equals(localDBUserInfo.role)))
      {
        localObject = new Intent(this.activity, ServantInfoActivity.class);
        ((Intent)localObject).putExtra("uid", localDBUserInfo.userId);
        this.activity.startActivity((Intent)localObject);
      }
    }
  }

  @Override
  public final void initViewHolder(ViewHolder paramViewHolder, View paramView, EMMessage paramEMMessage)
  {
    super.initViewHolder(paramViewHolder, paramView, paramEMMessage);
  }

  public final String getRoomId()
  {
    return this.room.roomId;
  }

  /**
   * Runs the base handling first. Then, for a tag belonging to another user, it inserts "@"
   * followed by that user's nickname into the activity's input.
   */
  @Override
  protected final void onItemLongClick(View paramView)
  {
    super.onItemLongClick(paramView);
    Object localObject = paramView.getTag();
    if (localObject != null)
    {
      DBUserInfo localDBUserInfo = (DBUserInfo)localObject;
      String localUid = UserSession.getInstance().getUid();
      if (!localUid.equals(localDBUserInfo.userId))
      {
        this.activity.insertText("@" + localDBUserInfo.user_nname);
      }
    }
  }

  /**
   * Lets the base class handle the row first. If that yields no view, a layout is inflated by
   * message type and given a fresh ViewHolder; otherwise the holder in the view's tag is reused.
   * Avatar, grade icon and nickname are bound next, and each case of the type switch returns the
   * view early.
   */
  @Override
  public final View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    View localView = super.getView(position, paramView, paramViewGroup);
    EMMessage localEMMessage = (EMMessage)getItem(position);
    ViewHolder holder;
    if (localView == null)
    {
      switch (localEMMessage.getType())
      {
      case IMAGE:
        localView = this.inflater.inflate(R.layout.chatroom_received_user_picture, null);
        break;
      case VOICE:
        localView = this.inflater.inflate(R.layout.chatroom_received_user_voice, null);
        break;
      default:
        localView = this.inflater.inflate(R.layout.chatroom_received_user_message, null);
        break;
      }
      holder = new ViewHolder();
      try
      {
        // The base class finds the row's child views. An exception here is only printed, and
        // binding goes on.
        super.initViewHolder(holder, localView, localEMMessage);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // Kept in the tag so a recycled view reuses this holder on later calls.
      localView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)localView.getTag();
    }
    try
    {
      String from = localEMMessage.getFrom();
      String head = null;
      String level = null;
      String role = AppConfig.sendMode;
      DBUserInfo info = null;
      String nickName;
      // Sent messages take head, level and nickname from the current session. Role starts as
      // AppConfig.sendMode and becomes AppConfig.receiveMode when the session user isGirl.
      if (localEMMessage.direct == EMMessage.Direct.SEND)
      {
        UserSession session = UserSession.getInstance();
        head = session.getUserHead();
        level = session.getLevel();
        if (session.isGirl())
        {
          role = AppConfig.receiveMode;
        }
        nickName = session.getNickName();
      }
      else if (android.support.v4.app.ab.isServiceAccount(from))
      {
        // Service-account senders get the default avatar, no grade icon and an empty nickname.
        head = null;
        level = null;
        nickName = null;
      }
      else
      {
        // Assigned before the try because a throwing attribute read can skip the nname read.
        nickName = null;
        // sender details travel as message attributes
        try
        {
          // The reads run in order, and the first missing attribute throws, leaving later values
          // at their defaults and info null. For example, without a level attribute, head is set
          // but role stays AppConfig.sendMode and nickName stays null.
          head = localEMMessage.getStringAttribute("head");
          level = localEMMessage.getStringAttribute("level");
          role = localEMMessage.getStringAttribute("role");
          nickName = localEMMessage.getStringAttribute("nname");
          info = new DBUserInfo();
          info.userId = from;
          info.user_nname = nickName;
          info.role = role;
          info.user_head = head;
        }
        catch (EaseMobException localEaseMobException)
        {
        }
      }

      if (head == null)
      {
        ImageLoader.getInstance().displayImage("drawable://2130837824", holder.avatarLeft, this.displayOptions);
      }
      else
      {
        ImageLoader.getInstance().displayImage(head, holder.avatarLeft, this.displayOptions);
      }
      // Sender info for the click handlers. It is non-null only when all four attributes of a
      // received message were read.
      holder.avatarLeft.setTag(info);
      // avatarRight holds the grade icon. Without a level it is hidden but keeps its space.
      if (level == null)
      {
        holder.avatarRight.setVisibility(View.INVISIBLE);
      }
      else
      {
        int levelIndex = parseLevelIndex(level);
        int iconId = 0;
        // Role "2" picks the female icon table and any other role the male one. An index outside
        // the table leaves iconId at 0 and hides the icon; for example, level "7" with a
        // five-entry table shows nothing.
        if ("2".equals(role))
        {
          SystemConfigManager.getInstance();
          if ((levelIndex >= 0) && (levelIndex < SystemConfigManager.femaleGradeIcons.length))
          {
            iconId = SystemConfigManager.femaleGradeIcons[levelIndex];
          }
        }
        else
        {
          SystemConfigManager.getInstance();
          if ((levelIndex >= 0) && (levelIndex < SystemConfigManager.maleGradeIcons.length))
          {
            iconId = SystemConfigManager.maleGradeIcons[levelIndex];
          }
        }
        if (iconId == 0)
        {
          holder.avatarRight.setVisibility(View.INVISIBLE);
        }
        else
        {
          holder.avatarRight.setImageDrawable(this.activity.getResources().getDrawable(iconId));
          holder.avatarRight.setVisibility(View.VISIBLE);
        }
      }
      // Cleared rather than skipped so a recycled row does not keep the previous sender's name.
      if (nickName == null)
      {
        holder.nickText.setText("");
      }
      else
      {
        holder.nickText.setText(nickName);
      }

      switch (localEMMessage.getType())
      {
      case TXT:
      {
        // Text rows start with the bubble text shown and no progress or failure marker. The
        // send-status switch below may show one of them again.
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.failImage.setVisibility(View.GONE);
        String message = ((TextMessageBody)localEMMessage.getBody()).getMessage();
        int msgType = 0;
        try
        {
          // msg_type chooses the layout: 3 for a gift line, 4 for a red-packet line, 5 for a
          // notice. Any other value, or a missing or unreadable attribute (read as 0), gives a
          // normal text bubble.
          msgType = localEMMessage.getIntAttribute("msg_type", 0);
        }
        catch (Exception localException)
        {
        }
        int showType;
        try
        {
          showType = localEMMessage.getIntAttribute("show_type", 0);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          showType = 0;
        }
        // show_type 1 overrides msg_type and makes the row a notice whose text is the show_text
        // attribute instead of the body. A gift with show_type 1 is therefore shown as plain
        // notice text and starts no animation.
        if (showType == 1)
        {
          msgType = 5;
          message = localEMMessage.getStringAttribute("show_text", "");
        }
        if (msgType == 3)
        {
          // gift message
          styleAsTip(holder);
          // A sent gift only gets its caption; animation is reserved for received gifts.
          if (localEMMessage.direct == EMMessage.Direct.SEND)
          {
            holder.nameText.setText("\u4f60\u8d60\u9001\u8fbe\u4eba\u793c\u7269\"" + message + "\"");
          }
          else
          {
            String sender = null;
            try
            {
              sender = localEMMessage.getStringAttribute("nname");
            }
            catch (EaseMobException localEaseMobException)
            {
            }
            holder.nameText.setText((sender == null ? "" : sender) + "\u8d60\u9001\u8fbe\u4eba\u793c\u7269\"" + message + "\"");
            boolean shown = false;
            try
            {
              shown = localEMMessage.getBooleanAttribute("isShow", false);
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
            // isShow marks a received gift whose animation was already started, so rebinding the
            // same message object while scrolling does not replay it.
            if (!shown)
            {
              String giftId;
              try
              {
                giftId = localEMMessage.getStringAttribute("gift_id", "");
              }
              catch (Exception localException)
              {
                localException.printStackTrace();
                giftId = null;
              }
              // An empty gift_id, or an id getPropById does not know, plays nothing and leaves
              // isShow unset.
              if (!MesUtils.isStringEmpty(giftId))
              {
                Props props = SystemConfigManager.getInstance().getPropById(giftId);
                if (props != null)
                {
                  // Set before playback starts, so a later download failure or animation error is
                  // not retried on the next bind.
                  localEMMessage.setAttribute("isShow", true);
                  String prefix = "";
                  try
                  {
                    // prefix becomes the nickname followed by a comma, or stays empty when nname
                    // is missing.
                    prefix = localEMMessage.getStringAttribute("nname");
                    prefix = prefix + ",";
                  }
                  catch (EaseMobException localEaseMobException)
                  {
                  }
                  String sendText = prefix + "\u9001\u4e86\u8fbe\u4eba" + props.name;
                  // Without a stored file path, the gift icon is downloaded first.
                  // PropsImageCallback then stores the path and plays it, or plays a default gift
                  // image if the download fails.
                  if (MesUtils.isStringEmpty(props.filepath))
                  {
                    ImageUtils.savePicUrlToLocal(props.icon, this.activity, new PropsImageCallback(this, props, sendText));
                  }
                  else
                  {
                    startPlayback(props.filepath, sendText);
                  }
                }
              }
            }
          }
        }
        else if (msgType == 4)
        {
          // red packet message
          styleAsTip(holder);
          if (localEMMessage.direct == EMMessage.Direct.SEND)
          {
            holder.nameText.setText("\u4f60\u8d60\u9001\u8fbe\u4eba\u7ea2\u5305\"" + message + "\"");
          }
          else
          {
            String sender = null;
            try
            {
              sender = localEMMessage.getStringAttribute("nname");
            }
            catch (EaseMobException localEaseMobException)
            {
            }
            holder.nameText.setText((sender == null ? "" : sender) + "\u8d60\u9001\u8fbe\u4eba\u7ea2\u5305\"" + message + "\"");
            boolean shown = false;
            try
            {
              shown = localEMMessage.getBooleanAttribute("isShow", false);
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
            if (!shown)
            {
              // Red packets need no lookup. Any non-empty body is treated as the amount, appended
              // to the caption, and animated with the shared redPackagePath file.
              String amount = ((TextMessageBody)localEMMessage.getBody()).getMessage();
              if (!MesUtils.isStringEmpty(amount))
              {
                // Set before playback, as with gifts, so rebinding does not replay it.
                localEMMessage.setAttribute("isShow", true);
                String prefix = "";
                try
                {
                  prefix = localEMMessage.getStringAttribute("nname");
                  prefix = prefix + ",";
                }
                catch (EaseMobException localEaseMobException)
                {
                }
                String sendText = prefix + "\u9001\u4e86\u8fbe\u4eba\u7ea2\u5305" + amount;
                startPlayback(SystemConfigManager.getInstance().redPackagePath, sendText);
              }
            }
          }
        }
        else if (msgType == 5)
        {
          // Notice rows show white (-1) 12sp text in place of the bubble, with no animation.
          holder.nameText.setTextColor(-1);
          holder.nameText.setTextSize(12.0F);
          holder.nameText.setVisibility(View.VISIBLE);
          holder.rightLayout.setVisibility(View.GONE);
          holder.nameText.setText(message);
        }
        else
        {
          // Normal text hides the notice line, shows the bubble, and lets SmileUtils turn emoticon
          // codes into spans.
          holder.nameText.setVisibility(View.GONE);
          holder.rightLayout.setVisibility(View.VISIBLE);
          Spannable smiledText = SmileUtils.getSmiledText(this.activity, message);
          holder.progressText.setText(smiledText, TextView.BufferType.SPANNABLE);
        }
        // Only sent messages show send status. Received text rows return with both markers hidden.
        if (localEMMessage.direct == EMMessage.Direct.SEND)
        {
          switch (localEMMessage.status)
          {
          case FAIL:
            holder.progressBar.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.VISIBLE);
            return localView;
          case INPROGRESS:
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.failImage.setVisibility(View.GONE);
            return localView;
          case CREATE:
            // A message still in CREATE has not been sent, so binding it hands it to
            // resendMessage.
            resendMessage(localEMMessage, holder);
            return localView;
          default:
            return localView;
          }
        }
        return localView;
      }
      case IMAGE:
      {
        holder.progressBar.setVisibility(View.GONE);
        holder.failImage.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        // Received images show a placeholder. While the message is INPROGRESS,
        // showDownloadProgress drives the row; otherwise the thumbnail is loaded once a local URL
        // exists, and with none the placeholder stays.
        if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
        {
          if (localEMMessage.status == EMMessage.Status.INPROGRESS)
          {
            holder.progressText.setVisibility(View.INVISIBLE);
            holder.contentImage.setImageResource(R.drawable.default_chat_image);
            showDownloadProgress(localEMMessage, holder);
            return localView;
          }
          holder.contentImage.setImageResource(R.drawable.default_chat_image);
          ImageMessageBody body = (ImageMessageBody)localEMMessage.getBody();
          if (body.getLocalUrl() != null)
          {
            try
            {
              String imagePath = ImageUtils.getImagePath(body.getRemoteUrl());
              loadThumbnail(ImageUtils.getThumbnailImagePath(body.getThumbnailUrl()), holder.contentImage, imagePath, body.getRemoteUrl(), localEMMessage);
              return localView;
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
              return localView;
            }
          }
          return localView;
        }
        try
        {
          // Sent images load a thumbnail of the local file. When that file is missing,
          // loadThumbnail is passed "chatroom/image/" in place of a remote URL.
          String localUrl = ((ImageMessageBody)localEMMessage.getBody()).getLocalUrl();
          if ((localUrl != null) && (new File(localUrl).exists()))
          {
            loadThumbnail(ImageUtils.getThumbnailImagePath(localUrl), holder.contentImage, localUrl, null, localEMMessage);
          }
          else
          {
            loadThumbnail(ImageUtils.getThumbnailImagePath(localUrl), holder.contentImage, localUrl, "chatroom/image/", localEMMessage);
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        // FAIL shows the failure icon. INPROGRESS shows the bar and progress text and starts
        // startProgressTimer. CREATE starts the upload through sendMessageWithProgress.
        switch (localEMMessage.status)
        {
        case FAIL:
          holder.failImage.setVisibility(View.VISIBLE);
          return localView;
        case INPROGRESS:
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.progressText.setVisibility(View.VISIBLE);
          startProgressTimer(localEMMessage, holder);
          return localView;
        case CREATE:
          sendMessageWithProgress(localEMMessage, holder);
          return localView;
        default:
          return localView;
        }
      }
      case VOICE:
      {
        holder.progressBar.setVisibility(View.GONE);
        holder.failImage.setVisibility(View.GONE);
        holder.statusImage.setVisibility(View.INVISIBLE);
        VoiceMessageBody body = (VoiceMessageBody)localEMMessage.getBody();
        // The caption is the length followed by a double quote, e.g. 12 becomes 12".
        holder.progressText.setText(body.getLength() + "\"");
        // A new SoundManager per bind handles taps on the bubble for this message.
        holder.leftLayout.setOnClickListener(new SoundManager(localEMMessage, holder.contentImage, holder.statusImage, this, this.activity));
        // bubble width grows with the voice length, capped at the space beside the avatars
        int avatarSpace = holder.avatarLeft.getLayoutParams().width << 1;
        // For example, a 1080 px screen with 100 px avatars gives maxWidth 880 and unitWidth 8.0.
        // A length of 10 adds 80 to dp2px(50), say 150, for 230 px. Any result above 880 is
        // clamped to 880.
        int maxWidth = DimUtils.getScreenWidth(this.activity) - avatarSpace;
        float unitWidth = maxWidth / 100;
        ViewGroup.LayoutParams layoutParams = holder.leftLayout.getLayoutParams();
        int width = (int)(body.getLength() * unitWidth + DimUtils.dp2px(this.activity, 50));
        layoutParams.width = width > maxWidth ? maxWidth : width;
        holder.leftLayout.setLayoutParams(layoutParams);
        try
        {
          // The bubble animates only when SoundManager is playing this exact message id. Every
          // other row gets the static icon, which also resets recycled rows.
          if ((SoundManager.isPlaying) && (localEMMessage.getMsgId().equals(SoundManager.playingMessageId)))
          {
            holder.contentImage.setImageResource(R.anim.voice_from_icon);
            ((AnimationDrawable)holder.contentImage.getDrawable()).start();
          }
          else
          {
            holder.contentImage.setImageResource(R.drawable.chatfrom_voice_playing);
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
        {
          // statusImage was made INVISIBLE above, so it shows only for received messages not yet
          // listened to.
          if (!localEMMessage.isListened())
          {
            holder.statusImage.setVisibility(View.VISIBLE);
          }
          return localView;
        }
        switch (localEMMessage.status)
        {
        case FAIL:
          holder.failImage.setVisibility(View.VISIBLE);
          return localView;
        case INPROGRESS:
        {
          holder.progressBar.setVisibility(View.VISIBLE);
          // A sending voice message is polled on a new Timer, first at once and then every 500 ms.
          // SendStatusTask forwards each tick to the UI thread, and the timer is cancelled once
          // the status reaches SUCCESS or FAIL.
          Timer timer = new Timer();
          timer.schedule(new SendStatusTask(this, holder, localEMMessage, timer), 0L, 500L);
          return localView;
        }
        case CREATE:
          resendMessage(localEMMessage, holder);
          return localView;
        default:
          return localView;
        }
      }
      default:
        return localView;
      }
    }
    catch (EaseMobException localEaseMobException)
    {
      // An EaseMobException not caught inside a case is printed, and the partly bound view is
      // still returned.
      localEaseMobException.printStackTrace();
    }
    return localView;
  }
}
