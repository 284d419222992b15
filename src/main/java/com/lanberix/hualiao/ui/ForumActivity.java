/*
 * Shows one forum board in two modes: a page of topics for the board (notice mode) and the replies
 * under one topic (message mode). Requests go out through the session of the bound ChatService,
 * and JSON answers come back through onResult because the activity registers itself with
 * BusiFlowProvider. onResult parses the answers into noticeList or msgList and posts codes to
 * messageHandler. The flags showingNotice and showingMessages choose the mode, and
 * refreshDisplayList copies the matching list into displayList. Paging counts 20 entries per page,
 * and load-more is offered only when a chunk arrives with a positive multiple of 10 items.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.model.ForumReply;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    /**
     * Explicit component intent for the chat service. onCreate binds to it with BIND_AUTO_CREATE
     * and onDestroy unbinds from it.
     */
    static final Intent serviceIntent = (new Intent()).setComponent(new ComponentName("com.lanberix.hualiao",
														   "com.lanberix.hualiao.HuaLiaoService"));
    SendFileInfo contactBadge;
    Intent intent;
	Dialog errorDialog;
	Button msmButton;
	/**
	 * Board id from the "plateid" extra, 0 if absent. Notice answers count only when their reqid
	 * equals it, and boards 10001 and 20001 need privilege "102" before a topic can be created.
	 */
	int plateId;
	private String plateName;
	private RelativeLayout titleLayout;
	public TextView titleView;
	public TextView newPostView;
	public TextView explain1View;
	public TextView explain2View;
	public ImageButton backButton;
	public TextView emptyView;
	public ImageView dingImage;
	public ImageView jingImage;
	public ImageView suoImage;
	public ImageButton turnPlateButton;
	public RelativeLayout pageTurningLayout;
	public ImageButton forwordButton;
	public ImageButton nextButton;
	public Gallery pageGallery;
	PopupWindow contactPopup;
	private PopupWindow platePopup;
	public XListView listView;
	public ForumPostAdapter postAdapter;
	public ForumPageAdapter pageNumAdapter;
	/**
	 * Bound in onCreate only while serviceBound is false, and unbound in onDestroy only while it
	 * is true.
	 */
	private final ServiceConnection serviceConnection = new ForumServiceConnection(this);
	public int screenWidth;
    public int screenHeight;
    /**
     * Mode flags. Both stay false after onCreate unless isFromOutside is set. Each request method
     * sets both flags together before it sends anything.
     */
    public boolean showingNotice;
    public boolean showingMessages;
    ChatService remoteService;
    /**
     * The topic's own post, taken as the first entry of an appended reply chunk. Its jid,
     * nickname, id and status drive the comment menu and the reply screen, so those paths need it
     * to be non-null.
     */
    ForumReply2 currentPost;
    boolean serviceBound;
    /**
     * Topic id from the "labelid" extra. Reply answers whose reqid differs from it are dropped.
     */
    int labelId = 0;
    boolean hasManagerPrivilege = false;
    /**
     * Totals from "comnum". The next button divides them by 20 and rounds up to get a page count.
     */
    int pv = 0;
    int msgCommentCount = 0;
    int noticeCommentCount = 0;
    
    /**
     * Pages are 1-based and are overwritten from "num" whenever a whole-page answer (subtype 10 or
     * 9) arrives.
     */
    int messagePage = 1;
    int noticePage = 1;
    
    String labelTitle = "";
    boolean isFromList = true;
    /**
     * Holds ForumReply items in notice mode and ForumReply2 items in message mode. showCommentMenu
     * casts its entries to ForumReply2.
     */
    ArrayList displayList = new ArrayList();
    ArrayList<ForumReply> noticeList = new ArrayList<ForumReply>();
    ArrayList<ForumReply2> msgList = new ArrayList<ForumReply2>();
    /**
     * Set after each parsed chunk. A length of 10, 20 and so on gives true; a length of 0 or 7
     * gives false.
     */
    public boolean hasMoreNotice = false;
    public boolean hasMoreMessages = false;
    /**
     * True when the activity opened straight into a topic. In that case back finishes the activity
     * instead of returning to the topic list.
     */
    public boolean isFromOutside = false;
    Handler messageHandler = new ForumMessageHandler(this);
    BroadcastReceiver receiver = new ForumBroadcastReceiver(this);
    SharedPreferences prefs;
    String username;
    LayoutInflater inflater;
    ContactListAdapter contactAdapter;
    
    private Dialog privilegeDialog;
    
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ChatCloseLongClickListener2(this);
	private AdapterView.OnItemClickListener itemClickListener = new TalkPersonItemClickListener(this);
	/**
	 * AsyncTask instance. An AsyncTask runs at most once, which is why stopLoadTask sets this
	 * field to null so that startLoadTask can build a new one.
	 */
	private AsyncTask loadTask = null;
	
	ForumMoreClickListener pageChangeListener;

	public ForumActivity() {
		pageChangeListener = new ForumMoreClickListener(this);
	}

    /**
     * Called when a reply-page request cannot be sent. For subtype 0, the first load of a topic,
     * it switches the mode back to notices. For any subtype it ends the pending load-more and
     * shows a toast.
     */
    private void onServiceError(int subtype)
    {
        if(subtype == 0)
        {
            showingNotice = true;
            showingMessages = false;
        }
        resetListFooter();
		AppUtils.showToast((Context) this, R.string.service_unavailable);
    }

    /**
     * Requests a whole page. Type 10 asks for a board's topic page and type 9 for a topic's reply
     * page, with a 1-based page. Unlike requestNoticeList and loadReplies, it leaves the mode
     * flags unchanged.
     */
    final void sendCommentRequest(int type,int id,int page)
    {
        try
        {
            // If the service is not ready or has no session, nothing is sent and a toast is shown.
            if(NetworkUtils2.isServiceReady(remoteService) && remoteService.getSession() != null)
            {
                remoteService.getSession().sendReplyNumRequest(type,id,page);
                return;
            } else
            {
            	AppUtils.showToast((Context) this, R.string.service_unavailable);
                return;
            }
        }
        catch(RemoteException e)
        {
        	AppUtils.showToast((Context) this, R.string.service_unavailable);
            e.printStackTrace();
        }
        return;
    }

	/**
	 * Shows the paging bar and sizes the page gallery's adapter to pageCount entries.
	 */
	static void showPageTurning(ForumActivity activity, int pageCount) {
		activity.pageTurningLayout.setVisibility(View.VISIBLE);
		activity.pageNumAdapter.setCount(pageCount);
		activity.pageNumAdapter.notifyDataSetChanged();
	}

	/**
	 * Forwards type, id, value and text to the session's operate request. When the service or
	 * session is unavailable, or the call throws RemoteException, it only shows a toast.
	 */
	static void sendForumOperation(ForumActivity activity, int type, int id, int value, String text) {
		try {
			if (NetworkUtils2.isServiceReady(activity.remoteService)
					&& activity.remoteService.getSession() != null) {
				activity.remoteService.getSession().sendOperateRequest(type, id, value, text);
			} else {
				AppUtils.showToast((Context) activity, R.string.service_unavailable);
			}
		} catch (RemoteException e) {
			AppUtils.showToast((Context) activity, R.string.service_unavailable);
			e.printStackTrace();
		}
	}

	/**
	 * Switches to notice mode before sending, so the subtype 3 and 10 branch in onResult accepts
	 * the answer. The request carries id 0 and the given time. On failure it resets the list
	 * footer so the pending load-more ends.
	 */
	static void requestNoticeList(ForumActivity activity, int type, long time) {
		try {
			activity.showingNotice = true;
			activity.showingMessages = false;
			if (NetworkUtils2.isServiceReady(activity.remoteService)
					&& activity.remoteService.getSession() != null) {
				activity.remoteService.getSession().sendReplyTimeRequest(type, 0, time);
			} else {
				activity.resetListFooter();
				AppUtils.showToast((Context) activity, R.string.service_unavailable);
			}
		} catch (RemoteException e) {
			activity.resetListFooter();
			AppUtils.showToast((Context) activity, R.string.service_unavailable);
			e.printStackTrace();
		}
	}

	// shows the reply's attachments, or hides the view when there are none
	static void bindAttachments(ForumActivity activity, ForumReply2 reply, ForumPostViewHolder holder) {
		if (reply.getAttachments() != null && !reply.getAttachments().isEmpty()) {
			holder.attachments.setVisibility(View.VISIBLE);
			// A focusable nested list inside a row would take focus away from the row, so it is
			// turned off here.
			holder.attachments.setFocusable(false);
			holder.attachments.setAdapter(new AttachmentAdapter(activity, (ArrayList) reply.getAttachments(), true));
			holder.attachments.setOnItemClickListener(new NoteItemClickListener(activity));
		} else {
			holder.attachments.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses a reply answer. Nothing happens in notice mode or when reqid is not labelId, for
	 * example a late answer for another topic. Subtype 9 replaces msgList with a page and posts
	 * arg1 0; subtype 4 appends a chunk and posts arg1 1, both with what = 1. Each item must carry
	 * id, ctext, jid, nickname, createtime, attach and status. A missing key throws JSONException,
	 * which stops the whole parse, and onResult then falls back to notice mode.
	 */
	private void parseReplyList(JSONObject content, int mtype)
			throws JSONException {
		if (!showingNotice) {
			int reqid = content.getInt("reqid");
			if (labelId == reqid) {
				int sortType = 1;
				if (content.has("comnum")) {
					msgCommentCount = content.getInt("comnum");
				}
				if (content.has("pv")) {
					pv = content.getInt("pv");
				}
				// A whole page replaces the earlier content, so msgList is cleared before the new
				// items are added.
				if (9 == mtype) {
					sortType = 0;
					if (content.has("num")) {
						messagePage = content.getInt("num");
					}
					msgList.clear();
				}

				JSONArray array = content.getJSONArray("relist");
				if (array != null) {
					ArrayList list = new ArrayList();
					for (int i = 0; i < array.length(); i++) {

						JSONObject object = array.getJSONObject(i);
						if (object != null) {
							ForumReply2 forumReply2 = new ForumReply2();

							forumReply2.setId(object.getInt("id"));
							forumReply2.setContent(object.getString("ctext"));
							forumReply2.setJid(object.getString("jid"));
							forumReply2.setNickname(object.getString("nickname"));
							forumReply2.setTime(object.getLong("createtime"));

							JSONArray attachArr = object.getJSONArray("attach");
							if (attachArr != null && attachArr.length() > 0) {
								ArrayList nlist = new ArrayList();
								for (int j = 0; j < attachArr.length(); j++) {

									JSONObject attach = attachArr
											.getJSONObject(j);
									// Attachment entries without both "type" and "value" are
									// skipped. A "type" that cannot be read as an int becomes 0
									// instead of aborting the reply.
									if (attach != null && attach.has("type")
											&& attach.has("value")) {
										Note note = new Note();
										note.setNoteId(attach.getInt("value"));
										try {
											note.setNoteType(attach.getInt("type"));
										} catch (Exception e) {
											note.setNoteType(0);
											e.printStackTrace();
										}
										if (attach.has("name")) {
											note.setTitle(attach.getString("name"));
										}
										nlist.add(note);
									}
								}
								forumReply2.setAttachments(nlist);
							}
							forumReply2.setStatus(object.getString("status"));
							list.add(forumReply2);
						}
					}
					msgList.addAll(list);
					// Only the first appended chunk of a topic sets currentPost, because later
					// chunks find it already non-null. Its first entry is taken to be the topic
					// post.
					if (currentPost == null && 4 == mtype && msgList != null
							&& !msgList.isEmpty()) {
						currentPost = msgList.get(0);
					}
					// A chunk of exactly 10 items suggests more may follow. Fewer items, or none,
					// ends load-more.
					if (array.length() > 0 && array.length() % 10 == 0) {
						hasMoreMessages = true;
					} else {
						hasMoreMessages = false;
					}
				}
				Message message = Message.obtain();
				message.what = 1;
				message.arg1 = sortType;
				messageHandler.sendMessage(message);
			}
		}
	}

    /**
     * If more items exist, resetListFooter re-enables pulling and re-adds the footer. Otherwise
     * pull loading is disabled, the footer is removed and any running load is stopped.
     */
    private void updateLoadMoreState(boolean hasMore)
    {
        if(hasMore)
            resetListFooter();
        else
        {
            listView.setPullLoadEnable(false);
            listView.removeFoot();
            listView.stopLoadMore();
        }
    }

	// fills the displayed list from the current mode; returns whether it has items
	static boolean refreshDisplayList(ForumActivity activity) {
		boolean hasItems = false;
		if (activity.showingNotice) {
			activity.displayList.clear();
			activity.displayList.addAll(activity.noticeList);
			activity.emptyView.setText(R.string.no_notice);
		} else if (activity.showingMessages) {
			activity.displayList.clear();
			activity.displayList.addAll(activity.msgList);
			activity.emptyView.setText(R.string.no_msg);
		}
		if (activity.displayList != null && !activity.displayList.isEmpty()) {
			activity.emptyView.setVisibility(View.GONE);
			hasItems = true;
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		return hasItems;
	}

	/**
	 * Applies the has-more flag of the current mode. When neither mode is active it does nothing.
	 */
	static void updateLoadMore(ForumActivity activity) {
		if (activity.showingNotice) {
			activity.updateLoadMoreState(activity.hasMoreNotice);
		} else if (activity.showingMessages) {
			activity.updateLoadMoreState(activity.hasMoreMessages);
		}
	}

	/**
	 * Builds a new error dialog each time and replaces the errorDialog field with it. The text
	 * comes from textRes, and the confirm button gets a ForumDialogDismissListener.
	 */
	static void showErrorDialog(ForumActivity activity, int textRes) {
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmView = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(textRes);
		confirmView.setOnClickListener(new ForumDialogDismissListener(activity));
		activity.errorDialog.setContentView(view);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
	}

	/**
	 * Switches to message mode and requests the reply page of topic labelId with the given
	 * subtype. On any failure, onServiceError decides whether to fall back to notices.
	 */
	static void loadReplies(ForumActivity activity, int subtype) {
		activity.showingNotice = false;
		activity.showingMessages = true;
		try {
			if (NetworkUtils2.isServiceReady(activity.remoteService)
					&& activity.remoteService.getSession() != null) {
				activity.remoteService.getSession().sendReplyPageRequest(activity.labelId, subtype);
			} else {
				activity.onServiceError(subtype);
			}
		} catch (RemoteException e) {
			activity.onServiceError(subtype);
			e.printStackTrace();
		}
	}

    /**
     * Stops any running load, then drops the footer and adds it back with pull loading on. Both
     * the has-more case and the request-failure paths use this to end a pending load-more.
     */
    final void resetListFooter()
    {
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
        listView.removeFoot();
        listView.setPullLoadEnable(true);
        listView.addFoot();
    }

    /**
     * Opens SelectingSortActivity in reply mode for the current topic, passing the topic's id as
     * "labelId". currentPost must be non-null.
     */
    final void startSortActivity()
    {
        Intent intent1 = new Intent(this, SelectingSortActivity.class);
        intent1.putExtra("jid", currentPost.getJid());
        intent1.putExtra("isNoteComment", true);
        intent1.putExtra("isReply", true);
        intent1.putExtra("labeltitle", labelTitle);
        intent1.putExtra("nickname", currentPost.getNickname());
        intent1.putExtra("labelId", currentPost.getId());
        startActivity(intent1);
    }

    final void dismissContactPopup()
    {
        // Does nothing when the popup was never built or is already hidden. onStop calls this.
        if(contactPopup != null && contactPopup.isShowing())
        {
            contactPopup.setFocusable(false);
            contactPopup.dismiss();
        }
    }

	// context menu for the reply at the given position
	static void showCommentMenu(ForumActivity activity, int position) {
		Dialog dialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.comment_context_menu, null);
		TextView readNoteView = (TextView) view.findViewById(R.id.read_note);
		ImageView registerLine = (ImageView) view.findViewById(R.id.register_line);
		readNoteView.setVisibility(View.GONE);
		registerLine.setVisibility(View.GONE);
		TextView replyView = (TextView) view.findViewById(R.id.reply_comment);
		if (position == 0) {
			replyView.setText(R.string.forum_reply);
		} else {
			replyView.setText(R.string.reply_comment);
		}
		replyView.setOnClickListener(new ForumReplyClickListener(activity, dialog, position));
		((TextView) view.findViewById(R.id.copy_reply))
				.setOnClickListener(new CopyTextClickListener(activity, position, dialog));
		((TextView) view.findViewById(R.id.auther_note))
				.setOnClickListener(new AddFriendClickListener3(activity, dialog, position));
		ImageView managerLine = (ImageView) view.findViewById(R.id.manager_operate_line);
		TextView managerView = (TextView) view.findViewById(R.id.manager_operate);
		// The manager item appears only with the privilege that onCreate looks up under this
		// board's id.
		if (activity.hasManagerPrivilege) {
			managerLine.setVisibility(View.VISIBLE);
			managerView.setVisibility(View.VISIBLE);
			managerView.setOnClickListener(new ManagerCommentMenuClickListener(activity, position));
		} else {
			managerLine.setVisibility(View.GONE);
			managerView.setVisibility(View.GONE);
		}
		// The personal item appears when the user's jid, the account name passed through
		// ensureHuaLiaoSuffix, matches the topic author or the author of the reply at position.
		// Any user therefore sees it on their own replies and on every reply under their own
		// topic.
		if (AppUtils.ensureHuaLiaoSuffix(activity.username).equals(activity.currentPost.getJid())
				|| AppUtils.ensureHuaLiaoSuffix(activity.username).equals(
						((ForumReply2) activity.displayList.get(position)).getJid())) {
			((ImageView) view.findViewById(R.id.personal_operate_line)).setVisibility(View.VISIBLE);
			TextView personalView = (TextView) view.findViewById(R.id.personal_operate);
			personalView.setVisibility(View.VISIBLE);
			personalView.setOnClickListener(new DeleteCommentMenuClickListener(activity, position));
		}
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// reloads what is on screen after a topic, a reply or an operation went through
	final void refreshList() {
		if (showingNotice) {
			sendCommentRequest(10, plateId, noticePage);
		} else if (showingMessages && messagePage == 1) {
			msgList.clear();
			currentPost = null;
			loadReplies(this, 0);
		} else if (showingMessages) {
			sendCommentRequest(9, labelId, messagePage);
		}
	}

	/**
	 * Lets a helper class mark the binding as gone so that onDestroy skips unbindService.
	 */
	static void clearServiceBound(ForumActivity activity) {
		activity.serviceBound = false;
	}
    
    /**
     * The task is built lazily and started only while it is PENDING and the service is ready. If
     * the service is not ready, the task stays pending and a later call can start it. Once
     * started, further calls do nothing until stopLoadTask clears the field.
     */
    public final void startLoadTask() {
		if (loadTask == null) {
			loadTask = new ForumLoadTask(this);
		}
		if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
			if (NetworkUtils2.isServiceReady(remoteService)) {
				loadTask = loadTask.execute(new ChatService[] { remoteService });
			}
		}
	}
    
	@Override
	public final void onResult(ResponseData responseData) {
		int netType = responseData.code;
		if (1017 == netType) {
			JSONObject jsonObject = responseData.body;
			int sortType = -1;
			try {
				sortType = jsonObject.getInt("subtype");
				// Subtypes 3 and 4 append a chunk and 10 and 9 replace with a page (notices and
				// replies in that order). 5 reloads the list after a topic went through, 6 reports a
				// result only outside notice mode, while 7 and 8 are always forwarded to the handler
				// as what = 8.
				switch (sortType) {
					default:
						return;
					
					case 3:
					case 10:
						// Topic-list answers are used when not in message mode and reqid equals
						// plateId. Each item must have id, name, jid, nickname, pv, replys,
						// comtime and status. Subtype 10 replaces noticeList, takes the page from
						// "num" and posts arg1 0; subtype 3 appends and posts arg1 1, both with
						// what = 0.
						if (!showingMessages) {
							int forumid = jsonObject.getInt("reqid");
							if (forumid != plateId) {
								break;
							}
							if (jsonObject.has("comnum")) {
								noticeCommentCount = jsonObject.getInt("comnum");
							}
							int sortType1 = 1;
							if (10 == sortType) {
								noticeList.clear();
								sortType1 = 0;
								if (jsonObject.has("num")) {
									noticePage = jsonObject.getInt("num");
								}
							}
							JSONArray array = jsonObject.getJSONArray("relist");
							if (array != null) {
								ArrayList list = new ArrayList();
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									if (object != null) {
										ForumReply postItem = new ForumReply();
										postItem.setId(object.getInt("id"));
										postItem.setName(object.getString("name"));
										postItem.setJid(object.getString("jid"));
										postItem.setNickname(object.getString("nickname"));
										postItem.setPv(object.getInt("pv"));
										postItem.setReplyCount(object.getInt("replys"));
										postItem.setCommentTime(object.getLong("comtime"));
										postItem.setStatus(object.getString("status"));
										list.add(postItem);
									}
								}
								noticeList.addAll(list);
								if (array.length() > 0 && array.length() % 10 == 0) {
									hasMoreNotice = true;
								} else {
									hasMoreNotice = false;
								}
							}
							Message message = Message.obtain();
							message.what = 0;
							message.arg1 = sortType1;
							messageHandler.sendMessage(message);
						}
						break;
						
					case 4:
					case 9:
						parseReplyList(jsonObject, sortType);
						break;
					case 5:
						// A topic created from here went through: the list on screen is reloaded.
						if (jsonObject.getInt("result") == 0) {
							messageHandler.sendEmptyMessage(9);
						}
						break;
					case 6:
						if (!showingNotice) {
							Message message2 = Message.obtain();
							message2.what = 2;
							message2.arg1 = jsonObject.getInt("result");
							messageHandler.sendMessage(message2);
						}
						break;
					case 7:
					case 8:
						Message message = Message.obtain();
						message.what = 8;
						message.arg1 = jsonObject.getInt("result");
						messageHandler.sendMessage(message);	
						break;
				}
			} catch (JSONException e) {
				// A reply answer that fails to parse sends the screen back to notice mode and
				// posts what = 7. Failures in other subtypes are only logged.
				if (4 == sortType || 9 == sortType) {
					showingNotice = true;
					showingMessages = false;
					messageHandler.sendEmptyMessage(7);
				}
				e.printStackTrace();
			}
		}
	}
    
    /**
     * Cancels with interruption while the task has not finished. The field is always cleared
     * afterwards so that the next startLoadTask builds a fresh task.
     */
    public final void stopLoadTask() {
        Log.i("ForumActivity", (new StringBuilder()).append("stopTask-------mTask:").append(loadTask).toString());
        if(loadTask != null &&  loadTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            Log.i("ForumActivity", "----------start mTask.cancel-----------");
            loadTask.cancel(true);
        }
        loadTask =  null;
    }

	@Override
	public void onBackPressed()
    {
		if(showingNotice){
			if(isFromList){
				AppUtils.navigateToTab(this, R.id.gametab);
			}
			finish();
		}else if(showingMessages)
        {
        	messagePage = 1;
        	msgList.clear();
        	currentPost = null;
            if(isFromOutside)
                finish();
            else
            {
                showingMessages = false;
                showingNotice = true;
                // Posting what = 0 with arg1 0 redraws from the cached noticeList at once.
                // refreshList then fetches the current notice page again.
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = 0;
                messageHandler.sendMessage(message);
                refreshList();
                return;
            }
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.turn_plate_btn:
				if (!platePopup.isShowing()) {
					platePopup.setFocusable(true);
					platePopup.showAsDropDown(pageTurningLayout, 0, 0);
				} else {
					platePopup.setFocusable(false);
					platePopup.dismiss();
				}
				break;
				
			case R.id.forum_back:
				onBackPressed();
				break;
				
			case R.id.forum_new:
				// Creating a topic needs at least 5 points in "my_points". With 4 points a toast
				// is shown. With 5 or more, a dialog shows the count, and its confirm and cancel
				// buttons route back into this method.
				int my_points = prefs.getInt("my_points", 0);
				boolean hasRight = false;
				if (my_points >= 5) {
					hasRight = true;
				}
				if (!hasRight) {
					AppUtils.showToast((Context) this,
							R.string.privilege_no_enough_points);
				} else {
					String cost = "您现在有" + my_points + "积分,"
							+ getString(R.string.need_priv_to_create);
					privilegeDialog = new Dialog(this,
							R.style.theme_dialog_alert);
					View view1 = LayoutInflater.from(this).inflate(
							R.layout.privilege_dialog, null);
					view1.findViewById(R.id.confirm_button).setOnClickListener(
							this);
					view1.findViewById(R.id.cancel_button).setOnClickListener(
							this);
					((TextView) view1.findViewById(R.id.privilege))
							.setText(cost);
					((TextView) view1.findViewById(R.id.privilege_tips))
							.setVisibility(View.INVISIBLE);
					privilegeDialog.setContentView(view1);
					privilegeDialog.setCancelable(true);
					privilegeDialog.setCanceledOnTouchOutside(true);
					privilegeDialog.show();
				}
				break;
				
			case R.id.forum_explain2:
				if (showingMessages && displayList != null
						&& !displayList.isEmpty()) {
					String status = currentPost.getStatus();
					if (status.contains("3")) {
						AppUtils.showToast((Context) this, R.string.label_is_locked);
					} else {
						startSortActivity();
					}
				}
				break;
				
			case R.id.forword_btn:
				if (showingNotice){
					if (noticePage > 1) {
						noticePage --;
						sendCommentRequest(10, plateId, noticePage);
					} else {
						AppUtils.showToast((Context) this, R.string.label_is_first);
					}
					// The gallery is 0-based, so page 3 stepping back to 2 selects index 1. On
					// page 1 the selection stays at index 0.
					pageGallery.setSelection(noticePage - 1);
				} else if (showingMessages) {
					if (messagePage > 1) {
						messagePage --;
						sendCommentRequest(9, labelId, messagePage);
					} else {
						AppUtils.showToast((Context) this, R.string.label_is_first);
					}
					pageGallery.setSelection(messagePage - 1);
				}
				
				break;
			case R.id.next_btn:
				if( showingNotice){
					// Page count is the total divided by 20, rounded up. The double divisor makes
					// the division floating point: 45 gives 2.25, which rounds to 3 pages, and 0
					// gives 0 pages, so next only shows the last-page toast.
					int totalPage = (int) Math.ceil(1 * noticeCommentCount / 20.0);
					if (noticePage < totalPage) {
						// The old 1-based page number equals the new page's 0-based index, so
						// selection happens before the increment. For example, page 1 selects
						// index 1 and then requests page 2.
						pageGallery.setSelection(noticePage);
						noticePage ++;
						sendCommentRequest(10, plateId, noticePage);
					} else {
						AppUtils.showToast((Context) this, R.string.label_is_last);
					}
				} else if (showingMessages) {
					int totalPage = (int) Math.ceil(1 * msgCommentCount / 20.0);
					if (messagePage < totalPage) {
						pageGallery.setSelection(messagePage);
						messagePage ++;
						sendCommentRequest(9, labelId, messagePage);
					} else {
						AppUtils.showToast((Context) this, R.string.label_is_last);
					}
				}
				break;
			// Only the privilege dialog wires its confirm button to this listener; the other
			// dialogs set their own listeners. Boards 10001 and 20001 also need privilege "102".
			// The dialog is dismissed afterwards in both cases.
			case R.id.confirm_button:
				if(plateId == 10001 || plateId == 20001){
					if (DBAdapter.getInstance(this).isPrivilegeOpened("" + 102)) {
						Intent intent = new Intent(this, SelectingSortActivity.class);
						intent.putExtra("plateid", plateId);
						startActivity(intent);
					}else{
						AppUtils.showToast((Context) this, R.string.privilege_no);
					}
				} else {
					Intent intent = new Intent(this, SelectingSortActivity.class);
					intent.putExtra("plateid", plateId);
					startActivity(intent);
				}
				privilegeDialog.dismiss();
				break;
			case R.id.cancel_button:
				if (privilegeDialog != null && privilegeDialog.isShowing()) {
					privilegeDialog.dismiss();
				}
				break;
			case R.id.msm:
   				// Opening contacts counts as having seen the messages, so the flag and icon are
   				// reset here. onResume reads the same flag to pick the icon.
   				msmButton.setBackgroundResource(R.drawable.icon_no_sms);
	            AppUtils.vibrateEnabled = true; 
			      if (!contactPopup.isShowing()) {
					    contactPopup.setFocusable(true);
					    // The button is hidden while the popup is showing. A second click, or any
					    // other dismissal, goes through the dismiss listener set in onCreate.
					    contactPopup.showAtLocation(msmButton, Gravity.RIGHT|Gravity.TOP, 0, 0);
				        msmButton.setVisibility(View.INVISIBLE);
			        }
			        else
			        {
			            contactPopup.setFocusable(false);
			            contactPopup.dismiss();
			        }
			    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.debugMode = true;
        this.setContentView(R.layout.forum_layout);
		plateId = getIntent().getIntExtra("plateid", 0);
		// Manager rights are stored per board, keyed by the board id as a string.
		hasManagerPrivilege = DBAdapter.getInstance(this).isPrivilegeOpened(
				"" + plateId);
		plateName = getIntent().getStringExtra("plateName");
		isFromList = getIntent().getBooleanExtra("is_from", true);
		BusiFlowProvider.getInstance().addListener(this);
		
        ExitApplication.getInstance().addActivity(this);		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		username = prefs.getString("account_username","");
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		filter.addAction("HuaLiaoConnectionReconnect");
		registerReceiver(receiver, filter);

		labelId = getIntent().getIntExtra("labelid", 0);
		isFromOutside = getIntent().getBooleanExtra("isfromout", false);
		// Opening straight into a topic starts in message mode. Otherwise both flags stay false
		// until the first request sets them.
		if (isFromOutside) {
			showingNotice = false;
			showingMessages = true;
		}
		labelTitle = getIntent().getStringExtra("labeltitle");
		
		titleLayout = (RelativeLayout) findViewById(R.id.forum_title_relative);
		titleView = (TextView) findViewById(R.id.forum_title);
		titleView.setText(plateName);

		newPostView = (TextView) findViewById(R.id.forum_new);
		newPostView.setOnClickListener(this);

		explain1View = (TextView) findViewById(R.id.forum_explain1);
		explain2View = (TextView) findViewById(R.id.forum_explain2);
		explain2View.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.forum_back);
		backButton.setOnClickListener(this);

		emptyView = (TextView) findViewById(R.id.listempty);
		
		dingImage = (ImageView) findViewById(R.id.ding_detail_image);
		jingImage = (ImageView) findViewById(R.id.jing_detail_image);
		suoImage = (ImageView) findViewById(R.id.suo_detail_image);
		
		turnPlateButton = (ImageButton) findViewById(R.id.turn_plate_btn);
		turnPlateButton.setOnClickListener(this);
		pageTurningLayout = (RelativeLayout) findViewById(R.id.page_turning);

		forwordButton = (ImageButton) findViewById(R.id.forword_btn);
		forwordButton.setOnClickListener(this);

		nextButton = (ImageButton) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);

		pageGallery = (Gallery) findViewById(R.id.page_num);
		pageNumAdapter = new ForumPageAdapter(this);
		pageGallery.setAdapter(pageNumAdapter);
		pageGallery.setSelection(0);
		pageGallery.setOnItemClickListener(new PageItemClickListener(this));

		listView = (XListView) findViewById(R.id.content_list);
		postAdapter = new ForumPostAdapter(this);
		listView.setAdapter(postAdapter);
		listView.setXListViewListener(new LoadMoreCallbackImpl(this));
		listView.setOnItemClickListener( new ForumItemClickListener(this));

		msmButton = (Button) findViewById(R.id.msm);
		msmButton.setOnClickListener(this);
		
		LinearLayout contactlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop, null);
		// A fifth of the screen width wide and the screen height less 100 pixels tall.
		contactPopup = new PopupWindow(contactlayout, screenWidth / 5, screenHeight - 100, true);
		// a non-null background drawable is needed for outside touches to dismiss the popup
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		
		contactAdapter = new ContactListAdapter(this);
        ListView listview = (ListView)contactlayout.findViewById(R.id.talkpersonlist);
        Log.d("ForumActivity", (new StringBuilder()).append("contactAdapter==").append(contactAdapter).toString());
        listview.setAdapter(contactAdapter);
        listview.setOnItemClickListener(itemClickListener);
        listview.setOnItemLongClickListener(itemLongClickListener);
        ImageView imageview = (ImageView)contactlayout.findViewById(R.id.showdialogImg);
        imageview.setOnClickListener(new PopupCancelClickListener(this));
        contactPopup.setOnDismissListener(new PopupDismissListener3(this));
        LinearLayout platelayout = (LinearLayout) getLayoutInflater().inflate(R.layout.plate_pop, null);
		// The height is 0.618 of the space left after the title bar and the paging bar. With an
		// 800-pixel screen, an 80-pixel title and a 60-pixel bar: (800 - 60 - 80) × 0.618 =
		// 407.88, which becomes 407.
		platePopup = new PopupWindow(platelayout, LayoutParams.WRAP_CONTENT, (int) ((screenHeight 
					- pageTurningLayout.getLayoutParams().height 
					- titleLayout.getLayoutParams().height)* 0.618), true);
		platePopup.setBackgroundDrawable(new BitmapDrawable());
		platePopup.setOutsideTouchable(true);
		ListView plateList = (ListView)platelayout.findViewById(R.id.platelist);
		plateList.setOnItemClickListener(new PlateItemClickListener(this));
		LabelAdapter plateAdapter = new LabelAdapter(this);
		plateList.setAdapter(plateAdapter);
		
		AppUtils.applyWindowSkin(prefs, titleLayout, null, null, null);
		if (!serviceBound) {
			serviceBound = bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}

	}
	
	@Override
	protected Dialog onCreateDialog(int id, final Bundle bundle)
    {
        Dialog dialog = null;
        switch (id)
        {
            case 0:
                dialog = new Dialog(ForumActivity.this, R.style.theme_dialog_alert);
                View view =  LayoutInflater.from(this).inflate(R.layout.exit_game_dialog, null);
                View vConform = view.findViewById(R.id.confirm_button);
                View vCancel = view.findViewById(R.id.cancel_button);
                ((TextView)view.findViewById(R.id.exit_dialog_text)).setText(R.string.sure_to_operate);
                vConform.setOnClickListener(new CommentOptionClickListener(this,bundle));
                vCancel.setOnClickListener(new DismissDialogClickListener2(this));
                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                break;

            default:
                dialog = super.onCreateDialog(id, bundle);
                break;
        }
        return dialog;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.debugMode = true;
		BusiFlowProvider.getInstance().removeListener(this);
		ExitApplication.getInstance().removeActivity(this);
		unregisterReceiver(receiver);
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		remoteService = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!AppUtils.vibrateEnabled)
        {
			msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
        }else
        {
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
        }
	}

	@Override
	protected void onStart() {
		Log.i("ForumActivity", "-------onStart---------");
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissContactPopup();
		stopLoadTask();
	}
}
