/*
 * Parses incoming busiflow XML elements whose jsoncon text holds a JSON object, and acts on that
 * object according to its btype and subtype. Depending on the type, it posts a notification,
 * writes to the local database or the default SharedPreferences, broadcasts intents, starts
 * activities, or passes the JSON to registered ResultCallback listeners. The provider is a lazily
 * created singleton. getInstance(HuaLiaoService) stores the service in a static field that most
 * branches need, so that call should come before parsing. The returned BusiFlowPacket carries the
 * raw JSON only for the branches that hand data to listeners.
 */
package com.lanberix.hualiao.service.myservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.model.PendingMessage;
import com.lanberix.hualiao.ui.AddFriendReqActivity;
import com.lanberix.hualiao.ui.FishUserRestore;
import com.lanberix.hualiao.ui.MessageList;
import com.lanberix.hualiao.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BusiFlowProvider implements b.c.a.d.a_2{
	/**
	 * Static and shared by the single instance; getInstance() without an argument keeps whatever
	 * service was stored last.
	 */
	private static HuaLiaoService service;
	private static BusiFlowProvider instance;
	/**
	 * Created on the first addListener call; until then notifyListeners only logs.
	 */
	private ArrayList listeners = null;
	/**
	 * Default SharedPreferences, fetched on the first btype 1011 message and reused after that.
	 */
	private SharedPreferences preferences = null;
	private String logTag = "BusiFlowProvider";
	
    /**
     * Replaces the stored service on every call, even with null, then returns the shared instance.
     */
    public static BusiFlowProvider getInstance(HuaLiaoService s) {
    	service = s;
    	return getInstance();
    }
    
    public static BusiFlowProvider getInstance() {
        if (instance == null) {
            instance = new BusiFlowProvider();
        }
        return instance;
    } 
	
    private BusiFlowProvider() {
    } 
    
    private void notifyListeners(ResponseData rd) {
    	if(listeners!=null) {
    		// Locks the same list as addListener and removeListener, so listeners can't be added
    		// or removed mid-loop. Callbacks run on the thread calling a() while the lock is held.
    		synchronized(listeners) {
    			for (final ResultCallback listener : (ArrayList<ResultCallback>) listeners) {
    				listener.onResult(rd);
    			}
    		}
    	} else {
    		Log.d("mingyu", "notify mListenerList is null");
    	}
    }
    
    /**
     * A listener already in the list is not added again, so each one is notified once per message.
     * The return value is always 0.
     */
    public final int addListener(ResultCallback in_listener) {
    	if(listeners == null) {
    		listeners = new ArrayList();
    	}
    	
    	synchronized(listeners) {
            if (!listeners.contains(in_listener)) {
                listeners.add(in_listener);
            } 
    	}
    	
        return 0;
    } 
    
    public final void removeListener(ResultCallback in_listener) {
    	if(listeners == null) {
    		return;
    	}
    	synchronized(listeners) {
            if (listeners.contains(in_listener)) {
                listeners.remove(in_listener);
            } 
    	}
    }
    
    /**
     * Used by the broadcast branches, each of which assigns a new Intent before sending.
     */
    Intent intent;

	/**
	 * Reads events until the END_TAG named busiflow, so the parser must already be inside that
	 * element. Only START_TAG events in the busiflow namespace named jsoncon are acted on, and
	 * only when the next event is their text. A missing btype or subtype, text that isn't a JSON
	 * object, and getters outside any try block all throw out of this method; the other branches
	 * catch their own errors. The returned packet's payload stays empty unless a listener branch
	 * set it.
	 */
	@Override
	public final b.c.a.c.d a(XmlPullParser parser)throws IOException, JSONException, XmlPullParserException {
		Log.d("BusiFlowProvider", "in BusiFlowProvider!");
		
		BusiFlowPacket packet = new BusiFlowPacket(); 
		boolean parserDone = false; 
		packet.setType(b.c.a.c.e.c); 
		
        while(!parserDone) {
        	int eventType = parser.next(); 
        	if(eventType == XmlPullParser.START_TAG) {
        		if(parser.getNamespace().equals("zhizhiyaya:iq:busiflow")) {
        			String name = parser.getName(); 
        			Log.d("BusiFlowProvider", "name is:"+name);
        			if(name.equals("jsoncon")) {
        				// Consumes the next event. For an empty jsoncon this is its END_TAG, which
        				// falls to the continue below and is not mistaken for the busiflow end.
        				eventType = parser.next(); 
        				if(eventType == XmlPullParser.TEXT) { 
        					String value = parser.getText(); 
        					// Any &quot; left in the text is turned into a quote so the JSON can
        					// be parsed.
        					value = value.replaceAll("&quot;", "\"");
        					Log.d("BusiFlowProvider", "value is:"+value);
        					JSONTokener jsonParser = new JSONTokener(value);  
        					// The cast fails with ClassCastException if the text is a JSON array
        					// or a plain value rather than an object.
        					JSONObject jsonContent = (JSONObject)jsonParser.nextValue();
        					int btype = jsonContent.getInt("btype");
        					// 1005 shows a notification, raises the unread count, stores a pending
        					// message and broadcasts. ctext stays null if it is absent.
        					if(btype == 1005){
        								// The service is needed as the Context for the builder and
        								// the PendingIntent.
        								if(service!=null){
        									String ctext = null;
        									try {
												ctext = jsonContent.getString("ctext");
											} catch (JSONException e) {
												e.printStackTrace();
											}
        									Notification notification = new Notification(R.drawable.beem_status_icon,
    		        	                            ctext, System.currentTimeMillis());
    		        	                    notification.defaults= Notification.DEFAULT_LIGHTS;
    		        	                    notification.flags= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
    		        	                    
    		        	                    Intent notificationIntent = new Intent(service, MessageList.class);  
    		        	                    notificationIntent.putExtra("issystem", true);
    		        	                    
    		        	                    // Only the defaults field of the first Notification is
    		        	                    // carried into the builder, whose result replaces it.
    		        	                    // FLAG_IMMUTABLE keeps the PendingIntent's intent from
    		        	                    // being altered when it is sent.
    		        	                    notification = new Notification.Builder(service).setSmallIcon(R.drawable.beem_status_icon).setTicker(ctext)
    		        	                        .setContentTitle("HuaLiao Status").setContentText(ctext).setDefaults(notification.defaults).setAutoCancel(true)
    		        	                        .setContentIntent(PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)).build();
    		        	                    notification.sound = Uri.parse(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    		        	                    // Uses a fixed id, so each new btype 1005 notification
    		        	                    // replaces one still shown instead of stacking.
    		        	                    service.getNotificationManager().notify(200, notification);
        								}
        								// Incremented even without a service, unlike the
        								// notification and the stored message.
        								AppUtils.unreadMessages++;
        								if (null != service) {
        									String ctext = null;
        									try {
												ctext = jsonContent.getString("ctext");
											} catch (JSONException e) {
												e.printStackTrace();
											}
        									PendingMessage pendingMessage = new PendingMessage();
        									pendingMessage.setContent(ctext);
        									pendingMessage.setTime(System.currentTimeMillis());
		            						DBAdapter.getInstance(service).insertPendingMessage(pendingMessage);
										}
        						// Sent once the count and the message are stored, which its receivers read.
        						intent = new Intent();
        						intent.setAction("chang.system.action");
        						if (service != null) service.sendBroadcast(intent);
        					} else if(btype == 1009) {
        						// getInt throws out of the method if subtype is missing. Values
        						// outside 2 to 8 fall through every test below, and nothing
        						// happens.
        						int subtype = jsonContent.getInt("subtype");
        						// subtype 1 is ignored
        						if (4==subtype) {
        							if(service!=null){
        								// One try covers every field, so a single missing key
        								// stores nothing, yet the broadcast below is still sent.
        								try {
        									ChatRecord comment = new ChatRecord();
        									comment.setNoteId(jsonContent.getInt("noteid"));
        									comment.setNoteType(jsonContent.getInt("notetype"));
        									comment.setTime(jsonContent.getLong("comtime"));
        									comment.setNickname(jsonContent.getString("nickname"));
        									comment.setTitle(jsonContent.getString("headline"));
        									comment.setJid(jsonContent.getString("vsjid"));
        									comment.setContent(jsonContent.getString("ctext"));
        									comment.setRead(0);
        									DBAdapter.getInstance(service).insertChatRecord(comment);
        								} catch (JSONException e) {
        									e.printStackTrace();
        								}
        							}
        							
        							intent = new Intent();
            						intent.setAction("chang.have.comment.message");
            						if (service != null) service.sendBroadcast(intent);
        						} else if(5==subtype) {//后台更新积分
        							
        							if(service!=null){
        								SharedPreferences complaySharedPreferences = PreferenceManager.getDefaultSharedPreferences(service);
        								// Nothing catches this getInt, so a message without points
        								// throws out of the method.
        								int points = jsonContent.getInt("points");
        								SharedPreferences.Editor editor = complaySharedPreferences.edit();
        								// The btype 1011 branch writes the same key, so whichever
        								// message arrives last wins.
        								editor.putInt("my_points", points);
        								editor.commit();
        							}
        							
        							
        						} else if (2==subtype) {
        							// Catching Exception means a missing key, a failing database
        							// call or a null order-status listener ends only in a log
        							// line.
        							try {
        								String feedId = jsonContent.getString("ctext");
        								DBAdapter dbAdapter = DBAdapter.getInstance(service);
        								// Stores status 1 first, and the listener gets 2 only when
        								// the feed's privilege is opened. Subtype 3 mirrors this:
        								// it stores 2, and the listener gets 3 only when the
        								// privilege is not opened.
        								dbAdapter.saveOrderStatus(feedId, 1);
        								if (dbAdapter.isPrivilegeOpened(feedId)) {
        									service.connection.getOrderStatusListener().onOrderStatusChanged(2, feedId);
        								}
        							} catch (Exception e) {
        								Log.e(logTag,"Exception",e);
        							}
        							
        						} else if (3==subtype) {
        							try {
        								String feedId = jsonContent.getString("ctext");
        								DBAdapter dbAdapter = DBAdapter.getInstance(service);
        								dbAdapter.saveOrderStatus(feedId, 2);
        								if (!dbAdapter.isPrivilegeOpened(feedId)) {
        									service.connection.getOrderStatusListener().onOrderStatusChanged(3, feedId);
        								}
        							} catch (Exception e) {
        								Log.e(logTag,"Exception",e);
        							}
        							
        						} else if(6==subtype) {//后台系统公告
        							try {
        								String code = jsonContent.getString("ctext");
        								int type = jsonContent.getInt("num");
        								Log.i(logTag,"-----SUBTYPE_REQ_PUBLIC_ANNOUNCEMENT,code:"+code+",num:"+type);
        								// num from the JSON is passed as the type and ctext as the
        								// code; the broadcast follows only a true result.
        								if (DBAdapter.getInstance(service).addRecentContent(type,code)) {
        									service.sendBroadcast(new Intent("com.lanberix.hualiao.busiFlowProvider.anno"));
        								}
        							} catch (Exception e) {
        								e.printStackTrace();
        							}
        							
        						} else if(7==subtype) {//请求添加好友
        							Log.i(logTag,"--------------->jcontent:"+jsonContent.toString());
        							try {
        								// Stored as type 1 with status 0, using remark as the
        								// content. The same object is then put in the intent
        								// extra, so PendingMessage must be Parcelable or
        								// Serializable for that putExtra call to compile.
        								PendingMessage pendingMessage = new PendingMessage();
        										pendingMessage.setContent(jsonContent.getString("remark"));
        										pendingMessage.setStatus(0);
        										pendingMessage.setJid(jsonContent.getString("jid"));
        										pendingMessage.setNickname(jsonContent.getString("nickname"));
        										pendingMessage.setTime(System.currentTimeMillis());
        										pendingMessage.setType(1);
        										DBAdapter.getInstance(service).insertPendingMessage(pendingMessage);
        										// This local intent shadows the field.
        										// FLAG_ACTIVITY_NEW_TASK is required because the
        										// activity is started from a service, not from an
        										// activity.
        										Intent intent = new Intent(service,AddFriendReqActivity.class);
        										intent.putExtra("feedkey", pendingMessage);
        										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        										service.startActivity(intent);
        							}catch (Exception e) {
        								e.printStackTrace();
        							}
        						} else if(8==subtype) {
        							Log.d(logTag, "后台公告栏回复评论消息 jcontent=="+jsonContent);
        							if(service!=null){
        								
        								try {
        									ForumReply2 mReply = new ForumReply2();
        									mReply.setId(jsonContent.getInt("reqid"));
        									mReply.setContent(jsonContent.getString("ctext"));
        									mReply.setJid(jsonContent.getString("vsjid"));
        									mReply.setNickname(jsonContent.getString("nickname"));
        									mReply.setTime(jsonContent.getLong("comtime"));
        									mReply.setTitle(jsonContent.getString("headline"));
        									mReply.setRead(0);
        									// num is optional; without it the floor keeps
        									// ForumReply2's default.
        									if (jsonContent.has("num")) {
        										mReply.setFloor(jsonContent.getInt("num"));
        									}
        									
        									
        									DBAdapter.getInstance(service).insertMessage(mReply);
        								} catch (JSONException e) {
        									e.printStackTrace();
        								}
        							}
        							
        							// Sent even when the reply could not be stored.
        							intent = new Intent();
            						intent.setAction("chang.have.forum.reply");
            						if (service != null) service.sendBroadcast(intent);
        						
        						}
        					} else if (btype == 1016) {
        						int subtype = jsonContent.getInt("subtype");
        						Log.i(logTag,"fish用户接口------------->subType:"+subtype);
        						// Subtype 1 only opens FishUserRestore. It neither notifies
        						// listeners nor sets the payload, so the returned packet stays
        						// empty.
        						if (1==subtype) {
        							Intent tempIntent = new Intent(service,FishUserRestore.class);
        							tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        							service.startActivity(tempIntent);
        						} else {
        							ResponseData rd = new ResponseData(btype, jsonContent);
        							notifyListeners(rd);
        							packet.setPayload(value);
        						}
        					}else if(btype == 1011){
								// Needs a non-null service the first time, when the preferences
								// are cached.
								if(preferences == null){
									preferences = PreferenceManager.getDefaultSharedPreferences(service);	
								}
								// These getString calls sit outside the try, so a 1011 message
								// without jid throws out of the method.
								Log.i(logTag,"--------->jid1:"+jsonContent.getString("jid"));
								Log.i(logTag,"--------->jid2:"+preferences.getString("account_username", ""));
								
								// Compares the stored username, after ensureHuaLiaoSuffix, with
								// jid exactly. A profile for another user is not stored but still
								// goes to the listeners below.
								if(AppUtils.ensureHuaLiaoSuffix(preferences.getString("account_username", "")).equals(jsonContent.getString("jid"))){
									try{
										Log.i(logTag,"---------1011------jsonContent.toString()---"+jsonContent.toString());
										// Optional fields default to 0 or the empty string.
										// Example: a matching jid with nickname N, gender 2 and
										// age 25 stores N, the R.string.girl text as user_sex,
										// user_age "25", my_points 0, and empty user_area and
										// user_url.
										int points = 0;
										int gender = 0;
										int age = 0;
										String zone = "";
										String url = "";
										
										if(jsonContent.has("points")){
											points = jsonContent.getInt("points");
										}
										if(jsonContent.has("gender")){
											gender = jsonContent.getInt("gender");
										}
										if(jsonContent.has("age")){
											age = jsonContent.getInt("age");
										}
										if(jsonContent.has("zone")){
											zone = jsonContent.getString("zone");
										}
										if(jsonContent.has("face")){
											url = jsonContent.getString("face");
										}
										Log.d(logTag, "1011 gender=="+gender);
										Log.d(logTag, "1011 age=="+age);
										Log.d(logTag, "1011 zone=="+zone);
										Log.d(logTag, "1011 url=="+url);
										
										String sex = "";
										if(gender == 1){
											sex = service.getString(R.string.boy);
										}else if(gender == 2){
											sex = service.getString(R.string.girl);
										}else{
											sex = service.getString(R.string.unknown);
										}
										final SharedPreferences.Editor editor = preferences.edit();
										// nickname is required: if it is missing, getString throws
										// before commit, and none of these values are saved.
										editor.putString("user_nickname", jsonContent.getString("nickname"));
										editor.putInt("my_points", points);
										editor.putString("user_sex", sex);
										editor.putString("user_age", ""+age);
										editor.putString("user_area", zone);
										editor.putString("user_url", url);
										editor.commit();
									}catch(JSONException e){
										e.printStackTrace();
									}
								}
        						ResponseData rd = new ResponseData(btype, jsonContent);
    							notifyListeners(rd);
        						packet.setPayload(value);
        					} else {
        						ResponseData rd = new ResponseData(btype, jsonContent);
        						notifyListeners(rd);
        						packet.setPayload(value);
        					}
        				} else
        					continue;
        			}
        		} else {
        			continue;
        		}
        	} else if(eventType == XmlPullParser.END_TAG) {
        		// Only the busiflow end tag stops the loop; end tags of jsoncon and other elements
        		// are passed over.
        		if(parser.getName().equals("busiflow")) {
        			parserDone = true;
        		}
        	} else {
        		continue;
        	}
        }
        return packet; 
	}
}
