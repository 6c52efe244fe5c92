// Stand-in for the host API: a streaming XML reader, handing on to StAX.
package com.fr.stable.xml;

import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XMLableReader {
    private final XMLStreamReader in;
    private int depth;
    private boolean attr;

    private XMLableReader(XMLStreamReader in) {
        this.in = in;
    }

    /**
     * A reader standing on the document's root element.
     */
    public static XMLableReader create(Reader reader) {
        try {
            XMLableReader r = new XMLableReader(XMLInputFactory.newInstance().createXMLStreamReader(reader));
            r.in.nextTag();
            r.depth = 1;
            return r;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the element the reader stands on: attributes first, then each start tag inside it
     * that no inner read consumed; returns at the element's end tag.
     */
    public void readXMLObject(XMLReadable obj) {
        int level = depth;
        attr = true;
        obj.readXML(this);
        attr = false;
        try {
            while (depth >= level) {
                int event = in.next();
                if (event == XMLStreamReader.START_ELEMENT) {
                    depth++;
                    obj.readXML(this);
                } else if (event == XMLStreamReader.END_ELEMENT) {
                    depth--;
                }
            }
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isAttr() {
        return attr;
    }

    public boolean isChildNode() {
        return !attr && in.isStartElement();
    }

    public String getTagName() {
        return in.isStartElement() ? in.getLocalName() : null;
    }

    public String getAttrAsString(String name, String defaultValue) {
        String value = in.isStartElement() ? in.getAttributeValue(null, name) : null;
        return value == null ? defaultValue : value;
    }

    public boolean getAttrAsBoolean(String name, boolean defaultValue) {
        return Boolean.parseBoolean(getAttrAsString(name, String.valueOf(defaultValue)));
    }
}
