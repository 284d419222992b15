package com.lanberix.hualiao.mode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;

import java.util.Hashtable;

public final class ContactListAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;
 
    public ContactListAdapter(Context ctx) {
        this.context = ctx;
        inflater = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }
 
    /**
     * Refreshing after removal lets getCount report the shorter list.
     */
    public final void removeItem(int paramInt) {
        FriendList2.getInstance().removeFriendAt(paramInt);
        notifyDataSetChanged();
    }
 
    @Override
    public final int getCount() {
        return FriendList2.getInstance().getFriends().size();
    }
 
    @Override
    public final Object getItem(int position) {
        // The item is just its position; getView reads row data from FriendList2.
        return Integer.valueOf(position);
    }
 
    @Override
    public final long getItemId(int position) {
        return position;
    }
 
    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    	final ViewHolder holder;
    	// Rows are recycled: a view is inflated only when none is passed in, and its holder is
    	// kept in the tag so findViewById runs once per view.
    	if (paramView == null) {
    		paramView = inflater.inflate(R.layout.contact_list, null);
            holder = new ViewHolder(this,(byte)0);
            holder.avatarImage = ((ImageView) paramView.findViewById(R.id.avatar_image));
            holder.msgImage = ((ImageView) paramView.findViewById(R.id.msg_image));
            holder.nameText = ((TextView) paramView.findViewById(R.id.name));
            paramView.setTag(holder);
        } else
            holder = (ViewHolder) paramView.getTag();
        Hashtable h = (Hashtable) FriendList2.getInstance().getFriends().get(paramInt);
        SendFileInfo mf = (SendFileInfo) h.get("friend");
        Log.d("chatsms", "mf.isSystemMes()==" + mf.isUploaded());
        String name = mf.getName();
        // Both branches set visibility because a recycled row may still show the previous row's
        // marker.
        if(mf.isSelected()){
        	holder.msgImage.setVisibility(View.VISIBLE);
        }else{
        	holder.msgImage.setVisibility(View.GONE);
        }
        holder.nameText.setText(name);
        String s = DBAdapter.getInstance(context).getPersonalUrl(mf.getFileUrl());
        // The avatar is set only for a non-empty URL; otherwise a recycled row keeps its old
        // image.
        if ((s != null) && (s != null) && (s.length() > 0)) {
        	// The callback sets the image again on this same holder once loading finishes.
        	Bitmap localBitmap = ImageCache.getInstance().loadBitmap(s, new AvatarCallback(this, holder));
            holder.avatarImage.setImageBitmap(localBitmap);
        }
        return paramView;
   }

	}
