// Stand-in for the host API: hands out plug-in licences.
package com.fr.plugin;

public class PluginLicenseManager {
    private static final PluginLicenseManager INSTANCE = new PluginLicenseManager();

    public static PluginLicenseManager getInstance() {
        return INSTANCE;
    }

    public PluginLicense getPluginLicenseByID(String id) {
        return new PluginLicense(id);
    }
}
