// Stand-in for the host API: a script a widget or link runs in the page.
package com.fr.js;

import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLable;

public interface JavaScript extends XMLable {
    String createJS(Repository repository);
}
