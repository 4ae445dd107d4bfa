/*
 * Title-and-message dialog with a confirm button and an optional cancel button, sized to 80% of
 * the screen width. The title and message are fixed at construction. The setters only store
 * listeners and labels. show looks up the views and applies them, so changes made after show wait
 * for the next show. Buttons without a caller listener fall back to this dialog's onClick, which
 * cancels.
 */
package com.game.hl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.game.hl.R;
import com.lorvetro.comlib.utils.Utils;

public final class PromptDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView titleText;
	private TextView contentText;
	private Button sureButton;
	private Button cancelButton;
	private String title;
	private String content;

	private View.OnClickListener sureListener;
	private String sureText;
	private boolean sureVisible = true;

	private View.OnClickListener cancelListener;
	private String cancelText;
	private boolean cancelVisible = true;

	private View rootView;
	private View divider;

	public PromptDialog(Context context, String title, String content) {
		super(context, R.style.dialog_prompt);
		this.context = context;
		this.title = title;
		this.content = content;

		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_prompt, null);
		this.addContentView(rootView, Utils.getLayoutParams(this.context));
		// rootView's layout params are available once addContentView has attached it. On a screen
		// 1080 px wide, the width becomes (int)(1080 * 0.8) = 864 px.
		ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
		layoutParams.width = (int) (Utils.getScreenWidth(this.context) * 0.8);
		rootView.setLayoutParams(layoutParams);
	}

	public final void showCancelButton() {
		cancelVisible = true;
	}

	/**
	 * 设置确定按钮的监听器
	 * 
	 * @param listener
	 */
	public final void setSureListener(View.OnClickListener listener) {
		// A null argument is ignored, so an earlier listener cannot be cleared back to the cancel
		// default.
		if (listener != null) {
			sureListener = listener;
		}
	}

	/**
	 * 设置确定按钮文本
	 * 
	 * @param sureText
	 */
	public final void setSureText(String sureText) {
		this.sureText = sureText;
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
	 * Default handler for both buttons: either one just cancels the dialog.
	 */
	@Override
	public final void onClick(View view) {
		if (view.getId() == this.sureButton.getId()) {
			this.cancel();
		} else if (view.getId() == this.cancelButton.getId()) {
			this.cancel();
		}
	}

	@Override
	public final void show() {
		titleText = (TextView) rootView.findViewById(R.id.title_tv);
		contentText = (TextView) rootView.findViewById(R.id.content_tv);
		contentText.setText(this.content);
		sureButton = (Button) rootView.findViewById(R.id.sure_btn);
		divider = rootView.findViewById(R.id.dialog_null);
		cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);

		// A null or empty cancel label hides both the cancel button and its divider, so the cancel
		// button appears only after setCancelText has been given non-empty text.
		if (cancelText == null || cancelText.equals("")) {
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		titleText.setText(this.title);

		// A caller listener replaces the default entirely, so it has to dismiss the dialog itself
		// if the dialog should close.
		if (sureVisible) {
			if (sureListener == null) {
				sureButton.setOnClickListener(this);
			} else {
				sureButton.setOnClickListener(sureListener);
			}
			if (sureText != null) {
				sureButton.setText(sureText);
			}
		} else {
			sureButton.setVisibility(View.GONE);
		}

		// When the label check above has hidden the button, this still attaches a listener, but
		// the button stays gone.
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
			divider.setVisibility(View.GONE);
		}

		super.show();
	}
}
