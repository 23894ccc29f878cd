package com.melvotia.plugin.core;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlElement {
	private String name = "";
	private String text = "";
	private List children = new ArrayList();

	private XmlElement(String name) {
		if (name != null)
			this.name = name;
	}

	public XmlElement(String name, String text) {
		if ((name == null) || (text == null))
			return;
		this.name = name;
		this.text = text;
	}

	public static XmlElement parse(String xmlStr) {
		if (TextUtils.isEmpty(xmlStr))
			return null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(xmlStr));

			List elements = new ArrayList();
			parseNodes(parser, elements);
			return (!elements.isEmpty()) ? (XmlElement) elements.get(0)
					: null;
		} catch (XmlPullParserException ignored) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void parseNodes(XmlPullParser parser, List elements)
			throws IOException, XmlPullParserException {
		XmlElement parentEle = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (parentEle == null) {
					XmlElement ele = new XmlElement(parser.getName());

					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						ele.addAttribute(parser.getAttributeName(i),
								parser.getAttributeValue(i));
					}

					elements.add(ele);
					parentEle = ele;
				} else {
					parseNodes(parser, parentEle.getChildren());
					parentEle = null;
				}
				break;
			case XmlPullParser.TEXT:
				if (parentEle != null) {
					parentEle.setText(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parentEle == null)
					return;

				parentEle = null;
			}
			eventType = parser.next();
		}
	}

	public String getText() {
		return this.text;
	}

	public void addAttribute(String name, String text) {
		XmlElement ele = findChild(name);
		if (ele == null)
			this.children.add(new XmlElement(name, text));
		else
			ele.setText(text);
	}

	public XmlElement findChild(String name) {
		if (this.name.equalsIgnoreCase(name))
			return this;

		if ((this.children == null) || (this.children.isEmpty())) {
			return null;
		}
		Iterator it = this.children.iterator();
		while (it.hasNext()) {
			XmlElement e = (XmlElement) it.next();
			if (e.findChild(name) != null) {
				return e;
			}
		}
		return null;
	}

	public List getChildren() {
		return this.children;
	}

	public String getChildText(String name) {
		XmlElement ele = findChild(name);
		return (ele != null) ? ele.getText() : "";
	}

	public void setText(String text) {
		if (text == null)
			return;
		this.text = text;
	}
}
