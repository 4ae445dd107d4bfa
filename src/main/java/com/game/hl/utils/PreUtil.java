/*
 * Typed read and write access to one SharedPreferences file through static methods, with every
 * setter committing synchronously. The context, the file name and the SharedPreferences handle are
 * static state shared by all callers. Each accessor falls back to the application singleton's
 * appContext when no context was set, and opens the file lazily on first use. save and load
 * dispatch on runtime type or on the STRING to BOOL codes. The class inherits the key constants,
 * so callers can name them through PreUtil.
 */
package com.game.hl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.hl.HaiLiaoApplication;

/**
 * 偏好设置类
 */
public class PreUtil extends PrefenrenceKeys{

	/**
	 * Cached after the first access; every later call reuses it.
	 */
	private static SharedPreferences mSharedPreference;
	private static String SPNAME_STRING="com.game.hl.prefenrence";
	private static Context context;

	public static void init(Context context) {
		PreUtil.context = context;
	}

	public static void init(Context context,String key) {
		PreUtil.context = context;
		// The new file name only takes effect if set before the first read or write, because
		// mSharedPreference is cached from then on.
		SPNAME_STRING = key;
	}

	public static  String getStrByName(String key) {
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		// Missing keys read as "", 0, 0f, 0L or false depending on the getter.
		return mSharedPreference.getString(key, "");
	}

	public static  int getIntByName(String key) {
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}

		return mSharedPreference.getInt(key, 0);
	}

	public static float getFloatByName(String key){
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		return mSharedPreference.getFloat(key,0f);
	}

	public static long getLongByName(String key){
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		return mSharedPreference.getLong(key,0);
	}

	public static boolean getBoolByName(String key){
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		return mSharedPreference.getBoolean(key,false);
	}

	public static void saveStr(String key, String value) {
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		mSharedPreference.edit().putString(key, value).commit();
	}
	
	public static void saveInt(String key,int value){
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		mSharedPreference.edit().putInt(key, value).commit();
	}
	
	public static void saveFloat(String key,float value){
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		mSharedPreference.edit().putFloat(key, value).commit();
	}
	
	public static void saveLong(String key,long value){
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		mSharedPreference.edit().putLong(key, value).commit();
	}
	
	public static void saveBool(String key,boolean value){
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		mSharedPreference.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * Codes chosen as the type argument of load(String, int); they are not stored anywhere.
	 */
	public static final int STRING=256;
	public static final int INT=512;
	public static final int LONG=768;
	public static final int FLOAT=1024;
	public static final int BOOL=1280;
	
	public static void save(String k,Object v){
		// A null value or any type other than Integer, Boolean, String, Float or Long falls
		// through every branch and nothing is saved.
		String value="";
		if(v!=null){
			value=v.toString();
		}
		if(v instanceof Integer){
			saveInt(k, Integer.parseInt(value));
		}else if(v instanceof Boolean){
			saveBool(k, Boolean.parseBoolean(value));
		}else if(v instanceof String){
			saveStr(k, value);
		}else if(v instanceof Float){
			saveFloat(k, Float.parseFloat(value));
		}else if(v instanceof Long){
			saveLong(k, Long.parseLong(value));
		}
	}
	
	/**
	 * 需要对应加载,
	 * 
	 * @param k
	 * @param type : INT,FLOAT,STRING,LONG,BOOL
	 * @return
	 */
	public static Object load(String k, int type) {
		Object returnValue="";
		// A key that is blank or the text "null" returns "" without touching storage; an unknown
		// type code also returns "".
		if(MesUtils.isStringEmpty(k)){
			return returnValue;
		}
		switch (type) {
		case INT:
			returnValue= getIntByName(k);
			break;
		case STRING:
			returnValue= getStrByName(k);
			break;
		case FLOAT:
			returnValue= getFloatByName(k);
			break;
		case LONG:
			returnValue= getLongByName(k);
			break;
		case BOOL:
			returnValue= getBoolByName(k);
			break;

		default:
			break;
		}
		return returnValue;
	}

	/**
	 * 默认获取String类型
	 *
	 * @param k
	 * @return
	 */
	public static String load(String k) {
		// Reads the key as a String; missing keys give "".
		String value = (String) load(k, STRING);
		return value;
	}

	public static void clear() {
		if (context == null) {
			context = HaiLiaoApplication.getInstance().appContext;
		}
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(SPNAME_STRING,
					Context.MODE_PRIVATE);
		}
		// Removes every entry in this preference file, not only the keys listed in
		// PrefenrenceKeys.
		mSharedPreference.edit().clear().commit();
	}

}
