// Stand-in for the host API: an object read from and written to XML.
package com.fr.stable.xml;

public interface XMLable extends XMLReadable, Cloneable {
    void writeXML(XMLPrintWriter writer);
}
