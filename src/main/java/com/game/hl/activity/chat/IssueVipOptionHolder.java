/*
 * Holds a row's option button in the view tag so the row can be reused.
 */
package com.game.hl.activity.chat;

import android.widget.Button;

final class IssueVipOptionHolder {
	Button optionButton;
}
