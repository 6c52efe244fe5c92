// Stand-in for the host API: a JavaScript whose script comes from actionJS; its own XML is empty.
package com.fr.js;

import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public abstract class AbstractJavaScript implements JavaScript {
    protected abstract String actionJS(Repository repository);

    public String createJS(Repository repository) {
        return actionJS(repository);
    }

    public void readXML(XMLableReader reader) {
    }

    public void writeXML(XMLPrintWriter writer) {
    }
}
