// Stand-in for the XMPP client library: the IQ type under its plain name; b.c.a.c.e is the same
// type under its obfuscated name and holds the values.
package lib.xmpp.client.packet;

import b.c.a.c.e;

public interface IqType {
	e GET = e.a;
	e SET = e.b;
	e RESULT = e.c;
	e ERROR = e.d;
}
