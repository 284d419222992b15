/*
 * ListView with a footer that loads more on click. It registers itself as its own scroll listener
 * and forwards events to the one given through setOnScrollListener. setPullLoadEnable shows the
 * footer and wires its click to XListViewLoadMoreListener; startLoadMore marks loading, puts the
 * footer in state 2 and calls the callback's onLoadFinished, and stopLoadMore returns the footer
 * to state 0. setAdapter adds the footer once.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.lanberix.hualiao.utils.AppUtils;

/**
 * 自定义的ListView支持点击加载更多
 * 
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLLBACK_FOOTER = 1;

	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private XListViewFooter mFooterView;

	/**
	 * Keeps the footer from being added twice when setAdapter runs more than once.
	 */
	private boolean mIsFooterReady = false;

	// for mScroller, scroll back from footer.
	private int mScrollBack;

	private Scroller mScroller; // used for scroll back
	private AbsListView.OnScrollListener mScrollListener; // user's onScrollListener

	// the interface to trigger load more.
	private XListViewCallback mListViewListener;

	/**
	 * Only this constructor also turns AppUtils.debugMode off; the XML constructors leave it
	 * unchanged.
	 */
	public XListView(Context context) {
		super(context);
		AppUtils.debugMode = false;
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// The scroller eases the footer's bottom margin in computeScroll, slowing toward the end.
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init footer view
		mFooterView = new XListViewFooter(context);
	}

	private void invokeOnScrolling() {
		if (mScrollListener instanceof XListViewScrollListener) {
		}
	}

	/**
	 * The flag is set before notifying so stopLoadMore, which acts only while it is set, can reset
	 * the footer.
	 */
	final void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onLoadFinished();
		}
	}

	public void addFoot() {
		this.addFooterView(mFooterView);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its current Y as the footer's bottom margin
		// when the scroll-back target is the footer, then posts another invalidate for the next
		// frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_FOOTER) {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(arg0, arg1, arg2, arg3);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(arg0, arg1);
		}
	}

	public void removeFoot() {
		this.removeFooterView(mFooterView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is added only once.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * set the footer hint text
	 * 
	 * @param text
	 */
	public void setFootText(String text) {
		mFooterView.setHintText(text);
	}

	/**
	 * Stores the caller's listener instead of replacing the view's own, so events keep passing
	 * through onScroll and onScrollStateChanged here.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	/**
	 * Disabling hides the footer and removes its click handler; enabling clears any load in
	 * progress, shows the footer in state 0 and reattaches the load-more click.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			Log.d("alexdoe", "setPullLoadEnable enable==" + enable);
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0);
			// click will invoke load more.
			mFooterView.setOnClickListener(new XListViewLoadMoreListener(this));
		}
	}

	public void setXListViewListener(XListViewCallback l) {
		mListViewListener = l;
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		// Resets only while a load is in progress, so a second call does nothing.
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(0);
		}
	}
}
