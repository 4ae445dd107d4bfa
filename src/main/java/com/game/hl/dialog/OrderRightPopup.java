/*
 * Status picker with chat, normal and wait rows, each holding a checkbox, and shown by
 * selectStatus. pageInit finds the rows, the checkboxes and the empty head view. pageListener
 * hands each row, the head view and the parent view to an OrderRight*Listener. Those listeners
 * read the package-private listener field. The checkboxes only mirror the status passed to
 * selectStatus.
 */
package com.game.hl.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.view.ZPopupWindow;
import com.lorvetro.comlib.utils.DimUtils;

public final class OrderRightPopup extends ZPopupWindow {

	OrderRightListener listener;

	private RelativeLayout chatLayout;
	private RelativeLayout normalLayout;
	private RelativeLayout waitLayout;

	private CheckBox chatCheck;
	private CheckBox normalCheck;
	private CheckBox waitCheck;

	/**
	 * 头部EMPTY区
	 */
	private View headView;

	/**
	 * 构造器
	 * 
	 */
	public OrderRightPopup(Context context, View mParentView) {
		// Full screen width but only 250 dp tall; the last integer is handed to ZPopupWindow
		// unchanged.
		init(context, mParentView, R.layout.layout_order_right,
				DimUtils.getScreenWidth(context), DimUtils.dp2px(context, 250),
				8);
		setAnim(R.style.popupWinodw_scale);
	}

	/**
	 * 选择状态
	 * 
	 * @param status
	 */
	public final void selectStatus(int status) {
		// Status 1 ticks wait, 2 ticks normal and 3 ticks chat, each clearing the other two boxes.
		// Any other value leaves the boxes as they were, and the popup is shown either way.
		switch (status) {
		case 1:
			chatCheck.setChecked(false);
			normalCheck.setChecked(false);
			waitCheck.setChecked(true);
			break;
		case 2:
			chatCheck.setChecked(false);
			normalCheck.setChecked(true);
			waitCheck.setChecked(false);
			break;
		case 3:
			chatCheck.setChecked(true);
			normalCheck.setChecked(false);
			waitCheck.setChecked(false);
			break;

		default:
			break;
		}

		super.show();
	}

	/**
	 * 设置状态选择监听器
	 * 
	 * @param listener
	 */
	public final void setListener(OrderRightListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void pageInit() {
		chatCheck = (CheckBox) getParent().findViewById(R.id.btnChat);
		normalCheck = (CheckBox) getParent().findViewById(R.id.btnNormal);
		waitCheck = (CheckBox) getParent().findViewById(R.id.btnWait);
		chatLayout = (RelativeLayout) getParent()
				.findViewById(R.id.layout_chat);
		normalLayout = (RelativeLayout) getParent().findViewById(
				R.id.layout_normal);
		waitLayout = (RelativeLayout) getParent().findViewById(
				R.id.layout_wait);
		headView = getParent().findViewById(R.id.headView);
	}

	@Override
	protected final void pageData() {

	}

	/**
	 * Relies on the views found in pageInit. The parent view and the head area both close the
	 * popup silently, while the three rows notify the listener first.
	 */
	@Override
	protected final void pageListener() {
		super.setOnDissmissListener(new OrderRightDismissListener());
		getParent().setOnClickListener(new OrderRightCloseListener(this));
		chatLayout.setOnClickListener(new OrderRightChatListener(this));
		normalLayout.setOnClickListener(new OrderRightNormalListener(this));
		waitLayout.setOnClickListener(new OrderRightWaitListener(this));
		headView.setOnClickListener(new OrderRightHeadListener(this));
	}
}
