/*
 * Times the login screen's animations through the login handler.
 */
package com.lanberix.hualiao.ui;

import android.view.animation.Animation;

final class LoginAnimationListener implements Animation.AnimationListener {

	final Login login;
	
	LoginAnimationListener(Login login) {
		this.login = login;
	}

	public final void onAnimationStart(Animation animation) {
		// Any animation this listener is attached to schedules message 11 for 2000 ms after it
		// starts.
		login.loginHandler.sendEmptyMessageDelayed(11, 2000);
	}
	
	public final void onAnimationEnd(Animation animation) {
		// Only the main window's out-animation leads on to the version window.
		if (animation == login.mainWindowOutAnimation) {
			login.showVersionWindow();
		}
	}
	
	public final void onAnimationRepeat(Animation animation) {
	}

}
