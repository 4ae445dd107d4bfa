/*
 * Plays one user's uploaded audio list: it fetches pages of audio entries for the uid passed in
 * the intent, shows them in a list that loads more when pulled from the end, and plays the chosen
 * entry with a single reused MediaPlayer. Playback runs playAudio, then prepareAsync, then
 * onPrepared, which starts the player and a repeating 100 ms timer task. resetPlayState cancels
 * that timer and restores the idle play icon, and releasePlayer also stops and frees the player.
 * currentIndex is the shared cursor into the adapter for the play, previous, next and more
 * buttons, and preparing stops the play button from starting a player that is not ready yet.
 */
package com.game.hl.activity.groupchat;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.SpaceAudiolistResp;
import com.game.hl.entity.requestBean.SpaceAudioListReq;
import com.game.hl.utils.MesUtils;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class FMActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener
{
    /**
     * Values for the "from" extra; GroupChatActivity passes FROM_CHAT when it opens this screen.
     */
    public static int FROM_CHAT = 1;

    public static int FROM_PROFILE = 2;

    String userId;

    /**
     * Read from the "from" extra and left at 0 when the extra is absent.
     */
    int fromSource = 0;

    /**
     * Next page to request, counted from 1; onAudioListLoaded advances it only when a page returns
     * items, so an empty page is requested again on the next pull.
     */
    int pageNumber = 1;

    AudioListAdapter audioAdapter;

    PullToRefreshListView audioListView;

    TextView startTimeView;

    private TextView endTimeView;

    private ImageView playImage;

    private ImageView preSongImage;

    private ImageView nextSongImage;

    SeekBar seekBar;

    private Timer progressTimer;

    private TimerTask progressTask;

    MediaPlayer player = null;

    /**
     * Cleared when preparation finishes and when a seek completes.
     */
    boolean seeking = false;

    /**
     * True from prepareAsync until onPrepared; while it is set, the play button will not call
     * start on the player.
     */
    boolean preparing = false;

    /**
     * Adapter position of the current track, -1 until one is chosen; the play and more buttons
     * turn -1 into 0.
     */
    int currentIndex = -1;

    /**
     * Created on the first more-button press and reused after that; clearMoreMenu drops it so the
     * next press builds a new one.
     */
    SharePopupWindow moreMenu;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm);
        // May be null if the intent has no "uid" extra; it is sent unchanged in every list
        // request.
        userId = getIntent().getStringExtra("uid");
        fromSource = getIntent().getIntExtra("from", 0);

        findViewById(R.id.fm_back_btn).setOnClickListener(this);
        findViewById(R.id.btn_header_more).setOnClickListener(this);

        playImage = (ImageView) findViewById(R.id.play_img);
        playImage.setOnClickListener(this);

        preSongImage = (ImageView) findViewById(R.id.play_pre_song);
        preSongImage.setOnClickListener(this);

        nextSongImage = (ImageView) findViewById(R.id.play_next_song);
        nextSongImage.setOnClickListener(this);

        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);

        seekBar = (SeekBar) findViewById(R.id.play_seek);
        seekBar.setOnSeekBarChangeListener(new FMSeekBarListener(this)
        );

        audioListView = (PullToRefreshListView) findViewById(R.id.fm_listView);
        audioAdapter = new AudioListAdapter(this, AudioListAdapter.MODE_PLAYING
        );
        audioListView.setAdapter(audioAdapter
        );

        audioListView.setOnItemClickListener(new FMItemClickListener(this));

        // Only a pull from the end fires the refresh listener, so the list can page forward but is
        // never reloaded from the top.
        audioListView.setMode(com.lorvetro.comlib.thirdparty.pullrefresh.Mode.PULL_FROM_END);
        audioListView.setOnRefreshListener(
                new FMRefreshListener(this)
        );

        // The first request uses pageNumber 1, so its result replaces whatever the adapter holds.
        loadAudioList();
    }

    final void loadAudioList()
    {
        // Asks for 10 items per page, using pageNumber as it stands when the request is sent.
        SpaceAudioListReq spaceAudioListReq = new SpaceAudioListReq(userId, pageNumber, 10);
        ApiClient.getInstance();
        ApiClient.send(mContext, spaceAudioListReq, SpaceAudiolistResp.class, new FMDataCallback(this));

    }

    // The first page replaces the list, later pages are appended
    final void onAudioListLoaded(SpaceAudiolistResp resp)
    {
        // Example: a first response with 10 items calls setAudios and moves pageNumber to 2; if
        // the next response is empty, pageNumber stays 2 and the no-more-data toast is shown.
        if (resp.data != null && resp.data.size() != 0)
        {
            if (pageNumber == 1)
            {
                audioAdapter.setAudios(resp.data);
            } else
            {
                audioAdapter.appendAudios(resp.data);
            }
            pageNumber++;
        } else if (pageNumber == 1)
        {
            MesUtils.showToast(mContext, "达人还未上传FM");
        } else
        {
            MesUtils.showToast(mContext, "没有更多数据");
        }
    }

    final void clearMoreMenu()
    {
        moreMenu = null;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fm_back_btn:
                onBaseDoBack();
                break;
            case R.id.btn_header_more:
                if (moreMenu == null)
                {
                    moreMenu = new SharePopupWindow(this, new FMShareActionListener(this)
                    );
                    moreMenu.setOnDismissListener(new FMDismissListener(this)
                    );
                }

                // Falls back to the first track so the share panel has an audio id even before
                // anything has played.
                if (currentIndex == -1 && audioAdapter.getCount() > 0)
                {
                    currentIndex = 0;
                }

                String audioId = null;
                // With an empty list audioId stays null and the panel opens without an audio id.
                if (currentIndex >= 0 && currentIndex < audioAdapter.getCount())
                {
                    SpaceAudiolistResp.Audio audio = (SpaceAudiolistResp.Audio) audioAdapter.getItem(currentIndex);
                    audioId = audio.id;
                }
                moreMenu.showPanel(userId, SharePopupWindow.TYPE_MEMBER, audioId);
                break;
            case R.id.play_pre_song:
                // At the first track a press does nothing; the index does not wrap around.
                if (currentIndex > 0)
                {
                    currentIndex--;
                    audioAdapter.setSelectedPosition(currentIndex);
                    SpaceAudiolistResp.Audio audio = (SpaceAudiolistResp.Audio) audioAdapter.getItem(currentIndex);
                    playAudio(audio);
                }
                break;
            case R.id.play_img:
                // Three cases: a playing player is paused, a paused player that is ready resumes,
                // and with no player the track at currentIndex is started from the beginning.
                if (player != null)
                {
                    if (player.isPlaying())
                    {
                        player.pause();
                        audioAdapter.stopPlaying();
                        playImage.setImageResource(R.drawable.play_play_selector);
                    } else if (!preparing)
                    {
                        // A press during preparation falls through both branches and is ignored,
                        // because onPrepared starts playback itself.
                        audioAdapter.setPlayingPosition(currentIndex);
                        player.start();
                        playImage.setImageResource(R.drawable.play_pause_selector);
                    }
                } else
                {
                    // After onCompletion the player is null but currentIndex is kept, so a play
                    // press restarts the last track instead of jumping to the first.
                    if (currentIndex == -1)
                    {
                        currentIndex = 0;
                    }
                    if (currentIndex >= 0 && currentIndex < audioAdapter.getCount())
                    {
                        audioAdapter.setSelectedPosition(currentIndex);
                        SpaceAudiolistResp.Audio audio = (SpaceAudiolistResp.Audio) audioAdapter.getItem(currentIndex
                        );
                        playAudio(audio);
                    }
                }
                break;
            case R.id.play_next_song:
                // With an empty list getCount() - 1 is -1, and -1 is not less than -1, so nothing
                // happens; with 3 items and index 2 there is also no move and no wrap.
                if (currentIndex < audioAdapter.getCount() - 1)
                {
                    currentIndex++;
                    audioAdapter.setSelectedPosition(currentIndex);
                    SpaceAudiolistResp.Audio audio = (SpaceAudiolistResp.Audio) audioAdapter.getItem(currentIndex);
                    playAudio(audio);
                }
                break;
        }
    }

    /**
     * Reuses one MediaPlayer: the first call creates it and registers this activity for all four
     * callbacks; later calls cancel the timer, stop playback and reset the player to idle, where
     * setDataSource is accepted again.
     */
    final void playAudio(SpaceAudiolistResp.Audio audio)
    {
        if (player == null)
        {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnSeekCompleteListener(this);
        } else
        {
            resetPlayState();
            if (player.isPlaying())
            {
                player.stop();
            }
            player.reset();
        }

        try
        {
            // The bar range is the track length times 1000, so a length of 90 gives a range of
            // 90000, matching MediaPlayer positions counted in milliseconds.
            seekBar.setMax(audio.length * 1000);
            startTimeView.setText("00:00");
            endTimeView.setText(audio.getShowlength2());
            player.setDataSource(audio.audio);
            // prepareAsync returns at once and onPrepared starts playback. An IOException releases
            // the player and tells the user.
            preparing = true;
            player.prepareAsync();
        } catch (IOException e)
        {
            e.printStackTrace();
            // The player is freed and set to null, so the next playAudio builds a new one and
            // registers the listeners again.
            player.release();
            player = null;
            resetPlayState();
            seekBar.setEnabled(false);
            MesUtils.showToast(mContext, "播放失败");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        preparing = false;
        mp.start();
        // A new Timer is made on each prepare; playAudio and releasePlayer cancel the previous one
        // first through resetPlayState, so only one runs at a time.
        progressTimer = new Timer();
        progressTask = new FMProgressTimerTask(this);
        // Fires at once and then every 100 ms on the Timer's own background thread, not on the UI
        // thread.
        progressTimer.schedule(progressTask, 0, 100);

        playImage.setImageResource(R.drawable.play_pause_selector);
        // Marks the row at currentIndex as it stands when preparation finishes.
        audioAdapter.setPlayingPosition(currentIndex);
        seeking = false;
        seekBar.setEnabled(true);
    }

    private void releasePlayer()
    {
        resetPlayState();
        if (player != null)
        {
            if (player.isPlaying())
            {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    /**
     * Each step checks for null, so the method can be called again when no timer is running.
     */
    private void resetPlayState()
    {
        if (progressTimer != null)
        {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null)
        {
            progressTask.cancel();
            progressTask = null;
        }
        playImage.setImageResource(R.drawable.play_play_selector);
        audioAdapter.stopPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Completion frees the player, so the next play press goes through playAudio instead of
        // resuming.
        releasePlayer();
        seekBar.setEnabled(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        resetPlayState();
        seekBar.setEnabled(false);
        // Returning false makes MediaPlayer call onCompletion afterwards, which releases the
        // player.
        return false;
    }

    @Override
    public void onDestroy()
    {
        // Cancels the timer and frees the player before the activity is torn down.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        seeking = false;
    }

}
