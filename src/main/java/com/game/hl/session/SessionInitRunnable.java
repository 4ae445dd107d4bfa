/*
 * Posted to a Handler by UserSession.onLogin; its run method is empty.
 */
package com.game.hl.session;

final class SessionInitRunnable implements Runnable {
	private UserSession session;
	SessionInitRunnable(UserSession session){
		this.session = session;
	}
	@Override
	public void run() {
	}
}
