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
  public abstract void sendNoteListRequest()
    throws RemoteException;
  
  public abstract void sendMaxQuestionRequest(int number)
    throws RemoteException;
  
  public abstract void sendReplyPageRequest(int firstNumber, int secondNumber)
    throws RemoteException;
  
  public abstract void sendReplyNumRequest(int firstNumber, int secondNumber, int thirdNumber)
    throws RemoteException;
  
  public abstract void sendReplyTimeRequest(int firstNumber, int secondNumber, long value)
    throws RemoteException;
  
  public abstract void sendInviteDeclineRequest(int number, String text)
    throws RemoteException;
  
  public abstract void sendTextRequest(String text)
    throws RemoteException;
  
  public abstract void sendJidNoteRequest(String text, int number)
    throws RemoteException;
  
  public abstract void sendKeywordSearchRequest(String firstText, String secondText)
    throws RemoteException;
  
  public abstract void sendPingRequest()
    throws RemoteException;
  
  public abstract void sendNoteDeleteRequest(int number)
    throws RemoteException;
  
  public abstract void sendSpCodeQueryRequest(String text)
    throws RemoteException;
  
  public abstract void sendInviteListRequest()
    throws RemoteException;
  
  public abstract void sendVersionRequest(int number)
    throws RemoteException;
  
  public abstract void sendReplyDeleteRequest(String text)
    throws RemoteException;
  
  public abstract void sendHhccQuery()
    throws RemoteException;
  
  public abstract void sendGenderRequest(int number)
    throws RemoteException;
  
  public abstract void sendStageRequest(int firstNumber, int secondNumber)
    throws RemoteException;
  
  public abstract void sendNoteActionRequest(int firstNumber, int secondNumber, int thirdNumber)
    throws RemoteException;
  
  public abstract void sendOperateRequest(int firstNumber, int secondNumber, int thirdNumber, String text)
    throws RemoteException;
  
  public abstract void sendNotePublishRequest(int firstNumber, int secondNumber, int thirdNumber, String firstText, String secondText)
    throws RemoteException;
  
  public abstract void sendNoteCommentRequest(int firstNumber, int secondNumber, long value)
    throws RemoteException;
  
  public abstract void sendFriendAddRequest(int firstNumber, int secondNumber, String firstText, String secondText, String thirdText)
    throws RemoteException;
  
  /**
   * items is a raw List, so its element type is not checked at compile time.
   */
  public abstract void sendReplyWithAttachRequest(int firstNumber, int secondNumber, String firstText, String secondText, String thirdText, String fourthText, List items)
    throws RemoteException;
  
  public abstract void sendInviteRemarkRequest(int number, String text)
    throws RemoteException;
  
  public abstract void sendContactActionRequest(int firstNumber, String firstText, int secondNumber, String secondText)
    throws RemoteException;
  
  public abstract void sendDeviceLoginRequest(int number, String firstText, String secondText, String thirdText, String fourthText, String fifthText)
    throws RemoteException;
  
  public abstract void sendFilePath(String text)
    throws RemoteException;
  
  public abstract void sendUserMessageUpdateRequest(String text, int number)
    throws RemoteException;
  
  public abstract void sendForumPostRequest(String firstText, String secondText, int firstNumber, int secondNumber, List items)
    throws RemoteException;
  
  public abstract void sendNumberPairRequest(String firstText, String secondText)
    throws RemoteException;
  
  public abstract void sendContactResultRequest(String firstText, String secondText, int number)
    throws RemoteException;
  
  public abstract void sendContactRemarkRequest(String firstText, String secondText, String thirdText)
    throws RemoteException;
  
  public abstract void sendLoginRequest(String firstText, String secondText, String thirdText, String fourthText, String fifthText)
    throws RemoteException;
  
  public abstract void sendRelistRequest(List items)
    throws RemoteException;
  
  public abstract void sendReplyRequest(String text)
    throws RemoteException;
  
  public abstract void sendNoteRelationRequest(int number)
    throws RemoteException;
  
  public abstract void sendIdRelationRequest(int number)
    throws RemoteException;
  
  public abstract void sendNoteCountRequest()
    throws RemoteException;
  
  public abstract void sendNoteDetailRequest(int number)
    throws RemoteException;
  
  public abstract void sendSpCodeRequest(int number, String text)
    throws RemoteException;
  
  public abstract void sendUserInfoRequest(String text)
    throws RemoteException;
}
