// Stand-in for the host API: the host's own custom submit pane, empty here.
package com.fr.design.write.submit;

import com.fr.design.beans.BasicBeanPane;

public class CustomSubmitJobPane extends BasicBeanPane<Object> {
    public void populateBean(Object ob) {
    }

    public Object updateBean() {
        return null;
    }

    protected String title4PopupWindow() {
        return "Custom";
    }
}
