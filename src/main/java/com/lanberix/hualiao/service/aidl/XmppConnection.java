package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;

/**
 * The service's XMPP connection as the facade hands it out (IXmppConnection).
 */
public interface XmppConnection extends IInterface {
}
