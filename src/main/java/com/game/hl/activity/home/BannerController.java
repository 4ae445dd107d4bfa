/*
 * Drives the home banner carousel: a ViewPager of image pages, a row of dots, a sliding
 * current-page dot, and a timer that advances the pages every three seconds. setBanners rebuilds
 * the pages, the dots and the timer from a new banner list. The adapter, page-change listener,
 * handler, pre-draw listener and timer task are each given this controller and can reach its
 * package-private fields. The banner area is sized to a 750:350 ratio. Tapping a banner opens its
 * JSON target as a group chat room.
 */
package com.game.hl.activity.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.hl.R;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.entity.reponseBean.Banner;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.utils.JSONBeanUtil;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class BannerController {
   /**
    * Only the ratio of these two values is used, about 2.14 units of width per unit of height.
    */
   private static float designWidth = 750.0F;
   private static float designHeight = 350.0F;
   private Timer autoScrollTimer;
   Activity activity;
   private DisplayImageOptions displayOptions;
   ImageView curDot;
   private View rootView;
   private LinearLayout dotContainer;
   Handler handler;
   List<Banner> banners;
   /**
    * The page the current-page dot sits on. animateDot uses it as the start of the slide.
    */
   int currentPosition = 0;
   List<View> pageViews = new ArrayList();
   /**
    * This class never sets it. While it is 0, animateDot leaves the dot in place.
    */
   int pageSpacing;
   private BannerPagerAdapter pageChangeListener;
   ViewPager viewPager;
   private View bannerLayout;

   public BannerController(Activity activity, View rootView) {
      this.banners = new ArrayList();
      this.handler = new BannerHandler(this);
      this.activity = activity;
      this.rootView = rootView;
      this.dotContainer = (LinearLayout)this.rootView.findViewById(R.id.dot_contain);
      this.viewPager = (ViewPager)this.rootView.findViewById(R.id.contentPager);
      this.curDot = (ImageView)this.rootView.findViewById(R.id.cur_dot);
      this.bannerLayout = this.rootView.findViewById(R.id.banner_layout);
      DimUtils.setViewSize(this.activity, this.bannerLayout, 0, designWidth / designHeight);
      this.pageChangeListener = new BannerPagerAdapter(this);
      this.viewPager.setAdapter(this.pageChangeListener);
      this.viewPager.clearAnimation();
      this.viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
      this.curDot.getViewTreeObserver().addOnPreDrawListener(new BannerLayoutListener(this));
      // Banners are cached on disk but not in memory, and are decoded as RGB_565 with power-of-two
      // sampling to lower memory use. The default_banner drawable shows while an image loads and
      // when its URL is empty.
      this.displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_banner)
            .showImageForEmptyUri(R.drawable.default_banner).cacheInMemory(false).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
   }

   // Slides the current-page dot from the old position to the new one.
   static void animateDot(BannerController controller, int position) {
      AnimationSet animationSet = new AnimationSet(true);
      // Example: with pageSpacing 40, moving from page 1 to page 2 slides the dot from x=40 to
      // x=80 relative to its layout position. fillAfter keeps it there after the animation ends.
      animationSet.addAnimation(new TranslateAnimation(controller.pageSpacing * controller.currentPosition, controller.pageSpacing * position, 0.0F, 0.0F));
      animationSet.setDuration(300L);
      animationSet.setFillAfter(true);
      controller.curDot.startAnimation(animationSet);
   }

   static void openBanner(BannerController controller, Banner banner) {
      try {
         // Parses banner.target as OnLineRoomGirl JSON. Only a non-null result opens a room.
         OnLineRoomGirl girl = JSONBeanUtil.getObjectFromJson(banner.target, OnLineRoomGirl.class);
         if(girl != null) {
            GroupChatActivity.start(controller.activity, girl);
         }
      } catch (Exception e) {
         // a banner whose target is not a room is ignored
      }
   }

   private void addDots() {
      this.dotContainer.removeAllViews();
      // Dots are drawn only when there are two or more pages, one dot per page. With zero or one
      // page the moving dot is hidden as well.
      if(this.pageViews.size() > 1) {
         this.curDot.setVisibility(View.VISIBLE);
         for(int i = 0; i < this.pageViews.size(); ++i) {
            ImageView dotImage = new ImageView(this.activity);
            dotImage.setImageResource(R.drawable.viewpage_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F);
            // A 20 px right margin separates the dots.
            params.setMargins(0, 0, 20, 0);
            dotImage.setLayoutParams(params);
            this.dotContainer.addView(dotImage);
         }
      } else {
         this.curDot.setVisibility(View.GONE);
      }

   }

   public final void hideBanner() {
      this.bannerLayout.setVisibility(View.GONE);
   }

   /**
    * Expects a non-null list. banners and pageViews stay index-aligned because both are filled
    * from the same list in order. An empty list clears the pages and schedules no timer.
    */
   public final void setBanners(List<Banner> list) {
      this.banners.clear();
      this.banners.addAll(list);
      this.pageViews.clear();

      for(int i = 0; i < list.size(); ++i) {
         String bannerURL = ((Banner)list.get(i)).url;
         ImageView imageView = new ImageView(this.activity);
         ImageLoader.getInstance().displayImage(bannerURL, imageView, this.displayOptions);
         // Each image fills the page.
         imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT));
         imageView.setScaleType(ImageView.ScaleType.FIT_XY);
         this.pageViews.add(imageView);
      }

      this.addDots();
      this.pageChangeListener.notifyDataSetChanged();
      // The old timer is cancelled before the new one is created, so two timers never advance the
      // pager at the same time.
      this.stopAutoScroll();

      this.autoScrollTimer = new Timer();
      this.currentPosition = 0;
      // A single banner gets no auto-scroll, but the Timer still exists so that stopAutoScroll can
      // cancel it.
      if(this.pageViews.size() > 1) {
         this.autoScrollTimer.schedule(new BannerAutoScrollTask(this), 3000L, 3000L);
      }

   }

   /** Stops the auto-scroll when the banner's view goes. */
   public final void stopAutoScroll() {
      if(this.autoScrollTimer != null) {
         this.autoScrollTimer.cancel();
         this.autoScrollTimer = null;
      }
   }

   public final void showBanner() {
      this.bannerLayout.setVisibility(View.VISIBLE);
   }
}
