// Stand-in for the host API: a table model over a list of objects, with its table and row actions.
package com.fr.design.gui.itableeditorpane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public abstract class UITableModelAdapter<T> extends AbstractTableModel {
    protected JTable table;
    private final String[] headers;
    private final List<T> list = new ArrayList<T>();
    private Class[] columnClasses;

    protected UITableModelAdapter(String[] headers) {
        this.headers = headers;
        this.table = new JTable(this);
    }

    public abstract UITableEditAction[] createAction();

    public List<T> getList() {
        return list;
    }

    public void addRow(T row) {
        list.add(row);
    }

    public void setColumnClass(Class[] columnClasses) {
        this.columnClasses = columnClasses;
    }

    public void setDefaultEditor(Class columnClass, TableCellEditor editor) {
        table.setDefaultEditor(columnClass, editor);
    }

    public Class getColumnClass(int column) {
        return columnClasses == null ? Object.class : columnClasses[column];
    }

    public String getColumnName(int column) {
        return headers[column];
    }

    public int getColumnCount() {
        return headers.length;
    }

    public int getRowCount() {
        return list.size();
    }

    void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    private void moveSelected(int step) {
        int row = table.getSelectedRow();
        if (row >= 0 && row + step >= 0 && row + step < list.size()) {
            stopEditing();
            Collections.swap(list, row, row + step);
            fireTableDataChanged();
            table.getSelectionModel().setSelectionInterval(row + step, row + step);
        }
    }

    protected abstract static class RowAction extends UITableEditAction {
        final UITableModelAdapter<?> model;

        RowAction(String name, UITableModelAdapter<?> model) {
            super(name);
            this.model = model;
        }
    }

    public static class AddTableRowAction extends RowAction {
        public AddTableRowAction(UITableModelAdapter<?> model) {
            super("Add", model);
        }

        public void actionPerformed(ActionEvent e) {
            model.stopEditing();
        }
    }

    public static class DeleteAction extends RowAction {
        public DeleteAction(UITableModelAdapter<?> model) {
            super("Delete", model);
        }

        /**
         * Removes the selected row at once without asking, while the host's delete action first
         * asks the user to confirm.
         */
        public void actionPerformed(ActionEvent e) {
            int row = model.table.getSelectedRow();
            if (row >= 0) {
                model.stopEditing();
                model.list.remove(row);
                model.fireTableDataChanged();
            }
        }
    }

    public static class MoveUpAction extends RowAction {
        public MoveUpAction(UITableModelAdapter<?> model) {
            super("Up", model);
        }

        public void actionPerformed(ActionEvent e) {
            model.moveSelected(-1);
        }
    }

    public static class MoveDownAction extends RowAction {
        public MoveDownAction(UITableModelAdapter<?> model) {
            super("Down", model);
        }

        public void actionPerformed(ActionEvent e) {
            model.moveSelected(1);
        }
    }
}
