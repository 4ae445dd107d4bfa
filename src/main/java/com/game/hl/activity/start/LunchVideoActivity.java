/*
 * Full-screen launch video screen with a skip button. onCreate sizes the container to the screen,
 * looks up a raw resource named "start", and starts it only when the resource exists and the
 * device is unlocked. The prepared, completion and skip listeners receive this activity and read
 * videoView, videoUri and from directly. onPause pauses playback and onResume restarts it when the
 * device is unlocked, and opening with from equal to "set" hides the skip button.
 */
package com.game.hl.activity.start;

import android.app.KeyguardManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.lorvetro.comlib.utils.DimUtils;
import com.orm.util.Log;

/**
 * @Description:启动视频页面
 */
public class LunchVideoActivity extends BaseActivity {

    private RelativeLayout videoContainer;
    private ImageView skipButton;
    VideoView videoView; // 声明视频视图对象
    Uri videoUri;
    String from;


    @Override
    protected void onCreate(Bundle bundle) {

        /**
         * 播放视频
         */
        super.onCreate(bundle);
        setContentView(R.layout.activity_lunch_video_guide);
        videoContainer = (RelativeLayout) findViewById(R.id.showLayout);
        skipButton = (ImageView) findViewById(R.id.skip_img);
        videoView = (VideoView) findViewById(R.id.videoView) ;
        from = getIntent().getStringExtra("from");

        //将视频容器设为屏幕宽高
        ViewGroup.LayoutParams parms = videoContainer.getLayoutParams();
        // The container's layout params are overwritten with the screen size from DimUtils.
        parms.width = DimUtils.getScreenWidth(this);
        parms.height = DimUtils.getScreenHeight(this);
        videoContainer.setLayoutParams(parms);
        //获取视频文件的id

        int videoId = getResources().getIdentifier("start", "raw", getPackageName());

        if(videoId>0){
            videoView.setVisibility(View.VISIBLE);
            // Kept in videoUri so VideoCompletionListener can set the same clip again after
            // playback ends.
            videoUri = Uri.parse("android.resource://"+ getPackageName() +"/" + videoId);
            videoView.setVideoURI(videoUri);// 设置视频路径
            //当前手机是否锁屏
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            boolean inKeyguardRestrictedInputMode = mKeyguardManager.inKeyguardRestrictedInputMode();

            // While the keyguard is showing, the clip is loaded but not started.
            if(inKeyguardRestrictedInputMode){
                Log.d("开始播放","   锁屏data");
            }else {
                videoView.start();// 播放视频
                Log.d("开始播放","   data");
            }
        }else{
            videoView.setVisibility(View.GONE);
        }


        //视频数据准备完毕的回调事件

        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        // Only the "set" entry hides the skip button; the click listener below is still attached.
        if(from!=null&&"set".equals(from)){
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(new VideoSkipClickListener(this));
    }

    /**
     * 暂停正在播放的视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()){
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also starts playback that onCreate held back because the device was locked at that
        // time.
        if(!videoView.isPlaying()) {
            //当前手机是否锁屏
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            boolean inKeyguardRestrictedInputMode = mKeyguardManager.inKeyguardRestrictedInputMode();

            if(inKeyguardRestrictedInputMode){
                Log.d("开始播放","   锁屏lock");
            }else {
                videoView.start();// 播放视频
                Log.d("开始播放","   onResume");
            }
        }
    }
}
