/*
 * Draws one FAQ row as a vertical LinearLayout wrapping an inflated layout with a title, an arrow
 * image and an answer text. The constructor sets all three from its arguments, and the setters let
 * an adapter reuse the row for another question.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;

final class QuestionItemView extends LinearLayout {
	final FrequentlyAskedQuestionsActivity activity;
	private TextView titleView;
	private ImageView arrowImage;
	private TextView contentView;

	public QuestionItemView(
			FrequentlyAskedQuestionsActivity activity2,
			Context context, String paramString1, String paramString2,
			boolean paramBoolean) {
		super(context);
		this.activity = activity2;
		// 1 is LinearLayout.VERTICAL.
		setOrientation(1);
		View view = LayoutInflater.from(context).inflate(
				R.layout.question_item, null);
		this.titleView = (TextView) view.findViewById(R.id.question_title);
		this.titleView.setText(paramString1);
		this.arrowImage = ((ImageView) view
				.findViewById(R.id.question_image));
		// An expanded row gets the selected arrow and a visible answer, while a collapsed row
		// hides the answer with GONE so it takes no space.
		this.arrowImage
				.setBackgroundResource(paramBoolean ? R.drawable.help_arrow_select
						: R.drawable.help_arrow);
		this.contentView = ((TextView) view
				.findViewById(R.id.question_content));
		this.contentView.setText(paramString2);
		this.contentView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
		addView(view);
	}

	public final void setTitle(String paramString) {
		this.titleView.setText(paramString);
	}

	/**
	 * Applies the same arrow and visibility rule as the constructor, so the two paths must stay in
	 * step.
	 */
	public final void setExpanded(boolean paramBoolean) {
		this.arrowImage
				.setBackgroundResource(paramBoolean ? R.drawable.help_arrow_select
						: R.drawable.help_arrow);
		this.contentView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
	}

	public final void setContent(String paramString) {
		this.contentView.setText(paramString);
	}
}
