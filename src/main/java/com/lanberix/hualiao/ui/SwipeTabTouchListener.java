/*
 * Turns horizontal swipes into tab changes on MessageList. ACTION_DOWN stores the start point in
 * the shared downX and downY fields. ACTION_UP compares the end point with that start and moves
 * one tab, setting currentTab before calling switchTab. The listener returns false, so the view
 * still handles the events itself.
 */
package com.lanberix.hualiao.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

//左右切换导航选项卡
final class SwipeTabTouchListener implements OnTouchListener {
        final MessageList messageList;

        SwipeTabTouchListener(final MessageList messageList) {
            this.messageList = messageList;
        }

        @Override
        public final boolean onTouch(final View view, final MotionEvent event) {
            switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
                messageList.downX = event.getX();
                messageList.downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
                // Only mostly horizontal gestures count, meaning the horizontal distance has to
                // exceed the vertical one.
                if (Math.abs(event.getX() - messageList.downX) > Math.abs(event.getY() - messageList.downY)) {
                    // The threshold is a quarter of the screen width. For example, with a width of
                    // 720, moving right by more than 180 goes back one tab (2 to 1, or 3 to 2). On
                    // tab 1 nothing happens.
                    if ((event.getX() - messageList.downX) > (messageList.screenWidth / 4)) {
                        if (messageList.currentTab == 2) {
                            messageList.currentTab = 1;
                            messageList.switchTab(1);
                        } else if (messageList.currentTab == 3) {
                            messageList.currentTab = 2;
                            messageList.switchTab(2);
                        }
                    } else if ((messageList.downX - event.getX()) > (messageList.screenWidth / 4)) {
                        if (messageList.currentTab == 1) {
                            messageList.currentTab = 2;
                            messageList.switchTab(2);
                        } else if (messageList.currentTab == 2) {
                            messageList.currentTab = 3;
                            messageList.switchTab(3);
                        }
                    }
                    
                }
				break;
			default:
				break;
			}
            // Returning false leaves the events to the view's own handling, such as scrolling and
            // item clicks.
            return false;
        }
}
