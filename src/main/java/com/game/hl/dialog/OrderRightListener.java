/*
 * Callbacks for the three status rows of OrderRightPopup, each fired just before the popup closes.
 */
package com.game.hl.dialog;

public interface OrderRightListener {

	public void onChat();

	public void onNormal();

	public void onWait();
}
