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
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IGame");
			for (Object arg : args) {
				if (arg instanceof Integer)
					data.writeInt((Integer) arg);
				else if (arg instanceof Long)
					data.writeLong((Long) arg);
				else if (arg == null || arg instanceof String)
					data.writeString((String) arg);
			}
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} finally {
			data.recycle();
		}
	}

	@Override
	public void sendGenderRequest(int a0) throws RemoteException {
		call(1, a0);
	}

	@Override
	public void sendHhccQuery() throws RemoteException {
		call(2);
	}

	@Override
	public void sendFilePath(String a0) throws RemoteException {
		call(3, a0);
	}

	@Override
	public void sendMaxQuestionRequest(int a0) throws RemoteException {
		call(4, a0);
	}

	@Override
	public void sendLoginRequest(String a0, String a1, String a2, String a3, String a4) throws RemoteException {
		call(5, a0, a1, a2, a3, a4);
	}

	@Override
	public void sendTextRequest(String a0) throws RemoteException {
		call(6, a0);
	}

	@Override
	public void sendUserMessageUpdateRequest(String a0, int a1) throws RemoteException {
		call(7, a0, a1);
	}

	@Override
	public void sendNumberPairRequest(String a0, String a1) throws RemoteException {
		call(8, a0, a1);
	}

	@Override
	public void sendNoteListRequest() throws RemoteException {
		call(9);
	}

	@Override
	public void sendNotePublishRequest(int a0, int a1, int a2, String a3, String a4) throws RemoteException {
		call(10, a0, a1, a2, a3, a4);
	}

	@Override
	public void sendNoteCountRequest() throws RemoteException {
		call(11);
	}

	@Override
	public void sendFriendAddRequest(int a0, int a1, String a2, String a3, String a4) throws RemoteException {
		call(12, a0, a1, a2, a3, a4);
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
	public void sendInviteRemarkRequest(int a0, String a1) throws RemoteException {
		call(15, a0, a1);
	}

	@Override
	public void sendInviteDeclineRequest(int a0, String a1) throws RemoteException {
		call(16, a0, a1);
	}

	@Override
	public void sendUserInfoRequest(String a0) throws RemoteException {
		call(17, a0);
	}

	@Override
	public void sendSpCodeQueryRequest(String a0) throws RemoteException {
		call(18, a0);
	}

	@Override
	public void sendSpCodeRequest(int a0, String a1) throws RemoteException {
		call(19, a0, a1);
	}

	@Override
	public void sendNoteDetailRequest(int a0) throws RemoteException {
		call(20, a0);
	}

	@Override
	public void sendNoteCommentRequest(int a0, int a1, long a2) throws RemoteException {
		call(21, a0, a1, a2);
	}

	@Override
	public void sendStageRequest(int a0, int a1) throws RemoteException {
		call(22, a0, a1);
	}

	@Override
	public void sendNoteDeleteRequest(int a0) throws RemoteException {
		call(23, a0);
	}

	@Override
	public void sendNoteActionRequest(int a0, int a1, int a2) throws RemoteException {
		call(24, a0, a1, a2);
	}

	@Override
	public void sendVersionRequest(int a0) throws RemoteException {
		call(25, a0);
	}

	@Override
	public void sendKeywordSearchRequest(String a0, String a1) throws RemoteException {
		call(26, a0, a1);
	}

	@Override
	public void sendContactRemarkRequest(String a0, String a1, String a2) throws RemoteException {
		call(27, a0, a1, a2);
	}

	@Override
	public void sendContactResultRequest(String a0, String a1, int a2) throws RemoteException {
		call(28, a0, a1, a2);
	}

	@Override
	public void sendContactActionRequest(int a0, String a1, int a2, String a3) throws RemoteException {
		call(29, a0, a1, a2, a3);
	}

	@Override
	public void sendJidNoteRequest(String a0, int a1) throws RemoteException {
		call(30, a0, a1);
	}

	@Override
	public void sendDeviceLoginRequest(int a0, String a1, String a2, String a3, String a4, String a5) throws RemoteException {
		call(31, a0, a1, a2, a3, a4, a5);
	}

	@Override
	public void sendReplyTimeRequest(int a0, int a1, long a2) throws RemoteException {
		call(32, a0, a1, a2);
	}

	@Override
	public void sendReplyPageRequest(int a0, int a1) throws RemoteException {
		call(33, a0, a1);
	}

	@Override
	public void sendReplyWithAttachRequest(int a0, int a1, String a2, String a3, String a4, String a5, List a6) throws RemoteException {
		call(34, a0, a1, a2, a3, a4, a5);
	}

	@Override
	public void sendNoteRelationRequest(int a0) throws RemoteException {
		call(35, a0);
	}

	@Override
	public void sendIdRelationRequest(int a0) throws RemoteException {
		call(36, a0);
	}

	@Override
	public void sendRelistRequest(List a0) throws RemoteException {
		call(37).readStringList(a0);
	}

	@Override
	public void sendReplyDeleteRequest(String a0) throws RemoteException {
		call(38, a0);
	}

	@Override
	public void sendReplyRequest(String a0) throws RemoteException {
		call(39, a0);
	}

	@Override
	public void sendForumPostRequest(String a0, String a1, int a2, int a3, List a4) throws RemoteException {
		call(40, a0, a1, a2, a3);
	}

	@Override
	public void sendOperateRequest(int a0, int a1, int a2, String a3) throws RemoteException {
		call(41, a0, a1, a2, a3);
	}

	@Override
	public void sendReplyNumRequest(int a0, int a1, int a2) throws RemoteException {
		call(42, a0, a1, a2);
	}
}
