package tv.huan.ht;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The platform's SAX parsing of a stream (android.util.Xml.parse), which a box does with its native
 * expat parser and Robolectric can't: the JDK's namespace-aware SAX parser does it here.
 */
@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
			throws IOException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		// Namespace awareness makes SAX fill the uri and localName arguments of startElement,
		// which handlers written for the platform parser read.
		factory.setNamespaceAware(true);
		try {
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(contentHandler);
			InputSource source = new InputSource(in);
			// Xml.Encoding constants use underscores (UTF_8, ISO_8859_1), while charset names use
			// hyphens, so UTF_8 becomes UTF-8.
			source.setEncoding(encoding.name().replace('_', '-'));
			reader.parse(source);
		} catch (ParserConfigurationException e) {
			// Wrapped so callers see only the exceptions the platform method declares.
			throw new SAXException(e);
		}
	}
}
