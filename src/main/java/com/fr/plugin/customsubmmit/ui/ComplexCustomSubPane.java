/*
 * Submit provider, registered under the "submit2server" key, that supplies the designer pane for
 * this submit type. The plugin licence is checked every time the pane is asked for. A valid
 * licence gives ServerPathConfigPane; otherwise the expiry message is shown and the standard
 * CustomSubmitJobPane is returned.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.design.beans.BasicBeanPane;
import com.fr.design.fun.impl.AbstractSubmitProvider;
import com.fr.design.write.submit.CustomSubmitJobPane;
import com.fr.general.Inter;
import com.fr.plugin.PluginLicense;
import com.fr.plugin.PluginLicenseManager;
import com.fr.plugin.PluginLicenseMessage;
import com.fr.stable.fun.Authorize;

@Authorize(callSignKey = "com.fr.plugin.customsubmmit")
public class ComplexCustomSubPane extends AbstractSubmitProvider {
    @Override
    public int currentAPILevel() {
       return 1;
    }

    @Override
    public BasicBeanPane appearanceForSubmit() {
        PluginLicense license = PluginLicenseManager.getInstance().getPluginLicenseByID("com.fr.plugin.customsubmmit");
        if (license.isAvailable()) {
            return new ServerPathConfigPane();
        } else {
            PluginLicenseMessage.showExpireMessageOnDesigner(license, true);
            return new CustomSubmitJobPane();
        }
    }

    @Override
    public String dataForSubmit() {
        // Label shown for this submit type; it uses the same text key as the title of
        // Commit2ServerJSPane.
        return Inter.getLocText("FR-Designer_Submmit_ServerPath");
    }

    @Override
    public String keyForSubmit() {
        return "submit2server";
    }
}
