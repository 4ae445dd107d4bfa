/*
 * Full-screen red-packet popup where the user picks a count, either with plus and minus buttons or
 * by typing, and a total is shown next to it. LoverRedPacketTextWatcher reads the public
 * numberEdit and the package-private sumText, keeping the total in step with every edit.
 * Confirming an accepted count calls the LoverRedPacketListener. Tapping the outer layout
 * dismisses the popup.
 */
package com.game.hl.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.utils.MesUtils;

public final class LoverRedPacketPopup extends PopupWindow implements View.OnClickListener {
	public EditText numberEdit;
	TextView sumText;

	private LoverRedPacketListener callback;
	private Context context;

	public LoverRedPacketPopup(Context context,
                               LoverRedPacketListener callback) {
		super();
		this.context = context;
		this.callback = callback;

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = layoutInflater.inflate(R.layout.layout_lover_red_packet,
				null);

		setContentView(mView);
		// Match-parent size plus focusability lets the EditText take typed input; the background
		// is a fully transparent ColorDrawable.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupWinodw_scale);
		setBackgroundDrawable(new ColorDrawable(0));
		
		Button sureBtn= (Button) mView.findViewById(R.id.sure_btn);
		sureBtn.setOnClickListener(this);
		
		RelativeLayout layout= (RelativeLayout) mView.findViewById(R.id.layout);
		layout.setOnClickListener(this);
		
		// The inner panel gets a click handler that falls to the default case, so taps on the
		// panel itself are consumed and do not dismiss.
		LinearLayout layout_c= (LinearLayout) mView.findViewById(R.id.layout_c);
		layout_c.setOnClickListener(this);
		
		sumText = (TextView) mView.findViewById(R.id.lover_sum);
		numberEdit = (EditText) mView.findViewById(R.id.lover_edit);

		// The watcher is attached before the text is set, so setting "1" already fills the total
		// label as "赠送红包：50真心".
		numberEdit.addTextChangedListener(new LoverRedPacketTextWatcher(this));

		numberEdit.setText("1");
		numberEdit.setSelection(numberEdit.getText().toString().length());

		mView.findViewById(R.id.btn_inc).setOnClickListener(this);

		mView.findViewById(R.id.btn_dec).setOnClickListener(this);
	}

	/**
	 * 居中显示
	 */
	public final void showAtCenter() {
		// 顯示窗口
		showAtLocation(new View(context), Gravity.CENTER, 0, 0);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Empty text becomes 1 without being incremented, and a number is raised by one, so "4"
		// becomes 5. Text that fails to parse keeps the starting 1 and is then raised to 2.
		case R.id.btn_inc:
			String strInc = numberEdit.getText().toString();
			int numberInc = 1;
			if (!MesUtils.isStringEmpty(strInc)) {
				try {
					numberInc = Integer.valueOf(strInc);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
 				numberInc++;
			}

			numberEdit.setText(numberInc + "");
			numberEdit.setSelection(numberEdit.getText().toString().length());

			break;
		// "3" becomes 2, but "1" would give 0, so the text stays 1. Empty or unparsable text
		// throws, is caught, and leaves the field unchanged.
		case R.id.btn_dec:
			String strDec = numberEdit.getText().toString();
			int numberDec = 1;
			try {
				numberDec = Integer.valueOf(strDec);
				numberDec--;
				if (numberDec > 0) {

					numberEdit.setText(numberDec + "");
					numberEdit.setSelection(numberEdit.getText().toString()
							.length());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			break;
		// Only empty, "0" and "00" are rejected with a toast. The popup stays open after onSend
		// unless the callback dismisses it.
		case R.id.sure_btn:
			String strEdit = numberEdit.getText().toString();
			if (TextUtils.isEmpty(strEdit) || strEdit.equals("0") || strEdit.equals("00")) {
				Toast.makeText(context, "真心不能为0", Toast.LENGTH_SHORT).show();
				break;
			}

			if (callback != null) {
				callback.onSend();
			}
			break;
		// A tap on the outer layout closes the popup without calling the callback.
		case R.id.layout:
			dismiss();
			break;
		default:
			break;
		}
	}
}
