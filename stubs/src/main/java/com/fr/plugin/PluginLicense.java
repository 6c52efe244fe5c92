// Stand-in for the host API: a plug-in's licence, which the licence server here always refuses.
package com.fr.plugin;

public class PluginLicense {
    private final String pluginID;

    PluginLicense(String pluginID) {
        this.pluginID = pluginID;
    }

    public String getPluginID() {
        return pluginID;
    }

    public boolean isAvailable() {
        return false;
    }
}
