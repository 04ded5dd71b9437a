/*
 * A SAX handler that collects each element's text and, at the element's end, copies the trimmed
 * text into the UserAuth setter matching the element name.
 */
package tv.huan.sdk.auth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析仿真器的uainfo.xml，把设备与用户信息填入给定的UserAuth
 * 
 * 每个信息是一个元素，元素名即UserAuth的字段名（不分大小写）：
 * TM, deviceNum, didToken, activeKey, huanToken, huanId, devModel
 */
public class AuInfoXMLHandler extends DefaultHandler {

	private UserAuth userAuth;

	/**
	 * 当前元素的文本
	 */
	private StringBuilder text = new StringBuilder();

	public AuInfoXMLHandler(UserAuth userAuth) {
		this.userAuth = userAuth;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clears leftovers so whitespace between elements is not prepended to the next value.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A parser may deliver one element's text in several chunks, so they are appended rather
		// than assigned.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// localName is empty when the parser is not namespace-aware, and qName is used then.
		String name = localName != null && localName.length() > 0 ? localName
				: qName;
		String value = text.toString().trim();
		// Cleared so a parent's end tag sees only text after its last child, not the child's
		// value.
		text.setLength(0);
		// Unknown names are ignored; a repeated element overwrites the earlier value.
		if ("TM".equalsIgnoreCase(name)) {
			userAuth.setTM(value);
		} else if ("deviceNum".equalsIgnoreCase(name)) {
			userAuth.setDeviceNum(value);
		} else if ("didToken".equalsIgnoreCase(name)) {
			userAuth.setDidToken(value);
		} else if ("activeKey".equalsIgnoreCase(name)) {
			userAuth.setActiveKey(value);
		} else if ("huanToken".equalsIgnoreCase(name)) {
			userAuth.setHuanToken(value);
		} else if ("huanId".equalsIgnoreCase(name)) {
			userAuth.setHuanId(value);
		} else if ("devModel".equalsIgnoreCase(name)) {
			userAuth.setDevModel(value);
		}
	}
}
