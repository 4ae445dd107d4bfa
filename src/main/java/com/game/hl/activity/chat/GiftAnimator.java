/*
 * Plays a staged scale-animation overlay for a sent gift inside a host activity. init must run
 * first: it looks up the overlay views and builds eight ScaleAnimations, and gives each one a
 * listener that holds this instance, so the end of one stage can start the next. showGift loads
 * and enlarges the gift picture, then posts four delayed runnables. resetGift hides every overlay
 * view and cancels every animation. Views and animations are package-visible so those listeners
 * and runnables can reach them directly.
 */
package com.game.hl.activity.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;

public final class GiftAnimator {
	private BaseActivity activity;
	RelativeLayout animLayout;
	ImageView bgImage;
	ImageView giftImage;
	ImageView loveImage1;
	ImageView loveImage2;

	Animation bgInAnim;
	Animation bgHoldAnim;

	Animation giftGrowAnim;
	Animation giftShrinkAnim;

	Animation loveGrowAnim;
	Animation loveShrinkAnim;
	Animation loveStepAnim;
	Animation loveStepEndAnim;

	/**
	 * Each no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * instances must be created on a thread with a Looper, such as the main thread.
	 */
	private Handler loveHandler = new Handler();
	private Handler bgHandler = new Handler();
	private Handler giftHandler = new Handler();
	private Handler layoutHandler = new Handler();

	private AnimationListenerAdapter emptyAnimEndListener = new EmptyAnimEndListener();
	private AnimationListenerAdapter emptyAnimEndListenerB = new EmptyAnimEndListenerB();
	private AnimationListenerAdapter startHeaderAnimListener = new StartHeaderAnimListener(this);
	private AnimationListenerAdapter startIconAnimListener = new StartIconAnimListener(this);
	/**
	 * Attached to loveStepAnim in init, so the end of that pulse resets the whole overlay.
	 */
	private AnimationListenerAdapter resetAnimListener = new ResetAnimListener(this); // 礼物动画等待结束

	private AnimationListenerAdapter startLoveAnimListener = new StartLoveAnimListener(
			this);
	private AnimationListenerAdapter showStartAnimListener = new ShowStartAnimListener(
			this);
	private AnimationListenerAdapter hideStartAnimListener = new HideStartAnimListener(
			this);

	/**
	 * Hides the layout with GONE and each child with INVISIBLE, so the next show starts from
	 * hidden views; init must have run, since every view and animation is null before it.
	 */
	public final void resetGift() {
		animLayout.setVisibility(View.GONE);
		giftImage.setVisibility(View.INVISIBLE);
		bgImage.setVisibility(View.INVISIBLE);
		loveImage1.setVisibility(View.INVISIBLE);
		loveImage2.setVisibility(View.INVISIBLE);

		bgInAnim.cancel();
		bgHoldAnim.cancel();

		giftGrowAnim.cancel();
		giftShrinkAnim.cancel();

		loveStepAnim.cancel();
		loveGrowAnim.cancel();
		loveShrinkAnim.cancel();
		loveStepEndAnim.cancel();
	}

	/**
	 * 动画初始化
	 */
	public final void init(BaseActivity activity) {
		this.activity = activity;

		TextView sendHead = (TextView) activity
				.findViewById(R.id.gift_send_text);
		if (sendHead != null) {
			sendHead.setText("");
		}
		animLayout = (RelativeLayout) activity
				.findViewById(R.id.gift_anim_layout);
		bgImage = (ImageView) activity.findViewById(R.id.gift_anim_img_bg);
		loveImage1 = (ImageView) activity.findViewById(R.id.gift_send_love_1);
		loveImage2 = (ImageView) activity.findViewById(R.id.gift_send_love_2);
		giftImage = (ImageView) activity.findViewById(R.id.gift_send_img);
		// CENTER draws the bitmap at its own pixel size without fitting it to the view, so the
		// 1.2x enlargement from decodeScaledBitmap shows as is.
		giftImage.setScaleType(ImageView.ScaleType.CENTER);

		// Every animation pivots at half its own width and height, so it scales about the view's
		// centre; this one grows from zero to full size in 1000 ms.
		bgInAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		bgInAnim.setDuration(1000);
		bgInAnim.setAnimationListener(emptyAnimEndListener);

		bgHoldAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		bgHoldAnim.setDuration(1000);
		bgHoldAnim.setAnimationListener(emptyAnimEndListenerB);

		// Grows the gift to 110%, and giftShrinkAnim below goes from 110% back to 100%, so played
		// in turn the pair gives a 2000 ms overshoot.
		giftGrowAnim = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		giftGrowAnim.setDuration(1000);
		giftGrowAnim.setAnimationListener(startHeaderAnimListener);

		giftShrinkAnim = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		giftShrinkAnim.setDuration(1000);
		giftShrinkAnim.setAnimationListener(startIconAnimListener);

		// A pulse from 100% to 110% over 1200 ms, whose end listener resets the overlay;
		// loveStepEndAnim is the same pulse over 1400 ms.
		loveStepAnim = new ScaleAnimation(1.0f, 1.1f, 1.f, 1.1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		loveStepAnim.setDuration(1200);
		loveStepAnim.setAnimationListener(resetAnimListener);

		loveGrowAnim = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		loveGrowAnim.setDuration(1000);
		// On its end, StartLoveAnimListener starts loveShrinkAnim on loveImage2, so grow and
		// shrink run back to back for 2100 ms.
		loveGrowAnim.setAnimationListener(startLoveAnimListener);

		loveShrinkAnim = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		loveShrinkAnim.setDuration(1100);
		loveShrinkAnim.setAnimationListener(showStartAnimListener);

		loveStepEndAnim = new ScaleAnimation(1.0f, 1.1f, 1.f, 1.1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		loveStepEndAnim.setDuration(1400);
		loveStepEndAnim.setAnimationListener(hideStartAnimListener);
	}

	public final void setSendText(String name) {
		TextView sendHead = (TextView) activity
				.findViewById(R.id.gift_send_text);
		sendHead.setText(name);
	}

	/**
	 * 展示物品
	 */
	public final void showGift(String path) {
		Bitmap bitmap = decodeScaledBitmap(path);
		if (bitmap == null) {
			return;
		}
		giftImage.setImageBitmap(bitmap);

		// The first two runnables run after 100 ms and the other two after 200 ms, each on its own
		// Handler.
		bgHandler.postDelayed(new ShowGiftRunnable(this), 100);
		loveHandler.postDelayed(new ShowViewRunnable(this), 100);
		giftHandler.postDelayed(new ShowHeaderRunnable(this), 200);
		layoutHandler.postDelayed(new ShowIconRunnable(this), 200);
		animLayout.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * 
	 * @param picturePath
	 *            图片文件路径
	 * @return 整理后的 bitmap
	 */
	private static Bitmap decodeScaledBitmap(String picturePath) {
		// Returns null when decodeFile fails or when createBitmap throws; the exception is only
		// printed, which leaves scaleBitmap null.
		Bitmap outBitmap = BitmapFactory.decodeFile(picturePath);
		Bitmap scaleBitmap = null;
		if (outBitmap == null) {
			return null;
		}
		try {
			Matrix matrix = new Matrix();
			// The matrix scales both axes by 1.2 and filtering is on, so a 100x80 picture becomes
			// a smoothed 120x96 copy.
			matrix.postScale(1.2f, 1.2f);
			scaleBitmap = Bitmap.createBitmap(outBitmap, 0, 0,
					outBitmap.getWidth(), outBitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scaleBitmap;
	}
}
