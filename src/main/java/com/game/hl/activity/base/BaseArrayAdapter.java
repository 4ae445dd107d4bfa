/*
 * Base for list adapters; it passes the platform's simple_list_item_1 layout to ArrayAdapter as
 * the row layout.
 */
package com.game.hl.activity.base;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 数组适配器基类
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

	public BaseArrayAdapter(Context context, List<T> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
	}
}
