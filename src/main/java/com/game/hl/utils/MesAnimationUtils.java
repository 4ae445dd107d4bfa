/*
 * Runs short view animations: alpha fades that also set the view's visibility, and translate
 * animations that keep their end state through setFillAfter.
 */
package com.game.hl.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class MesAnimationUtils {
	
	public static void showAlphaAnimation(View v, int duration){
		// The set is created with shared interpolator true, though it holds a single fade.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		v.startAnimation(set);
		// Visibility is changed right away rather than at the end of the fade.
		v.setVisibility(View.VISIBLE);
	}
	
	public static void hideAlphaAnimation(View v, int duration){
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		v.startAnimation(set);
		// The view becomes INVISIBLE as the fade starts, not when it ends.
		v.setVisibility(View.INVISIBLE);
	}
	
	public static void hideAnimationWithTranslateDown(View v, int duration) {
		TranslateAnimation translationDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translationDown.setDuration(duration);
		// Fill-after keeps the view drawn at its end position after the animation.
		translationDown.setFillAfter(true);
		v.startAnimation(translationDown);
	}
	
	public static void showAnimationWithTranslateUp(View v, int duration) {
		TranslateAnimation translationUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.5F);
				translationUp.setDuration(duration);
				translationUp.setFillAfter(true);
				v.startAnimation(translationUp);
	}

}
