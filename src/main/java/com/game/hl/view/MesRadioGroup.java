package com.game.hl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose RadioButtons may sit inside other layouts (e.g. a tab button in a
 * RelativeLayout with a badge): one checked button among all of them, and a listener told of
 * each newly checked id.
 */
public class MesRadioGroup extends RadioGroup {

	/** Told with the id of the newly checked button. */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(MesRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	private boolean protectFromCheckedChange;
	private RadioGroup.OnCheckedChangeListener groupListener;
	private OnCheckedChangeListener listener;

	private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			int id = button.getId();
			if (checkedId != View.NO_ID && checkedId != id) {
				View old = findViewById(checkedId);
				if (old instanceof CompoundButton) {
					protectFromCheckedChange = true;
					((CompoundButton) old).setChecked(false);
					protectFromCheckedChange = false;
				}
			}
			setCheckedId(id);
		}
	};

	public MesRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		attach(child);
	}

	/** Takes over every RadioButton in view's tree. */
	private void attach(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			if (button.getId() == View.NO_ID) {
				button.setId(View.generateViewId());
			}
			button.setOnCheckedChangeListener(buttonListener);
			if (button.isChecked()) {
				buttonListener.onCheckedChanged(button, true);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				attach(group.getChildAt(i));
			}
		}
	}

	private void setCheckedId(int id) {
		if (id == checkedId) {
			return;
		}
		checkedId = id;
		if (groupListener != null) {
			groupListener.onCheckedChanged(this, id);
		}
		if (listener != null) {
			listener.onCheckedChanged(this, id);
		}
	}

	@Override
	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		this.groupListener = listener;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}
