/*
 * Declares one no-argument callback, onLoadFinished, for implementers to receive.
 */
package com.lanberix.hualiao.ui;

public abstract interface XListViewCallback
{
	  public abstract void onLoadFinished();
}
