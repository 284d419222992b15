/*
 * Turns each request method of GameStub into a BusiFlowPacket IQ of type SET, addressed to the
 * channel's service name. The JSON payload for each packet comes from the JsonRequestBuilder
 * method with the matching name. The request methods all follow the same steps: create the packet,
 * set its type and recipient, attach the payload, usually write the packet XML to the debug log,
 * then hand it to the shared RequestChannel. Only the sendPacket call sits inside a try, so a
 * transport failure reaches the caller as a bare RemoteException, while exceptions from payload
 * building or toXml propagate unchanged. The channel is fixed at construction and shared by every
 * call. No reply is read here.
 */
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
	/**
	 * Supplies both the recipient address, through getServiceName, and the transport, through
	 * sendPacket. Only the constructor assigns it, so every request method shares this one
	 * channel.
	 */
	private RequestChannel channel;
	private final RemoteCallbackList listeners;
	
	/**
	 * The channel is stored without a null check. A null channel would show up only at the first
	 * request, as a NullPointerException from getServiceName. That call runs before the try block,
	 * so the exception is not converted to RemoteException.
	 */
	public GameRequestAdapter(RequestChannel requestChannel)
    {
        // Created here and held in a final field, so the list object itself is never replaced for
        // the life of the adapter.
        this.listeners = new RemoteCallbackList();
        this.channel = requestChannel;
    }

    /**
     * Shows the pattern most methods below repeat: the packet is fully built, with type, recipient
     * and payload, before toXml runs, so the logged XML matches what is then sent.
     */
    @Override
    public final void sendNoteListRequest() throws RemoteException
    {
        // A new packet is created on each call and never reused, so two requests never share
        // packet state.
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        // Every request method in this class marks its IQ as SET, whatever the request asks of the
        // server.
        busiXMPPPacket.setType(IqType.SET);
        // The recipient is read from the channel on each call rather than cached, so it follows
        // whatever service name the channel reports at send time.
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteListRequest());
        // The XML string is built on every call, because the concatenation runs before Log.d is
        // entered, whatever the log level.
        Log.d("GameAdapter", "reqNoteNumber iq to xml:" + busiXMPPPacket.toXml());
        try
        {
            // sendPacket is the only call inside the try, so only failures during sending are
            // wrapped.
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	// Any exception from sendPacket, checked or runtime, is replaced by a new
        	// RemoteException with no message and no cause attached. The remote caller therefore
        	// learns only that sending failed, not why.
        	throw new RemoteException();
		}
    }

    /**
     * qid is passed as is, with no range check here. This method sends without logging the
     * packet XML.
     */
    @Override
    public final void sendMaxQuestionRequest(int qid) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildMaxQuestionRequest(qid));
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * textDisplay goes to buildTextRequest unchanged. Null or empty strings are not rejected at
     * this layer.
     */
    @Override
    public final void sendTextRequest(String textDisplay) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildTextRequest(textDisplay));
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
     * jid and noteId are forwarded to buildJidNoteRequest in that order.
     */
    @Override
    public final void sendJidNoteRequest(String jid, int noteId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildJidNoteRequest(jid,noteId));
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
     * jid2 and keyword are forwarded to buildKeywordSearchRequest in that order.
     */
    @Override
    public final void sendKeywordSearchRequest(String jid2, String keyword) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildKeywordSearchRequest(jid2,keyword));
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
   * params comes before maxid, matching the builder's order. Both are int, so swapping
   * them would still compile.
   */
  @Override
  public final void sendReplyPageRequest(int params, int maxid) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyPageRequest(params, maxid));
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
 * The three ints go in the order action, requestId, num. The compiler cannot catch a
 * reordering because all three share one type.
 */
@Override
public final void sendReplyNumRequest(int action, int requestId, int num) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyNumRequest(action, requestId,num));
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
     * replyTime stays a long all the way into the builder, so values beyond the int range are not
     * truncated here.
     */
    @Override
    public final void sendReplyTimeRequest(int requestId, int requestId2, long replyTime) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        // requestId comes before requestId2, and both are int, so swapping them at a call site
        // still compiles.
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyTimeRequest(requestId, requestId2,replyTime));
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
     * invCode and the String remark are forwarded in that order. The String is not
     * parsed or split here.
     */
    @Override
    public final void sendInviteDeclineRequest(int invCode, String remark) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildInviteDeclineRequest(invCode, remark));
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
     * Takes no arguments, so every call sends a payload built the same way by
     * buildNoteCountRequest. Nothing here suppresses repeated calls: each call produces and sends
     * its own packet.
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
     * id is sent as given. Zero or negative ids are not filtered here.
     */
    @Override
    public final void sendNoteDetailRequest(int id) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteDetailRequest(id));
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
     * action and spCode are forwarded in that order. This method does not check spCode for null.
     */
    @Override
    public final void sendSpCodeRequest(int action, String spCode) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildSpCodeRequest(action, spCode));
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
     * jid is forwarded to buildUserInfoRequest unchanged.
     */
    @Override
    public final void sendUserInfoRequest(String jid) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildUserInfoRequest(jid));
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
     * Sends one packet per call. There is no timer or rate limit in this class, so how often pings
     * go out is decided entirely by the caller.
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
     * id is forwarded to buildNoteDeleteRequest without validation.
     */
    @Override
    public final void sendNoteDeleteRequest(int id) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteDeleteRequest(id));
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
     * spCode is passed to buildSpCodeQueryRequest unchanged.
     */
    @Override
    public final void sendSpCodeQueryRequest(String spCode) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildSpCodeQueryRequest(spCode));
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
     * Like the other no-argument methods, the payload comes from the builder alone. The call
     * returns as soon as sendPacket returns, without waiting for the server's reply.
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
     * versionCode is passed to buildVersionRequest as given.
     */
    @Override
    public final void sendVersionRequest(int versionCode) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildVersionRequest(versionCode));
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
     * Takes requestId as a String, unlike sendReplyTimeRequest and sendOperateRequest, which pass
     * int ids. The String goes to buildReplyDeleteRequest unchanged, with no parsing or null check
     * here.
     */
    @Override
    public final void sendReplyDeleteRequest(String requestId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyDeleteRequest(requestId));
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
     * noteid is forwarded unchecked, so zero, negative or unknown ids reach the server as given.
     */
    @Override
    public final void sendNoteRelationRequest(int noteid) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteRelationRequest(noteid));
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
     * Same shape as sendReplyDeleteRequest: requestId is a String passed straight to
     * buildReplyRequest, with no conversion to a number here.
     */
    @Override
    public final void sendReplyRequest(String requestId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyRequest(requestId));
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
     * id is forwarded to buildIdRelationRequest without checks.
     */
    @Override
    public final void sendIdRelationRequest(int id) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildIdRelationRequest(id));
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
     * No arguments. The request content comes entirely from buildHhccQuery, and the packet is
     * logged and sent like the others.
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
     * action is forwarded with no check against any set of values. This method logs once on
     * entry and again with the packet XML.
     */
    @Override
    public final void sendGenderRequest(int action) throws RemoteException
    {
        // This entry log is written before the packet exists, so it appears even if building the
        // payload then throws.
        Log.d("GameAdapter", "in reqPartner");
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildGenderRequest(action));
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
     * subtype and stage are both int and go in that order, so a swap is not caught at compile time.
     */
    @Override
    public final void sendStageRequest(int subtype, int stage) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildStageRequest(subtype, stage));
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
     * The three ints go to buildNoteActionRequest in the order sysNoteActionSub, action, noteId.
     */
    @Override
    public final void sendNoteActionRequest(int sysNoteActionSub, int action, int noteId) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteActionRequest(sysNoteActionSub, action, noteId));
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
     * The three ints and two Strings go to buildNotePublishRequest in declared order. Because
     * notetype, anon and points share one type, swapping them would still compile. headline and
     * content are not checked for null or length here.
     */
    @Override
    public final void sendNotePublishRequest(int notetype, int anon, int points, String headline, String content) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNotePublishRequest(notetype, anon,points,headline,content));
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
     * time stays a long into buildNoteCommentRequest, so no narrowing happens here.
     */
    @Override
    public final void sendNoteCommentRequest(int noteID, int action, long time) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNoteCommentRequest(noteID, action,time));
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
     * The two ints and then three Strings are forwarded in declared order. addObj, vsJid and
     * nickname are all String, so the compiler would not catch a reordering among them.
     */
    @Override
    public final void sendFriendAddRequest(int noteid, int action, String addObj, String vsJid, String nickname) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildFriendAddRequest(noteid, action,addObj,vsJid,nickname));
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
     * The seven values go to buildReplyWithAttachRequest in declared order. attachis is a raw List
     * handed on as is, with no check on its element type here, so what it must contain is decided
     * by the builder.
     */
    @Override
    public final void sendReplyWithAttachRequest(int requestId, int requestId2, String ctextDecode, String jid, String nickname, String headline, List attachis) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildReplyWithAttachRequest(requestId, requestId2,ctextDecode,jid,nickname,headline,attachis));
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
     * invcode and remark are forwarded to buildInviteRemarkRequest in that order.
     */
    @Override
    public final void sendInviteRemarkRequest(int invcode, String remark) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildInviteRemarkRequest(invcode, remark));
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
     * Arguments alternate int, String, int, String and are forwarded in that order. At this layer
     * removeFriend is an ordinary String, passed on without interpretation.
     */
    @Override
    public final void sendContactActionRequest(int action, String jid, int noteId, String removeFriend) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildContactActionRequest(action,jid,noteId,removeFriend));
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
     * The six values go to buildDeviceLoginRequest in declared order.
     */
    @Override
    public final void sendDeviceLoginRequest(int logType, String uuid, String deviceType, String langu, String pass, String myversion) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildDeviceLoginRequest(logType, uuid,deviceType,langu,pass,myversion));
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
     * Here s is a String and value is an int. This method sends without logging the
     * packet XML.
     */
    @Override
    public final void sendUserMessageUpdateRequest(String s, int value) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildUserMessageUpdateRequest(s, value));
        try
        {
            this.channel.sendPacket(busiXMPPPacket);
            return;
        } catch (Exception e) {
        	throw new RemoteException();
		}
    }

    /**
     * localNums and remoteNums are both String and forwarded in that order. This method does not
     * split or validate their contents.
     */
    @Override
    public final void sendNumberPairRequest(String localNums, String remoteNums) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildNumberPairRequest(localNums,remoteNums));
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
     * jid, nickName and resultCode are forwarded in that order. resultCode is passed with no check
     * against any set of values.
     */
    @Override
    public final void sendContactResultRequest(String jid, String nickName, int resultCode) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildContactResultRequest(jid, nickName,resultCode));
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
     * The five values go to buildForumPostRequest in declared order; attaches is handed on as is.
     */
    @Override
    public final void sendForumPostRequest(String headline, String content, int forumId, int branchId, List attaches) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildForumPostRequest(headline,content,forumId, branchId, attaches));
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
     * All three arguments are String, so only their position tells jid, nickName and remarkName
     * apart when they reach buildContactRemarkRequest.
     */
    @Override
    public final void sendContactRemarkRequest(String jid, String nickName, String remarkName) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildContactRemarkRequest(jid,nickName,remarkName));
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
     * The five Strings go to buildLoginRequest in declared order. They all share one type, so a
     * swapped argument at a call site would compile and be sent as given.
     */
    @Override
    public final void sendLoginRequest(String uuid, String device, String version, String language, String password) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildLoginRequest(uuid, device,version,language,password));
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
     * noteIds is handed to buildRelistRequest as is. An empty or null list is not rejected
     * here.
     */
    @Override
    public final void sendRelistRequest(List noteIds) throws RemoteException
    {
        BusiFlowPacket busiXMPPPacket = new BusiFlowPacket();
        busiXMPPPacket.setType(IqType.SET);
        busiXMPPPacket.setTo(this.channel.getServiceName());
        busiXMPPPacket.setPayload(JsonRequestBuilder.buildRelistRequest(noteIds));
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
