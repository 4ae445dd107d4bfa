/*
 * Full-screen filter popup for the home list, built from home_rightmenu_layout with a scale
 * animation. pageInit must run before pageListener, because it assigns the three buttons and the
 * header that pageListener wires up. Taps on the background or the header close the popup. The
 * filter listeners read the FilterHolder set through setFilterListener, and while it is null a
 * button tap only closes the popup.
 */
package com.game.hl.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.game.hl.R;
import com.game.hl.view.ZPopupWindow;
import com.lorvetro.comlib.utils.DimUtils;

public class HomeMenuPopup extends ZPopupWindow {

	FilterHolder filterListener;
	
	private ImageButton allButton;
	private ImageButton femaleButton;
	private ImageButton maleButton;
	
	private View headerView;

	public HomeMenuPopup(Context context, View layout) {
		super();
		this.init(context, layout, R.layout.home_rightmenu_layout, DimUtils.getScreenWidth(context), 
				DimUtils.getScreenHeight(context), 8);
		this.setAnim(R.style.popupWinodw_scale);
	}

	/**
	 * select uses the screenSex codes the filter buttons save: 0 is all, 1 male, 2 female. Any
	 * other value leaves the buttons as they are, and the popup is shown in every case.
	 */
	public void showSelected(int select) {
		switch (select) {
		case 0:
			this.allButton.setPressed(true);
			this.femaleButton.setPressed(false);
			this.maleButton.setPressed(false);
			break;
		case 1:
			this.allButton.setPressed(false);
			this.femaleButton.setPressed(false);
			this.maleButton.setPressed(true);
			break;
		case 2:
			this.allButton.setPressed(false);
			this.maleButton.setPressed(false);
			this.femaleButton.setPressed(true);
			break;
		}
		super.show();
	}

	@Override
	protected void pageInit() {
		this.allButton = (ImageButton) this.getParent().findViewById(R.id.main_btn_all);
		this.femaleButton = (ImageButton) this.getParent().findViewById(R.id.main_btn_femail);
		this.maleButton = (ImageButton) this.getParent().findViewById(R.id.main_btn_man);
		this.headerView = this.getParent().findViewById(R.id.headView);
	}

	@Override
	protected void pageListener() {
		super.setOnDissmissListener(new MenuDismissListener());
		this.getParent().setOnClickListener(new MenuOutsideClickListener(this));
		this.allButton.setOnClickListener(new FilterAllClickListener(this));
		this.femaleButton.setOnClickListener(new FilterFemaleClickListener(this));
		this.maleButton.setOnClickListener(new FilterMaleClickListener(this));
		this.headerView.setOnClickListener(new MenuCloseClickListener(this));
	}

	@Override
	protected void pageData() {
	}

	public void setFilterListener(FilterHolder filterListener) {
		this.filterListener = filterListener;
	}
}
