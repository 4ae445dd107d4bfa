/*
 * Abstract base for popups. A subclass calls one of the init methods, which inflates its layout,
 * runs the pageInit, pageData and pageListener hooks, then wraps the inflated view in a
 * PopupWindow of the given size. The setters store settings in fields that show applies, centering
 * the popup or placing it against an anchor view according to position. The PopupWindow exists
 * only after init, so show, isShow, setAnim and openDissmissListener rely on init having run
 * first.
 */
package com.game.hl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.game.hl.utils.MesUtils;

public abstract class ZPopupWindow {
	public static final int CENTER = 1;
	public static final int BOTTOM = 2;
	public static final int TOP = 3;
	public static final int LEFT = 4;
	public static final int RIGHT = 5;
	public static final int SCREEN_BOTTOM = 6;// 底部居中
	public static final int SCREEN_CENTER = 7;// 屏幕居中
	public static final int SCREEN_TOP = 8;// 屏幕顶部居中
	public static final int SCREEN_TOP_RIGHT = 9;// 屏幕顶部居右
	public static final int SCREEN_BOTTOM_RIGHT = 17;// 屏幕底部居右
	public static final int SCREEN_TOP_LEFT = 16;// 屏幕顶部居左
	public static final int SCREEN_BOTTOM_LEFT = 18;// 屏幕底部居左
	public static final int ALIGN_TOP = 19;

	/**
	 * Offsets used only by the gravity-based placements in show, set through setPosition.
	 */
	private int popupX = 0, popupY = 0;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the inflated popup content, not a view parent; subclasses use getParent to look up its
	 * children.
	 */
	private View parent;
	/**
	 * Anchor view for placement; when null, show centers the popup instead.
	 */
	private View view;
	private PopupWindow popupWindow;
	private boolean outSideTouchable = false;
	private boolean backBtnEnable = true;
	private boolean focusable = true;
	Context context;
	private Activity activity;
	private int animTime = 3000;
	private int[] popLocations = new int[2];
	/**
	 * Changed only by the six-argument init; a value that show does not handle falls back to a
	 * drop-down below the anchor.
	 */
	private int position = BOTTOM;// 弹出位置

	public void close() {
		// Exceptions are printed and swallowed, including the NullPointerException thrown when
		// init has not run.
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cast is unchecked: the target type is inferred where it is called, and a view of the
	 * wrong type throws ClassCastException there.
	 */
	public <T extends View> T findView(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return context;
	}

	public View getParent() {
		return parent;
	}

	/**
	 * Stores the parent argument as the anchor and runs only pageInit, not pageData or
	 * pageListener.
	 */
	protected void init(Activity a, Context context, View parent,
			int layoutResID, int width, int height) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.activity = a;
		this.parent = layoutInflater.inflate(layoutResID, null);
		this.view = parent;

		// The hooks run before popupWindow is assigned, so on a first init they may use the
		// inflated content but must not call the popup's setters.
		pageInit();

		popupWindow = new PopupWindow(this.parent, width, height);

	}

	protected void init(Context context, int layoutResID, int width, int height) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.parent = layoutInflater.inflate(layoutResID, null);

		pageInit();
		pageData();
		pageListener();

		popupWindow = new PopupWindow(this.parent, width, height);

	}

	protected void init(Context context, View view, int layoutResID, int width,
			int height) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.parent = layoutInflater.inflate(layoutResID, null);
		this.view = view;

		pageInit();
		pageData();
		pageListener();

		popupWindow = new PopupWindow(this.parent, width, height);

	}

	protected void init(Context context, View view, int layoutResID,
			int width, int height, int position) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.parent = layoutInflater.inflate(layoutResID, null);
		this.view = view;

		pageInit();
		pageData();
		pageListener();

		popupWindow = new PopupWindow(this.parent, width, height);
		this.position = position;
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}

	protected abstract void pageData();

	protected abstract void pageInit();

	protected abstract void pageListener();

	public void setAnim(int animStyle) {
		popupWindow.setAnimationStyle(animStyle);
	}

	public void setBackBtnEnable(boolean abtnEnable) {
		this.backBtnEnable = abtnEnable;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public void setPosition(int x, int y) {
		this.popupX = x;
		this.popupY = y;
	}

	public void setOutSideTouchable(boolean outSideTouchable) {
		this.outSideTouchable = outSideTouchable;
	}
	OnDissmissListener onDissmissListener;
	
	public void setOnDissmissListener(OnDissmissListener onD){
		this.onDissmissListener = onD;
	}
	
	/**
	 * The wrapped listener is looked up at dismiss time, so setOnDissmissListener can be called
	 * before or after this. With no listener set, a dismissal only shows a toast.
	 */
	public void openDissmissListener(){
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(onDissmissListener==null){
					MesUtils.showToast(context, "请实现接口OnDissmissListener");
					return;
				}
				onDissmissListener.onDismiss();
				
			}
		});
	}
	
	public static interface OnDissmissListener{
		public void onDismiss();
		
	}

	public void show() {
		// Focus and outside-touch flags take effect only here, so their setters must be called
		// before show.
		popupWindow.setFocusable(this.focusable);
		popupWindow.setOutsideTouchable(outSideTouchable);
		if (backBtnEnable) {
			// PopupWindow needs a background drawable for the back key and outside touches to
			// dismiss it on older platform versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		if (this.view == null) {
			// 设置显示的位置
			View anchor = context instanceof Activity ? ((Activity) context)
					.getWindow().getDecorView() : parent;
			popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		} else {
			// Screen coordinates of the anchor's top-left corner, used by the NO_GRAVITY cases as
			// absolute positions.
			view.getLocationOnScreen(popLocations);
			switch (position) {
			case BOTTOM:
				popupWindow.showAsDropDown(view);
				break;
			case CENTER:
				popupWindow.showAtLocation(view, Gravity.CENTER, popupX,
						popupY);// 显示位置
				break;
			case SCREEN_BOTTOM:
				popupWindow.showAtLocation(view, Gravity.BOTTOM, popupX,
						popupY);// 显示位置
				break;
			case TOP:
				// Places the popup just above the anchor: an anchor at (100, 400) and a popup
				// height of 200 give (100, 200). getHeight returns the height passed to init.
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						popLocations[0], popLocations[1]
								- popupWindow.getHeight());
				break;
			case ALIGN_TOP:
				// Shifts up by the anchor's own height instead of the popup's.
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						popLocations[0], popLocations[1]
								- view.getHeight());
				break;
			case LEFT:
				// The popup's right edge meets the anchor's left edge.
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						popLocations[0] - popupWindow.getWidth(),
						popLocations[1]);
				break;
			case RIGHT:
				// The popup's left edge meets the anchor's right edge.
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						popLocations[0] + view.getWidth(), popLocations[1]);
				break;
			// Same placement as CENTER.
			case SCREEN_CENTER:
				popupWindow.showAtLocation(view, Gravity.CENTER, popupX,
						popupY);// 显示位置
				break;
			case SCREEN_TOP:
				popupWindow.showAtLocation(view, Gravity.TOP, popupX,
						popupY);// 显示位置
				break;
			case SCREEN_TOP_LEFT:
				popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,
						popupX, popupY);// 显示位置
				break;
			case SCREEN_BOTTOM_RIGHT:
				popupWindow.showAtLocation(view, Gravity.BOTTOM
						| Gravity.RIGHT, popupX, popupY);// 显示位置
				break;
			case SCREEN_BOTTOM_LEFT:
				popupWindow.showAtLocation(view, Gravity.BOTTOM
						| Gravity.LEFT, popupX, popupY);// 显示位置
				break;
			case SCREEN_TOP_RIGHT:
				popupWindow.showAtLocation(view, Gravity.TOP
						| Gravity.RIGHT, popupX, popupY);// 显示位置
				break;
			default:
				popupWindow.showAsDropDown(view);
				break;
			}
		}
	}
}
