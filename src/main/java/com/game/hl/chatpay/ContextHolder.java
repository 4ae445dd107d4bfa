/*
 * Holds a mutable, publicly readable Context that setContext assigns.
 */
package com.game.hl.chatpay;

import android.content.Context;

public class ContextHolder {
	public Context context;
	public final void setContext(Context context){this.context=context;}
}
