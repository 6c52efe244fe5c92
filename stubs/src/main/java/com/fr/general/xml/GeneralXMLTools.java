// Stand-in for the host API: reads and writes values and XMLable objects as XML.
package com.fr.general.xml;

import com.fr.base.Formula;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.StringReader;
import java.io.StringWriter;

public class GeneralXMLTools {
    public static final String XMLABLE_TAG = "XMLable";

    /**
     * An O element holding a formula or a text; nothing for null.
     */
    public static void writeObject(XMLPrintWriter writer, Object o) {
        if (o instanceof Formula) {
            writer.startTAG("O").attr("formula", ((Formula) o).getContent()).end();
        } else if (o != null) {
            writer.startTAG("O").attr("text", o.toString()).end();
        }
    }

    public static Object readObject(XMLableReader reader) {
        String formula = reader.getAttrAsString("formula", null);
        return formula != null ? new Formula(formula) : reader.getAttrAsString("text", null);
    }

    public static void writeXMLable(XMLPrintWriter writer, XMLable xmlable) {
        writer.startTAG(XMLABLE_TAG).attr("class", xmlable.getClass().getName());
        xmlable.writeXML(writer);
        writer.end();
    }

    /**
     * Creates the class that the XMLable element the reader stands on names and reads it.
     */
    public static XMLable readXMLable(XMLableReader reader) {
        try {
            XMLable xmlable = (XMLable) Class.forName(reader.getAttrAsString("class", null)).newInstance();
            reader.readXMLObject(xmlable);
            return xmlable;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String writeXMLableAsString(XMLable xmlable) {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        writeXMLable(writer, xmlable);
        writer.flush();
        return out.toString();
    }

    public static XMLable readStringAsXMLable(String xml) {
        return readXMLable(XMLableReader.create(new StringReader(xml)));
    }
}
