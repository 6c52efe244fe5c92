// Stand-in for the host API: names script files that the host adds to the report page.
package com.fr.stable.fun.impl;

public abstract class AbstractJavaScriptFileHandler {
    public abstract String[] pathsForFiles();
}
