/*
 * Trust manager that forwards client and server certificate checks and the accepted-issuer list to
 * the first trust manager of the platform's default TrustManagerFactory. The factory is
 * initialised with a null KeyStore, which selects the system default trust store.
 */
package com.sdk.open.platform.client.capability.adapter;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认信任库校验证书
 */
final class SystemTrustManager implements X509TrustManager {
	/**
	 * Stored by the constructor but not read in this class.
	 */
	TlsSocketFactory owner;
	private final X509TrustManager delegate;
	
	public SystemTrustManager(TlsSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
		this.owner=owner;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		// Takes the first manager and assumes it is an X509TrustManager; any other type fails the
		// cast.
		this.delegate = (X509TrustManager) factory.getTrustManagers()[0];
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}
