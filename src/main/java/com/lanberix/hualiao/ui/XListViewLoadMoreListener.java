/*
 * Click listener that forwards every click on its view to startLoadMore on the given XListView.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class XListViewLoadMoreListener
  implements View.OnClickListener
{
  final XListView listView;

  XListViewLoadMoreListener(XListView listView)
  {
    this.listView = listView;
  }

  @Override
  public final void onClick(View view)
  {
    this.listView.startLoadMore();
  }
}
