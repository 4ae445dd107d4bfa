/*
 * Static helpers for the chat screens: the storage cache path, message digests and relative
 * timestamps, prompt and loading dialogs, toasts, logging, dp/px conversion, form checks, table
 * deletion and system queries. getTimestampStr picks a format by asking isSameDay and isYesterday,
 * which compare against the day bounds built by getTodayStartAndEndTime and
 * getYesterdayStartAndEndTime. The loading dialog is one static instance shared by every caller.
 * It pairs with a static Handler that posts a 30-second auto-close. That Handler binds to the
 * looper of whichever thread first loads this class, so the auto-close runs on that thread.
 */
package com.game.hl.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.TimeInfo;
import com.game.hl.R;
import com.game.hl.dialog.PromptDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.comlib.thirdparty.dialog.LoadingDialog;
import com.lorvetro.comlib.utils.DimUtils;
import com.orm.query.Delete;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 工具类
 */
public class MesUtils{

	/**
	 * The one shared loading dialog; stopProgressDialog nulls it so the next start builds a fresh
	 * one with the new context.
	 */
	static LoadingDialog customProgressDialog;

	/**
	 * 获取全路径
	 * @param context
	 * @return 全路径
	 */
	public static String getCachePath(Context context) {
		// Builds <storage root>/<package name>/cache and creates the folders if absent; the path
		// string is returned whether or not mkdirs succeeds.
		String path=getSaveFilePath()+"/"+context.getPackageName()+"/cache";
		File f = new File(path);
		if(!f.exists()){
			f.mkdirs();
		}
		return path;
	}

	/**
	 * 获取SDCardInfo里面的路径
	 * @return SDCard地址
	 */
	private static String getSaveFilePath() {
		String path = "";
		// Prefers primary external storage when it is mounted; otherwise it asks Dev_MountInfo for
		// an internal path and falls back to an empty string when none is reported.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			path = Environment.getExternalStorageDirectory().getPath();
		}else {
			Dev_MountInfo.DevInfo devInfo = Dev_MountInfo.getInstance().getInternalInfo();
			path = devInfo != null ? devInfo.getPath() : "";
		}
		return path;
	}

	static String getStrng(Context context, int resId){
		return context.getResources().getString(resId);
	}

	/**
	 * 获取消息的摘要文字
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest;
		// Images and voice map to localized labels, text returns its own content, and any other
		// message type yields an empty digest after an error print.
		switch (message.getType()) {
		case IMAGE:
			digest = getStrng(context, R.string.picture);
			break;
		case VOICE:
			digest = getStrng(context, R.string.voice);
			break;
		case TXT:
			// A TXT message is assumed to carry a TextMessageBody; any other body type would throw
			// ClassCastException here.
			digest = ((TextMessageBody) message.getBody()).getMessage();
			break;
		default:
			System.err.println("error, unknow type");
			digest = "";
			break;
		}
		return digest;
	}


	public static String getTimestampStr(Date messageDate) {
		// Same-day times get a period word plus a 12-hour clock, e.g. 18:30 -> "晚上 06:30", 03:05
		// -> "凌晨 03:05", 12:10 -> "中午 12:10", 14:00 -> "下午 02:00", 09:00 -> "上午 09:00"; the checks
		// run in this order, so hour 12 never reaches the afternoon branch.
		if (isSameDay(messageDate.getTime())) {//同一天
			Calendar c = GregorianCalendar.getInstance();
			c.setTime(messageDate);
			if (c.get(Calendar.HOUR_OF_DAY) > 17) {//大于5点是晚上
				return new SimpleDateFormat("晚上 hh:mm",Locale.CHINA).format(messageDate);
			}else if (c.get(Calendar.HOUR_OF_DAY) >= 0 && c.get(Calendar.HOUR_OF_DAY) <= 6) {//0点到6点是凌晨
				return new SimpleDateFormat("凌晨 hh:mm",Locale.CHINA).format(messageDate);
			}else if (c.get(Calendar.HOUR_OF_DAY) == 12) {
				return new SimpleDateFormat("中午 hh:mm",Locale.CHINA).format(messageDate);
			}else if (c.get(Calendar.HOUR_OF_DAY) > 12 && c.get(Calendar.HOUR_OF_DAY) <= 17) {//大于12点到5点为下午
				return new SimpleDateFormat("下午 hh:mm",Locale.CHINA).format(messageDate);
			}else {
				return new SimpleDateFormat("上午 hh:mm",Locale.CHINA).format(messageDate);
			}
		}else if(isYesterday(messageDate.getTime())){
			return new SimpleDateFormat("昨天 HH:mm",Locale.CHINA).format(messageDate);
		}else if(isSameYear(messageDate.getTime())){
			return new SimpleDateFormat("M月d日 HH:mm",Locale.CHINA).format(messageDate);
		}else{
			return new SimpleDateFormat("yyyy年M月d日 HH:mm",Locale.CHINA).format(messageDate);
		}
	}

	private static boolean isSameYear(long l) {
		// Compares calendar years of now and the given instant in the default time zone, so a
		// timestamp from 31 December is "another year" on 1 January.
		long currentTimeMillis = System.currentTimeMillis();
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(currentTimeMillis);
		int Year1 = instance.get(Calendar.YEAR);
		Calendar instance2 = Calendar.getInstance();
		instance2.setTimeInMillis(l);
		int Year2 = instance2.get(Calendar.YEAR);
		if (Year1 == Year2) {
			return true;
		}else{
			return false;
		}
	}

	private static boolean isSameDay(long time){
		TimeInfo timeInfo = getTodayStartAndEndTime();
		// Both bounds are exclusive, so the result is true only for times strictly inside today's
		// local start and end.
		if (time > timeInfo.getStartTime() && time < timeInfo.getEndTime()) {
			return true;
		}else {
			return false;
		}

	}

	private static boolean isYesterday(long time){
		TimeInfo timeInfo = getYesterdayStartAndEndTime();
		if (time > timeInfo.getStartTime() && time < timeInfo.getEndTime()) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * 获取今天的开始和结束时间
	 */
	public static TimeInfo getTodayStartAndEndTime(){
		// Today's bounds run from local 00:00:00.000 to 23:59:59.999; two separate Calendar
		// instances are set from the current time, one per bound.
		Calendar todayStart = Calendar.getInstance();
		todayStart.set(Calendar.HOUR_OF_DAY,0);
		todayStart.set(Calendar.MINUTE,0);
		todayStart.set(Calendar.SECOND,0);
		todayStart.set(Calendar.MILLISECOND,0);
		long starTime = todayStart.getTime().getTime();
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
		Calendar todayEnd = Calendar.getInstance();
		todayEnd.set(Calendar.HOUR_OF_DAY,23);
		todayEnd.set(Calendar.MINUTE,59);
		todayEnd.set(Calendar.SECOND,59);
		todayEnd.set(Calendar.MILLISECOND,999);
		long endTime = todayEnd.getTime().getTime();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setStartTime(starTime);
		timeInfo.setEndTime(endTime);
		return timeInfo;
	}
	/**
	 * 获取昨天的开始和结束时间
	 */
	public static TimeInfo getYesterdayStartAndEndTime(){
		Calendar yesterdayStart = Calendar.getInstance();
		// Stepping back one day before clearing the time fields lets Calendar handle month and
		// year rollover, e.g. 1 March gives 28 or 29 February.
		yesterdayStart.add(Calendar.DATE,-1);
		yesterdayStart.set(Calendar.HOUR_OF_DAY,0);
		yesterdayStart.set(Calendar.MINUTE,0);
		yesterdayStart.set(Calendar.SECOND,0);
		yesterdayStart.set(Calendar.MILLISECOND,0);
		long starTime = yesterdayStart.getTime().getTime();
		Calendar yesterdayEnd = Calendar.getInstance();
		yesterdayEnd.add(Calendar.DATE,-1);
		yesterdayEnd.set(Calendar.HOUR_OF_DAY,23);
		yesterdayEnd.set(Calendar.MINUTE,59);
		yesterdayEnd.set(Calendar.SECOND,59);
		yesterdayEnd.set(Calendar.MILLISECOND,999);
		long endTime = yesterdayEnd.getTime().getTime();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setStartTime(starTime);
		timeInfo.setEndTime(endTime);
		return timeInfo;
	}

	public static void showDialog(final Context context,String msg){
		final PromptDialog dialog = new PromptDialog(context,"提示",msg);
		dialog.setSureText("确定");
		dialog.setSureListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// On confirm, the app's own launch intent is started with NEW_TASK and CLEAR_TASK,
				// which wipes the current task and restarts from the launcher activity.
				Intent intent=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			}
		});
		dialog.show();
	}

	/**
	 * 计算文字在给定字号下的宽度
	 */
	public static  int calcTextWidth(Context context,String str,int textSize){
		// The bounds are measured with textSize taken as pixels; the measured width is then passed
		// through DimUtils.sp2px before being returned.
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Rect bounds = new Rect();
		paint.getTextBounds(str, 0, str.length(), bounds);
		int width=bounds.width();
		width=DimUtils.sp2px(context, width);
		return width;
	}

	/**
	 * The context must be an Activity, since it is cast to post the dialog onto that Activity's UI
	 * thread.
	 */
	public static void showLoginFailAlert(final Context context) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final PromptDialog dialog = new PromptDialog(context,"提示","链接聊天服务器失败，请重新登录");
				dialog.setSureText("确定");
				dialog.setSureListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	public static void Log(String level, String tag, Object message, Object... args) {
		// A null or empty tag falls back to "upload".
		if (tag == null || tag.equals("")) {
			tag = "upload";
		}

		// Concatenating with "" turns a null message into the text "null" instead of throwing.
		String logStr = message + "";
		level = level.toLowerCase();

		boolean isLog = true;

		// Exactly one extra argument is read as a Boolean switch that suppresses the log when
		// false; zero or several extras leave logging on, and a non-Boolean single extra throws
		// ClassCastException.
		if(args.length==1) {
			isLog = (Boolean) args[0];
		}

		if (isLog) {
			if (level.equals("i")) {
				Log.i(tag, logStr);
			} else if (level.equals("d")) {
				Log.d(tag, logStr);
			} else if (level.equals("e")) {
				Log.e(tag, logStr);
			} else if (level.equals("v")) {
				Log.v(tag, logStr);
			} else if (level.equals("w")) {
				Log.w(tag, logStr);
			} else {
				Log.i(tag, logStr);
			}
		}
	}

	/**
	 * 判断sd卡是否存在
	 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static boolean isNetWorkConnected(Context context) {
		// A null context or no active network both report false; otherwise the active network's
		// availability is returned.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * check whether input string is empty or null
	 */
	public static boolean isStringEmpty(String str) {

		if (str == null) {
			return true;
		}
		// The input is trimmed first, so "  ", "null" and " null " all count as empty.
		str = str.trim();
		if (str.equals("")) {
			return true;
		} else if (str.equals("null")) {
			return true;
		}

		return false;
	}

	/**
	 * check whether input string is empty, null, 0
	 */
	public static boolean isStringEmptyWithZero(String str) {
		if (str == null) {
			return true;
		}
		str = str.trim();
		if (str.equals("")) {
			return true;
		} else if (str.equals("null")) {
			return true;
		} else if (str.equals("0")) {
			return true;
		}
		return false;
	}

	private static Handler mHandler;

	static{
		// Built once when the class loads; new Handler() requires that thread to have a Looper.
		if(mHandler==null){
			mHandler=new Handler();
		}
	}

	public static void startProgressDialog(Context context, boolean flag) {
		try {
			if (customProgressDialog == null) {

				// The context is used only when no dialog exists yet; an existing dialog is reused
				// with its original context.
				customProgressDialog = LoadingDialog.create(context, flag);

			}
			// A dialog already on screen is dismissed and shown again.
			if (customProgressDialog.isShowing()) {
				customProgressDialog.dismiss();
			}
			customProgressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each call posts another 30-second auto-close; stopProgressDialog removes all pending
		// ones for this runnable at once.
		mHandler.postDelayed(delayCloseLoadThread, 30000);
	}

	public static void startProgressDialog(Context context) {
		//当有进度条时，会被杀死
		stopProgressDialog();
		MesUtils.startProgressDialog(context, true);
	}

	public static void stopProgressDialog() {
		try {
			if (customProgressDialog != null) {
				customProgressDialog.dismiss();
				customProgressDialog = null;
				// Pending auto-closes are cancelled only when a dialog existed to dismiss.
				mHandler.removeCallbacks(delayCloseLoadThread);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Thread is never started; it is posted to mHandler as a Runnable, so run executes on the
	 * handler's thread and closes the dialog only if it is still showing.
	 */
	private static Thread delayCloseLoadThread = new Thread() {
		@Override
		public void run() {
			if (customProgressDialog != null
					&& customProgressDialog.isShowing()) {
				stopProgressDialog();
			}
		}
	};

	public static void showToast(Context context, String msg) {
		// Null or empty text shows nothing.
		if(null == msg || msg.equals("")) {
			return;
		}

		Toast toast = Toast.makeText(context, msg,	Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * This overload takes a string resource id rather than text.
	 */
	public static void showToast(Context context, int msg) {
		Toast toast = Toast.makeText(context, msg,	Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * 返回图片
	 */
	public static Bitmap getImage(String heardUrl) throws IOException {
		URL url = new URL(heardUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		// A 5-second connect timeout is set; any status other than 200 returns null, and
		// IOExceptions propagate to the caller after the connection is released.
		conn.setConnectTimeout(5 * 1000);
		try {
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				try {
					// decodeStream can itself return null when the bytes are not a decodable
					// image; the stream is closed either way.
					return BitmapFactory.decodeStream(inputStream);
				} finally {
					inputStream.close();
				}
			}
			return null;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 计算dp或px
	 */
	public static int convertDipOrPx(Context context, int dipOrPx) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: at density 1.5, 3 -> 4.5 + 0.5 = 5 and -3 -> -4.5 - 0.5 =
		// -5.
		return (int) (dipOrPx * scale + (dipOrPx >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * 把json转为List集合
	 */
	public static List<String> jsonToList(Gson gson, String gsonString) {
		List<String> list = null;
		// Returns null when no Gson instance is given.
		if (gson != null) {
			/* Json转换成List */
			Type type = new TypeToken<List<?>>() {
			}.getType();
			list = gson.fromJson(gsonString, type);
		}
		return list;
	}

	public static int dip2px(Context context, float dpValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so positive values round to nearest, e.g. 3dp at density 1.5
		// -> 5px.
		return (int) (dpValue* scale + 0.5f);
	}

	public static boolean checkTel(String tel){
		if(tel==null||tel.trim().toString().equals("")){
			return false;
		}
		// The length check uses the untrimmed string, so only a non-blank 11-character value
		// passes; the characters themselves are not checked.
		if(tel.length()!=11){
			return false;
		}
		return true;
	}

	public static boolean checkPwd(String pwd){
		if(pwd==null||pwd.trim().toString().equals("")){
			return false;
		}
		// Accepts 6 to 12 characters inclusive, counted untrimmed.
		if (pwd.length() < 6 || pwd.length() > 12) {
			return false;
		}
		return true;
	}

	public static boolean checkCode(String code){
		if(code==null||code.trim().toString().equals("")){
			return false;
		}
		// Accepts exactly 6 characters, counted untrimmed.
		if (code.length() != 6) {
			return false;
		}
		return true;
	}


	public static boolean deleteAll(Class clazz){
		boolean bool=false;
		try {
			// Deletes every row of the table mapped to clazz; true is returned only if execute
			// completes without throwing.
			new Delete().from(clazz).execute();
			bool=true;
		}catch (Exception e){
			e.printStackTrace();
		}

		return bool;
	}

	/**
	 * 获取当前活动界面的名字
	 */
	public static String getTopActivity(Context mContext) {
		String topActivity = "";
		ActivityManager manager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for the single most recent task and returns its top activity's class name, or an
		// empty string when no task info comes back.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
				.getRunningTasks(1);
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			ComponentName f = runningTaskInfos.get(0).topActivity;
			topActivity = f.getClassName();
		}
		return topActivity;
	}

	/**
	 * 获取进程号对应的进程名
	 *
	 * @param pid 进程号
	 * @return 进程名
	 */
	public static String getAppName(Context ctx, int pid) {
		String processName = null;
		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = ctx.getPackageManager();
		// Walks the running processes until one's pid matches; null is returned when none does.
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pid) {
					// The label lookup result is discarded; it only checks that the process name
					// resolves as an installed package, and a process whose name does not resolve
					// throws here, is skipped, and leaves the search going.
					pm.getApplicationLabel(pm.getApplicationInfo(
							info.processName, PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				// 无法获取应用信息的进程跳过
			}
		}
		return processName;
	}
}
