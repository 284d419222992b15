package com.lanberix.hualiao.caps;

import android.util.Base64;

import b.c.a.aq;
import b.c.a.b.d;
import b.c.a.c.k;
import b.c.b.a.h;
import b.c.b.a.j;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.xmpp.client.ProviderManager;

/**
 * Entity capabilities (XEP-0115) on a connection: adds the caps element to each presence sent, and
 * asks the sender of a presence with an unknown caps ver for its features.
 */
public final class CapsManager {
	List hashes = new ArrayList();
	String node = "http://www.lanberix.com/hualiao/caps";
	final aq identity;
	private final Set<String> knownVers = new HashSet<String>();

	public CapsManager(aq connection) {
		identity = connection;
		hashes.add("sha-1");
		ProviderManager.addExtensionProvider("c", "http://jabber.org/protocol/caps", new CapsExtensionProvider());
		connection.addPacketInterceptor(new CapsInfoResponder(this), packet -> packet instanceof k);
		connection.a(new CapsPresenceListener(this), new d("c", "http://jabber.org/protocol/caps"));
	}

	h getOwnDiscoverInfo() {
		h info = new h();
		info.getIdentities().add(new j("client", "HuaLiao", "phone"));
		info.getFeatures().add("http://jabber.org/protocol/caps");
		info.getFeatures().add("http://jabber.org/protocol/disco#info");
		info.getFeatures().add("urn:xmpp:ping");
		return info;
	}

	/** The ver string of XEP-0115 5.1: identities sorted, then features sorted, hashed, Base64. */
	String generateVer(h info, String hash) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(hash.toUpperCase());
		List<j> identities = new ArrayList<j>(info.getIdentities());
		Collections.sort(identities, new IdentityComparator(this));
		StringBuilder s = new StringBuilder();
		for (j id : identities)
			s.append(id.a()).append('/').append(id.c()).append("//").append(id.b() == null ? "" : id.b()).append('<');
		List<String> features = new ArrayList<String>(info.getFeatures());
		Collections.sort(features);
		for (String feature : features)
			s.append(feature).append('<');
		return Base64.encodeToString(digest.digest(s.toString().getBytes()), Base64.NO_WRAP);
	}

	synchronized boolean isVerKnown(String ver) {
		return knownVers.contains(ver);
	}

	/** Asks the sender for its features under node#ver and keeps the ver as known. */
	synchronized void discoverCaps(String from, String node, String ver, String hash) {
		knownVers.add(ver);
		h query = new h();
		query.setNode(node + "#" + ver);
		query.setTo(from);
		if (identity.isConnected())
			identity.sendPacket(query);
	}
}
