/*
 * Supplies the plugin's localized resource bundle base path, given as a classpath-style resource
 * path, to the platform's locale lookup.
 */
package com.fr.plugin.customsubmmit;

import com.fr.stable.fun.Authorize;
import com.fr.stable.fun.impl.AbstractLocaleFinder;

@Authorize(callSignKey = "com.fr.plugin.customsubmmit")
public class ActualLocaleFinder extends AbstractLocaleFinder {
    @Override
    public String find() {
        return "com/fr/plugin/customsubmmit/local/custsubmmit";
    }
}
