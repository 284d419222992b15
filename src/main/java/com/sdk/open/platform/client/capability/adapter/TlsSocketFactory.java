/*
 * Apache SSLSocketFactory whose sockets come from its own TLS SSLContext built on
 * SystemTrustManager, not from the trust store passed to the superclass. Sockets layered over an
 * existing connection are checked with the factory's hostname verifier before being returned.
 */
package com.sdk.open.platform.client.capability.adapter;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory{
	/**
	 * Initialised before the constructor body runs; getInstance's NoSuchAlgorithmException is
	 * declared by the constructor.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManager tm = new SystemTrustManager(this);
		// Null key managers mean no client certificate is offered; a null SecureRandom uses the
		// default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// verify throws an SSLException on a host mismatch, so a socket for the wrong host is
		// never returned.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// 通过代理建立的连接也要校验主机名
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
