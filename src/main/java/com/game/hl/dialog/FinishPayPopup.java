/*
 * Full-screen payment-complete popup that shows a rounded head image, with confirm and cancel
 * buttons that report through a BuyInfoListener. The constructor builds the Universal Image Loader
 * options once. pageInit finds the views and fixes the card size, and pageListener wires the
 * parent view and buttons to the FinishPay*Listener classes. showWithImage starts the image load
 * and shows the popup. The listener field is package-private because those listener classes read
 * it.
 */
package com.game.hl.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.view.ZPopupWindow;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class FinishPayPopup extends ZPopupWindow {

	BuyInfoListener listener;

	private Context context;

	private Button sureButton;
	private Button cancelButton;

	private LinearLayout infoLayout;
	private ImageView headImage;

	/** 图片Option参数 */
	private DisplayImageOptions imageOptions;

	/**
	 * 构造器
	 * 
	 */
	public FinishPayPopup(Context context, View mParentView) {
		this.context = context;

		// Covers the full screen, with the last integer handed to ZPopupWindow unchanged. The
		// options built next are shared by every showWithImage call. An empty URI shows
		// bg_red_selector, and bitmaps get a 200 px corner radius. Images are cached on disk but
		// not in memory, and are decoded as RGB_565 and downsampled by powers of two.
		init(context, mParentView, R.layout.layout_finish_pay,
				DimUtils.getScreenWidth(context),
				DimUtils.getScreenHeight(context), 7);
		// 初始化DisplayImageOptions对象
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_red_selector)
				.displayer(new RoundedBitmapDisplayer(200))
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		setAnim(R.style.popupWinodw_dialog);
	}

	/**
	 * 设置确定/取消按钮的监听器
	 * 
	 * @param listener
	 */
	public final void setListener(BuyInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * displayImage loads asynchronously, so the popup can appear before the picture does.
	 * headImage comes from pageInit, which must already have run.
	 */
	public final void showWithImage(String headUrl) {
		ImageLoader.getInstance().displayImage(headUrl, headImage,
				imageOptions);
		super.show();
	}

	@Override
	protected final void pageInit() {
		headImage = (ImageView) getParent().findViewById(R.id.finish_pay_head);
		getParent().findViewById(R.id.finish_pay_title);
		getParent().findViewById(R.id.finish_pay_content);
		sureButton = (Button) getParent().findViewById(R.id.finish_pay_sure);
		cancelButton = (Button) getParent()
				.findViewById(R.id.finish_pay_cancel);
		infoLayout = (LinearLayout) getParent().findViewById(
				R.id.finish_pay_layout);

		// The cast requires infoLayout's parent to be a RelativeLayout; the card is fixed at 300
		// by 320 dp.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout
				.getLayoutParams();
		layoutParams.width = DimUtils.dp2px(context, 300);
		layoutParams.height = DimUtils.dp2px(context, 320);
		infoLayout.setLayoutParams(layoutParams);
	}

	@Override
	protected final void pageData() {

	}

	/**
	 * Tapping the parent view closes the popup silently; the sure and cancel buttons notify the
	 * listener first, then close.
	 */
	@Override
	protected final void pageListener() {
		super.setOnDissmissListener(new FinishPayDismissListener());
		getParent().setOnClickListener(new FinishPayCloseListener(this));
		sureButton.setOnClickListener(new FinishPaySureListener(this));
		cancelButton.setOnClickListener(new FinishPayCancelListener(this));
	}
}
