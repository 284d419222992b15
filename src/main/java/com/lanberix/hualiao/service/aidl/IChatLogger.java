/*
 * Declares the request-sending calls that a chat session exposes. Every method returns void, so no
 * call hands a server answer back to its caller directly. The parameters are ints, longs, strings
 * and raw Lists, which are types a Binder parcel can carry.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The session's busiflow requests, each named after the JsonRequestBuilder request it sends.
 * Every call can throw RemoteException.
 */
public abstract interface IChatLogger
  extends IInterface
{
  /**
   * This is one of five calls that take no arguments; the others are sendPingRequest,
   * sendInviteListRequest, sendHhccQuery and sendNoteCountRequest.
   */
  public abstract void sendNoteListRequest()
    throws RemoteException;
  
  public abstract void sendMaxQuestionRequest(int qid)
    throws RemoteException;
  
  public abstract void sendReplyPageRequest(int params, int maxid)
    throws RemoteException;
  
  public abstract void sendReplyNumRequest(int action, int requestId, int num)
    throws RemoteException;
  
  /**
   * Takes two int ids and a long time, and is one of only two methods with a long parameter, the
   * other being sendNoteCommentRequest.
   */
  public abstract void sendReplyTimeRequest(int requestId, int requestId2, long replyTime)
    throws RemoteException;
  
  public abstract void sendInviteDeclineRequest(int invCode, String remark)
    throws RemoteException;
  
  public abstract void sendTextRequest(String textDisplay)
    throws RemoteException;
  
  public abstract void sendJidNoteRequest(String jid, int noteId)
    throws RemoteException;
  
  public abstract void sendKeywordSearchRequest(String jid2, String keyword)
    throws RemoteException;
  
  public abstract void sendPingRequest()
    throws RemoteException;
  
  public abstract void sendNoteDeleteRequest(int id)
    throws RemoteException;
  
  public abstract void sendSpCodeQueryRequest(String spCode)
    throws RemoteException;
  
  public abstract void sendInviteListRequest()
    throws RemoteException;
  
  public abstract void sendVersionRequest(int versionCode)
    throws RemoteException;
  
  public abstract void sendReplyDeleteRequest(String requestId)
    throws RemoteException;
  
  public abstract void sendHhccQuery()
    throws RemoteException;
  
  public abstract void sendGenderRequest(int action)
    throws RemoteException;
  
  public abstract void sendStageRequest(int subtype, int stage)
    throws RemoteException;
  
  public abstract void sendNoteActionRequest(int sysNoteActionSub, int action, int noteId)
    throws RemoteException;
  
  /**
   * The three ints come first and the String actionType comes last, so callers must keep that
   * order.
   */
  public abstract void sendOperateRequest(int subtype, int requestId, int operate, String actionType)
    throws RemoteException;
  
  /**
   * Takes three ints followed by the headline and the content strings.
   */
  public abstract void sendNotePublishRequest(int notetype, int anon, int points, String headline, String content)
    throws RemoteException;
  
  public abstract void sendNoteCommentRequest(int noteID, int action, long time)
    throws RemoteException;
  
  /**
   * Takes two ints followed by three strings, in the order addObj, vsJid, nickname.
   */
  public abstract void sendFriendAddRequest(int noteid, int action, String addObj, String vsJid, String nickname)
    throws RemoteException;
  
  /**
   * attachis is a raw List, so the signature does not fix its element type, and implementations
   * and callers must agree on what it holds.
   */
  public abstract void sendReplyWithAttachRequest(int requestId, int requestId2, String ctextDecode, String jid, String nickname, String headline, List attachis)
    throws RemoteException;
  
  public abstract void sendInviteRemarkRequest(int invcode, String remark)
    throws RemoteException;
  
  public abstract void sendContactActionRequest(int action, String jid, int noteId, String removeFriend)
    throws RemoteException;
  
  /**
   * Adds an int logType and orders its strings uuid, deviceType, langu, pass, myversion, while
   * sendLoginRequest below uses uuid, device, version, language, password, so arguments must
   * follow each method's own order.
   */
  public abstract void sendDeviceLoginRequest(int logType, String uuid, String deviceType, String langu, String pass, String myversion)
    throws RemoteException;
  
  /**
   * sendFilePath is the only call whose name ends in neither Request nor Query.
   */
  public abstract void sendFilePath(String filePath)
    throws RemoteException;
  
  public abstract void sendUserMessageUpdateRequest(String s, int value)
    throws RemoteException;
  
  /**
   * attaches is a raw List, like attachis above, and comes after the two int ids.
   */
  public abstract void sendForumPostRequest(String headline, String content, int forumId, int branchId, List attaches)
    throws RemoteException;
  
  public abstract void sendNumberPairRequest(String localNums, String remoteNums)
    throws RemoteException;
  
  public abstract void sendContactResultRequest(String jid, String nickName, int resultCode)
    throws RemoteException;
  
  public abstract void sendContactRemarkRequest(String jid, String nickName, String remarkName)
    throws RemoteException;
  
  public abstract void sendLoginRequest(String uuid, String device, String version, String language, String password)
    throws RemoteException;
  
  /**
   * noteIds is a raw List, so the signature does not constrain its element type.
   */
  public abstract void sendRelistRequest(List noteIds)
    throws RemoteException;
  
  public abstract void sendReplyRequest(String requestId)
    throws RemoteException;
  
  public abstract void sendNoteRelationRequest(int noteid)
    throws RemoteException;
  
  public abstract void sendIdRelationRequest(int id)
    throws RemoteException;
  
  public abstract void sendNoteCountRequest()
    throws RemoteException;
  
  public abstract void sendNoteDetailRequest(int id)
    throws RemoteException;
  
  public abstract void sendSpCodeRequest(int action, String spCode)
    throws RemoteException;
  
  public abstract void sendUserInfoRequest(String jid)
    throws RemoteException;
}
