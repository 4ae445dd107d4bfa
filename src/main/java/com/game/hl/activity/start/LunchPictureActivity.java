/*
 * Intro picture pager with a row of dot indicators and a start button that appears only on the
 * last page. initPages builds one full-screen ImageView per entry of pictureIds and hands the
 * shared list to PicturePagerAdapter, and initIndicators binds the dot views already in the layout
 * by position. Page swipes and dot taps both go through selectPage, which disables the current dot
 * and fades the start button in or out. PictureStartClickListener reads startButton, and
 * PictureVoiceCompletionListener writes voiceFinished.
 */
package com.game.hl.activity.start;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.MediaPlayerHelper;
import com.game.hl.chatpay.StatusBarCompat;
import com.game.hl.utils.MesAnimationUtils;

import java.util.ArrayList;

/**
 * @Description:启动图和语音播放界面。
 */
public class LunchPictureActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private static final int[] pictureIds = new int[]{
            R.drawable.lunch_img_1,
            R.drawable.lunch_img_2,
            R.drawable.lunch_img_3
    };
    /**
     * The adapter keeps this same list, so the views added in initPages before setAdapter are the
     * pages it shows.
     */
    private ArrayList<View> pageViews;// 滑动的图片集合
	private PicturePagerAdapter pagerAdapter;

    /**
     * A disabled dot marks the selected page; all other dots stay enabled and clickable.
     */
    private ImageView[] indicators; // 状态图标数组
    private int currentPage; // 当前选中page
    TextView startButton;
    /**
     * Set by PictureVoiceCompletionListener so that onStop does not stop the player again after
     * the voice has ended.
     */
    boolean voiceFinished = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lunch_picture_guide);
        StatusBarCompat.applyTranslucentStyle(this);

        pageViews = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new PicturePagerAdapter(pageViews);
        startButton = (TextView) findViewById(R.id.start_tv);
        // Starts INVISIBLE rather than GONE, because selectPage fades it in only when it is
        // exactly INVISIBLE.
        startButton.setVisibility(View.INVISIBLE);
        startButton.setOnClickListener(new PictureStartClickListener(this));
        initPages();
    }

    /**
     * 初始化页面
     */
    private void initPages() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pictureIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 按照控件尺寸拉伸图片
            imageView.setImageResource(pictureIds[i]);
            pageViews.add(imageView);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this); // 添加滑动监听器
        initIndicators(); // 初始化index图示
    }

    /**
     * 初始化图标
     */
    private void initIndicators() {
        LinearLayout mIndicatorLayout = (LinearLayout) findViewById(R.id.ll);
        indicators = new ImageView[pictureIds.length];
        for (int i = 0; i < pictureIds.length; i++) {
            // Relies on the layout R.id.ll having an ImageView child at each index up to
            // pictureIds.length - 1.
            indicators[i] = (ImageView) mIndicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(this);
            // The tag holds the page index that onClick reads back.
            indicators[i].setTag(Integer.valueOf(i));
        }
        currentPage = 0;
        indicators[currentPage].setEnabled(false); // 设置默认选中第一个
    }

    /**
     * 切换小圆点的状态
     *
     * @param index
     */
    private void selectPage(int index) {
        // Out-of-range and already-current indexes are ignored, so repeated calls for the same
        // page do nothing.
        if (index < 0 || index > pictureIds.length - 1
                || currentPage == index) {
            return;
        }
        indicators[index].setEnabled(false);
        indicators[currentPage].setEnabled(true);
        currentPage = index;
        // Example with three pictures: selecting index 2 fades the button in over 500 ms if it is
        // hidden, and moving back to 0 or 1 fades it out if it is visible.
        if (index == pictureIds.length - 1) {
            if (startButton.getVisibility() == View.INVISIBLE) {
                MesAnimationUtils.showAlphaAnimation(startButton, 500);
            }
        } else {
            if (startButton.getVisibility() == View.VISIBLE) {
                MesAnimationUtils.hideAlphaAnimation(startButton, 500);
            }
        }
    }


    /**
     * 页面切换监听的三个回调方法
     *
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        selectPage(position); // 每次滑动结束之后调用，切换index图标状态
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer) v.getTag());
        if (position >= 0 && position < pictureIds.length) {
            // When the page-selected callback has already updated currentPage, the selectPage call
            // below returns early because currentPage equals position.
            viewPager.setCurrentItem(position); // 这一步会触发页面选中回调
        }
        selectPage(position); // 因此可以不操作index图标状态
    }


    /**
     * 图片未播放语音完毕之前，即退出。则停止语音播放
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(!voiceFinished){
            MediaPlayerHelper.getInstance(mContext).stop();
        }
    }

}
