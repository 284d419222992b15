/*
 * Adds no methods to AbsListView.OnScrollListener; implementers supply only the standard scroll
 * callbacks.
 */
package com.lanberix.hualiao.ui;

import android.widget.AbsListView;

public abstract interface XListViewScrollListener extends AbsListView.OnScrollListener
{
}
