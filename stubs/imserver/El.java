// Stand-in server (imserver): one XML element read by the server, with its attributes, text and
// children.
package imserver;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class El {
	final String name;
	final String ns;
	final Map<String, String> attrs = new HashMap<String, String>();
	final List<El> children = new ArrayList<El>();
	final StringBuilder text = new StringBuilder();

	private El(String name, String ns) {
		this.name = name;
		this.ns = ns;
	}

	static El parse(String xml) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		parser.nextTag();
		return read(parser);
	}

	private static El read(XmlPullParser parser) throws Exception {
		El el = new El(parser.getName(), parser.getNamespace());
		for (int n = 0; n < parser.getAttributeCount(); n++)
			el.attrs.put(parser.getAttributeName(n), parser.getAttributeValue(n));
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG)
				el.children.add(read(parser));
			else if (event == XmlPullParser.TEXT)
				el.text.append(parser.getText());
		}
		return el;
	}

	String attr(String name) {
		return attrs.get(name);
	}

	/** The first child with this name, or null. */
	El child(String name) {
		for (El child : children)
			if (child.name.equals(name))
				return child;
		return null;
	}

	/** The text of the first child with this name, or null. */
	String childText(String name) {
		El child = child(name);
		return child == null ? null : child.text.toString();
	}

	/** The first child element, or null. */
	El first() {
		return children.isEmpty() ? null : children.get(0);
	}
}
