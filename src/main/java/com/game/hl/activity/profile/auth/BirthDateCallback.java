/*
 * Takes the date picked for the birthday field and writes it into the activity's birthday text. A
 * date after today shows a date_out toast and leaves the text unchanged.
 */
package com.game.hl.activity.profile.auth;

import com.game.hl.R;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.TimeUtils;
import com.game.hl.view.OFDatePicker;

import java.text.SimpleDateFormat;

final class BirthDateCallback implements OFDatePicker.DateCallBack{
	private AuthentBasicInfoActivity activity;
	
	BirthDateCallback(AuthentBasicInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onDateSet(String username) {
		String nowTime = TimeUtils.getNowTime("yyyy-MM-dd");
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd");
			long boundTime = 0;
			try {
				boundTime = sdf.parse(username).getTime();
				long nowtimeLong = sdf.parse(nowTime)
						.getTime();
				// Both values are parsed with the same yyyy-MM-dd pattern, so today itself passes
				// and only a strictly later day is rejected. If parsing throws, the exception is
				// only printed and the picked string is still written.
				if (boundTime > nowtimeLong) {
					MesUtils.showToast(activity, activity.getResources().getString(R.string.date_out));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.birthdayText.setText(username);
	}
}
