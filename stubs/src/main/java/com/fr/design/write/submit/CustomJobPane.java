// Stand-in for the host API: the pane of a custom class job, its class name and its properties.
package com.fr.design.write.submit;

import com.fr.design.beans.BasicBeanPane;

import java.awt.BorderLayout;

import javax.swing.JTextField;

public abstract class CustomJobPane extends BasicBeanPane<Object> {
    protected JTextField classNameTextField = new JTextField(getLengthOfTextField());
    protected ObjectPropertiesPane objectProperiesPane = new ObjectPropertiesPane();

    public CustomJobPane() {
        setLayout(new BorderLayout());
        add(classNameTextField, BorderLayout.NORTH);
        add(objectProperiesPane, BorderLayout.CENTER);
    }

    public abstract int getLengthOfTextField();

    /**
     * Properties can be added once a class is named.
     */
    public void checkAddButtonEnable() {
        objectProperiesPane.addButton.setEnabled(classNameTextField.getText().length() > 0);
    }

    protected String title4PopupWindow() {
        return "Custom";
    }
}
