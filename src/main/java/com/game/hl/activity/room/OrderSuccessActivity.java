/*
 * Shows that an order was accepted. It loads the servant's avatar from the url extra with rounded
 * corners, uses a placeholder for an empty URI, and offers a start-chat button. goToChat opens
 * ChatActivity for the sid extra, reports RESULT_OK to the caller and finishes; the back key takes
 * the same path after stopping the timer. A one-second Timer runs OrderCountdownTask from onCreate
 * until the timer is cancelled.
 */
package com.game.hl.activity.room;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.chat.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 订单受理成功
 * 
 */
public class OrderSuccessActivity extends BaseActivity {
    
    private ImageView servantPhoto;
    private Button startChatButton;

    private String servantId;
    private String avatarUrl; 
    private DisplayImageOptions displayOptions;
    
    /**
     * Seconds value that starts at 7; the back key sets it to 10 before leaving.
     */
    int countdown = 7;
    
    /**
     * The timer and its task are created once per instance, and a cancelled java.util.Timer
     * rejects new schedules, so the schedule in onCreate is its only use.
     */
    Timer timer = new Timer();
    public boolean isActive = true;
    
    private TimerTask timerTask = new OrderCountdownTask(this); 

    /**
     * 开始聊天
     */
    final void goToChat() {
        ChatActivity.startByUserId(this, servantId, true);

        // RESULT_OK lets a caller that started this screen for a result close as well, as
        // MatchingActivity.onActivityResult does for request code 1000.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_success);
        
        servantId = getIntent().getStringExtra("sid");
        avatarUrl = getIntent().getStringExtra("url");
        
        
        displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.bill_pic_server)
        .displayer(new RoundedBitmapDisplayer(200))
        .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true) 
        .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        
        servantPhoto = (ImageView) findViewById(R.id.matching_chat_servant_photo);
        startChatButton = (Button) findViewById(R.id.matching_start_chat_btn);

        ImageLoader.getInstance().displayImage(avatarUrl, servantPhoto, displayOptions);
        
        startChatButton.setOnClickListener(new OrderConfirmClickListener(this));
        timer.schedule(timerTask, 1000, 1000);
    }

    
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key opens the chat instead of simply closing, and it returns true so the base
        // class never receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            timer.cancel();
            countdown = 10;
            goToChat();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
