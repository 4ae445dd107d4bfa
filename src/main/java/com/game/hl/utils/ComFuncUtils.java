package com.game.hl.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.game.hl.cache.SystemConfigManager;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;

/**
 * Small view helpers shared by lists.
 */
public class ComFuncUtils {

	/**
	 * Shows the grade icon of level: female icons for a user stored with the girl role, male
	 * icons otherwise; hidden when level is empty.
	 */
	public static void setUserLevel(String uid, String level, ImageView view, Context context) {
		if (MesUtils.isStringEmpty(level)) {
			view.setVisibility(View.GONE);
			return;
		}
		DBUserInfo user = MesDBUserManager.getInstance().getUserInfo(uid);
		boolean girl = user != null && user.isGirlRole();
		view.setImageDrawable(context.getResources().getDrawable(girl
				? SystemConfigManager.getFemaleGradeIcon(level)
				: SystemConfigManager.getMaleGradeIcon(level)));
		view.setVisibility(View.VISIBLE);
	}
}
