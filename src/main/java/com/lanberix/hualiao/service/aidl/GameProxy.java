/*
 * Sends each IChatLogger request to a binder as one transaction under a fixed code, from 1 for
 * sendGenderRequest up to 42 for sendReplyNumRequest. Every public method passes its code and its
 * arguments, in declared order, to the private call helper. That helper packs them behind the
 * IGame interface token, waits for the reply and rethrows any exception the receiving side wrote
 * into it. Only sendRelistRequest reads a result from the reply; the other methods drop the
 * returned Parcel.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The calling side of GameStub: writes each call's arguments in the order GameStub reads them and
 * sends them under that call's code. A list argument is an out parameter, so it is not sent.
 */
final class GameProxy implements IChatLogger {
	/**
	 * The receiving side's binder, fixed at construction; every transaction goes through it, and
	 * asBinder hands it out as it is.
	 */
	private final IBinder remote;

	GameProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/** Sends the call and returns the reply, read past its exception header. */
	private Parcel call(int code, Object... args) throws RemoteException {
		// data is recycled in the finally block once the transaction returns or fails, while reply
		// is handed back to the caller, which reads any result from it.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token goes first so the receiving side can check the interface before it reads
			// any argument.
			data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IGame");
			// Arguments are written by runtime type in the order given: an Integer as an int, a
			// Long as a long, a String or null as a string, and any other type as nothing. For
			// example, call(21, 5, 1, 1000L) writes int 5, int 1 and long 1000.
			for (Object arg : args) {
				if (arg instanceof Integer)
					data.writeInt((Integer) arg);
				else if (arg instanceof Long)
					data.writeLong((Long) arg);
				else if (arg == null || arg instanceof String)
					data.writeString((String) arg);
			}
			// Flag 0 makes the transaction two-way, so the call blocks until the reply is filled.
			remote.transact(code, data, reply, 0);
			// Throws the exception the receiving side reported, if any; on a clean reply the read
			// position is left at the first result value.
			reply.readException();
			return reply;
		} finally {
			data.recycle();
		}
	}

	@Override
	public void sendGenderRequest(int action) throws RemoteException {
		call(1, action);
	}

	@Override
	public void sendHhccQuery() throws RemoteException {
		call(2);
	}

	@Override
	public void sendFilePath(String filePath) throws RemoteException {
		call(3, filePath);
	}

	@Override
	public void sendMaxQuestionRequest(int qid) throws RemoteException {
		call(4, qid);
	}

	@Override
	public void sendLoginRequest(String uuid, String device, String version, String language, String password) throws RemoteException {
		// The five strings go out as uuid, device, version, language, password, and the reading
		// side must take them in that same order.
		call(5, uuid, device, version, language, password);
	}

	@Override
	public void sendTextRequest(String textDisplay) throws RemoteException {
		call(6, textDisplay);
	}

	@Override
	public void sendUserMessageUpdateRequest(String s, int value) throws RemoteException {
		call(7, s, value);
	}

	@Override
	public void sendNumberPairRequest(String localNums, String remoteNums) throws RemoteException {
		call(8, localNums, remoteNums);
	}

	@Override
	public void sendNoteListRequest() throws RemoteException {
		call(9);
	}

	@Override
	public void sendNotePublishRequest(int notetype, int anon, int points, String headline, String content) throws RemoteException {
		call(10, notetype, anon, points, headline, content);
	}

	@Override
	public void sendNoteCountRequest() throws RemoteException {
		call(11);
	}

	@Override
	public void sendFriendAddRequest(int noteid, int action, String addObj, String vsJid, String nickname) throws RemoteException {
		call(12, noteid, action, addObj, vsJid, nickname);
	}

	@Override
	public void sendPingRequest() throws RemoteException {
		call(13);
	}

	@Override
	public void sendInviteListRequest() throws RemoteException {
		call(14);
	}

	@Override
	public void sendInviteRemarkRequest(int invcode, String remark) throws RemoteException {
		call(15, invcode, remark);
	}

	@Override
	public void sendInviteDeclineRequest(int invCode, String remark) throws RemoteException {
		call(16, invCode, remark);
	}

	@Override
	public void sendUserInfoRequest(String jid) throws RemoteException {
		call(17, jid);
	}

	@Override
	public void sendSpCodeQueryRequest(String spCode) throws RemoteException {
		call(18, spCode);
	}

	@Override
	public void sendSpCodeRequest(int action, String spCode) throws RemoteException {
		call(19, action, spCode);
	}

	@Override
	public void sendNoteDetailRequest(int id) throws RemoteException {
		call(20, id);
	}

	@Override
	public void sendNoteCommentRequest(int noteID, int action, long time) throws RemoteException {
		// The long time is autoboxed to a Long, so it is written as 64 bits after the two ints.
		call(21, noteID, action, time);
	}

	@Override
	public void sendStageRequest(int subtype, int stage) throws RemoteException {
		call(22, subtype, stage);
	}

	@Override
	public void sendNoteDeleteRequest(int id) throws RemoteException {
		call(23, id);
	}

	@Override
	public void sendNoteActionRequest(int sysNoteActionSub, int action, int noteId) throws RemoteException {
		call(24, sysNoteActionSub, action, noteId);
	}

	@Override
	public void sendVersionRequest(int versionCode) throws RemoteException {
		call(25, versionCode);
	}

	@Override
	public void sendKeywordSearchRequest(String jid2, String keyword) throws RemoteException {
		call(26, jid2, keyword);
	}

	@Override
	public void sendContactRemarkRequest(String jid, String nickName, String remarkName) throws RemoteException {
		call(27, jid, nickName, remarkName);
	}

	@Override
	public void sendContactResultRequest(String jid, String nickName, int resultCode) throws RemoteException {
		call(28, jid, nickName, resultCode);
	}

	@Override
	public void sendContactActionRequest(int action, String jid, int noteId, String removeFriend) throws RemoteException {
		// The order mixes types, int, string, int, string, and the reader must follow it exactly.
		call(29, action, jid, noteId, removeFriend);
	}

	@Override
	public void sendJidNoteRequest(String jid, int noteId) throws RemoteException {
		call(30, jid, noteId);
	}

	@Override
	public void sendDeviceLoginRequest(int logType, String uuid, String deviceType, String langu, String pass, String myversion) throws RemoteException {
		// The int logType leads and is followed by five strings.
		call(31, logType, uuid, deviceType, langu, pass, myversion);
	}

	@Override
	public void sendReplyTimeRequest(int requestId, int requestId2, long replyTime) throws RemoteException {
		call(32, requestId, requestId2, replyTime);
	}

	@Override
	public void sendReplyPageRequest(int params, int maxid) throws RemoteException {
		call(33, params, maxid);
	}

	@Override
	public void sendReplyWithAttachRequest(int requestId, int requestId2, String ctextDecode, String jid, String nickname, String headline, List attachis) throws RemoteException {
		// The attachis list is not handed to call, so only the two ints and the four strings are
		// written.
		call(34, requestId, requestId2, ctextDecode, jid, nickname, headline);
	}

	@Override
	public void sendNoteRelationRequest(int noteid) throws RemoteException {
		call(35, noteid);
	}

	@Override
	public void sendIdRelationRequest(int id) throws RemoteException {
		call(36, id);
	}

	@Override
	public void sendRelistRequest(List noteIds) throws RemoteException {
		// Nothing is written after the token; once call has checked the reply for an exception,
		// the reply's strings are read into the caller's noteIds list.
		call(37).readStringList(noteIds);
	}

	@Override
	public void sendReplyDeleteRequest(String requestId) throws RemoteException {
		call(38, requestId);
	}

	@Override
	public void sendReplyRequest(String requestId) throws RemoteException {
		call(39, requestId);
	}

	@Override
	public void sendForumPostRequest(String headline, String content, int forumId, int branchId, List attaches) throws RemoteException {
		// The attaches list is left out of the call, and the headline and content strings are
		// written before the two ids.
		call(40, headline, content, forumId, branchId);
	}

	@Override
	public void sendOperateRequest(int subtype, int requestId, int operate, String actionType) throws RemoteException {
		call(41, subtype, requestId, operate, actionType);
	}

	@Override
	public void sendReplyNumRequest(int action, int requestId, int num) throws RemoteException {
		call(42, action, requestId, num);
	}
}
