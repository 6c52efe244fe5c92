// Stand-in for the host API: the formula editor, a text field giving a Formula of its text.
package com.fr.design.editor;

import com.fr.base.Formula;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueEditorPane extends JPanel {
    private final JTextField textField = new JTextField(20);

    ValueEditorPane() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
    }

    public void populate(Object value) {
        textField.setText(value instanceof Formula ? ((Formula) value).getContent() : String.valueOf(value));
    }

    public Object update() {
        String text = textField.getText();
        return text.length() == 0 ? null : new Formula(text);
    }
}
