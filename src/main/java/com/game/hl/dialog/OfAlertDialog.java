/*
 * Alert-style dialog with a title, an icon, a stock content panel or a custom view, and three
 * buttons, configured through chainable methods that return this. All three buttons share one
 * OfAlertDialogClickListener. It forwards only positive-button clicks to the caller's
 * clickListener, then dismisses the dialog whichever button was pressed. Views are found once in
 * the constructor, so the chainable setters change the views directly.
 */
package com.game.hl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;

/**
 * AlertDialog样式的Dialog
 */
public final class OfAlertDialog extends Dialog {

	private TextView titleText;
	private ImageView iconImage;

	private View contentPanel;

	/** 自定义面板 */
	private View customPanel;

	/** 常用按钮 */
	Button positiveButton;

	/** 取消按钮 */
	Button negativeButton;

	/** 中立按钮 */
	Button neutralButton;

	/** 按钮点击监听事件 */
	View.OnClickListener clickListener;

	/** 默认按钮点击监听事件 */
	private View.OnClickListener defaultClickListener = new OfAlertDialogClickListener(
			this);

	private Context context;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public OfAlertDialog(Context context) {
		this(context, 0);
	}

	/**
	 * Always applies the OF_AlertDialog style and the of_alert_dialog layout; touches outside the
	 * dialog cancel it.
	 */
	private OfAlertDialog(Context context, int theme) {
		super(context, R.style.OF_AlertDialog);
		this.context = context;

		setContentView(R.layout.of_alert_dialog);

		setCanceledOnTouchOutside(true);

		titleText = (TextView) findViewById(R.id.alertTitle);
		iconImage = (ImageView) findViewById(R.id.icon);

		findViewById(R.id.titleDivider);

		findViewById(R.id.message);

		contentPanel = findViewById(R.id.contentPanel);

		customPanel = findViewById(R.id.customPanel);

		positiveButton = (Button) findViewById(R.id.button1);
		negativeButton = (Button) findViewById(R.id.button2);
		neutralButton = (Button) findViewById(R.id.button3);

		// defaultClickListener is set by a field initializer, which runs before this constructor
		// body, so it already exists here.
		positiveButton.setOnClickListener(defaultClickListener);
		negativeButton.setOnClickListener(defaultClickListener);
		neutralButton.setOnClickListener(defaultClickListener);
	}

	public final OfAlertDialog hideIcon() {
		iconImage.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 支持自定义视图
	 * 
	 * @param mResLayout
	 */
	public final OfAlertDialog setCustomView(int mResLayout) {
		// Swaps the stock content panel for the custom one. Each call adds another inflated view
		// to the FrameLayout, so calling it twice stacks two layouts.
		contentPanel.setVisibility(View.GONE);
		customPanel.setVisibility(View.VISIBLE);

		View mView = View.inflate(context, mResLayout, null);

		((FrameLayout) customPanel).addView(mView);

		return this;
	}

	/**
	 * Receives only positive-button clicks; the dialog is dismissed after this listener returns.
	 */
	public final OfAlertDialog setButtonClickListener(
			android.view.View.OnClickListener listener) {
		clickListener = listener;

		return this;
	}

	public final OfAlertDialog setAlertTitle(CharSequence title) {
		titleText.setText(title);

		return this;
	}

	/**
	 * TextUtils.isEmpty(null) is true, so this always takes the first branch and hides the
	 * negative button.
	 */
	public final OfAlertDialog hideNegativeButton() {
		if (TextUtils.isEmpty(null)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(null);
		}

		return this;
	}
}
