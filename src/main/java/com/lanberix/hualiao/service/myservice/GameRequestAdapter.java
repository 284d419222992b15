package com.lanberix.hualiao.service.myservice;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import lib.xmpp.client.RequestChannel;

import lib.xmpp.client.packet.IqType;

import com.lanberix.hualiao.service.aidl.GameStub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Wraps each request in an IQ packet addressed to the server and sends it over the channel.
public final class GameRequestAdapter extends GameStub{

	private Map extras = new HashMap();
	private RequestChannel channel;
	/**
	 * Created once per adapter in the constructor. RemoteCallbackList drops a registered callback
	 * when the process hosting it dies.
	 */
	private final RemoteCallbackList listeners;
	
	/**
	 * The channel is stored without a null check. With a null channel every request throws
	 * NullPointerException from getServiceName, before the try, so it never becomes a
	 * RemoteException.
	 */
	public GameRequestAdapter(RequestChannel requestChannel)
    {
        this.listeners = new RemoteCallbackList();
        this.channel = requestChannel;
    }

    /**
     * Every request method repeats the same steps. It builds a SET IQ, addresses it to the
     * channel's service name, adds a JsonRequestBuilder payload, logs the XML and then sends. The
     * service name is read from the channel on each call rather than cached.
     */
    @Override
    public final void sendNoteListRequest() throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        // Every request in this class uses SET and the same recipient, so the payload alone tells
        // the requests apart.
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        // Exceptions from the builder or from toXml escape unchanged, because they run before the
        // try.
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteListRequest());
        // The packet is turned into XML on every call, even when debug logging is off, because the
        // string is built before Log.d is called.
        Log.d("GameAdapter", "reqNoteNumber iq to xml:" + busiXMPPPacket.toXml());
        // Only the send is guarded. Any exception from sendPacket, checked or unchecked, reaches
        // the caller as a RemoteException with no message and no cause.
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * type is passed as is, with no range check here. This method sends without logging the
     * packet XML.
     */
    @Override
    public final void sendMaxQuestionRequest(int type) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildMaxQuestionRequest(type));
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * message goes to buildTextRequest unchanged. Null or empty strings are not rejected at this
     * layer.
     */
    @Override
    public final void sendTextRequest(String message) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildTextRequest(message));
        Log.d("GameAdapter", "reqCheckUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * message and messageLength are forwarded separately. Their agreement is not checked here, so
     * a length that differs from message.length() is sent as given.
     */
    @Override
    public final void sendJidNoteRequest(String message, int messageLength) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildJidNoteRequest(message,messageLength));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * showNum is a String and is passed unparsed, so a non-numeric value is not caught here.
     */
    @Override
    public final void sendKeywordSearchRequest(String content, String showNum) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildKeywordSearchRequest(content,showNum));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

  /**
   * groupCount comes before pageIndex, matching the builder's order. Both are int, so swapping
   * them would still compile.
   */
  @Override
  public final void sendReplyPageRequest(int groupCount, int pageIndex) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyPageRequest(groupCount, pageIndex));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

/**
 * The three ints go in the order groupCount, pageIndex, replyNum. The compiler cannot catch a
 * reordering because all three share one type.
 */
@Override
public final void sendReplyNumRequest(int groupCount, int pageIndex, int replyNum) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyNumRequest(groupCount, pageIndex,replyNum));
        Log.d("GameAdapter", "reqCollectList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * writeTime stays a long all the way into the builder, so values beyond the int range are not
     * truncated here.
     */
    @Override
    public final void sendReplyTimeRequest(int groupCount, int messageId, long writeTime) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyTimeRequest(groupCount, messageId,writeTime));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * questionId and the String familyGroupArray are forwarded in that order. The String is not
     * parsed or split here.
     */
    @Override
    public final void sendInviteDeclineRequest(int questionId, String familyGroupArray) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildInviteDeclineRequest(questionId, familyGroupArray));
        Log.d("GameAdapter", "reqAddFriendByInvitationCode iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * This takes no input. Each call builds a new packet, so repeated calls send repeated
     * requests.
     */
    @Override
    public final void sendNoteCountRequest() throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteCountRequest());
        Log.d("GameAdapter", "reqReadNote iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * noteId is sent as given. Zero or negative ids are not filtered here.
     */
    @Override
    public final void sendNoteDetailRequest(int noteId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteDetailRequest(noteId));
        Log.d("GameAdapter", "reqNoteContent iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * type and message are forwarded in that order. This method does not check message for null.
     */
    @Override
    public final void sendSpCodeRequest(int type, String message) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildSpCodeRequest(type, message));
        Log.d("GameAdapter", "reqPrivilege iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * message is forwarded to buildInfoRequest unchanged.
     */
    @Override
    public final void sendUserInfoRequest(String message) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildUserInfoRequest(message));
        Log.d("GameAdapter", "reqGetInfo iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * This takes no input. Like every request here, it is sent as SET.
     */
    @Override
    public final void sendPingRequest() throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildPingRequest());
        Log.d("GameAdapter", "reqOnline iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * messageId is forwarded to buildNoteDeleteRequest without validation.
     */
    @Override
    public final void sendNoteDeleteRequest(int messageId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteDeleteRequest(messageId));
        Log.d("GameAdapter", "reqNoteInfo iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * orderId is passed to buildSpCodeQueryRequest unchanged.
     */
    @Override
    public final void sendSpCodeQueryRequest(String orderId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildSpCodeQueryRequest(orderId));
        Log.d("GameAdapter", "reqOrderProps iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * This takes no input. The payload comes from buildInviteListRequest.
     */
    @Override
    public final void sendInviteListRequest() throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildInviteListRequest());
        Log.d("GameAdapter", "reqGetInvitationCode iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * version is passed to buildVersionRequest as given.
     */
    @Override
    public final void sendVersionRequest(int version) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildVersionRequest(version));
        Log.d("GameAdapter", "reqNewVersion iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The single String goes to buildReplyDeleteRequest unsplit.
     */
    @Override
    public final void sendReplyDeleteRequest(String familyGroupArray) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyDeleteRequest(familyGroupArray));
        Log.d("GameAdapter", "reqCollectList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The int goes to buildNoteRelationRequest unchanged.
     */
    @Override
    public final void sendNoteRelationRequest(int str) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteRelationRequest(str));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The String goes to buildReplyRequest unchanged. Null is not rejected here.
     */
    @Override
    public final void sendReplyRequest(String str) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyRequest(str));
        Log.d("GameAdapter", "reqCollectList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * buddyId is forwarded to buildIdRelationRequest without checks.
     */
    @Override
    public final void sendIdRelationRequest(int buddyId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildIdRelationRequest(buddyId));
        Log.d("GameAdapter", "reqCollectList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * This takes no input. The payload comes from buildHhccQuery.
     */
    @Override
    public final void sendHhccQuery() throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildHhccQuery());
        Log.d("GameAdapter", "reqWordList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
		throw new RemoteException();
		}
    }

    /**
     * gender is forwarded with no check against any set of values. This method logs once on
     * entry and again with the packet XML.
     */
    @Override
    public final void sendGenderRequest(int gender) throws RemoteException
    {
        Log.d("GameAdapter", "in reqPartner");
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildGenderRequest(gender));
        Log.d("GameAdapter", "reqPartner iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * num and userId are both int and go in that order, so a swap is not caught at compile time.
     */
    @Override
    public final void sendStageRequest(int num, int userId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildStageRequest(num, userId));
        Log.d("GameAdapter", "reqNoteRankList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The three ints go to buildNoteActionRequest in the order num, status, questionId.
     */
    @Override
    public final void sendNoteActionRequest(int num, int status, int questionId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteActionRequest(num, status, questionId));
        Log.d("GameAdapter", "reqNewVersion iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * actionType is a String here. All four are forwarded in the declared order.
     */
    @Override
    public final void sendOperateRequest(int subtype, int requestId, int operate, String actionType) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildOperateRequest(subtype, requestId, operate, actionType));
        Log.d("GameAdapter", "reqCollectList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The five values go in declared order. The two Strings may be null or empty as far as this
     * method checks.
     */
    @Override
    public final void sendNotePublishRequest(int num, int status, int wd1, String question2, String question3) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNotePublishRequest(num, status,wd1,question2,question3));
        Log.d("GameAdapter", "reqWriteNote iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * wd stays a long into buildNoteCommentRequest, so no narrowing happens here.
     */
    @Override
    public final void sendNoteCommentRequest(int num, int status, long wd) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteCommentRequest(num, status,wd));
        Log.d("GameAdapter", "reqNoteReply iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The three Strings look alike to the compiler, so their order here must match the builder's
     * parameter order.
     */
    @Override
    public final void sendFriendAddRequest(int num1, int num2, String question1, String question2, String question3) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildFriendAddRequest(num1, num2,question1,question2,question3));
        Log.d("GameAdapter", "reqUpdateNote iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The raw list reference is handed on. This method does not copy it or check its element
     * types.
     */
    @Override
    public final void sendReplyWithAttachRequest(int num1, int num2, String question1, String question2, String question3, String question4, List wordList1) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyWithAttachRequest(num1, num2,question1,question2,question3,question4,wordList1));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * num and message are forwarded to buildInviteRemarkRequest in that order.
     */
    @Override
    public final void sendInviteRemarkRequest(int num, String message) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildInviteRemarkRequest(num, message));
        Log.d("GameAdapter", "reqRegisterByInvitationCode iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The types alternate as int, String, int, String. The compiler catches a swap between types
     * but not between the two Strings or the two ints.
     */
    @Override
    public final void sendContactActionRequest(int num, String message1, int message2, String message3) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildContactActionRequest(num,message1,message2,message3));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * agePhotoPath and agePhotoUrl are passed as strings only. Nothing here opens or reads the
     * file.
     */
    @Override
    public final void sendDeviceLoginRequest(int i, String agePhotoPath, String agePhotoUrl, String message3, String message4, String message5) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildDeviceLoginRequest(i, agePhotoPath,agePhotoUrl,message3,message4,message5));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    @Override
    public final void sendFilePath(String filePath)
    {
    }

    /**
     * Here groupCount is a String and messageId is an int. This method sends without logging the
     * packet XML.
     */
    @Override
    public final void sendUserMessageUpdateRequest(String groupCount, int messageId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildUserMessageUpdateRequest(groupCount, messageId));
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * Both Strings are passed as text and are not parsed as numbers here.
     */
    @Override
    public final void sendNumberPairRequest(String message1, String message2) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNumberPairRequest(message1,message2));
        Log.d("GameAdapter", "reqAddFriend iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The two Strings and the int are forwarded in declared order.
     */
    @Override
    public final void sendContactResultRequest(String message1, String message2, int message3) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildContactResultRequest(message1, message2,message3));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * wordLength is passed alongside messageList and is not compared with the list's size here.
     */
    @Override
    public final void sendForumPostRequest(String message1, String message2, int message3, int wordLength, List messageList) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildForumPostRequest(message1,message2,message3, wordLength, messageList));
        Log.d("GameAdapter", "reqCollectList iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The three Strings go to buildContactRemarkRequest in declared order.
     */
    @Override
    public final void sendContactRemarkRequest(String message1, String message2, String message3) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildContactRemarkRequest(message1,message2,message3));
        Log.d("GameAdapter", "reqSearchUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * The five Strings go to buildLoginRequest in declared order. No field is checked for null or
     * empty here.
     */
    @Override
    public final void sendLoginRequest(String message1, String message2, String message3, String message4, String message5) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildLoginRequest(message1, message2,message3,message4,message5));
        Log.d("GameAdapter", "reqCheckUser iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * messageList is handed to buildRelistRequest as is. An empty or null list is not rejected
     * here.
     */
    @Override
    public final void sendRelistRequest(List messageList) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildRelistRequest(messageList));
        Log.d("GameAdapter", "reqDelCollect iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }
}
