/*
 * List adapter that shows forum topics as plate rows. getView reuses row views through a
 * PlateViewHolder kept in the view's tag. It then fills each row from its ForumTopic: a logo
 * loaded through ImageCache, title, comma-joined author names, about text, relative comment time
 * and post count. Tapping the author label opens a dialog of that topic's authors.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.ImageCache;
import com.lanberix.hualiao.model.Author;
import com.lanberix.hualiao.model.ForumTopic;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.List;

final class PlateListAdapter extends BaseAdapter
{

    final ForumMainActivity activity;
    List items;
    LayoutInflater inflater;
    android.widget.RelativeLayout.LayoutParams layoutParams;

    public PlateListAdapter(ForumMainActivity forumMainActivity, List list)
    {
        activity = forumMainActivity;
        items = list;
        inflater = LayoutInflater.from(forumMainActivity);
        // The author label is 100/480 of screen width, and -2 means WRAP_CONTENT for height.
        // Multiplying before dividing keeps precision: at screenWidth 720, 100*720/480 = 150 px.
        layoutParams = new android.widget.RelativeLayout.LayoutParams(100 * forumMainActivity.screenWidth / 480, -2);
    }

    /**
     * This only swaps the list reference and does not notify observers; the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public final void setItems(List list)
    {
        items = list;
    }

    /**
     * items must be non-null, since its size is read directly.
     */
    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        String s1;
        PlateViewHolder plateviewholder;
        // The holder and skin are set up only when a row view is first inflated; a recycled view
        // keeps both through its tag.
        if(view == null)
        {
            view = inflater.inflate(R.layout.plate_item, null);
            plateviewholder = new PlateViewHolder(this);
            plateviewholder.itemRoot = (RelativeLayout)view.findViewById(R.id.plate_item_root);
            AppUtils.applyListItemSkin(activity.prefs, null, plateviewholder.itemRoot);
            plateviewholder.verticalLine = (ImageView)view.findViewById(R.id.plate_vertical_line);
            plateviewholder.image = (ImageView)view.findViewById(R.id.plate_item_image);
            plateviewholder.title = (TextView)view.findViewById(R.id.plate_item_title);
            plateviewholder.authorTitle = (TextView)view.findViewById(R.id.plate_item_author_title);
            plateviewholder.content = (TextView)view.findViewById(R.id.plate_item_content);
            plateviewholder.date = (TextView)view.findViewById(R.id.plate_item_date);
            plateviewholder.count = (TextView)view.findViewById(R.id.plate_item_count);
            view.setTag(plateviewholder);
        } else
        {
            plateviewholder = (PlateViewHolder)view.getTag();
        }
        ForumTopic topic = (ForumTopic)items.get(i);
        if(topic.getLogo() != null)
        {
            // Whatever loadBitmap returns is shown at once. The new callback re-tags the image and
            // may replace the bitmap later when loading finishes.
            Bitmap bitmap = ImageCache.getInstance().loadBitmap(topic.getLogo(), new PlateImageCallback(activity, plateviewholder));
            plateviewholder.image.setImageBitmap(bitmap);
        } else
        {
            plateviewholder.image.setImageBitmap(null);
            // Clearing the tag makes any pending callback from a topic this view showed earlier
            // drop its bitmap.
            plateviewholder.image.setTag(null);
        }
        // Even rows show the vertical line. Odd rows use INVISIBLE, which keeps its space so the
        // layout stays the same.
        if(i % 2 == 0)
            plateviewholder.verticalLine.setVisibility(View.VISIBLE);
        else
            plateviewholder.verticalLine.setVisibility(View.INVISIBLE);
        plateviewholder.title.setText(topic.getName());
        String s = "";
        // Author names are joined with commas and no spaces, so authors A and B give "A,B". A null
        // or empty list leaves the empty string.
        if(topic.getAuthors() != null && !topic.getAuthors().isEmpty())
        {
            for(int k = 0; k < topic.getAuthors().size(); k++)
            {
                s = (new StringBuilder(String.valueOf(s))).append(topic.getAuthors().get(k).getName()).toString();
                if(k < topic.getAuthors().size() - 1)
                    s = (new StringBuilder(String.valueOf(s))).append(",").toString();
            }
        }
        // All rows share one LayoutParams instance, so every author label gets the same computed
        // width.
        plateviewholder.authorTitle.setLayoutParams(layoutParams);
        s1 = activity.getString(R.string.label_author_title, new Object[] {
            s
        });
        plateviewholder.authorTitle.setText(s1);
        // Flag value 8 is Paint.UNDERLINE_TEXT_FLAG, which makes the label look like a link.
        // setFlags replaces the paint's existing flags rather than adding to them.
        plateviewholder.authorTitle.getPaint().setFlags(8);
        // A new opener is attached on each bind so a recycled label opens the authors of its
        // current topic.
        plateviewholder.authorTitle.setOnClickListener(new ForumListDialogOpener(activity, topic));
        plateviewholder.content.setText(topic.getAbout());
        plateviewholder.date.setText(AppUtils.formatRelativeTime(topic.getCommentTime()));
        // The count is turned into a String first; passing an int to setText would be read as a
        // string resource id.
        plateviewholder.count.setText((new StringBuilder()).append(topic.getPostCount()).toString());
        return view;
    }
}
