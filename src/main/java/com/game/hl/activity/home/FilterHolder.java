/*
 * Pairs the HomeFragment that the filter buttons reload with the label that shows the current
 * filter.
 */
package com.game.hl.activity.home;

import android.widget.TextView;

public class FilterHolder {

	final HomeFragment fragment;
	final TextView label;
	
	FilterHolder(HomeFragment fragment, TextView label) {
		this.fragment = fragment;
		this.label = label;
	}
}
