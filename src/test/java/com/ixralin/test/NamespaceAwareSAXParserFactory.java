/*
 * Wraps the JVM's default SAX parser factory with namespace awareness switched on, and forwards
 * features and the validating flag to it, so that parsers built in tests report element local
 * names. Each newSAXParser call builds its parser from the wrapped factory.
 */
package com.ixralin.test;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Test runs only (named in META-INF/services): the JVM's SAX parser made namespace-aware like
 * Android's, so the handlers of com.js.data get their localName.
 */
public class NamespaceAwareSAXParserFactory extends SAXParserFactory {
	private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

	public NamespaceAwareSAXParserFactory() {
		// setNamespaceAware is not overridden, so calling it on this wrapper changes only the
		// wrapper's own flag; the wrapped factory stays namespace-aware.
		factory.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// The validating flag is copied on every call because callers set it on this wrapper, not
		// on the wrapped factory.
		factory.setValidating(isValidating());
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value) throws ParserConfigurationException,
			SAXNotRecognizedException, SAXNotSupportedException {
		factory.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name) throws ParserConfigurationException,
			SAXNotRecognizedException, SAXNotSupportedException {
		return factory.getFeature(name);
	}
}
