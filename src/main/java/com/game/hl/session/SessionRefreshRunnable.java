/*
 * Posted by UserSession.scheduleRefresh; it calls refreshUserInfo on the handler's thread without
 * a completion callback.
 */
package com.game.hl.session;

final class SessionRefreshRunnable implements Runnable {
	private UserSession session;
	SessionRefreshRunnable(UserSession session){
		this.session = session;
	}
	
	@Override
	public void run() {
		this.session.refreshUserInfo(null);
	}

}
