/*
 * Builds the request payloads the client sends, one static method per request kind, each returning
 * an encoded JSON string. Every builder fills a fresh JSONObject with a numeric btype, often a
 * subtype, and fields for that request, then passes it to toJsonString, so every result gets the
 * same &quot; encoding. Calls share no state and need no particular order. Several builders share
 * one btype and differ only in subtype or key names, so those three must be kept together when
 * editing.
 */
package com.lanberix.hualiao.service.myservice;

import android.util.Log;

import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders. A JSONException from any put is printed and swallowed, so the method
 * still returns the fields added before the failure. Under Android's org.json, putting a null
 * String value removes that key, so a null argument leaves its field out instead of sending null.
 */
public final class JsonRequestBuilder {

  /**
   * Shares btype 1004 with buildHhccWriteRequest; only hhcctype (1 here, 2 there) and the w*
   * fields tell the two apart.
   */
  public static String buildHhccQuery(){
    JSONObject reqLogin = new JSONObject();
    try{
      reqLogin.put("btype",1004);
      reqLogin.put("hhcctype",1);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqLogin);
  }
  /**
   * The action argument is sent unchanged as the gender value, with no range check.
   */
  public static String buildGenderRequest(int action){
    JSONObject reqSendSex= new JSONObject();
    try {
      reqSendSex.put("btype",1002);
      reqSendSex.put("gender", action);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqSendSex);
  }

  /**
   * The caller picks the subtype, so this can build any btype 1008 request that needs only a stage
   * field; buildNoteActionRequest does the same with actiontype and noteid.
   */
  public static String buildStageRequest(int subtype,int stage){
    JSONObject reqSendAction=new JSONObject();
    try {
      reqSendAction.put("btype",1008);
      reqSendAction.put("subtype",subtype);
      reqSendAction.put("stage", stage);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqSendAction);
  }

  public static String buildNoteActionRequest(int sysNoteActionSub, int action, int noteId){
    JSONObject reqSendAction=new JSONObject();
    try {
      reqSendAction.put("btype",1008);
      reqSendAction.put("subtype",sysNoteActionSub);
      reqSendAction.put("actiontype", action);
      reqSendAction.put("noteid", noteId);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqSendAction);
  }

  /**
   * actionType is a String here, so it goes out as a JSON string, unlike the integer actiontype
   * sent by buildNoteActionRequest and buildFriendAddRequest.
   */
  public static String buildOperateRequest(int subtype, int requestId, int operate, String actionType){
    JSONObject reqOperate= new JSONObject();
    try {
      reqOperate.put("btype",1017);
      reqOperate.put("subtype" ,subtype);
      reqOperate.put("reqid",requestId);
      reqOperate.put("operate",operate);
      reqOperate.put("actiontype",actionType);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqOperate);
  }


  /**
   * Subtype is fixed at 2, and the note body goes out under the key noteobj.
   */
  public static String buildNotePublishRequest(int notetype,int anon, int points, String headline,String content){
    JSONObject reqPublishNote= new JSONObject();
    try {
      reqPublishNote.put("btype",1008);
      reqPublishNote.put("subtype" ,2);
      reqPublishNote.put("notetype",notetype);
      reqPublishNote.put("noteobj",content);
      reqPublishNote.put("anon",anon);
      reqPublishNote.put("headline",headline);
      reqPublishNote.put("points",points);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqPublishNote);
  }

  /**
   * The action argument is sent under the key num. time is put as a long, so values beyond the int
   * range are not cut down.
   */
  public static String buildNoteCommentRequest(int noteID, int action, long time){
    JSONObject reqComment= new JSONObject();
    try {
      reqComment.put("btype",1008);
      reqComment.put("subtype" ,6);
      reqComment.put("noteid",noteID);
      reqComment.put("num",action);
      reqComment.put("comtime",time);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqComment);
  }

  /**
   * vsJid is sent as given; unlike buildContactActionRequest, it is not passed through
   * AppUtils.ensureHuaLiaoSuffix.
   */
  public static String buildFriendAddRequest(int noteid, int action, String addObj, String vsJid, String nickname){
    JSONObject reqAddFriend= new JSONObject();
    try {
      reqAddFriend.put("btype",1008);
      reqAddFriend.put("subtype" ,4);
      reqAddFriend.put("noteid",noteid);
      reqAddFriend.put("actiontype",action);
      reqAddFriend.put("addobj",addObj);
      reqAddFriend.put("vsjid",vsJid);
      reqAddFriend.put("nickname",nickname);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqAddFriend);
  }

  /**
   * Each Note in attachis becomes one object in the attach array, in list order, with its note
   * type as type, its id as value and its title as name. request_id and request_id2 go out as
   * reqid and reqid2.
   */
  public static String buildReplyWithAttachRequest(int request_id, int request_id2, String ctextDecode, String jid, String nickname, String headline, List<Note> attachis){
    JSONObject reqSendReply= new JSONObject();
    try {
      reqSendReply.put("btype",1017);
      reqSendReply.put("subtype" ,6);
      reqSendReply.put("reqid", request_id);
      reqSendReply.put("ctext", ctextDecode);
      reqSendReply.put("reqid2",request_id2);
      reqSendReply.put("jid", jid);
      reqSendReply.put("nickname", nickname);
      reqSendReply.put("headline", headline);
      JSONArray jsonArray = new JSONArray();
      // The guard only avoids a NullPointerException on a null list, since an empty list would
      // skip the loop anyway; either way attach is still added below as an empty array.
      if( ! (null==attachis || attachis.isEmpty()) ) {
        for (int i = 0; i < attachis.size(); i++) {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("type", attachis.get(i).getNoteType());
          jsonObject.put("value", attachis.get(i).getNoteId());
          jsonObject.put("name", attachis.get(i).getTitle());
          jsonArray.put(jsonObject);
        }
      }
      reqSendReply.put("attach", jsonArray);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqSendReply);
  }

  public static String buildInviteRemarkRequest(int invcode,String remark){
    JSONObject requestObject = new JSONObject();
    try {
      requestObject.put("btype",1010);
      requestObject.put("subtype",2);
      requestObject.put("invcode",invcode);
      requestObject.put("remark",remark);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(requestObject);
  }

  /**
   * Whatever AppUtils.ensureHuaLiaoSuffix returns for jid goes out as vsjid; the raw jid is never
   * sent. removeFriend travels under the key remark.
   */
  public static String buildContactActionRequest(int action, String jid, int noteId, String removeFriend){
    JSONObject reqRemoveContact= new JSONObject();
    try {
      String jid2 = AppUtils.ensureHuaLiaoSuffix(jid);
      reqRemoveContact.put("btype",1014);
      reqRemoveContact.put("actiontype" ,action);
      reqRemoveContact.put("vsjid",jid2);
      reqRemoveContact.put("noteid",noteId);
      reqRemoveContact.put("remark",removeFriend);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqRemoveContact);
  }

  /**
   * Differs from buildLoginRequest by btype (1016 vs 1001) and by the extra actiontype taken from
   * logType; the other keys match.
   */
  public static String buildDeviceLoginRequest(int logType,String uuid, String deviceType,String langu,String pass,String myversion){

    JSONObject reqLogin = new JSONObject();
    try {
      reqLogin.put("btype",1016);
      reqLogin.put("actiontype",logType);
      reqLogin.put("uuid",uuid);
      reqLogin.put("device",deviceType);
      reqLogin.put("langu",langu);
      reqLogin.put("passwd",pass);
      reqLogin.put("version",myversion);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqLogin);
  }
  public static String buildTextRequest(String textDisplay){
    JSONObject text = new JSONObject();
    try {
      text.put("btype", 1005);
      text.put("ctext", textDisplay);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(text);
  }
  /**
   * The value argument is used as the subtype. Example: ("25", 3) sends ctext as the number 25,
   * ("abc", 4) sends 0 because parseIntSafe falls back to 0, and ("Tom", 1) sends ctext as the
   * string "Tom".
   */
  public static String buildUserMessageUpdateRequest(String s,int value){
    JSONObject reqUpdate = new JSONObject();
    try {
      reqUpdate.put("btype",1006);
      // subtypes 3 and 4 carry a numeric value (age or gender)
      if(value==4||value==3){
        Log.d("JsonContentMgr","age or sex");
        reqUpdate.put("ctext", parseIntSafe(s));
      }else{
        reqUpdate.put("ctext",s);
      }
      reqUpdate.put("subtype", value);
    }catch(JSONException e){e.printStackTrace();}
    // Encodes the object once more just for the log; the returned string is built by a separate
    // call on the same object.
    Log.d("devlog", "reqUpdateUserMessage reqUpdate jcontent=="+toJsonString(reqUpdate));
    return toJsonString(reqUpdate);
  }
  /**
   * Shares btype 1003 with buildMaxQuestionRequest; this one sends qId, as a string, and qtext,
   * that one only maxqid.
   */
  public static String buildQuestionRequest(String qId,String qtext){
    JSONObject requestObject = new JSONObject();
    try {
      requestObject.put("btype",1003);
      requestObject.put("qId",qId);
      requestObject.put("qtext",qtext);
    	}catch(JSONException e){e.printStackTrace();}
    return toJsonString(requestObject);
  }

  public static String buildContactResultRequest(String jid,String nickName,int resultCode){
    JSONObject reqResult = new JSONObject();
    try {
      String jid2 = AppUtils.ensureHuaLiaoSuffix(jid);
      reqResult.put("btype",1010);
      reqResult.put("subtype",5);
      reqResult.put("vsjid",jid2);
      reqResult.put("nickname",nickName);
      reqResult.put("resultcode",resultCode);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqResult);
  }
  /**
   * Builds the attach array the same way as buildReplyWithAttachRequest, empty for a null or empty
   * list. branchId is sent under the key classid, and the array is logged before it is added.
   */
  public static String buildForumPostRequest(String headline, String content, int forumId, int branchId, List<Note> attaches){
    JSONObject reqPostForum = new JSONObject();
    try {
      reqPostForum.put("btype",1017);
      reqPostForum.put("subtype",5);
      reqPostForum.put("headline",headline);
      reqPostForum.put("ctext",content);
      reqPostForum.put("forumid",forumId);
      reqPostForum.put("classid",branchId);
      JSONArray jsonArray = new JSONArray();
      if( ! (null==attaches || attaches.isEmpty()) ) {
        for (int i = 0; i < attaches.size(); i++) {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("type", attaches.get(i).getNoteType());
          jsonObject.put("value", attaches.get(i).getNoteId());
          jsonObject.put("name", attaches.get(i).getTitle());
          jsonArray.put(jsonObject);
        }
      }
      Log.i("JsonContentMgr", "---------------->array:"+jsonArray);
      reqPostForum.put("attach", jsonArray);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqPostForum);
  }

  public static String buildHhccWriteRequest(String wtext,String wmore1,String wmore2){
    JSONObject reqHhccWrite= new JSONObject();
    try{
      reqHhccWrite.put("btype",1004);
      reqHhccWrite.put("hhcctype",2);
      reqHhccWrite.put("wtext",wtext);
      reqHhccWrite.put("wmore1",wmore1);
      reqHhccWrite.put("wmore2",wmore2);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqHhccWrite);
  }


  public static String buildLoginRequest(String uuid, String device, String version, String language, String password){
    JSONObject reqLogin = new JSONObject();
    try {
      reqLogin.put("btype",1001);
      reqLogin.put("uuid", uuid);
      reqLogin.put("device", device);
      reqLogin.put("version", version);
      reqLogin.put("langu", language);
      reqLogin.put("passwd", password);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqLogin);
  }
  /**
   * noteIds is a raw List whose elements must be Strings holding integers, since each is cast to
   * String and then parsed. Entries that fail to parse are printed and skipped while the rest go
   * on: ["12", "x", "7"] gives relist [{id:12},{id:7}]. A null or empty list sends an empty relist
   * array.
   */
  public static String buildRelistRequest(List noteIds) {
    JSONObject reqRelist = new JSONObject();
    try {
      reqRelist.put("btype",1018);
      reqRelist.put("subtype", 3);
      JSONArray jsonArray = new JSONArray();
      if( !(null==noteIds || noteIds.isEmpty()) ) {
        for (int i = 0; i < noteIds.size(); i++) {
          JSONObject jsonObject = new JSONObject();
          // Without this catch a NumberFormatException would leave the method, since the outer
          // catch handles only JSONException; here one bad entry is skipped and the loop
          // continues.
          try {
            jsonObject.put("id", Integer.parseInt((String)noteIds.get(i)));
            jsonArray.put(jsonObject);
          }catch (NumberFormatException e){e.printStackTrace();}
        }
      }
      reqRelist.put("relist", jsonArray);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqRelist);
  }

  /**
   * Every builder returns through here, so no result is raw JSON. org.json writes '/' as '\/', and
   * the first replace turns it back. Then every double quote, structural or inside a value,
   * becomes &quot;. For example, {"btype":1000} becomes {&quot;btype&quot;:1000}, and an escaped
   * \" inside a value becomes \&quot;. Whatever reads this has to turn &quot; back into quotes
   * before parsing it as JSON.
   */
  private static String toJsonString(JSONObject requestObject){
    return requestObject.toString().replace("\\/", "/").replace("\"", "&quot;");
  }

  /**
   * The btype 1008 builders use fixed subtypes 1, 2, 3, 4, 5, 6, 7 and 11, while buildStageRequest
   * and buildNoteActionRequest take theirs from the caller.
   */
  public static String buildNoteListRequest() {
    JSONObject reqNoteList = new JSONObject();
    try {
      reqNoteList.put("btype", 1008);
      reqNoteList.put("subtype", 1);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqNoteList);
  }

  /**
   * qid is sent under the key maxqid, not qId as in buildQuestionRequest.
   */
  public static String buildMaxQuestionRequest(int qid) {
    JSONObject requestObject = new JSONObject();
    try {
      requestObject.put("btype", 1003);
      requestObject.put("maxqid", qid);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(requestObject);
  }
  /**
   * params becomes reqid, and _maxid goes under maxqid, the same key buildMaxQuestionRequest uses.
   */
  public static String buildReplyPageRequest(int params,int _maxid) {
    JSONObject reqReplyPage = new JSONObject();
    try {
      reqReplyPage.put("btype",1017);
      reqReplyPage.put("subtype" ,4);
      reqReplyPage.put("reqid",params);
      reqReplyPage.put("maxqid", _maxid);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqReplyPage);
  }

  /**
   * The subtype comes from action, so this can produce any btype 1017 request whose only other
   * fields are reqid and num.
   */
  public static String buildReplyNumRequest(int action, int request_id, int num) {
    JSONObject reqReplyNum = new JSONObject();
    try {
      reqReplyNum.put("btype",1017);
      reqReplyNum.put("subtype" ,action);
      reqReplyNum.put("reqid",request_id);
      reqReplyNum.put("num",num);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqReplyNum);
  }

  /**
   * replyTime is put as a long under comtime, the same key buildNoteCommentRequest uses.
   */
  public static String buildReplyTimeRequest(int request_id, int request_id2, long replyTime) {
    JSONObject reqReplyTime = new JSONObject();
    try {
      reqReplyTime.put("btype",1017);
      reqReplyTime.put("subtype" ,3);
      reqReplyTime.put("reqid",request_id);
      reqReplyTime.put("reqid2",request_id2);
      reqReplyTime.put("comtime",replyTime);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqReplyTime);
  }

  public static String buildInviteDeclineRequest(int invCode, String remark) {
    JSONObject requestObject = new JSONObject();
    try {
      requestObject.put("btype", 1010);
      requestObject.put("subtype", 3);
      requestObject.put("invcode", invCode);
      requestObject.put("remark", remark);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(requestObject);
  }

  /**
   * The log line adds /HuaLiao to the jid for display only; the payload carries jid2 without it.
   */
  public static String buildUserInfoRequest(String jid) {
    JSONObject reqGetInfo = new JSONObject();
    try {
      String jid2= AppUtils.ensureHuaLiaoSuffix(jid);
      reqGetInfo.put("btype", 1011);
      reqGetInfo.put("jid", jid2);
      Log.d("devlog", "reqGetInfo jid=="+jid2+"/HuaLiao");
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqGetInfo);
  }

  /**
   * Subtype 11. Like every other jid-bearing builder except buildKeywordSearchRequest, it passes
   * the jid through AppUtils.ensureHuaLiaoSuffix.
   */
  public static String buildJidNoteRequest(String jid, int noteId) {
    JSONObject requestObject = new JSONObject();
    try {
      String jid2= AppUtils.ensureHuaLiaoSuffix(jid);
      requestObject.put("btype", 1008);
      requestObject.put("subtype", 11);
      requestObject.put("jid", jid2);
      requestObject.put("noteid", noteId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return toJsonString(requestObject);
  }

  public static String buildNumberPairRequest(String localNums, String remoteNums) {
    JSONObject requestObject = new JSONObject();
    try {
      requestObject.put("btype", 1007);
      requestObject.put("mynum", localNums);
      requestObject.put("vsnum", remoteNums);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(requestObject);
  }

  public static String buildContactRemarkRequest(String jid, String nickName, String remarkName) {
    JSONObject reqRemoveFriend = new JSONObject();
    try {
      String jid2= AppUtils.ensureHuaLiaoSuffix(jid);
      reqRemoveFriend.put("btype",1010);
      reqRemoveFriend.put("subtype", 4);
      reqRemoveFriend.put("vsjid", jid2);
      reqRemoveFriend.put("nickname",nickName);
      reqRemoveFriend.put("remark", remarkName);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqRemoveFriend);
  }

  public static String buildNoteCountRequest() {
    JSONObject reqGetCount= new JSONObject();
    try{
      reqGetCount.put("btype",1008);
      reqGetCount.put("subtype" ,3);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqGetCount);
  }

  public static String buildNoteDetailRequest(int id) {
    JSONObject reqGetNoteDetail = new JSONObject();
    try {
      reqGetNoteDetail.put("btype", 1008);
      reqGetNoteDetail.put("subtype", 7);
      reqGetNoteDetail.put("noteid", id);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqGetNoteDetail);
  }

  /**
   * action becomes the subtype. buildSpCodeQueryRequest sends the same spcode key under its own
   * btype 1012, with no subtype.
   */
  public static String buildSpCodeRequest(int action, String spCode) {
    JSONObject reqSpCode = new JSONObject();
    try {
      reqSpCode.put("btype", 1009);
      reqSpCode.put("subtype", action);
      reqSpCode.put("spcode", spCode);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqSpCode);
  }

  public static String buildSpCodeQueryRequest(String spCode) {
    JSONObject reqSpCode = new JSONObject();
    try {
      reqSpCode.put("btype", 1012);
      reqSpCode.put("spcode", spCode);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqSpCode);
  }

  /**
   * jid2 is sent exactly as passed, without going through AppUtils.ensureHuaLiaoSuffix.
   */
  public static String buildKeywordSearchRequest(String jid2, String keyword) {
    JSONObject reqKeyWordSearch = new JSONObject();
    try {
      reqKeyWordSearch.put("btype", 1015);
      reqKeyWordSearch.put("keyword", keyword);
      reqKeyWordSearch.put("jid", jid2);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqKeyWordSearch);
  }

  public static String buildPingRequest() {
    JSONObject reqPing = new JSONObject();
    try {
      reqPing.put("btype", 1000);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqPing);
  }

  public static String buildNoteDeleteRequest(int id) {
    JSONObject requestObject = new JSONObject();
    try {
      requestObject.put("btype", 1008);
      requestObject.put("subtype", 5);
      requestObject.put("noteid", id);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(requestObject);
  }

  /**
   * requestId is a String, so reqid goes out as a JSON string: "12" in quotes, encoded as
   * &quot;12&quot;. buildReplyPageRequest and the other int-taking reply builders send reqid as a
   * number.
   */
  public static String buildReplyDeleteRequest(String requestId) {
    JSONObject reqDelReply = new JSONObject();
    try {
      reqDelReply.put("btype", 1017);
      reqDelReply.put("subtype", 1);
      reqDelReply.put("reqid", requestId);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqDelReply);
  }

  /**
   * Together with buildInviteRemarkRequest (2), buildInviteDeclineRequest (3),
   * buildContactRemarkRequest (4) and buildContactResultRequest (5), this fills subtypes 1 to 5 of
   * btype 1010.
   */
  public static String buildInviteListRequest() {
    JSONObject reqInviteList = new JSONObject();
    try {
      reqInviteList.put("btype", 1010);
      reqInviteList.put("subtype", 1);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqInviteList);
  }

  public static String buildVersionRequest(int versionCode) {
    JSONObject requestObject = new JSONObject();
    try {
      requestObject.put("btype", 1013);
      requestObject.put("vercode", versionCode);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(requestObject);
  }


  /**
   * As in buildReplyDeleteRequest, reqid goes out as a JSON string, not a number.
   */
  public static String buildReplyRequest(String requestId) {
    JSONObject reqReply = new JSONObject();
    try {
      reqReply.put("btype", 1017);
      reqReply.put("subtype", 2);
      reqReply.put("reqid", requestId);
    } catch (JSONException e) {e.printStackTrace();}
    return toJsonString(reqReply);
  }

  /**
   * Returns 0 for anything Integer.parseInt rejects, including null, an empty string, surrounding
   * spaces or a value beyond the int range such as "2147483648". So a real "0" and a failed parse
   * give the same result.
   */
  private static int parseIntSafe(String textToWrite) {
    int gender;
    try{
      gender=Integer.parseInt(textToWrite);
    }catch(Exception e){
      Log.d("JsonContentMgr", "StringToInt Exception");
      gender=0;
    }
    return gender;
  }

  /**
   * Subtypes 1 and 2 of btype 1018 differ only in their key, noteid here and id in
   * buildIdRelationRequest; buildRelistRequest is subtype 3.
   */
  public static String buildNoteRelationRequest(int noteid) {
    JSONObject reqRelation= new JSONObject();
    try {
      reqRelation.put("btype",1018);
      reqRelation.put("subtype" ,1);
      reqRelation.put("noteid",noteid);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqRelation);
  }

  public static String buildIdRelationRequest(int id) {
    JSONObject reqRelation= new JSONObject();
    try {
      reqRelation.put("btype",1018);
      reqRelation.put("subtype" ,2);
      reqRelation.put("id",id);
    }catch(JSONException e){e.printStackTrace();}
    return toJsonString(reqRelation);
  }

}
