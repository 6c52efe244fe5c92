// Stand-in for the host API: a table of property names and values.
package com.fr.design.write.submit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ObjectPropertiesPane extends JPanel {
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"Name", "Value"}, 0);
    private final JTable table = new JTable(model);
    final JButton addButton = new JButton("Add");

    public ObjectPropertiesPane() {
        super(new BorderLayout());
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.addRow(new Object[]{"", ""});
            }
        });
        add(addButton, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void populateBean(Map properties) {
        model.setRowCount(0);
        for (Object name : properties.keySet()) {
            model.addRow(new Object[]{name, properties.get(name)});
        }
    }

    public Map updateBean() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        Map<Object, Object> properties = new LinkedHashMap<Object, Object>();
        for (int i = 0; i < model.getRowCount(); i++) {
            properties.put(model.getValueAt(i, 0), model.getValueAt(i, 1));
        }
        return properties;
    }
}
