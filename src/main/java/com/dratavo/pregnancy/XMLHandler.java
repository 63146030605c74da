package com.dratavo.pregnancy;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the grossesse_heureuse raw XML: each tip element holds a title and a content.
 * The text of an element may come in several chunks, so it is gathered until the element ends.
 */
public class XMLHandler extends DefaultHandler {
	private XMLDataSet dataSet = new XMLDataSet();
	private StringBuilder text = new StringBuilder();

	public XMLDataSet getParsedData() {
		return dataSet;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName.length() > 0 ? localName : qName;
		if (name.equals("title")) {
			dataSet.getTipTitle().add(text.toString());
		} else if (name.equals("content")) {
			dataSet.getTipContent().add(text.toString());
		}
	}
}
