// Stand-in for the host API: writes XML elements, handing on to StAX.
package com.fr.stable.xml;

import java.io.Writer;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XMLPrintWriter {
    private final XMLStreamWriter out;

    private XMLPrintWriter(XMLStreamWriter out) {
        this.out = out;
    }

    public static XMLPrintWriter create(Writer writer) {
        try {
            return new XMLPrintWriter(XMLOutputFactory.newInstance().createXMLStreamWriter(writer));
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public XMLPrintWriter startTAG(String tag) {
        try {
            out.writeStartElement(tag);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public XMLPrintWriter attr(String name, String value) {
        try {
            if (value != null) {
                out.writeAttribute(name, value);
            }
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public XMLPrintWriter attr(String name, boolean value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter end() {
        try {
            out.writeEndElement();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public void flush() {
        try {
            out.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }
}
