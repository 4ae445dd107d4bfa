/*
 * Backs the chat screen's list with the messages of one EMConversation: getCount and getMessage2
 * read straight from the conversation, and getView inflates or reuses a row per message type and
 * direction, caching its child views in a ChatMessageViewHolder stored as the row's tag. Each bind
 * fills in the avatar and level icon, marks received text as read, and renders text (gift, red
 * packet, notice and question variants), image or voice content. It also shows send status, and
 * starts a send for any outgoing message whose status is not SUCCESS, FAIL or INPROGRESS.
 * In-progress image and voice sends are polled by timers kept in a map keyed by message id. The
 * refresh methods post to a MessageHandler.
 */
package com.game.hl.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.game.hl.R;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.cache.QuestionCache;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chat.MessageManager;
import com.game.hl.chatimage.ChatImageTask;
import com.game.hl.database.ContactUser;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.database.MesDatabaseDataManager;
import com.game.hl.entity.Issue;
import com.game.hl.entity.IssueVip;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.media.SoundManager;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageCache;
import com.game.hl.utils.ImageUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.SmileUtils;
import com.google.gson.Gson;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orm.query.Select;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * List adapter for one conversation; the activity, the peer id and the conversation are fixed at
 * construction and shared by every row.
 */
public final class ChatAdapter extends BaseAdapter
{
	EMMessage[] messages = null;

	private LayoutInflater inflater;

	private DisplayImageOptions imageOptions;

	EMConversation conversation;

	/**
	 * In-progress send timers keyed by message id, so a row that is bound again can find the timer
	 * an earlier bind started.
	 */
	private Map<String, Timer> timers = new Hashtable<String, Timer>();

	ChatActivity activity;

	String userId;

	/**
	 * refresh and refreshAll post to this handler rather than touching the list directly.
	 */
	private Handler handler = new MessageHandler(this);

	public ChatAdapter(ChatActivity paramChatActivity, String paramString, EMConversation paramEMConversation)
	{
		this.userId = paramString;
		this.activity = paramChatActivity;
		this.inflater = LayoutInflater.from(paramChatActivity);
		this.conversation = paramEMConversation;
		// Avatars are shown rounded (radius 200), cached on disk but not in memory, decoded as
		// RGB_565 and downsampled by powers of two, with talk_pic_user when the URI is empty.
		this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user)
				.displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	private void sendMessage2(EMMessage paramEMMessage, ChatMessageViewHolder paramViewHolder)
	{
		// Resets the status icons before sending, so a retried failed message shows the spinner
		// again; the holder travels with the callback so it can update this same row.
		paramViewHolder.failIcon.setVisibility(View.GONE);
		paramViewHolder.progressBar.setVisibility(View.VISIBLE);
		System.currentTimeMillis();
		EMChatManager.getInstance().sendMessage(paramEMMessage, new MessageSendCallback(this, paramEMMessage, paramViewHolder));
	}

	// Tag 1 is the own avatar, any other tag the chat partner's avatar
	static void showUserInfo(ChatAdapter paramChatAdapter, View paramView)
	{
		int i = (Integer) paramView.getTag();
		String str = null;
		if (i == 1)
		{
			str = UserSession.getInstance().getUid();
		}
		else
		{
			// Service accounts never open a profile.
			if (android.support.v4.app.ab.isServiceAccount(paramChatAdapter.activity.chatTarget))
				return;
			// For the partner's avatar a profile opens only when chatSessionUser is in the girl
			// role; otherwise str stays null and nothing is started.
			if (paramChatAdapter.activity.chatSessionUser.isGrilRole())
				str = paramChatAdapter.activity.chatTarget;
		}
		if (str != null)
		{
			Intent localIntent = new Intent(paramChatAdapter.activity, ServantInfoActivity.class);
			localIntent.putExtra("uid", str);
			localIntent.putExtra("fromchat", "2");
			paramChatAdapter.activity.startActivity(localIntent);
		}
	}

	static void runSendStatusUpdate(ChatAdapter paramChatAdapter, EMMessage paramEMMessage, ChatMessageViewHolder paramViewHolder)
	{
		// Posted with runOnUiThread because Android views may only be changed on the main thread.
		paramChatAdapter.activity.runOnUiThread(new VideoSendStatusRunnable(paramChatAdapter, paramEMMessage, paramViewHolder));
	}

	static void playGift(ChatAdapter paramChatAdapter, String paramString)
	{
		paramChatAdapter.playGiftAnimation(paramString);
	}

	private void playGiftAnimation(String paramString)
	{
		// A fresh GiftAnimator is set up for each animation played.
		GiftAnimator localGiftAnimator = new GiftAnimator();
		localGiftAnimator.init(this.activity);
		localGiftAnimator.showGift(paramString);
	}

	private void bindUserHeader(String paramString1, String paramString2, boolean paramBoolean, ChatMessageViewHolder paramViewHolder)
	{
		ImageLoader.getInstance().displayImage(paramString1, paramViewHolder.avatarView, this.imageOptions);
		// An empty level hides the icon with INVISIBLE, which keeps its space in the layout.
		if (!MesUtils.isStringEmpty(paramString2))
		{
			int i;
			if (paramBoolean)
			{
				SystemConfigManager.getInstance();
				// The level string is parsed as an index into the icon table picked by the flag:
				// "3" with true gives femaleGradeIcons[3], with false maleGradeIcons[3].
				i = SystemConfigManager.femaleGradeIcons[Integer.parseInt(paramString2)];
			}
			else
			{
				SystemConfigManager.getInstance();
				i = SystemConfigManager.maleGradeIcons[Integer.parseInt(paramString2)];
			}
			paramViewHolder.levelIcon.setImageDrawable(this.activity.getResources().getDrawable(i));
			paramViewHolder.levelIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			paramViewHolder.levelIcon.setVisibility(View.INVISIBLE);
		}
	}

	private boolean loadImageMessage(String paramString1, ImageView paramImageView, String paramString2, String paramString3,
			EMMessage paramEMMessage)
	{
		EMLog.d("###", "local = " + paramString2 + " remote: " + paramString3);
		// The bitmap cache is looked up by thumbnail path.
		Bitmap localBitmap = ImageCache.getInstance().get(paramString1);
		Log.i("six", "thumbernailPath ==" + paramString1);
		if (localBitmap != null)
		{
			paramImageView.setImageBitmap(localBitmap);
			paramImageView.setClickable(true);
			// Only a cached thumbnail makes the image clickable here; on a miss ChatImageTask gets
			// the paths, chat type, view, activity and message in this order.
			paramImageView.setOnClickListener(new ImageClickListener(this, paramString2, paramEMMessage, paramString3));
		}
		else
		{
			ChatImageTask localChatImageTask = new ChatImageTask();
			localChatImageTask.execute(new Object[]
			{ paramString1, paramString2, paramString3, paramEMMessage.getChatType(), paramImageView, this.activity, paramEMMessage });
		}
		// Returns true on both paths.
		return true;
	}

	public final EMMessage getMessage2(int paramInt)
	{
		return this.conversation.getMessage(paramInt);
	}

	public final void refresh()
	{
		// Coalesces refreshes: a new what-0 message is queued only if none is already pending.
		if (!this.handler.hasMessages(0))
		{
			Message localMessage = this.handler.obtainMessage(0);
			this.handler.sendMessage(localMessage);
		}
	}

	public final void refreshAll()
	{
		// Unlike refresh, both messages are queued unconditionally.
		this.handler.sendMessage(this.handler.obtainMessage(0));
		this.handler.sendMessage(this.handler.obtainMessage(1));
	}

	@Override
	public final int getCount()
	{
		return this.conversation.getMsgCount();
	}

	@Override
	public final Object getItem(int paramInt)
	{
		return getMessage2(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		// The position doubles as the id, so ids are not stable across inserts.
		return paramInt;
	}

	@Override
	public final int getItemViewType(int paramInt)
	{
		EMMessage localEMMessage = this.conversation.getMessage(paramInt);
		int i;
		// Maps type and direction to a row type: text 0 received / 1 sent, image 3 received / 2
		// sent, voice 5 received / 4 sent; anything else is -1.
		if (localEMMessage.getType() == EMMessage.Type.TXT)
			if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
				i = 0;
			else
				i = 1;
		else if (localEMMessage.getType() == EMMessage.Type.IMAGE)
			if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
				i = 3;
			else
				i = 2;
		else if (localEMMessage.getType() == EMMessage.Type.VOICE)
			if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
				i = 5;
			else
				i = 4;
		else
			i = -1;
		return i;
	}

	@Override
	@SuppressLint("NewApi")
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		EMMessage localEMMessage;
		ChatMessageViewHolder localViewHolder;
		try
		{
			localEMMessage = getMessage2(paramInt);

			// A recycled view already carries the holder built when it was first inflated; the
			// list hands back views of the same row type, so the holder fits the layout.
			if (paramView != null)
			{
				localViewHolder = (ChatMessageViewHolder) paramView.getTag();
			}
			else
			{
				localViewHolder = new ChatMessageViewHolder();
				// Types other than IMAGE and VOICE use the text row layouts.
				switch (localEMMessage.getType())
				{
				default:
					if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
						paramView = this.inflater.inflate(R.layout.row_received_message, null);
					else
						paramView = this.inflater.inflate(R.layout.row_sent_message, null);
					break;
				case IMAGE:
					if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
						paramView = this.inflater.inflate(R.layout.row_received_picture, null);
					else
						paramView = this.inflater.inflate(R.layout.row_sent_picture, null);
					break;
				case VOICE:
					if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
						paramView = this.inflater.inflate(R.layout.row_received_voice, null);
					else
						paramView = this.inflater.inflate(R.layout.row_sent_voice, null);
					break;
				}

				// Each type fills different holder fields: only text rows get listView and
				// bubbleLayout, only voice rows get progressLayout and voiceIcon, so fields for
				// other types stay null.
				if (localEMMessage.getType() == EMMessage.Type.IMAGE)
				{
					try
					{
						localViewHolder.thumbnailView = ((ImageView) paramView.findViewById(R.id.iv_sendPicture));
						localViewHolder.avatarView = ((ImageView) paramView.findViewById(R.id.iv_userhead));
						localViewHolder.progressText = ((TextView) paramView.findViewById(R.id.percentage));
						localViewHolder.progressBar = ((ProgressBar) paramView.findViewById(R.id.progressBar));
						localViewHolder.failIcon = ((ImageView) paramView.findViewById(R.id.msg_status));
						paramView.findViewById(R.id.tv_userid);
						localViewHolder.timeText = ((TextView) paramView.findViewById(R.id.safe_notify));
						localViewHolder.levelIcon = ((ImageView) paramView.findViewById(R.id.iv_levelimg));
					}
					catch (Exception e)
					{
					}
				}
				else if (localEMMessage.getType() == EMMessage.Type.TXT)
				{
					try
					{
						localViewHolder.progressBar = ((ProgressBar) paramView.findViewById(R.id.pb_sending));
						localViewHolder.failIcon = ((ImageView) paramView.findViewById(R.id.msg_status));
						localViewHolder.avatarView = ((ImageView) paramView.findViewById(R.id.iv_userhead));
						localViewHolder.progressText = ((TextView) paramView.findViewById(R.id.tv_chatcontent));
						paramView.findViewById(R.id.tv_userid);
						localViewHolder.listView = ((ListView) paramView.findViewById(R.id.answersListView));
						localViewHolder.timeText = ((TextView) paramView.findViewById(R.id.safe_notify));
						localViewHolder.bubbleLayout = ((RelativeLayout) paramView.findViewById(R.id.content_layout));
						localViewHolder.levelIcon = ((ImageView) paramView.findViewById(R.id.iv_levelimg));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (localEMMessage.getType() == EMMessage.Type.VOICE)
				{
					try
					{
						localViewHolder.thumbnailView = ((ImageView) paramView.findViewById(R.id.iv_voice));
						localViewHolder.progressLayout = ((RelativeLayout) paramView.findViewById(R.id.iv_voice_bg));
						localViewHolder.avatarView = ((ImageView) paramView.findViewById(R.id.iv_userhead));
						localViewHolder.progressText = ((TextView) paramView.findViewById(R.id.tv_length));
						localViewHolder.progressBar = ((ProgressBar) paramView.findViewById(R.id.pb_sending));
						localViewHolder.failIcon = ((ImageView) paramView.findViewById(R.id.msg_status));
						paramView.findViewById(R.id.tv_userid);
						localViewHolder.voiceIcon = ((ImageView) paramView.findViewById(R.id.iv_unread_voice));
						localViewHolder.timeText = ((TextView) paramView.findViewById(R.id.safe_notify));
						localViewHolder.levelIcon = ((ImageView) paramView.findViewById(R.id.iv_levelimg));
					}
					catch (Exception e)
					{
					}
				}
				// Stored so later binds of this recycled view can skip inflation and lookups.
				paramView.setTag(localViewHolder);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If fetching the message or building the row fails, the view is returned unbound.
			return paramView;
		}

		try
		{
			if (localEMMessage.direct == EMMessage.Direct.SEND)
			{
				String str2 = null;
				String str3 = null;
				try
				{
					// The rid and sid attributes are optional; a missing one leaves the value
					// null.
					str2 = localEMMessage.getStringAttribute("rid");
					str3 = localEMMessage.getStringAttribute("sid");
				}
				catch (EaseMobException localEaseMobException1)
				{
				}

				// The own session avatar is used unless rid is set (not empty or zero) and sid
				// equals the logged-in uid; only then is rid's stored profile shown.
				if ((MesUtils.isStringEmptyWithZero(str2)) || (!UserSession.getInstance().getUid().equals(str3)))
				{
					bindUserHeader(UserSession.getInstance().getUserHead(), UserSession.getInstance().getLevel(),
							UserSession.getInstance().isAuthenticated().booleanValue(), localViewHolder);
				}
				else
				{
					DBUserInfo localDBUserInfo = MesDBUserManager.getInstance().getUserInfo(str2);
					bindUserHeader(localDBUserInfo.user_head, localDBUserInfo.level, localDBUserInfo.isGirlRole(), localViewHolder);
				}
				// Tag 1 marks the own avatar for showUserInfo; received rows get tag 2.
				localViewHolder.avatarView.setTag(1);
				localViewHolder.avatarView.setOnClickListener(new AvatarClickListener(this));
			}
			else
			{
				String str1 = localEMMessage.getFrom();
				if (android.support.v4.app.ab.isServiceAccount(str1))
				{
					// The two service-account avatars come from fixed drawable URIs.
					if ("hlkf0001".equals(str1))
						ImageLoader.getInstance().displayImage("drawable://2130837662", localViewHolder.avatarView,
								this.imageOptions);
					else
						ImageLoader.getInstance().displayImage("drawable://2130837824", localViewHolder.avatarView,
								this.imageOptions);
					// A null levelIcon tag keeps the level icon hidden in the text branch below.
					// Tag 1 lets that branch show it again.
					localViewHolder.levelIcon.setTag(null);
					localViewHolder.levelIcon.setVisibility(View.GONE);
				}
				else
				{
					ContactUser localContactUser = MesDatabaseDataManager.getInstance().getUserInfo(str1);
					// An unknown sender gets the default avatar, and its level icon is left as the
					// recycled view had it.
					if (localContactUser != null)
						bindUserHeader(localContactUser.header, localContactUser.level, localContactUser.isGril().booleanValue(),
								localViewHolder);
					else
						localViewHolder.avatarView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.default_user_avatar));
					// Marks the level icon as allowed to show; the text branch reads this tag.
					localViewHolder.levelIcon.setTag(1);
					localViewHolder.avatarView.setOnClickListener(new AvatarClickListener(this));
				}
				localViewHolder.avatarView.setTag(2);
			}
			if (localEMMessage.direct == EMMessage.Direct.SEND)
			{
				paramView.findViewById(R.id.tv_ack);
				paramView.findViewById(R.id.tv_delivered);
			}
			else if (((localEMMessage.getType() == EMMessage.Type.TXT) || (localEMMessage.getType() == EMMessage.Type.LOCATION))
					&& (!localEMMessage.isAcked))
			{
				EMChatManager.getInstance().ackMessageRead(localEMMessage.getFrom(), localEMMessage.getMsgId());
				// Setting isAcked stops the receipt being sent again each time the row is rebound.
				localEMMessage.isAcked = true;
			}

			switch (localEMMessage.getType())
			{
			default:
				break;
			case TXT:
			{
				String str5 = ((TextMessageBody) localEMMessage.getBody()).getMessage();
				int i1 = 0;
				try
				{
					// A missing or unreadable msg_type falls back to 0, an ordinary text bubble.
					i1 = localEMMessage.getIntAttribute("msg_type", 0);
				}
				catch (Exception localException4)
				{
				}

				int n = 0;
				try
				{
					n = localEMMessage.getIntAttribute("show_type", 0);
				}
				catch (Exception localException5)
				{
				}

				// show_type 1 turns any text into a notice line (case 5) showing show_text in
				// place of the body.
				if (n == 1)
				{
					i1 = 5;
					str5 = localEMMessage.getStringAttribute("show_text", "");
				}

				// Gift (3), red packet (4) and notice (5) messages show only the centred line and
				// hide the bubble.
				if (i1 == 3)
				{
					localViewHolder.timeText.setVisibility(View.VISIBLE);
					localViewHolder.bubbleLayout.setVisibility(View.GONE);
					if (localEMMessage.direct == EMMessage.Direct.SEND)
					{
						localViewHolder.timeText.setText("赠送礼物" + str5);
					}
					else
					{
						localViewHolder.timeText.setText("收到礼物" + str5);
						if (!localEMMessage.getBooleanAttribute("isShow", false))
						{
							String str6 = localEMMessage.getStringAttribute("gift_id", "");
							if (!MesUtils.isStringEmpty(str6))
							{
								Props localProps = SystemConfigManager.getInstance().getPropById(str6);
								if (localProps != null)
								{
									// The isShow flag is set and saved through replaceMessage
									// before playing, so the gift animation runs once and not on
									// every rebind.
									localEMMessage.setAttribute("isShow", true);
									MessageManager.getInstance().replaceMessage(localEMMessage, this.conversation);
									// With no local animation file the prop icon goes to
									// savePicUrlToLocal with an UploadCallback; otherwise the
									// stored file plays right away.
									if (MesUtils.isStringEmpty(localProps.filepath))
										ImageUtils.savePicUrlToLocal(localProps.icon, this.activity, new UploadCallback(this, localProps));
									else
										playGiftAnimation(localProps.filepath);
								}
							}
						}
					}
				}
				else if (i1 == 4)
				{
					localViewHolder.timeText.setVisibility(View.VISIBLE);
					localViewHolder.bubbleLayout.setVisibility(View.GONE);
					if (localEMMessage.direct == EMMessage.Direct.SEND)
					{
						localViewHolder.timeText.setText("赠送红包," + str5);
					}
					else
					{
						localViewHolder.timeText.setText("收到红包," + str5);
						if (!localEMMessage.getBooleanAttribute("isShow", false))
						{
							// As with gifts, isShow is saved first so the red-packet animation
							// plays once.
							localEMMessage.setAttribute("isShow", true);
							MessageManager.getInstance().replaceMessage(localEMMessage, this.conversation);
							playGiftAnimation(SystemConfigManager.getInstance().redPackagePath);
						}
					}
				}
				else if (i1 == 5)
				{
					localViewHolder.timeText.setVisibility(View.VISIBLE);
					localViewHolder.timeText.setText(str5);
					localViewHolder.bubbleLayout.setVisibility(View.GONE);
				}
				else
				{
					localViewHolder.timeText.setVisibility(View.GONE);
					localViewHolder.bubbleLayout.setVisibility(View.VISIBLE);
					// The level icon reappears only if this row's avatar pass tagged it;
					// service-account rows tagged it null.
					if (localViewHolder.levelIcon.getTag() != null)
						localViewHolder.levelIcon.setVisibility(View.VISIBLE);
					Spannable localSpannable = SmileUtils.getSmiledText(this.activity, str5);
					localViewHolder.progressText.setText(localSpannable, TextView.BufferType.SPANNABLE);
				}
				// Question messages (1 user, 2 VIP) look up the question locally by tid equal to
				// msg_value and list its options under the bubble.
				if (i1 == 1)
				{
					// The question list is requested again on every bind of such a row.
					QuestionCache.getInstance(this.activity).requestUserQuestions((SimpleCallback) null);
					String str7 = localEMMessage.getStringAttribute("msg_value", "");
					Issue localIssue = (Issue) new Select().from(Issue.class).where("tid = ?", new Object[]
					{ str7 }).executeSingle();
					if (localIssue != null)
					{
						localViewHolder.listView.setVisibility(View.VISIBLE);
						// The options are stored as JSON in the option field and turned into a
						// list with Gson.
						List localList2 = MesUtils.jsonToList(new Gson(), localIssue.option);
						IssueOptionAdapter localIssueOptionAdapter = new IssueOptionAdapter(this, this.activity, localList2, localIssue);
						localViewHolder.listView.setAdapter(localIssueOptionAdapter);
						localViewHolder.listView.setOnItemClickListener(new NoopItemClickListener());
					}
					else
					{
						// With no local question row yet, the options list stays hidden.
						localViewHolder.listView.setVisibility(View.GONE);
					}
				}
				else if (i1 == 2)
				{
					QuestionCache.getInstance(this.activity).requestVipQuestions();
					String str8 = localEMMessage.getStringAttribute("msg_value", "");
					IssueVip localIssueVip = (IssueVip) new Select().from(IssueVip.class).where("tid = ?", new Object[]
					{ str8 }).executeSingle();
					if (localIssueVip != null)
					{
						localViewHolder.listView.setVisibility(View.VISIBLE);
						List localList1 = MesUtils.jsonToList(new Gson(), localIssueVip.option);
						IssueVipOptionAdapter localIssueVipOptionAdapter = new IssueVipOptionAdapter(this, this.activity, localList1,
								localIssueVip);
						localViewHolder.listView.setAdapter(localIssueVipOptionAdapter);
						localViewHolder.listView.setOnItemClickListener(new NoopItemClickListenerAlt());
					}
					else
					{
						localViewHolder.listView.setVisibility(View.GONE);
					}
				}
				else
				{
					// The list is hidden for every other type, so a recycled row never keeps stale
					// options.
					localViewHolder.listView.setVisibility(View.GONE);
				}

				if (localEMMessage.direct == EMMessage.Direct.SEND)
				{
					switch (localEMMessage.status)
					{
					case SUCCESS:
						localViewHolder.progressBar.setVisibility(View.GONE);
						localViewHolder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL:
						localViewHolder.progressBar.setVisibility(View.GONE);
						localViewHolder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						localViewHolder.progressBar.setVisibility(View.VISIBLE);
						localViewHolder.failIcon.setVisibility(View.GONE);
						break;
					default:
						// Any other status, one the message has not reached through a send yet,
						// starts the send here, the first time the row is bound.
						sendMessage2(localEMMessage, localViewHolder);
					}
				}

				break;
			}
			case IMAGE:
			{
				localEMMessage.getIntAttribute("msg_type", 0);
				// Long presses on the thumbnail are consumed by this listener.
				localViewHolder.thumbnailView.setOnLongClickListener(new ConsumeLongClickListener());
				if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
				{
					// While a received image downloads, a placeholder and the progress views show
					// and a download callback bound to this row is attached.
					if (localEMMessage.status == EMMessage.Status.INPROGRESS)
					{
						localViewHolder.thumbnailView.setImageResource(R.drawable.default_chat_image);
						System.err.println("!!! show download image progress");
						FileMessageBody localFileMessageBody3 = (FileMessageBody) localEMMessage.getBody();
						if (localViewHolder.progressBar != null)
							localViewHolder.progressBar.setVisibility(View.VISIBLE);
						if (localViewHolder.progressText != null)
							localViewHolder.progressText.setVisibility(View.VISIBLE);
						localFileMessageBody3.setDownloadCallback(new ImageProgressCallback(this, localEMMessage, localViewHolder));
					}
					else
					{
						localViewHolder.progressBar.setVisibility(View.GONE);
						localViewHolder.progressText.setVisibility(View.GONE);
						localViewHolder.thumbnailView.setImageResource(R.drawable.default_chat_image);
						ImageMessageBody localImageMessageBody2 = (ImageMessageBody) localEMMessage.getBody();
						// With no local URL the placeholder stays; otherwise full and thumbnail
						// paths are derived from the remote and thumbnail URLs.
						if (localImageMessageBody2.getLocalUrl() != null)
						{
							String str4 = ImageUtils.getImagePath(localImageMessageBody2.getRemoteUrl());
							String str3 = ImageUtils.getThumbnailImagePath(localImageMessageBody2.getThumbnailUrl());
							loadImageMessage(str3, localViewHolder.thumbnailView, str4, localImageMessageBody2.getRemoteUrl(),
									localEMMessage);
						}
					}
				}
				else
				{
					String str1 = ((ImageMessageBody) localEMMessage.getBody()).getLocalUrl();
					// When the local file is missing, "chat/image/" is passed as the remote
					// argument in place of null.
					if ((str1 == null) || (!new File(str1).exists()))
						loadImageMessage(ImageUtils.getThumbnailImagePath(str1), localViewHolder.thumbnailView, str1, "chat/image/",
								localEMMessage);
					else
						loadImageMessage(ImageUtils.getThumbnailImagePath(str1), localViewHolder.thumbnailView, str1, null,
								localEMMessage);
					switch (localEMMessage.status)
					{
					case SUCCESS:
						localViewHolder.progressBar.setVisibility(View.GONE);
						localViewHolder.progressText.setVisibility(View.GONE);
						localViewHolder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL:
						localViewHolder.progressBar.setVisibility(View.GONE);
						localViewHolder.progressText.setVisibility(View.GONE);
						localViewHolder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						localViewHolder.failIcon.setVisibility(View.GONE);
						localViewHolder.progressBar.setVisibility(View.VISIBLE);
						localViewHolder.progressText.setVisibility(View.VISIBLE);
						// one progress timer per message id
						if (!this.timers.containsKey(localEMMessage.getMsgId()))
						{
							Timer localTimer2 = new Timer();
							this.timers.put(localEMMessage.getMsgId(), localTimer2);
							// The task runs at once and then every 500 ms, and it is given its own
							// timer.
							localTimer2.schedule(new SendProgressTimerTask(this, localViewHolder, localEMMessage, localTimer2), 0L, 500L);
						}
						break;
					default:
						try
						{
							localEMMessage.getTo();
							localViewHolder.failIcon.setVisibility(View.GONE);
							localViewHolder.progressBar.setVisibility(View.VISIBLE);
							localViewHolder.progressText.setVisibility(View.VISIBLE);
							// The bar starts at 0% before the send whose callback updates it.
							localViewHolder.progressText.setText("0%");
							System.currentTimeMillis();
							EMChatManager.getInstance().sendMessage(localEMMessage, new ImageSendCallback(this, localEMMessage, localViewHolder));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
				break;
			case VOICE:
			{
				VoiceMessageBody localVoiceMessageBody = (VoiceMessageBody) localEMMessage.getBody();
				// Length is shown with a trailing double quote, e.g. 12 renders as 12".
				localViewHolder.progressText.setText(localVoiceMessageBody.getLength() + "\"");
				localViewHolder.progressLayout.setOnClickListener(new SoundManager(localEMMessage, localViewHolder.thumbnailView, localViewHolder.voiceIcon,
						this, this.activity));
				// bubble width grows with the voice length, capped at the width left beside the avatars
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localViewHolder.avatarView.getLayoutParams();
				// Example: screen 1080 px and avatar width 100 px give k = 200 and m = 880; m /
				// 100 is integer division, so f = 8.0. A 10 s clip with 50 dp = 100 px gets 10 × 8
				// + 100 = 180 px, while 120 s gives 1060, capped to 880.
				int k = localLayoutParams.width << 1;
				int m = DimUtils.getScreenWidth(this.activity) - k;
				float f = m / 100;
				RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) localViewHolder.progressLayout.getLayoutParams();
				int i = (int) (localVoiceMessageBody.getLength() * f + DimUtils.dp2px(this.activity, 50));
				if (i > m)
					i = m;
				localLayoutParams2.width = i;
				localViewHolder.progressLayout.setLayoutParams(localLayoutParams2);
				// Only the row whose id matches the message currently playing shows the running
				// wave animation; every other row gets the static icon, which also resets recycled
				// rows.
				if ((SoundManager.isPlaying) && (localEMMessage.getMsgId().equals(SoundManager.playingMsgId)))
				{
					if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
						localViewHolder.thumbnailView.setImageResource(R.anim.voice_from_icon);
					else
						localViewHolder.thumbnailView.setImageResource(R.anim.voice_to_icon);
					((AnimationDrawable) localViewHolder.thumbnailView.getDrawable()).start();
				}
				else if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
				{
					localViewHolder.thumbnailView.setImageResource(R.drawable.chatfrom_voice_playing);
				}
				else
				{
					localViewHolder.thumbnailView.setImageResource(R.drawable.chatto_voice_playing);
				}
				if (localEMMessage.direct == EMMessage.Direct.RECEIVE)
				{
					// The unread dot shows on received voice until the message is marked listened.
					if (localEMMessage.isListened())
					{
						localViewHolder.voiceIcon.setVisibility(View.INVISIBLE);
					}
					else
					{
						localViewHolder.voiceIcon.setVisibility(View.VISIBLE);
					}

				}
				else
				{
					switch (localEMMessage.status)
					{
					case SUCCESS:
						localViewHolder.progressBar.setVisibility(View.GONE);
						localViewHolder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL:
						localViewHolder.progressBar.setVisibility(View.GONE);
						localViewHolder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						// Each bind of an in-progress voice row schedules a new timer that fires
						// every 500 ms from now and cancels the one left by an earlier bind.
						Timer localTimer1 = new Timer();
						Timer localOldTimer = this.timers.put(localEMMessage.getMsgId(), localTimer1);
						if (localOldTimer != null)
							localOldTimer.cancel();
						localTimer1.schedule(new SendStatusTimerTask(this, localViewHolder, localEMMessage, localTimer1), 0L, 500L);
						break;
					default:
						// As for text, a voice message with any other status is sent from here.
						sendMessage2(localEMMessage, localViewHolder);
					}
				}
				break;
			}
			}

			// The failure icon on sent rows opens the resend flow for this position and message.
			if (localEMMessage.direct == EMMessage.Direct.SEND)
				paramView.findViewById(R.id.msg_status).setOnClickListener(new ResendConfirmListener(this, paramInt, localEMMessage));
			TextView localTextView = (TextView) paramView.findViewById(R.id.timestamp);
			// The first row always shows its time.
			if (paramInt == 0)
			{
				localTextView.setText(MesUtils.getTimestampStr(new Date(localEMMessage.getMsgTime())));
				localTextView.setVisibility(View.VISIBLE);
			}
			else if (DateUtils.isCloseEnough(localEMMessage.getMsgTime(), this.conversation.getMessage(paramInt - 1).getMsgTime()))
			{
				localTextView.setVisibility(View.GONE);
			}
			else
			{
				localTextView.setText(MesUtils.getTimestampStr(new Date(localEMMessage.getMsgTime())));
				localTextView.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			// Errors while binding are only printed; the row is returned partly filled.
			e.printStackTrace();
		}
		return paramView;
	}

	@Override
	public final int getViewTypeCount()
	{
		// Matches the six row types 0 to 5 that getItemViewType returns.
		return 6;
	}
}
