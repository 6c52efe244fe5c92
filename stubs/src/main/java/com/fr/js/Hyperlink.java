// Stand-in for the host API: a hyperlink with its parameters.
package com.fr.js;

import com.fr.stable.ParameterProvider;

import java.util.HashMap;
import java.util.Map;

public abstract class Hyperlink extends AbstractJavaScript {
    protected ParameterProvider[] parameters = new ParameterProvider[0];
    protected Map paraMap = new HashMap();
}
