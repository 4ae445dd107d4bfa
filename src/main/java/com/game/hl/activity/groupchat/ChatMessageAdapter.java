/*
 * Base adapter for chat message rows that keeps the message list and shared helpers for
 * subclasses. The helpers bind a ViewHolder's views per message type, load image thumbnails from a
 * cache or a background task, and send, resend or download messages while showing progress.
 * Progress is reported through callback objects and per-message timers that hold a reference to
 * this adapter, and scheduleRefresh posts to a MessageHandler to redraw the list. Text, image and
 * voice rows map to view types 0, 1 and 2, and clicks on the left avatar are routed back to the
 * overridable onItemClick and onItemLongClick.
 */
package com.game.hl.activity.groupchat;

import android.graphics.Bitmap;
import android.os.Handler;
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
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.EMLog;
import com.game.hl.R;
import com.game.hl.activity.base.BaseChatActivity;
import com.game.hl.chatimage.ChatImageTask;
import com.game.hl.utils.ImageCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

/**
 * Adapter for ChatMessages at ChatList
 */
public class ChatMessageAdapter extends BaseAdapter {

    protected ArrayList<EMMessage> messages;
    protected LayoutInflater inflater;
    protected BaseChatActivity activity;
    protected ListView listView;
    /**
     * Rounded display with radius 200, a placeholder for an empty URI, disk cache only, and
     * RGB_565 bitmaps with power-of-two downsampling, which use less memory than full-color
     * bitmaps.
     */
    protected DisplayImageOptions displayOptions;
    /**
     * One Timer per message id, so a message never gets two polling timers; Hashtable synchronizes
     * each access.
     */
    private Map<String, Timer> progressTimers = new Hashtable<String, Timer>();
    private Handler refreshHandler = new MessageHandler(this);

    ChatMessageAdapter(BaseChatActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        inflater = LayoutInflater.from(activity);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.talk_pic_user).displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    }

    /**
     * 更新视图
     */
    public final void scheduleRefresh() {
        // Message 0 acts as a pending flag: while it is still queued, further calls add nothing,
        // so a burst of calls collapses into one 0/1 pair.
        if (!refreshHandler.hasMessages(0)) {
            refreshHandler.sendMessage(refreshHandler.obtainMessage(0));
            refreshHandler.sendMessage(refreshHandler
                    .obtainMessage(1));
        }
    }


    /**
     * 消息点击事件
     *
     * @param view
     */
    protected void onItemClick(View view) {

    }

    /**
     * 开始进行消息进度查询并更新消息进度
     */
    protected final void startProgressTimer(EMMessage message, ViewHolder holder) {
        // Keyed by message id, so calling again for the same message while its timer is registered
        // does nothing.
        if (!progressTimers.containsKey(message.getMsgId())) {
            Timer timer = new Timer();
            progressTimers.put(message.getMsgId(), timer);
            // Runs the task at once and then every 500 ms on the Timer's own thread; the timer
            // itself is handed to the task along with the holder.
            timer.schedule(new MessageTimerTask(this, holder, message, timer), 0, 500);
        }
    }


    /**
     * 添加一条消息
     *
     * @param message
     * @param refresh 是否刷新界面
     */
    public final void addMessage(EMMessage message, boolean refresh) {
        // The list is created lazily; with refresh false, callers can add many messages and
        // refresh once.
        if (this.messages == null) {
            this.messages = new ArrayList<EMMessage>();
        }
        this.messages.add(message);

        if (refresh) {
            scheduleRefresh();
        }
    }


    /**
     * 查找ViewHolder中的View
     * 子类应该重写该方法，根据其使用的item的不同来初始化ViewHolder中不同View的引用
     *
     * @param holder
     * @param convertView
     * @param entity
     */
    public void initViewHolder(ViewHolder holder, View convertView, EMMessage entity) {
        // Views common to all row types; findViewById yields null for any id missing from the
        // inflated layout.
        holder.avatarLeft = (ImageView) convertView.findViewById(R.id.iv_userhead);
        holder.avatarRight = (ImageView) convertView.findViewById(R.id.iv_levelimg);
        holder.nickText = (TextView) convertView.findViewById(R.id.tv_username);
        holder.failImage = (ImageView) convertView.findViewById(R.id.msg_status);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);

        // The same holder fields hold different views per type: progressText is the percentage
        // label for images, the message text for TXT, and the duration for voice.
        if (entity.getType() == EMMessage.Type.IMAGE) {
            // Cast failures here are swallowed, leaving the field unset.
            try {
                holder.progressText = (TextView) convertView
                        .findViewById(R.id.percentage);
                holder.contentImage = ((ImageView) convertView
                        .findViewById(R.id.iv_sendPicture));
            } catch (Exception e) {
            }

        } else if (entity.getType() == EMMessage.Type.TXT) {
            try {
                holder.nameText = (TextView) convertView.findViewById(R.id.safe_notify);
                holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
                holder.progressText = (TextView) convertView
                        .findViewById(R.id.tv_chatcontent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (entity.getType() == EMMessage.Type.VOICE) {
            try {
                holder.contentImage = (ImageView) convertView
                        .findViewById(R.id.iv_voice);
                holder.progressText = (TextView) convertView
                        .findViewById(R.id.tv_length);
                holder.leftLayout = (RelativeLayout) convertView
                        .findViewById(R.id.iv_voice_bg);
                holder.statusImage = (ImageView) convertView
                        .findViewById(R.id.iv_unread_voice);
            } catch (Exception e) {
            }
        }

        // The left avatar must exist in every item layout, because its listeners are set
        // regardless of type; they forward to onItemClick and onItemLongClick.
        holder.avatarLeft.setOnClickListener(new ItemClickListener(this));
        holder.avatarLeft.setOnLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * 初始化缩略图
     *
     * @param localPath  缩略图路径
     * @param imageView
     * @param imagePath  本地图片路径
     * @param avatarPath 远程图片路径
     * @param entity
     */
    protected final boolean loadThumbnail(String localPath, ImageView imageView, String imagePath, String avatarPath, EMMessage entity) {
        EMLog.d("###", "local = " + imagePath + " remote: " + avatarPath);
        // localPath is the cache key. A hit shows the bitmap at once and opens it through
        // ImageClickListener on click; a miss hands every argument to ChatImageTask to load it in
        // the background. Returns true in both cases.
        Bitmap bitmap = ImageCache.getInstance().get(localPath);
        Log.i("six", "thumbernailPath ==" + localPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setClickable(true);
            imageView.setOnClickListener(new ImageClickListener(this, imagePath, entity, avatarPath));
        } else {
            new ChatImageTask().execute(localPath, imagePath, avatarPath, entity.getChatType(),
                    imageView, activity, entity);
        }

        return true;
    }

    /**
     * 消息长按事件
     *
     * @param view
     */
    protected void onItemLongClick(View view) {

    }

    /**
     * 显示下载进度
     *
     * @param message
     * @param holder
     */
    protected final void showDownloadProgress(EMMessage message, ViewHolder holder) {
        System.err.println("!!! show download image progress");
        // The message body must be a FileMessageBody. Progress views are shown only if this row's
        // layout has them, and ImageProgressCallback then receives the download updates.
        FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
        if (holder.progressBar != null)
            holder.progressBar.setVisibility(View.VISIBLE);
        if (holder.progressText != null)
            holder.progressText.setVisibility(View.VISIBLE);
        fileMessageBody.setDownloadCallback(new ImageProgressCallback(this, message, holder));
    }

    /**
     * 重发消息回调
     *
     * @param message
     * @param holder
     */
    public final void resendMessage(EMMessage message, ViewHolder holder) {
        // Needs failImage and progressBar to be set. The failure marker is hidden and the spinner
        // shown before sending, and SendCallback handles the outcome.
        holder.failImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        EMChatManager.getInstance().sendMessage(message,
                new SendCallback(this, message));
    }


    /**
     * 发送带进度条消息
     *
     * @param message
     * @param holder
     */
    protected final void sendMessageWithProgress(final EMMessage message, ViewHolder holder) {
        // Progress starts at 0% and ImageSendCallback updates it; a missing view or a failing send
        // is caught and printed rather than thrown.
        try {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText("0%");

            EMChatManager.getInstance().sendMessage(message,
                    new ImageSendCallback(this, message, holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }


    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Position doubles as id, so a row's id shifts when messages are inserted before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = (EMMessage) getItem(position);
        // TXT maps to 0, IMAGE to 1, VOICE to 2, and any other type to -1.
        return message.getType() == EMMessage.Type.TXT ? 0 : message
                .getType() == EMMessage.Type.IMAGE ? 1 : message.getType() == EMMessage.Type.VOICE ? 2 : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds nothing; the recycled view is returned as given.
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the types 0 to 2 returned by getItemViewType.
        return 3;
    }

}
