package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

/** Intent to be removed a collect item.
 */
final class CollectDeleteClickListener implements View.OnClickListener {
    
    /* * The dialog.
     */
    private final Dialog dialog;
    
    /** The position. */
    private final int position;
    
    /**
     * Instantiates a new collect delete click listener.
     * @param listener
     * @param position the position 
     * @param dialog the dialog
     */
    CollectDeleteClickListener(CollectLongClickListener listener, final int position, Dialog dialog){
        this.listener = listener;
        this.position = position;
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Removes the item at the position captured at long click time, then closes the dialog.
        // The index is not checked against the current list.
        listener.activity.contactAdapter.removeItem(position);
        dialog.dismiss();
    }
    
    /* * The listener.
     */
    final CollectLongClickListener listener;
}
