// Stand-in for the host API: a table of objects with a button for each action of its model.
package com.fr.design.gui.itableeditorpane;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UITableEditorPane<T> extends JPanel {
    private final UITableModelAdapter<T> model;

    public UITableEditorPane(UITableModelAdapter<T> model) {
        super(new BorderLayout());
        this.model = model;
        JPanel buttons = new JPanel();
        for (UITableEditAction action : model.createAction()) {
            buttons.add(new JButton(action));
        }
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(model.table), BorderLayout.CENTER);
    }

    public void populate(T[] objects) {
        model.stopEditing();
        model.getList().clear();
        model.getList().addAll(Arrays.asList(objects));
        model.fireTableDataChanged();
    }

    /**
     * Returns nothing, unlike the host's update, which also returns the model's list; read the
     * list through getTableModel() instead.
     */
    public void update() {
        model.stopEditing();
    }

    public UITableModelAdapter<T> getTableModel() {
        return model;
    }
}
