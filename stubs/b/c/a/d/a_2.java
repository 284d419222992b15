// Stand-in for the XMPP client library: parses an IQ's child element (the parser is on its start
// tag and must leave it on the matching end tag).
package b.c.a.d;

import b.c.a.c.d;

import org.xmlpull.v1.XmlPullParser;

public interface a_2 {
	d a(XmlPullParser parser) throws Exception;
}
