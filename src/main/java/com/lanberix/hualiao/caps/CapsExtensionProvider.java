/*
 * Builds a CapsExtension from the current element's ver, hash, node and ext attributes, read with
 * no namespace; the parser is not advanced here.
 */
package com.lanberix.hualiao.caps;

import b.c.a.c.j;
import b.c.a.d.b_2;

import org.xmlpull.v1.XmlPullParser;

public final class CapsExtensionProvider implements b_2 {

	@Override
	public final j a(XmlPullParser xmlPullParser) {
		String attributeValue = xmlPullParser.getAttributeValue("", "ver");
		String attributeValue2 = xmlPullParser
				.getAttributeValue("", "hash");
		String attributeValue3 = xmlPullParser
				.getAttributeValue("", "node");
		String attributeValue4 = xmlPullParser
				.getAttributeValue("", "ext");
		// The constructor takes hash, node, then ver, an order that differs from the reads above;
		// ext is set on its own and stays null when the attribute is absent.
		CapsExtension capsExtension = new CapsExtension(attributeValue2,
				attributeValue3, attributeValue);
		capsExtension.setExt(attributeValue4);
		return capsExtension;
	}
}
