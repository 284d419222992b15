package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Logging interface made of many overloads that differ only in their parameter lists. Every call
 * can throw RemoteException.
 */
public abstract interface IChatLogger
  extends IInterface
{
  public abstract void logAction()
    throws RemoteException;
  
  public abstract void logAction(int number)
    throws RemoteException;
  
  public abstract void logAction(int firstNumber, int secondNumber)
    throws RemoteException;
  
  public abstract void logAction(int firstNumber, int secondNumber, int thirdNumber)
    throws RemoteException;
  
  /**
   * This overload differs from logAction(int, int, int) only by its long third parameter. A call
   * such as logAction(1, 2, 3) selects the int overload. Reaching this one needs a long argument,
   * such as 3L.
   */
  public abstract void logAction(int firstNumber, int secondNumber, long value)
    throws RemoteException;
  
  /**
   * This overload and logAction(String, int) differ only in argument order. Swapping the arguments
   * silently calls the other overload.
   */
  public abstract void logAction(int number, String text)
    throws RemoteException;
  
  public abstract void logAction(String text)
    throws RemoteException;
  
  public abstract void logAction(String text, int number)
    throws RemoteException;
  
  public abstract void logAction(String firstText, String secondText)
    throws RemoteException;
  
  public abstract void logDetail()
    throws RemoteException;
  
  public abstract void logDetail(int number)
    throws RemoteException;
  
  public abstract void logDetail(String text)
    throws RemoteException;
  
  public abstract void logError()
    throws RemoteException;
  
  public abstract void logError(int number)
    throws RemoteException;
  
  public abstract void logError(String text)
    throws RemoteException;
  
  public abstract void logEvent()
    throws RemoteException;
  
  public abstract void logEvent(int number)
    throws RemoteException;
  
  public abstract void logEvent(int firstNumber, int secondNumber)
    throws RemoteException;
  
  public abstract void logEvent(int firstNumber, int secondNumber, int thirdNumber)
    throws RemoteException;
  
  public abstract void logEvent(int firstNumber, int secondNumber, int thirdNumber, String text)
    throws RemoteException;
  
  public abstract void logEvent(int firstNumber, int secondNumber, int thirdNumber, String firstText, String secondText)
    throws RemoteException;
  
  /**
   * As with logAction, logEvent(1, 2, 3) resolves to the int overload. This one needs a long third
   * argument.
   */
  public abstract void logEvent(int firstNumber, int secondNumber, long value)
    throws RemoteException;
  
  public abstract void logEvent(int firstNumber, int secondNumber, String firstText, String secondText, String thirdText)
    throws RemoteException;
  
  /**
   * items is a raw List, so its element type is not checked at compile time.
   */
  public abstract void logEvent(int firstNumber, int secondNumber, String firstText, String secondText, String thirdText, String fourthText, List items)
    throws RemoteException;
  
  public abstract void logEvent(int number, String text)
    throws RemoteException;
  
  public abstract void logEvent(int firstNumber, String firstText, int secondNumber, String secondText)
    throws RemoteException;
  
  public abstract void logEvent(int number, String firstText, String secondText, String thirdText, String fourthText, String fifthText)
    throws RemoteException;
  
  public abstract void logEvent(String text)
    throws RemoteException;
  
  public abstract void logEvent(String text, int number)
    throws RemoteException;
  
  public abstract void logEvent(String firstText, String secondText, int firstNumber, int secondNumber, List items)
    throws RemoteException;
  
  public abstract void logEvent(String firstText, String secondText)
    throws RemoteException;
  
  public abstract void logEvent(String firstText, String secondText, int number)
    throws RemoteException;
  
  public abstract void logEvent(String firstText, String secondText, String thirdText)
    throws RemoteException;
  
  public abstract void logEvent(String firstText, String secondText, String thirdText, String fourthText, String fifthText)
    throws RemoteException;
  
  /**
   * A bare null argument matches both logEvent(String) and logEvent(List), so logEvent(null) does
   * not compile without a cast.
   */
  public abstract void logEvent(List items)
    throws RemoteException;
  
  /**
   * logFlag(null) resolves to this overload, because null cannot convert to int.
   */
  public abstract void logFlag(String text)
    throws RemoteException;
  
  public abstract void logFlag(int number)
    throws RemoteException;
  
  public abstract void logGroup(int number)
    throws RemoteException;
  
  public abstract void logStatus()
    throws RemoteException;
  
  public abstract void logStatus(int number)
    throws RemoteException;
  
  public abstract void logStatus(int number, String text)
    throws RemoteException;
  
  public abstract void logStatus(String text)
    throws RemoteException;
}
