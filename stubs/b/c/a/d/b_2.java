// Stand-in for the XMPP client library: parses a packet extension (the parser is on its start tag
// and may leave it there or on the matching end tag).
package b.c.a.d;

import b.c.a.c.j;

import org.xmlpull.v1.XmlPullParser;

public interface b_2 {
	j a(XmlPullParser parser) throws Exception;
}
