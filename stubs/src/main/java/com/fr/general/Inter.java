// Stand-in for the host API: localised texts from the bundles of the registered locale finders.
package com.fr.general;

import com.fr.stable.fun.impl.AbstractLocaleFinder;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

public class Inter {
    private static final List<ResourceBundle> BUNDLES = new CopyOnWriteArrayList<ResourceBundle>();

    public static void addLocaleFinder(AbstractLocaleFinder finder) {
        BUNDLES.add(ResourceBundle.getBundle(finder.find(), Locale.getDefault(), finder.getClass().getClassLoader()));
    }

    public static String getLocText(String key) {
        for (ResourceBundle bundle : BUNDLES) {
            if (bundle.containsKey(key)) {
                return bundle.getString(key);
            }
        }
        return key;
    }

    public static String getLocText(String[] keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(getLocText(key));
        }
        return text.toString();
    }
}
