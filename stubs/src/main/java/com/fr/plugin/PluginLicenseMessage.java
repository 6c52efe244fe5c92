// Stand-in for the host API: tells the designer's user that a licence has expired.
package com.fr.plugin;

import com.fr.general.FRLogger;

public class PluginLicenseMessage {
    public static void showExpireMessageOnDesigner(PluginLicense license, boolean designer) {
        FRLogger.getLogger().info("the licence of plug-in " + license.getPluginID() + " has expired");
    }
}
