/*
 * Holds the app's server config and quick goods in one shared instance and answers lookups on
 * them. getInstance builds the instance, copying two default images from the assets into the cache
 * folder, and restores the last saved config JSON from preferences. loadConfig refetches when
 * there is no config or the saved fetch time is over an hour old, and ConfigCallback stores the
 * result. Lookups return null or an empty list while the config or quick goods are not loaded.
 */
package com.game.hl.cache;

import android.content.Context;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ConfigResp;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.QuickGoodResp;
import com.game.hl.entity.requestBean.ConfigReq;
import com.game.hl.entity.requestBean.QuickGoodReq;
import com.game.hl.utils.FileUtils;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.JsonDBUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class SystemConfigManager {

	public static final String[] maleGradeNames = { "", "",
			"", "", "", "", "",
			"", "", "", "", "" };
	public static final String[] femaleGradeNames = { "", "",
			"", "", "", "", "",
			"", "", "", "", "" };
	private static SystemConfigManager instance;
	/**
	 * Epoch seconds of the last successful config fetch, reloaded from preferences by loadConfig.
	 */
	long lastGetDateTime = 0L;
	public ConfigResp.Data configData;
	/**
	 * Filled by QuickGoodCallback. loadQuickGoods requests again while this is null or empty.
	 */
	public ArrayList<Good> quickGoods;
	public String sendGiftImagePath;
	public String redPackagePath;
	private Context context;
	/**
	 * Eleven entries with lv1 at both index 0 and 1, so grade "n" maps to lv n for 1 to 10, and
	 * grade 0 maps to lv1.
	 */
	public static final int[] maleGradeIcons = { R.drawable.grading_male_lv1,
			R.drawable.grading_male_lv1, R.drawable.grading_male_lv2,
			R.drawable.grading_male_lv3, R.drawable.grading_male_lv4,
			R.drawable.grading_male_lv5, R.drawable.grading_male_lv6,
			R.drawable.grading_male_lv7, R.drawable.grading_male_lv8,
			R.drawable.grading_male_lv9, R.drawable.grading_male_lv10 };
	public static final int[] femaleGradeIcons = { R.drawable.grading_female_lv1,
			R.drawable.grading_female_lv1, R.drawable.grading_female_lv2,
			R.drawable.grading_female_lv3, R.drawable.grading_female_lv4,
			R.drawable.grading_female_lv5, R.drawable.grading_female_lv6,
			R.drawable.grading_female_lv7, R.drawable.grading_female_lv8,
			R.drawable.grading_female_lv9, R.drawable.grading_female_lv10 };

	/**
	 * Returns the matching type "3" prop of the current time bucket at the given
	 * position, the first matching one if there is none at that position, or null.
	 */
	public final Props getTimeBucketProp(int paramInt) {
		Props result = null;
		String str2;
		// Hours 23 and 0 through 5 pick bucket "2", all others "1". For example, hour 4 gives "2"
		// and hour 12 gives "1".
		int hour = TimeUtils.getNowHour();
		if ((hour <= 5) || (hour >= 23)) {
			str2 = "2";
		} else {
			str2 = "1";
		}
		if (this.configData == null)
			return null;
		// k counts matching props only. The first match is kept as the fallback, so with three
		// matches and paramInt 5 (or a negative value) the first is returned.
		int k = 0;
		Iterator iter = this.configData.prop.iterator();
		while (true) {
			if (!iter.hasNext()) {
				break;
			}
			Props tmp = (Props) iter.next();
			if ((tmp.type.equals("3")) && (tmp.time_bucket.equals(str2))) {
				if (k == 0)
					result = tmp;
				if (k == paramInt) {
					result = tmp;
					break;
				}
				k += 1;
			}
		}
		return result;
	}

	/**
	 * Looks in the config goods first, then in the scene "3" quick goods. Returns null while
	 * configData is null, even if quick goods are loaded.
	 */
	public final Good getGoodById(String paramString) {
		if (this.configData != null) {
			Iterator<Good> iter = this.configData.good.iterator();
			while (iter.hasNext()) {
				Good good = iter.next();
				if (good.id.equals(paramString))
					return good;
			}
			// The recharge screen's goods are the quick goods
			for (Good good : getGoodsByScene("3"))
				if (good.id.equals(paramString))
					return good;
			return null;
		}
		return null;
	}

	/**
	 * paramString must be non-null, since equals is called on it; prop ids may be null.
	 */
	public final Props getPropById(String paramString) {
		if (this.configData != null) {
			int i = 0;
			while (true) {
				if (i >= this.configData.prop.size())
					return null;
				if (paramString.equals(this.configData.prop.get(i).id))
					return this.configData.prop.get(i);
				else
					i += 1;
			}
		} else
			return null;
	}

	/**
	 * Returns a new list, empty rather than null when quick goods are not loaded.
	 */
	public final ArrayList<Good> getGoodsByScene(String paramString) {
		ArrayList localArrayList = new ArrayList();
		if (this.quickGoods != null) {
			Iterator localIterator = this.quickGoods.iterator();
			while (localIterator.hasNext()) {
				Good localGood = (Good) localIterator.next();
				if (paramString.equals(localGood.scene))
					localArrayList.add(localGood);
			}
		}
		return localArrayList;
	}

	/**
	 * A good must match both type and scene. The result is empty while configData is null.
	 */
	public final ArrayList<Good> getGoodsByTypeAndScene(String paramString1,
			String paramString2) {
		ArrayList localArrayList = new ArrayList();
		if (this.configData != null) {
			Iterator localIterator = this.configData.good.iterator();
			while (localIterator.hasNext()) {
				Good localGood = (Good) localIterator.next();
				if ((paramString1.equals(localGood.type))
						&& (paramString2.equals(localGood.scene)))
					localArrayList.add(localGood);
			}
		}
		return localArrayList;
	}

	/**
	 * A non-empty in-memory list is returned at once without a request. Otherwise
	 * QuickGoodCallback stores and delivers the reply.
	 */
	public final void loadQuickGoods(SimpleCallback paramSimpleCallback) {
		if ((this.quickGoods != null) && (this.quickGoods.size() > 0))
			paramSimpleCallback.onFinish(this.quickGoods);
		else {
			QuickGoodReq request = new QuickGoodReq();
			ApiClient.getInstance().send(this.context, request,
					QuickGoodResp.class,
					new QuickGoodCallback(this, paramSimpleCallback));
		}
	}

	/**
	 * An empty grade uses index 0. Otherwise the grade must be a decimal integer from 0 to 10, or
	 * parseInt or the array access throws; for example "7" gives lv7.
	 */
	public static int getFemaleGradeIcon(String paramString) {
		int i = 0;
		if (MesUtils.isStringEmpty(paramString))
			i = femaleGradeIcons[0];
		else
			i = femaleGradeIcons[Integer.parseInt(paramString)];
		return i;
	}

	public static int getMaleGradeIcon(String paramString) {
		int i = 0;
		if (MesUtils.isStringEmpty(paramString))
			i = maleGradeIcons[0];
		else
			i = maleGradeIcons[Integer.parseInt(paramString)];
		return i;
	}

	/**
	 * "1" is the default while no config is loaded.
	 */
	public final String getBuyPhoto() {
		return (this.configData != null) ? this.configData.buy_photo : "1";
	}

	public final String getLabelName(String paramString) {
		if ((this.configData == null) || (this.configData.label == null)
				|| (this.configData.label.size() == 0))
			return paramString;

		// Throws NumberFormatException unless paramString is an integer, once labels are loaded.
		// An unmatched id is returned unchanged.
		Integer.valueOf(paramString);
		String str = paramString;
		Iterator iter = this.configData.label.iterator();
		while (iter.hasNext()) {
			Label localLabel = (Label) iter.next();
			if (localLabel.id.equals(paramString)) {
				str = localLabel.name;
				break;
			}
		}

		return str;
	}

	/**
	 * Uses the same preference key that ConfigCallback writes and getInstance reads.
	 */
	public final void saveConfig() {
		if (this.configData != null)
			PreUtil.saveStr("SystemConfigManager_configData",
					JsonDBUtils
							.getJsonFromDBObject(this.configData));
	}

	/**
	 * Without config it fetches at once. Otherwise it reloads the fetch time from preferences
	 * before the age check, so a stamp saved in an earlier run counts.
	 */
	public final void loadConfig() {
		if (this.configData == null) {
			fetchConfig();
		} else {
			this.lastGetDateTime = PreUtil.getLongByName("lastGetDateTime");
			// Refetch when the cached config is older than an hour
			if (!TimeUtils.compareCacheDateTime(this.lastGetDateTime, 3600))
				fetchConfig();
		}
	}

	private void fetchConfig() {
		// Sent with the application context, so it does not depend on any screen's context.
		ConfigReq request = new ConfigReq("0", "0", "0");
		ApiClient.getInstance().send(
				HaiLiaoApplication.getInstance().appContext, request,
				ConfigResp.class, new ConfigCallback(this));
	}

	/**
	 * Each image path stays null if its asset copy throws. An existing file is reused and not
	 * copied again.
	 */
	SystemConfigManager() {
		this.context = HaiLiaoApplication.getInstance().appContext;
		// Copy the default images from the assets into the cache folder if missing
		String cachePath = FileUtils.getCachePath(this.context);
		String path = cachePath + File.separator + "default_sendgift.png";
		if (FileUtils.isExist(path)) {
			this.sendGiftImagePath = path;
		} else {
			try {
				FileUtils.copyFile(this.context.getAssets(),
						"default_sendgift.png", cachePath,
						"default_sendgift.png");
				this.sendGiftImagePath = path;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		path = cachePath + File.separator + "default_redpackage.png";
		if (FileUtils.isExist(path))
			this.redPackagePath = path;
		else
			try {
				FileUtils.copyFile(this.context.getAssets(),
						"default_redpackage.png", cachePath,
						"default_redpackage.png");
				this.redPackagePath = path;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	}

	public static SystemConfigManager getInstance() {
		if (instance == null) {
			instance = new SystemConfigManager();
			// Config is restored only when the instance is first created; later calls return the
			// same object.
			String configJson = PreUtil.getStrByName("SystemConfigManager_configData");
			if (!MesUtils.isStringEmpty(configJson))
				instance.configData = JSONBeanUtil.getObjectFromJson(configJson, ConfigResp.Data.class);
		}
		return instance;
	}
}
