/*
 * Supplies the classpath location of the plugin's form4custcommit.js script to the platform's
 * JavaScript file handler.
 */
package com.fr.plugin.customsubmmit.js;

import com.fr.stable.fun.impl.AbstractJavaScriptFileHandler;

public class JavaScriptFile extends AbstractJavaScriptFileHandler {
    public String[] pathsForFiles() {
        return new String[]{
                "/com/fr/plugin/customsubmmit/js/form4custcommit.js"
        };
    }

}
