package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Listener that hides the animated layout once the left animation ends.
 * @see NotePage
 */
final class NotePageAnimationListener implements AnimationListener
{
	/**
	 * Page reference.
	 */
	final NotePage page;
	
	/**
	 * Construct a new animation listener.
	 * @param pageRef The page assigned to listener.
	 */
	NotePageAnimationListener(NotePage pageRef)
	{
		page = pageRef;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// Only the left animation hides the layout. Any other animation using this listener leaves
		// it visible.
		if(page.leftAnim == animation)
		{
			page.animLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
		//Do nothing
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		//Do nothing
	}

}
