/*
 * Waiting screen shown while an order looks for a match. It pulses six avatar images with
 * staggered scale animations, counts down the order's remaining time on a background Timer, and
 * waits for an order message. onCreate reads the order extras, builds the twelve animations, posts
 * the staggered starts and schedules the per-second countdown task. handleOrderMessage moves to
 * OrderSuccessActivity when a type 304 message names this order, while cancelOrder moves to
 * OrderInvalidActivity; both clear the cached room and finish. The static instance refers to this
 * activity from onCreate or onResume until onStop or onDestroy, and cancelTimers is the shared
 * shutdown path for the timer.
 */
package com.game.hl.activity.room;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.QuestionRoomCache;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.utils.RandomUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 等待匹配界面
 * 
 */
public class MatchingActivity extends BaseActivity {

    /**
     * Set in onCreate and onResume and cleared in onStop and onDestroy, so it is null whenever
     * this screen is stopped or gone; callers must check it before use.
     */
    public static MatchingActivity instance;

    TextView timePicker;

    ImageView bigCircleImage;
    ImageView servantPhoto1;
    ImageView servantPhoto2;
    ImageView servantPhoto3;
    ImageView servantPhoto4;
    ImageView servantPhoto5;
    ImageView servantPhoto6;

    Animation scaleUp1;
    Animation scaleDown1;
    Animation scaleUp2;
    Animation scaleDown2;
    Animation scaleUp3;
    Animation scaleDown3;
    Animation scaleUp4;
    Animation scaleDown4;
    Animation scaleUp5;
    Animation scaleDown5;
    Animation scaleUp6;
    Animation scaleDown6;
    private Handler delayHandler1 = new Handler();
    private Handler delayHandler2 = new Handler();
    private Handler delayHandler3 = new Handler();
    private Handler delayHandler4 = new Handler();
    private Handler delayHandler5 = new Handler();
    /**
     * Values returned by RandomUtil.random(10, 6); the first six in iteration order pick the
     * avatar drawables in onCreate.
     */
    private HashSet<Integer> randomIcons;
    private int scaleUpDuration = 2000;
    private int scaleDownDuration = 2000;
    /**
     * Spacing unit for the staggered animation starts; see the delay arithmetic in onCreate.
     */
    private int delayBase = 2000;
    /**
     * Pulse range: 1.0 is natural size and 1.25 is a quarter larger.
     */
    private float minScale = 1.0f;
    private float maxScale = 1.25f;
    /**
     * Remaining wait in seconds, 300 by default and recomputed from order_time in onCreate.
     */
    int countdown = 300;
    /**
     * Each of the twelve animations gets its own listener built with this activity. Each scale-up
     * animation is paired with a PhotoNScaleDownListener and each scale-down with a
     * PhotoNScaleUpListener, with the photo numbers matching.
     */
    private BaseAnimationListener scaleUp1Listener = new Photo1ScaleDownListener(this);
    private BaseAnimationListener scaleDown1Listener = new Photo1ScaleUpListener(this);
    private BaseAnimationListener scaleUp2Listener = new Photo2ScaleDownListener(this);
    private BaseAnimationListener scaleDown2Listener = new Photo2ScaleUpListener(this);
    private BaseAnimationListener scaleUp3Listener = new Photo3ScaleDownListener(this);
    private BaseAnimationListener scaleDown3Listener = new Photo3ScaleUpListener(this);
    private BaseAnimationListener scaleUp4Listener = new Photo4ScaleDownListener(this);
    private BaseAnimationListener scaleDown4Listener = new Photo4ScaleUpListener(this);
    private BaseAnimationListener scaleUp5Listener = new Photo5ScaleDownListener(this);
    private BaseAnimationListener scaleDown5Listener = new Photo5ScaleUpListener(this);
    private BaseAnimationListener scaleUp6Listener = new Photo6ScaleDownListener(this);
    private BaseAnimationListener scaleDown6Listener = new Photo6ScaleUpListener(this);
    /**
     * Owned by cancelTimers, which cancels and nulls both, so the null checks in onCreate create
     * fresh ones.
     */
    private Timer timer;
    private TimerTask timerTask;
    private int screenWidth;

    private String orderId;
    private long orderTime;

    @SuppressWarnings("deprecation")
    private Drawable getAvatarDrawable(int index) {
        int resId = 0;
        switch (index) {
            case 0:
                resId = R.drawable.bg_touxiangdengdai1;
                break;
            case 1:
                resId = R.drawable.bg_touxiangdengdai2;
                break;
            case 2:
                resId = R.drawable.bg_touxiangdengdai3;
                break;
            case 3:
                resId = R.drawable.bg_touxiangdengdai4;
                break;
            case 4:
                resId = R.drawable.bg_touxiangdengdai5;
                break;
            case 5:
                resId = R.drawable.bg_touxiangdengdai6;
                break;
            case 6:
                resId = R.drawable.bg_touxiangdengdai7;
                break;
            case 7:
                resId = R.drawable.bg_touxiangdengdai8;
                break;
            case 8:
                resId = R.drawable.bg_touxiangdengdai9;
                break;
            case 9:
                resId = R.drawable.bg_touxiangdengdai10;
                break;
            default:
                break;
        }
        
        return getResources().getDrawable(resId);
    }

    /**
     * After the first call both fields are null, so later calls do nothing. It is called when the
     * order is accepted and again from onDestroy.
     */
    final void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 取消订单
     */
    public final void cancelOrder() {
        // Removes the cached room for this order before showing the invalid-order screen; the
        // timers are not stopped here but in onDestroy after finish.
        QuestionRoomCache.getInstance().clearRoomIfNotEmpty(orderId);

        Intent intent = new Intent();
        intent.setClass(mContext, OrderInvalidActivity.class);
        startActivity(intent);
        finish();
    }

    private static int orderRequestCode = 1000;

    /**
     * 处理订单受理消息，返回是否已处理
     */
    public final boolean handleOrderMessage(EMMessage msg) {
        try {
            // Only type 304 with an order_id equal to this screen's orderId is handled; anything
            // else returns false so the caller can handle the message another way. If orderId is
            // null, equals throws, and the catch logs the error and returns false, as it does for
            // any failure while reading attributes.
            int type = msg.getIntAttribute("type", -1);
            if (type == 304) {
                String orderId2 = msg.getStringAttribute("order_id", "");
                if (orderId.equals(orderId2)) {
                    // Stop the countdown first so its task stops firing before the success screen
                    // opens.
                    cancelTimers();
                    MesDBUserManager.getInstance().cacheUserInfo(msg);
                    // The sender becomes the sid extra and the head attribute the url extra, which
                    // OrderSuccessActivity reads for the chat target and the avatar.
                    String sid = msg.getFrom();
                    String url = msg.getStringAttribute("head");
                    QuestionRoomCache.getInstance().clearRoomIfEquals(orderId);

                    Intent intent = new Intent();
                    intent.setClass(mContext, OrderSuccessActivity.class);
                    intent.putExtra("sid", sid);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this screen only when a child started with request code 1000 reports RESULT_OK;
        // other codes and results leave it open.
        if (requestCode == orderRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);

        // order_id keys both the room cache and the 304 match. order_time is the order's creation
        // time in milliseconds and is 0 when absent.
        orderId = getIntent().getStringExtra("order_id");
        Long temp = getIntent().getLongExtra("order_time", 0);
        orderTime = (temp == null ? 0 : temp);
        
        new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.talk_pic_user)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        
        randomIcons = RandomUtil.random(10, 6);

        servantPhoto1 = (ImageView) findViewById(R.id.matching_servant_photo1);
        servantPhoto2 = (ImageView) findViewById(R.id.matching_servant_photo2);
        servantPhoto3 = (ImageView) findViewById(R.id.matching_servant_photo3);
        servantPhoto4 = (ImageView) findViewById(R.id.matching_servant_photo4);
        servantPhoto5 = (ImageView) findViewById(R.id.matching_servant_photo5);
        servantPhoto6 = (ImageView) findViewById(R.id.matching_servant_photo6);

        // Scales from 1.0 to 1.25 on both axes, pivoting at 60 percent of the view's width and
        // height, over 2000 ms. Each scale-down animation runs the reverse range with the same
        // pivot.
        scaleUp1 = new ScaleAnimation(minScale, maxScale, minScale,
                maxScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
                
        scaleUp1.setDuration(scaleUpDuration);
        scaleUp1.setAnimationListener(scaleUp1Listener);
        scaleDown1 = new ScaleAnimation(maxScale, minScale,
                maxScale, minScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleDown1.setDuration(scaleDownDuration);
        scaleDown1.setAnimationListener(scaleDown1Listener);

        scaleUp2 = new ScaleAnimation(minScale, maxScale, minScale,
                maxScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleUp2.setDuration(scaleUpDuration);
        scaleUp2.setAnimationListener(scaleUp2Listener);
        scaleDown2 = new ScaleAnimation(maxScale, minScale,
                maxScale, minScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleDown2.setDuration(scaleDownDuration);
        scaleDown2.setAnimationListener(scaleDown2Listener);

        scaleUp3 = new ScaleAnimation(minScale, maxScale, minScale,
                maxScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleUp3.setDuration(scaleUpDuration);
        scaleUp3.setAnimationListener(scaleUp3Listener);
        scaleDown3 = new ScaleAnimation(maxScale, minScale,
                maxScale, minScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleDown3.setDuration(scaleDownDuration);
        scaleDown3.setAnimationListener(scaleDown3Listener);

        scaleUp4 = new ScaleAnimation(minScale, maxScale, minScale,
                maxScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleUp4.setDuration(scaleUpDuration);
        scaleUp4.setAnimationListener(scaleUp4Listener);
        scaleDown4 = new ScaleAnimation(maxScale, minScale,
                maxScale, minScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleDown4.setDuration(scaleDownDuration);
        scaleDown4.setAnimationListener(scaleDown4Listener);

        scaleUp5 = new ScaleAnimation(minScale, maxScale, minScale,
                maxScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleUp5.setDuration(scaleUpDuration);
        scaleUp5.setAnimationListener(scaleUp5Listener);
        scaleDown5 = new ScaleAnimation(maxScale, minScale,
                maxScale, minScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleDown5.setDuration(scaleDownDuration);
        scaleDown5.setAnimationListener(scaleDown5Listener);

        scaleUp6 = new ScaleAnimation(minScale, maxScale, minScale,
                maxScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleUp6.setDuration(scaleUpDuration);
        scaleUp6.setAnimationListener(scaleUp6Listener);
        scaleDown6 = new ScaleAnimation(maxScale, minScale,
                maxScale, minScale, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleDown6.setDuration(scaleDownDuration);
        scaleDown6.setAnimationListener(scaleDown6Listener);
        

        // Photo 1 starts at once, and the five posted tasks use integer arithmetic: 2000/6 = 333,
        // 333*3/2 = 499 ms, then 999, 1500, 1999 and 2499 ms, about a half-second stagger.
        servantPhoto1.startAnimation(scaleUp1);
        delayHandler1.postDelayed(new MatchingStartAnimTask(this), delayBase /6 * 3 /2);
        delayHandler2.postDelayed(new Photo3ScaleUpRunnable(this), delayBase * 2 /6 * 3 /2);
        delayHandler3.postDelayed(new Photo4ScaleUpRunnable(this), delayBase * 3 /6 * 3 /2);
        delayHandler4.postDelayed(new Photo5ScaleUpRunnable(this), delayBase * 4 /6 * 3 /2);
        delayHandler5.postDelayed(new Photo6ScaleUpRunnable(this), delayBase * 5 /6 * 3 /2);

        setHeaderText("达人寻找中");
        setShowBackView();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        @SuppressWarnings("unused")
        int screenHeight = dm.heightPixels;
        
        timePicker = (TextView) findViewById(R.id.matching_timepicker);
        bigCircleImage = (ImageView) findViewById(R.id.matching_cricle_bigimag);
        findViewById(R.id.matching_cricle_middle);
        
        // Takes the first six values of the set in iteration order. A non-empty set must hold at
        // least six entries or next() throws NoSuchElementException; an empty set leaves the
        // layout's default images.
        Iterator<Integer> it = randomIcons.iterator();
        if (it.hasNext()) {
            servantPhoto1.setImageDrawable(getAvatarDrawable(it.next()));
            servantPhoto2.setImageDrawable(getAvatarDrawable(it.next()));
            servantPhoto3.setImageDrawable(getAvatarDrawable(it.next()));
            servantPhoto4.setImageDrawable(getAvatarDrawable(it.next()));
            servantPhoto5.setImageDrawable(getAvatarDrawable(it.next()));
            servantPhoto6.setImageDrawable(getAvatarDrawable(it.next()));
        }

        // Makes the big circle full screen width and 13/12 of that tall; for example, 1080 px wide
        // gives 1080*13/12 = 1170 px tall.
        ViewGroup.LayoutParams param = bigCircleImage.getLayoutParams();
        param.height = screenWidth * 13 / 12;
        param.width = screenWidth;
        bigCircleImage.setLayoutParams(param);

        // With a known order time the countdown resumes where it stands: an order made 45 s ago
        // gives 300 - 45 = 255. Without one, the else branch evaluates to exactly 300.
        if (orderTime > 0) {
            Date now = new Date();
            countdown = 300 - (int)((now.getTime() - orderTime) / 1000);
        } else {
            long timeStamp = (System.currentTimeMillis() / 1000);
            countdown = (int)(300 + timeStamp - timeStamp);
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new MatchingCountdownTask(this);
        }
        // The first tick runs one second after scheduling and then every second after that.
        timer.schedule(timerTask, 1000, 1000);
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        // Cancels the countdown Timer when the screen is destroyed, including after the finish in
        // cancelOrder, which does not stop the timers itself.
        cancelTimers();
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }
    
    @Override
    protected void onStop() {
        // Cleared on stop, so while another screen covers this one no caller reaches it through
        // instance until onResume sets it again.
        instance = null;
        super.onStop();
    }
}
