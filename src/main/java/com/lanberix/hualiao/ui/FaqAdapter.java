/*
 * Feeds a list with FAQ rows built from two parallel arrays, one of question titles and one of
 * answers, plus an expanded flag for each row. toggleItem flips a row's flag and refreshes the
 * list. getView either builds a new QuestionItemView or reuses a recycled one, and a reused row
 * gets its title, answer and expansion reset so that no stale state carries over.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class FaqAdapter extends BaseAdapter {
	private String[] questionTitles;
	private String[] questionContents;
	/**
	 * Indexed by row position, and every entry starts false, so each answer begins collapsed.
	 */
	private boolean[] expandedStates;
	final FrequentlyAskedQuestionsActivity activity;
	private Context context;

	public FaqAdapter(FrequentlyAskedQuestionsActivity activity, Context context) {
		this.questionTitles = new String[] { "多人聊天窗口如何切换？", "画好了怎么发送？", "积分有什么用？如何获取？",
				"密室(传纸条)怎么玩？", "为何选我是男生，加到的好友也是男生？", "为何经常掉线？", "如果删除再安装，好友关系是否还在？",
				"如何使用文字聊天？", "如何查看历史记录？", "如何加好友？" };
		this.questionContents = new String[] {
				"       右上角消息通知栏点开,可快速切换聊天窗口。",
				"       画聊是实时聊天应用，就像打电话，随写随发，不需要发送按钮，当你写完，对方已经看到。",
				"       积分用于开通特别道具，是高级玩家的象征。每天首次登录得10积分，连续登陆可最多获得每天20积分，邀请码注册双方各得100积分，邀请码加好友得10积分，涂鸦接龙与艺术大作获得鲜花，每鲜花+1积分。当前积分数可在个人设置中查看。",
				"       进入密室后，可以选择看一个别人留下的纸条，或新创建一个纸条，纸条分为心情随笔，求交往，涂鸦接龙，艺术大作4类，后两类需花积分创建，但可以被看很多次，收到好评还能挣积分，每周推出最热纸条排行榜！",
				"       游戏规则确保选择“我是男生”的人一定加到选择“我是女生”的人，其他的无法保证。80%的情况下，选择“我是男生”，是可以找到一位美女的。",
				"       画聊是一款网络实时性非常高的应用，如果数据信号不好或需要频繁切换，可能会出现掉线情况，请大家予以谅解。",
				"       如果删除画聊，再重新安装，只要手机不变，之前的好友关系一定还在。想在不同手机用同一个帐号登录的功能后续会提供。",
				"       在聊天界面，点击输入框图标打开文字输入框。文字聊天记录会出现在窗户左侧，点击垃圾筐文字和画画内容一同清除。",
				"       文字历史记录直接拖动聊天记录查看，手画聊天记录点开百宝箱查看。",
				"       点“进入游戏”和“我的好友”右上角可以查询添加好友。也可以告诉朋友自己的邀请码，邀请她/他们用你的邀请码注册，或按照邀请码添加好友。" };
		this.expandedStates = new boolean[14];
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Expects a row position from 0 to getCount()-1, and calling it twice restores the original
	 * state.
	 */
	public final void toggleItem(int paramInt) {
		this.expandedStates[paramInt] = !this.expandedStates[paramInt];
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.questionTitles.length;
	}

	/**
	 * Returns the position itself, because the row data live in the arrays.
	 */
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		QuestionItemView introductionItemView;
		if (convertView == null)
			introductionItemView = new QuestionItemView(this.activity,
					this.context, this.questionTitles[position],
					this.questionContents[position],
					this.expandedStates[position]);
		else {
			// A recycled view may have shown a different question, so all three properties are
			// reset from this position.
			introductionItemView = (QuestionItemView) convertView;
			introductionItemView.setTitle(this.questionTitles[position]);
			introductionItemView
					.setContent(this.questionContents[position]);
			introductionItemView.setExpanded(this.expandedStates[position]);
		}
		return introductionItemView;
	}
}
