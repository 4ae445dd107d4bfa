/*
 * Turns incoming chat messages and plain text notices into status-bar notifications, and raises a
 * vibration or ring alert. notifyMessage and notifyMessages are the public entry points: they drop
 * silent messages, choose foreground or background mode, build the notification through
 * showMessageNotification, then call playAlert. Foreground mode posts a notification and cancels
 * it at once under its own id, while background mode keeps one under normalNotifyId, and each new
 * one replaces the last. The notifier holds system services taken from the application context, a
 * lazily created Ringtone that RingtoneStopThread also reads, an unread counter and the last alert
 * time.
 */
package com.game.hl.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.ab;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.UserMsgSetting;
import com.game.hl.database.ContactUser;
import com.game.hl.database.MesDatabaseDataManager;
import com.game.hl.utils.AppUtils;

import java.util.List;

@SuppressWarnings("deprecation")
public final class MessageNotifier {
    /**
     * Used only for the notification that is posted and then cancelled, kept apart from
     * normalNotifyId so that cancelling it never removes the background notification.
     */
    private static int foregroundNotifyId = 365;// 随意定义
    /**
     * Id of the lasting background notification, and also the request code of every launch
     * PendingIntent.
     */
    static int normalNotifyId = 341;// 随意定义

    protected NotificationManager notificationManager = null;

    private Context context;

    private AudioManager audioManager = null;
    private Vibrator vibrator = null;
    /**
     * Created on the first sound alert and reused after that; package-visible so
     * RingtoneStopThread can stop it.
     */
    Ringtone ringtone = null;

    /**
     * Incremented once for each message handled in background mode, whether it came alone or in a
     * batch.
     */
    private int unreadCount = 0;

    /**
     * Time of the last alert, used by playAlert to allow at most one alert per second; the
     * starting value 0 lets the first alert through.
     */
    private long lastRingTime;

    @SuppressWarnings("static-access")
    public MessageNotifier() {
        int[] icons = {R.drawable.notify_img1, R.drawable.notify_img2, R.drawable.notify_img3};
        long[] pattern = {0, 500};

        // Every service comes from the application context, so the notifier keeps no reference to
        // an Activity.
        context = HaiLiaoApplication.getInstance().appContext;

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        lastRingTime = 0;
    }

    /**
     * Builds one notification whose text sums up the message by its type, puts the sender's
     * nickname in front when one is known, and posts it. isSet says whether a background call
     * should count toward unreadCount.
     */
    @SuppressWarnings("deprecation")
    private void showMessageNotification(EMMessage message, boolean isForeground, boolean isSet) {
        try {
            String streamTitle = "";
            switch (message.getType()) {
                case TXT:
                    // Bracketed runs of 2 to 10 characters are replaced, so "hi[abcd]" becomes
                    // "hi" followed by the expression string.
                    streamTitle = MessageManager.getInstance().getMessageSummary(message).replaceAll("\\[.{2,10}\\]",
                            context.getResources().getString(R.string.expression));
                    break;
                case IMAGE:
                    streamTitle = "发来了一张图片";
                    break;
                case VOICE:
                    streamTitle = "发来了一段语音";
                    break;
                case LOCATION:
                case VIDEO:
                case FILE:
                    streamTitle = "发给你一条消息";
                    break;
                // Any other type leaves the text empty.
                default:
                    break;
            }

            // 创建notification
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);

            // 点击notification的后发生的事儿
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getApplicationInfo().packageName);


            // A fixed request code together with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // refreshes it on each call.
            PendingIntent llaunchIntent = PendingIntent.getActivity(context,
                    normalNotifyId, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Batched calls pass isSet as false, because showBatchNotification has already counted
            // each message.
            if (isSet && !isForeground) {
                unreadCount++;
            }

            mBuilder.setSmallIcon(R.drawable.icon);
            // The prefix is skipped for senders that isServiceAccount accepts and for contacts
            // with no stored nickname; otherwise nickname Amy and text hello give "Amy:hello".
            if(!ab.isServiceAccount(message.getFrom())){
                ContactUser user = MesDatabaseDataManager.getInstance().getUserInfo(message.getFrom());
                if(user!=null&&user.nname!=null){
                    streamTitle =user.nname+":"+streamTitle;
                }
            }
            mBuilder.setContentTitle("嘤嘤");
            mBuilder.setTicker(streamTitle);
            mBuilder.setContentText(streamTitle);
            mBuilder.setContentIntent(llaunchIntent);

            Notification notification = mBuilder.getNotification();
            if (isForeground) {
                notificationManager.notify(foregroundNotifyId,
                        notification);
                //会提示。我需要一个在状态栏的icon而已
                notificationManager.cancel(foregroundNotifyId);
            } else {
                notificationManager.notify(normalNotifyId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In background mode every message counts toward unreadCount, but only the last message in the
     * list gets a notification. An empty list throws at get.
     */
    private void showBatchNotification(List<EMMessage> messages, boolean isForeground) {
        for (EMMessage eMMessage : messages) {
            if (isForeground) {
                continue;
            } else {
                unreadCount++;
            }
        }
        showMessageNotification(messages.get(messages.size() - 1), isForeground, false);//批量的情况，
    }

    // 只振动或响铃
    private void playAlert(EMMessage emNotification) {
        // No alert is raised for a silent message, while the ringer is silent, or within 1000 ms
        // of the previous alert; a second message 400 ms after the first gets neither sound nor
        // vibration.
        if (EMChatManager.getInstance().isSlientMessage(emNotification)) {
            return;
        }
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        if ((System.currentTimeMillis() - lastRingTime) < 1000) {
            return;
        }
        // The cached user settings switch vibration and sound on or off separately.
        UserMsgSetting setting = UserMsgSetting.loadFromCache();
        boolean vibrate = setting.vibrate;
        boolean sound = setting.sound;

        try {
            // The time is stamped before anything plays, so even a failed ringtone lookup starts a
            // new one-second window.
            lastRingTime = System.currentTimeMillis();
            // 振动提示
            if (vibrate) {
                // Waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms; a repeat index of
                // -1 plays the pattern once.
                long[] pattern = {0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            }

            // 声音
            if (sound) {
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(context,
                            notificationUri);
                    // With no default notification tone the method ends silently, and the lookup
                    // is tried again on the next alert.
                    if (ringtone == null) {
                        return;
                    }
                }

                // A tone that is still playing is not restarted.
                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;
                    ringtone.play();
                    // 三星设备上3秒后停止铃声
                    if (vendor != null
                            && vendor.toLowerCase().contains("samsung")) {
                        new RingtoneStopThread(this).start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silent messages are dropped before both the notification and the alert. Here
     * AppUtils.isAppRunning decides the mode, while notifyMessages uses
     * EasyUtils.isAppRunningForeground.
     */
    public final void notifyMessage(EMMessage message) {
        if (EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }
        // 在后台则发消息
        if (!AppUtils.isAppRunning(context)) {
            showMessageNotification(message, false, true);
            playAlert(message);
        } else {
            showMessageNotification(message, true, true);
            playAlert(message);
        }
    }

    /**
     * Posts a plain text notice titled with the app label, using the same launch intent and id
     * rules as message notifications, with no alert and no unread counting.
     */
    public final void showNotice(String info) {
        boolean isForeground = EasyUtils.isAppRunningForeground(context);
        try {
            String packageNameLabel = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getApplicationInfo().packageName);

            PendingIntent llaunchIntent = PendingIntent.getActivity(context, normalNotifyId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setContentTitle(packageNameLabel);
            mBuilder.setTicker(info);
            mBuilder.setContentText(info);
            mBuilder.setContentIntent(llaunchIntent);
            Notification notification = mBuilder.getNotification();

            if (isForeground) {
                notificationManager.notify(foregroundNotifyId,
                        notification);
                //会提示。我需要一个在状态栏的icon而已
                notificationManager.cancel(foregroundNotifyId);
            } else {
                notificationManager.notify(normalNotifyId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the last message decides silence and drives the alert, and an empty list throws at get.
     */
    public final void notifyMessages(List<EMMessage> emNotifications) {
        if (EMChatManager.getInstance().isSlientMessage(emNotifications.get(emNotifications.size() - 1))) {
            return;
        }
        // 在后台则发消息
        if (!EasyUtils.isAppRunningForeground(context)) {
            showBatchNotification(emNotifications, false);
        } else {
            showBatchNotification(emNotifications, true);
        }
        playAlert(emNotifications.get(emNotifications.size() - 1));
    }

}
