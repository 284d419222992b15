// Stand-in for the XMPP client library: the IQ and extension providers, by element and namespace.
package lib.xmpp.client;

import b.c.a.d.a_2;
import b.c.a.d.b_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderManager {
	private static final Map<String, a_2> iqProviders = new ConcurrentHashMap<String, a_2>();
	private static final Map<String, b_2> extensionProviders = new ConcurrentHashMap<String, b_2>();

	private ProviderManager() {
	}

	public static void addIQProvider(String element, String namespace, a_2 provider) {
		iqProviders.put(element + " " + namespace, provider);
	}

	public static a_2 getIQProvider(String element, String namespace) {
		return iqProviders.get(element + " " + namespace);
	}

	public static void addExtensionProvider(String element, String namespace, b_2 provider) {
		extensionProviders.put(element + " " + namespace, provider);
	}

	public static b_2 getExtensionProvider(String element, String namespace) {
		return extensionProviders.get(element + " " + namespace);
	}
}
