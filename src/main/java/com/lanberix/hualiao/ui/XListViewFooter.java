/*
 * List footer view that inflates one of two layouts into itself and keeps handles to its content
 * area, progress bar and hint text. Its methods collapse or restore the content height, set the
 * bottom margin and switch among three display states. The pendingLogin flag selects the alternate
 * layout and is cleared at once, so only one footer gets that layout per time the flag is set. The
 * skin from shared preferences is applied only on the standard layout, and only when debugMode is
 * set.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

public final class XListViewFooter extends RelativeLayout
{
  private Context context;
  private View footerContent;
  private View progressBar;
  private TextView hintView;

  public XListViewFooter(Context paramContext)
  {
    super(paramContext);
    if(AppUtils.pendingLogin)
    {
      // one-shot alternate footer layout, the flag is reset afterwards
      this.context = paramContext;
      RelativeLayout localFooter = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer_change, null);
      addView(localFooter);
      // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height.
      localFooter.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
      footerContent = localFooter.findViewById(R.id.xlistview_footer_content);
      progressBar = localFooter.findViewById(R.id.xlistview_footer_progressbar);
      hintView = (TextView)localFooter.findViewById(R.id.xlistview_footer_hint_textview);
      AppUtils.pendingLogin = false;
      return;
    }
    this.context = paramContext;
    RelativeLayout localFooter = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
    addView(localFooter);
    localFooter.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
    footerContent = localFooter.findViewById(R.id.xlistview_footer_content);
    if (AppUtils.debugMode)
    {
      SharedPreferences localSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(paramContext);
      // Only this branch applies the skin, so footers built with the alternate layout never
      // receive it.
      AppUtils.applyListItemSkin(localSharedPreferences2, footerContent, null);
    }
    progressBar = localFooter.findViewById(R.id.xlistview_footer_progressbar);
    hintView = (TextView)localFooter.findViewById(R.id.xlistview_footer_hint_textview);
  }

  public final void hide()
  {
    // Height 0 collapses the content area while the footer itself stays attached. show() undoes
    // this.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)footerContent.getLayoutParams();
    layoutParams.height = 0;
    footerContent.setLayoutParams(layoutParams);
  }

  public final void setBottomMargin(int paramInt)
  {
    // Negative values are ignored and the previous margin is kept; 0 is accepted.
    if (paramInt < 0)
      return;
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)footerContent.getLayoutParams();
    layoutParams.bottomMargin = paramInt;
    footerContent.setLayoutParams(layoutParams);
  }

  public final void setHintText(String paramString)
  {
    hintView.setText(paramString);
  }

  // 1 = ready, 2 = loading, otherwise normal
  public final void setState(int paramInt)
  {
    // Both views are hidden first so each branch only has to reveal its own view. For example,
    // state 2 leaves the hint hidden and shows just the progress bar.
    hintView.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
    hintView.setVisibility(View.INVISIBLE);
    if (paramInt == 1)
    {
      hintView.setVisibility(View.VISIBLE);
      hintView.setText(R.string.xlistview_footer_hint_ready);
      return;
    }
    if (paramInt == 2)
    {
      progressBar.setVisibility(View.VISIBLE);
      return;
    }
    hintView.setVisibility(View.VISIBLE);
    hintView.setText(R.string.xlistview_footer_hint_normal);
  }

  public final void show()
  {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)footerContent.getLayoutParams();
    // -2 is WRAP_CONTENT, so the content area returns to its natural height.
    layoutParams.height = -2;
    footerContent.setLayoutParams(layoutParams);
  }
}
