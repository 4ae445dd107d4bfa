/*
 * Shows a date and/or time picker in an OfAlertDialog and returns the chosen value as a formatted
 * string or as a Calendar. The constructor seeds the year, month, day, hour and minute fields.
 * showDate picks a layout for the display mode, and initMainView binds whichever wheels that
 * layout contains and sets them from those fields. The dialog's button then reads the wheels back
 * through getSetDate or getSetCalendar. Listeners on the year and month wheels rebuild the day
 * wheel so its length follows the month and leap year, and only wheels that exist and are VISIBLE
 * add to the result.
 */
package com.game.hl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.game.hl.R;
import com.game.hl.dialog.OfAlertDialog;
import com.game.hl.view.wheelview.NumericWheelAdapter;
import com.game.hl.view.wheelview.OnWheelChangedListener;
import com.game.hl.view.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OFDatePicker {

	/**
	 * Created anew by each showDate call; the button handlers dismiss whichever dialog is current.
	 */
	OfAlertDialog dialog;
	/**
	 * Looked up from the dialog layout in initMainView; a wheel stays null when the chosen layout
	 * lacks it, and every reader checks for null and visibility first.
	 */
	WheelView wv_year;
	WheelView wv_month;
	WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	/**
	 * The year wheel's item index is the year minus this value, so 2024 sits at index 124;
	 * END_YEAR is the adapter's upper bound.
	 */
	int START_YEAR = 1900;
	private int END_YEAR = 2050;
	/**
	 * One of the SHOW_* constants; any other value matches no branch in showDate, so no custom
	 * layout is set.
	 */
	private int mShowState = 0;
	Context mContext;

	/**
	 * Seed values for the wheels and, after a read, the last values taken from them; mMonth is
	 * zero-based like Calendar.MONTH, while mDay is one-based.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mWeek;
	private int mHour;
	private int mMinute;

	private Calendar mCalendar;

	/**
	 * 只显示日期
	 */
	public static final int SHOW_DATE = 0;

	/**
	 * 只显示月份和年份
	 */
	public static final int SHOW_MONTH = 1;

	/**
	 * 只显示时间
	 */
	public static final int SHOW_TIME = 2;

	/**
	 * 显示日期和时间
	 */
	public static final int SHOW_DATE_TIME = 3;

	/**
	 * Expects year, month and day separated by dashes, so "2024-05-09" gives mYear 2024, mMonth 4
	 * and mDay 9. Fewer than three parts, or non-numeric parts, throw. Hour and minute always come
	 * from the current time, and a null or empty date seeds every field from now.
	 */
	public OFDatePicker(Context context, int showState, String date) {
		mContext = context;
		mCalendar = Calendar.getInstance();
		if (date != null && !date.equals("")) {
			String[] arr = date.split("-");
			mYear = Integer.parseInt(arr[0]);
			// Calendar months are zero-based, so the written month 5 becomes 4, which is also its
			// month wheel index.
			mMonth = Integer.parseInt(arr[1]) - 1;
			mDay = Integer.parseInt(arr[2]);
			mWeek = mCalendar.get(Calendar.WEEK_OF_YEAR);
			mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
			mMinute = mCalendar.get(Calendar.MINUTE);
		} else {
			mYear = mCalendar.get(Calendar.YEAR);
			mMonth = mCalendar.get(Calendar.MONTH);
			mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			mWeek = mCalendar.get(Calendar.WEEK_OF_YEAR);
			mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
			mMinute = mCalendar.get(Calendar.MINUTE);
		}
		mShowState = showState;
	}

	public interface DateCallBack {
		void onDateSet(String date);
	}

	public interface OnDateSetListener {
		void onDateSet(Calendar calendar);
	}

	/**
	 * 获取选中时间的日历对象
	 */
	final Calendar getSetCalendar() {
		// Starts from the current moment, so fields of hidden or absent wheels, plus seconds and
		// milliseconds, keep today's values rather than the constructor's seeds.
		Calendar calendar = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		if (wv_year != null && wv_year.getVisibility() == View.VISIBLE) {
			// Turns the index back into a year, the inverse of the setCurrentItem call in
			// initMainView.
			mYear = START_YEAR + wv_year.getCurrentItem();
			calendar.set(Calendar.YEAR, mYear);
		}
		if (wv_month != null && wv_month.getVisibility() == View.VISIBLE) {
			mMonth = wv_month.getCurrentItem();
			calendar.set(Calendar.MONTH, mMonth);
		}
		if (wv_day != null && wv_day.getVisibility() == View.VISIBLE) {
			// The day adapter starts at 1, so index 0 is day 1.
			mDay = wv_day.getCurrentItem() + 1;
			calendar.set(Calendar.DAY_OF_MONTH, mDay);
		}

		if (wv_hours != null && wv_hours.getVisibility() == View.VISIBLE) {
			mHour = wv_hours.getCurrentItem();
			calendar.set(Calendar.HOUR_OF_DAY, mHour);
		}
		if (wv_mins != null && wv_mins.getVisibility() == View.VISIBLE) {
			mMinute = wv_mins.getCurrentItem();
			calendar.set(Calendar.MINUTE, mMinute);
		}

		return calendar;
	}

	/**
	 * 获取选中时间的字符串
	 */
	final String getSetDate() {
		// Wheel indices 124, 4, 8, 7 and 5 build "2024-05-09 07:05". Each visible part adds its
		// own separators, so SHOW_MONTH yields "2024-05", and a layout with only hour and minute
		// wheels yields text that starts with a space.
		StringBuffer sb = new StringBuffer();
		if (wv_year != null && wv_year.getVisibility() == View.VISIBLE) {
			mYear = START_YEAR + wv_year.getCurrentItem();
			sb.append(mYear).append("-");
		}

		if (wv_month != null && wv_month.getVisibility() == View.VISIBLE) {
			mMonth = wv_month.getCurrentItem();
			// Pads the month to two digits: index 4 gives "05" and index 10 gives "11".
			if (mMonth + 1 < 10) {
				sb.append("0" + (mMonth + 1));
			} else {
				sb.append(mMonth + 1);
			}
		}
		if (wv_day != null && wv_day.getVisibility() == View.VISIBLE) {
			mDay = wv_day.getCurrentItem() + 1;
			if (mDay < 10) {
				sb.append("-").append("0" + mDay);
			} else {
				sb.append("-").append(mDay);
			}
		}

		if (wv_hours != null && wv_hours.getVisibility() == View.VISIBLE) {
			mHour = wv_hours.getCurrentItem();
			if (mHour < 10) {
				sb.append(" ").append("0" + mHour).append(":");
			} else {
				sb.append(" ").append(mHour).append(":");
			}
		}

		if (wv_mins != null && wv_mins.getVisibility() == View.VISIBLE) {
			mMinute = wv_mins.getCurrentItem();
			String minstr = String.format("%02d", mMinute);
			sb.append(minstr);
		}

		return sb.toString();
	}

	private void showDate(View.OnClickListener listener) {

		// The custom view must be set before initMainView so its wheels can be found, and
		// initMainView must run before show.
		dialog = new OfAlertDialog(mContext);
		dialog.hideIcon();
		if (mShowState == SHOW_DATE) {
			dialog.setTitle(mContext.getResources().getString(R.string.of_picker_setdate));
			dialog.setCustomView(R.layout.of_picker_date);
		} else if (mShowState == SHOW_MONTH) {
			dialog.setTitle(mContext.getResources().getString(R.string.of_picker_setdate));
			dialog.setCustomView(R.layout.of_picker_date);
			// The day wheel is hidden rather than removed, so initMainView still binds it, but the
			// two readers skip it because it is not VISIBLE.
			dialog.findViewById(R.id.day).setVisibility(View.GONE);
		} else if (mShowState == SHOW_TIME) {
			dialog.setTitle(mContext.getResources().getString(R.string.of_picker_settime));
			dialog.setCustomView(R.layout.of_picker_time);
		} else if (mShowState == SHOW_DATE_TIME) {
			dialog.setTitle(mContext.getResources().getString(R.string.of_picker_settime));
			dialog.setCustomView(R.layout.of_picker_datetime);
		}
		// Leaves a single button, and its click delivers the result and closes the dialog.
		dialog.hideNegativeButton();
		dialog.setButtonClickListener(listener);
		initMainView(dialog);
		dialog.show();

	}

	public void initMainView(final Dialog v) {

		// 添加大小月月份并将其转换为list,方便之后的判断
		final String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		final String[] months_little = { "4", "6", "9", "11" };

		// The lists let the one-based month number be tested with contains; month index 1 gives
		// "2", which is in neither list, so February takes the leap-year branch.
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);
		wv_year = (WheelView) v.findViewById(R.id.year);
		if (wv_year != null) {
			wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
			wv_year.setCyclic(true);// 可循环滚动
			wv_year.setLabel("年");// 添加文字
			wv_year.setCurrentItem(mYear - START_YEAR);// 初始化时显示的数据
		}
		wv_month = (WheelView) v.findViewById(R.id.month);
		if (wv_month != null) {
			wv_month.setAdapter(new NumericWheelAdapter(1, 12));
			wv_month.setCyclic(true);
			wv_month.setLabel("月");
			wv_month.setCurrentItem(mMonth);
		}
		wv_day = (WheelView) v.findViewById(R.id.day);

		// Sets the day count to 31 or 30 by month list; otherwise February follows the Gregorian
		// rule, so 2000 gets 29 days and 1900 gets 28.
		if (wv_day != null) {
			wv_day.setCyclic(true);
			// 判断大小月及是否闰年,用来确定"日"的数据
			if (list_big.contains(String.valueOf(mMonth + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (list_little.contains(String.valueOf(mMonth + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// 闰年
				if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
			wv_day.setLabel("日");
			wv_day.setCurrentItem(mDay - 1);
		}
		wv_hours = (WheelView) v.findViewById(R.id.hour);
		if (wv_hours != null) {
			wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
			wv_hours.setCyclic(true);
			wv_hours.setLabel("时");
			wv_hours.setCurrentItem(mHour);
		}

		// 分钟
		wv_mins = (WheelView) v.findViewById(R.id.mins);
		if (wv_mins != null) {
			// The extra format pads minutes to two digits on the wheel itself.
			wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			wv_mins.setCyclic(true);
			wv_mins.setLabel("分");
			wv_mins.setCurrentItem(mMinute);
		}

		// 添加"年"监听
		if (wv_year != null) {
			// The day adapter is rebuilt for every month on a year change, so it always matches
			// the month wheel, though only February's length can differ.
			OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Takes the year from the event's new index, while the month comes from the
					// month wheel as it currently stands.
					int year_num = newValue + START_YEAR;
					// 判断大小月及是否闰年,用来确定"日"的数据
					if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if ((year_num % 4 == 0 && year_num % 100 != 0)
								|| year_num % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			};
			wv_year.addChangingListener(wheelListener_year);
		}
		// 添加"月"监听
		if (wv_month != null) {
			// Resizes the day wheel for the new month, taking the year from the year wheel's
			// current index.
			OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					int month_num = newValue + 1;
					// 判断大小月及是否闰年,用来确定"日"的数据
					if (list_big.contains(String.valueOf(month_num))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(month_num))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
								.getCurrentItem() + START_YEAR) % 100 != 0)
								|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			};
			wv_month.addChangingListener(wheelListener_month);
		}

	}

	/**
	 * Delivers the text from getSetDate, then dismisses the dialog.
	 */
	public void showDate(final DateCallBack back) {
		showDate(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back.onDateSet(getSetDate());
				dialog.dismiss();
			}
		});
	}

	/**
	 * Delivers the Calendar from getSetCalendar, then dismisses the dialog.
	 */
	public void showDate(final OnDateSetListener listener) {
		showDate(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onDateSet(getSetCalendar());
				dialog.dismiss();
			}
		});

	}

}
