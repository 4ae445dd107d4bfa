/*
 * Three-button choice dialog whose two option buttons and cancel button are configured through
 * setters. None of these settings take effect until show runs. Each setter only stores a value.
 * show then looks the buttons up in the inflated layout, applies any stored labels, and gives each
 * visible button either the caller's listener or this dialog's own onClick, which just cancels.
 * Because nothing is applied before show, setters called after showing take effect only on the
 * next show.
 */
package com.game.hl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.game.hl.R;
import com.lorvetro.comlib.utils.Utils;

public final class ChoiceDialog extends Dialog implements View.OnClickListener {
	private Context context;

	private Button chooseOneButton;
	private Button chooseTwoButton;
	private Button cancelButton;

	/**
	 * Each button has a listener, a label and a visibility flag. A null listener keeps the default
	 * cancel handler, and a null label keeps the layout's text.
	 */
	private View.OnClickListener oneListener;
	private String oneText;
	private boolean oneVisible = true;

	private View.OnClickListener twoListener;
	private String twoText;
	private boolean twoVisible = true;

	private View.OnClickListener cancelListener;
	private String cancelText;
	private boolean cancelVisible = true;

	private View rootView;

	public ChoiceDialog(Context context) {
		super(context, R.style.dialog_prompt);
		this.context = context;

		// Inflated once here so show can find its buttons; Utils.getLayoutParams supplies the
		// content size.
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_show_cho, null);
		this.addContentView(rootView, Utils.getLayoutParams(this.context));
	}

	/**
	 * 设置第一个选项按钮的监听器
	 * 
	 * @param listener
	 */
	public final void setOneListener(View.OnClickListener listener) {
		// A null argument is ignored, so a listener set earlier cannot be cleared back to the
		// default cancel handler.
		if (listener != null) {
			oneListener = listener;
		}
	}

	/**
	 * 设置第一个选项按钮文本
	 * 
	 * @param onetext
	 */
	public final void setOneText(String onetext) {
		this.oneText = onetext;
	}

	/**
	 * 设置第二个选项按钮的监听器
	 * 
	 * @param listener
	 */
	public final void setTwoListener(View.OnClickListener listener) {
		if (listener != null) {
			twoListener = listener;
		}
	}

	/**
	 * 设置第二个选项按钮文本
	 * 
	 * @param twoText
	 */
	public final void setTwoText(String twoText) {
		this.twoText = twoText;
	}

	/**
	 * 设置取消按钮的监听器
	 * 
	 * @param listener
	 */
	public final void setCancelListener(View.OnClickListener listener) {
		if (listener != null) {
			cancelListener = listener;
		}
	}

	/**
	 * 设置取消按钮文本
	 * 
	 * @param cancelText
	 */
	public final void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	/**
	 * Fallback for buttons without their own listener: any of the three buttons cancels the dialog
	 * and does nothing else.
	 */
	@Override
	public final void onClick(View view) {
		if (view.getId() == this.chooseOneButton.getId()) {
			this.cancel();
		} else if (view.getId() == this.chooseTwoButton.getId()) {
			this.cancel();
		} else if (view.getId() == this.cancelButton.getId()) {
			this.cancel();
		}
	}

	@Override
	public final void show() {

		chooseOneButton = (Button) rootView.findViewById(R.id.dialog_ch_one);
		chooseTwoButton = (Button) rootView.findViewById(R.id.dialog_ch_two);
		cancelButton = (Button) rootView.findViewById(R.id.dialog_ch_cancle);

		// A caller-supplied listener replaces the default entirely, so it has to close the dialog
		// itself if the dialog should go away.
		if (oneVisible) {
			if (oneListener == null) {
				chooseOneButton.setOnClickListener(this);
			} else {
				chooseOneButton.setOnClickListener(oneListener);
			}
			if (oneText != null) {
				chooseOneButton.setText(oneText);
			}
		} else {
			chooseOneButton.setVisibility(View.GONE);
		}

		if (twoVisible) {
			if (twoListener == null) {
				chooseTwoButton.setOnClickListener(this);
			} else {
				chooseTwoButton.setOnClickListener(twoListener);
			}

			if (twoText != null) {
				chooseTwoButton.setText(twoText);
			}
		} else {
			chooseTwoButton.setVisibility(View.GONE);
		}

		if (cancelVisible) {
			if (cancelListener == null) {
				this.cancelButton.setOnClickListener(this);
			} else {
				this.cancelButton.setOnClickListener(cancelListener);
			}

			if (cancelText != null) {
				this.cancelButton.setText(cancelText);
			}
		} else {
			cancelButton.setVisibility(View.GONE);
		}

		super.show();
	}
}
