/*
 * Renders chat room messages for the room given by an OnLineRoomGirl. getView picks a row layout
 * by message type, fills in the sender's avatar and level icon, and shows text, image or voice
 * content with its send or download state. addMessagesWithTip prepends earlier history behind a
 * marker message whose "type" attribute is 6, and getView draws that marker as an empty row.
 * getView stores the sender's DBUserInfo on the left avatar, and onItemClick reads it back to open
 * that sender's profile. Sent voice messages in progress are polled through MessageProgressTask
 * and ProgressUpdater until they succeed or fail.
 */
package com.game.hl.activity.groupchat;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.game.hl.R;
import com.game.hl.activity.base.BaseChatActivity;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.session.UserSession;
import com.game.hl.media.SoundManager;
import com.game.hl.utils.FileUtils;
import com.game.hl.utils.ImageUtils;
import com.game.hl.utils.SmileUtils;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public final class GirlChatAdapter extends ChatMessageAdapter {
	private OnLineRoomGirl girl;

    public GirlChatAdapter(BaseChatActivity context, ListView listView, OnLineRoomGirl girl) {
    	super(context, listView);
    	this.girl = girl;
    }
    
    @Override
    protected final void onItemClick(View v) {
    	super.onItemClick(v);
    	DBUserInfo user = null;
    	// The cast assumes the tag is a DBUserInfo, as getView places on avatarLeft for received
    	// messages; sent rows, marker rows and rows that skip the local user lookup carry null.
    	if(v.getTag() != null) {
			user = (DBUserInfo) v.getTag();
    	}
    	// A profile opens only for a tagged sender whose role is girl and who is not the signed-in
    	// user; any other tap gets just the base class handling.
    	if(user != null && user.isGirlRole() && !user.userId.equals(UserSession.getInstance().getUid())) {
    		Intent intent = new Intent(activity, ServantInfoActivity.class);
			intent.putExtra("uid", user.userId);
			activity.startActivity(intent);
    	}
    }
    
    public final void addMessagesWithTip(ArrayList<EMMessage> earlyMessages) {
    	// Null or empty input returns at once, so no marker row is added without history behind
    	// it.
    	if(earlyMessages == null || earlyMessages.size() == 0) {
    		return;
    	}
    	if(messages == null) {
    		messages = new ArrayList<EMMessage>();
    	}
    	// Inserting at index 0 keeps the batch's own order ahead of the messages already shown,
    	// and the marker then goes ahead of the batch: existing [C] plus [A, B] becomes [marker,
    	// A, B, C].
    	messages.addAll(0, earlyMessages);
    	// placeholder message marking the start of the earlier history
    	EMMessage tipMessage = EMMessage.createReceiveMessage(Type.TXT);
    	tipMessage.setAttribute("type", 6);
    	messages.add(0, tipMessage);
    	scheduleRefresh();
    }
    
    public final String getRoomId() {
    	return girl.roomId;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
    	// The base class gets the first chance to supply the row; a row is inflated here only when
    	// it returns null.
    	convertView = super.getView(position, convertView, parent);
    	EMMessage message = (EMMessage) this.getItem(position);
    	ViewHolder holder;
    	// A new row takes its layout from the message type, with image and voice each having their
    	// own and every other type using the text layout; a reused row brings its ViewHolder back
    	// from its tag.
    	if (convertView == null) {
    		switch (message.getType()) {
    		case IMAGE:
    			convertView = inflater.inflate(R.layout.chatroom_received_girl_picture, null);
    			break;
    		case VOICE:
    			convertView = inflater.inflate(R.layout.chatroom_received_girl_voice, null);
    			break;
    		default:
    			convertView = inflater.inflate(R.layout.chatroom_received_girl_message, null);
    		}
    		holder = new ViewHolder();
    		try {
    			this.initViewHolder(holder, convertView, message);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
    	try {
    		// Clearing the tag first stops a reused row from keeping the previous sender, which
    		// onItemClick would otherwise open.
    		holder.avatarLeft.setTag(null);
    		// Marker rows hide the avatar, level icon, text and send indicators and return before
    		// any sender or body is read.
    		if(message.getIntAttribute("type", 0) == 6) {
    			holder.avatarLeft.setVisibility(View.INVISIBLE);
    			holder.progressText.setVisibility(View.INVISIBLE);
    			
    			holder.avatarRight.setVisibility(View.INVISIBLE);
    			holder.progressBar.setVisibility(View.GONE);
    			holder.failImage.setVisibility(View.GONE);
    			return convertView;
    		} else {
    			holder.avatarLeft.setVisibility(View.VISIBLE);
    		}
    		String avatarUrl = null;
    		String level = null;
    		String from = message.getFrom();
    		// Sent messages use the signed-in user's head and level; received ones look the sender
    		// up in the local user table.
    		if(message.direct == Direct.SEND) {
    			UserSession session = UserSession.getInstance();
    			avatarUrl = session.getUserHead();
    			level = session.getLevel();
    			
    		} else {
    			if(!android.support.v4.app.ab.isServiceAccount(from)) {
    				DBUserInfo user = MesDBUserManager.getInstance().getUserInfo(from);
    				if(user != null) {
    					avatarUrl = user.user_head;
    					level = user.level;
    				} else {
    					// When the sender is not stored yet, UserInfoLoadTask is posted to run 100
    					// ms later on this thread's looper, and the row shows the default head
    					// meanwhile.
    					new Handler().postDelayed(new UserInfoLoadTask(this, from), 100);
    				}
    				holder.avatarLeft.setTag(user);
    			}
    		}
    		if(avatarUrl == null) {
    			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_head, holder.avatarLeft, displayOptions);
    		} else {
    			ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarLeft, displayOptions);
    		}
    		if(level == null) {
    			holder.avatarRight.setVisibility(View.INVISIBLE);
    		} else {
    			holder.avatarRight.setVisibility(View.VISIBLE);
    			// The level string is parsed as an index into the female grade icon array, so
    			// level "2" shows the drawable at femaleGradeIcons[2].
    			int drawableIndex = SystemConfigManager.getInstance().femaleGradeIcons[Integer.parseInt(level)];
    			holder.avatarRight.setImageDrawable(activity.getResources().getDrawable(drawableIndex));
    		}
    		switch (message.getType()) {
    		// 根据消息type显示item
			case IMAGE:
				holder.progressBar.setVisibility(View.GONE);
				holder.failImage.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.GONE);
				if(message.direct == Direct.RECEIVE) {
					// A received image still downloading shows the placeholder and leaves progress
					// display to showDownloadProgress.
					if(message.status == Status.INPROGRESS) {
						holder.progressText.setVisibility(View.INVISIBLE);
						holder.contentImage.setImageResource(R.drawable.default_chat_image);
						showDownloadProgress(message, holder);
					} else {
						holder.contentImage.setImageResource(R.drawable.default_chat_image);
						ImageMessageBody body = (ImageMessageBody) message.getBody();
						String localPath = body.getLocalUrl();
						if(localPath != null) {
							try {
								String localThumb = localPath;
								// The thumbnail is the local file if present, otherwise the path
								// derived from the thumbnail URL; the full image reuses the
								// thumbnail when remote and thumbnail URLs match, else the path
								// derived from the remote URL. A null local path leaves only the
								// placeholder.
								if (!FileUtils.isExist(localThumb)) {
	                                localThumb = ImageUtils.getThumbnailImagePath(body.getThumbnailUrl());
	                            }
	                            localPath = body.getRemoteUrl().equals(body.getThumbnailUrl()) ? localThumb : ImageUtils.getImagePath(body.getRemoteUrl());
	                            loadThumbnail(localThumb, holder.contentImage, localPath, body.getRemoteUrl(), message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					ImageMessageBody body = (ImageMessageBody) message.getBody();
					try {
						String localPath = body.getLocalUrl();
						// A sent image whose local file exists passes no remote location;
						// otherwise the fixed "chatroom/image/" value is passed in its place.
						if (localPath != null && new File(localPath).exists()) {
							loadThumbnail(ImageUtils.getThumbnailImagePath(localPath), holder.contentImage, localPath, null, message);
                        } else {
                            loadThumbnail(ImageUtils.getThumbnailImagePath(localPath), holder.contentImage, localPath, "chatroom/image/", message);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
					// FAIL shows the fail icon, INPROGRESS shows progress and starts the progress
					// timer, and CREATE starts the send.
					switch (message.status) {
					case FAIL:
						holder.failImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.progressText.setVisibility(View.VISIBLE);
						startProgressTimer(message, holder);
						break;
					case CREATE:
						sendMessageWithProgress(message, holder);
						break;
					default:
						break;
					}
				}
				break;
			case VOICE:
				holder.progressBar.setVisibility(View.GONE);
				holder.failImage.setVisibility(View.GONE);
				holder.statusImage.setVisibility(View.INVISIBLE);
				VoiceMessageBody body = (VoiceMessageBody) message.getBody();
				// The length is shown with a trailing double quote, so a length of 12 reads 12".
				holder.progressText.setText(body.getLength() + "\"");
				// A fresh SoundManager per bind becomes the bubble's click listener, tied to this
				// message and its icons.
				SoundManager soundManager = new SoundManager(message, holder.contentImage, holder.statusImage, this, activity);
				holder.leftLayout.setOnClickListener(soundManager);
				
				// bubble width grows with the voice length, capped at the space beside the avatars
				int padding = holder.avatarLeft.getLayoutParams().width << 1;
				int bgMaxWidth = DimUtils.getScreenWidth(activity) - padding;
				// For a 1080 px screen and a 120 px avatar, padding is 240, bgMaxWidth 840 and
				// factor 8, so a length of 30 gives 240 px plus 50 dp, cut back to 840 if larger.
				float factor = bgMaxWidth / 100;
				ViewGroup.LayoutParams params = holder.leftLayout.getLayoutParams();
				int width = (int) (body.getLength() * factor + DimUtils.dp2px(activity, 50));
				params.width = width > bgMaxWidth ? bgMaxWidth : width;
				holder.leftLayout.setLayoutParams(params);
				try {
					// Only the message SoundManager marks as playing shows the running animation,
					// so a rebound row never keeps another message's animation.
					if(SoundManager.isPlaying && message.getMsgId().equals(SoundManager.playingMessageId)) {
						holder.contentImage.setImageResource(R.anim.voice_from_icon);
						AnimationDrawable frameAnim = (AnimationDrawable) holder.contentImage.getDrawable();
						frameAnim.start();
					} else {
						holder.contentImage.setImageResource(R.drawable.chatfrom_voice_playing);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(message.direct == Direct.RECEIVE) {
					// The unread dot shows only for received voice messages not yet listened to.
					if(!message.isListened()) {
						holder.statusImage.setVisibility(View.VISIBLE);
					}
				} else {
					switch (message.status) {
					case FAIL:
						holder.failImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						// Each bind of an in-progress sent voice message starts its own Timer,
						// checking status at once and then every 500 ms until ProgressUpdater
						// cancels it.
						Timer timer = new Timer();
						timer.schedule(new MessageProgressTask(this, holder, message, timer), 0, 500);
						break;
					case CREATE:
						resendMessage(message, holder);
						break;
					default:
						break;
					}
				}
				break;
			case TXT:
				holder.progressText.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				holder.failImage.setVisibility(View.GONE);
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				String str = txtBody.getMessage();
				if (str != null) {
					// SmileUtils turns the text into a Spannable; a null body text clears the row
					// instead.
					Spannable span = SmileUtils.getSmiledText(activity, str);
					holder.progressText.setText(span, TextView.BufferType.SPANNABLE);
				} else {
					holder.progressText.setText("");
				}
				// Only sent text shows a send state; received text keeps the progress bar and fail
				// icon hidden.
				if(message.direct == Direct.SEND) {
					switch (message.status) {
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.failImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failImage.setVisibility(View.GONE);
						break;
					case CREATE:
						resendMessage(message, holder);
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		} catch (EaseMobException e) {
		}
    	return convertView;
    }
}
