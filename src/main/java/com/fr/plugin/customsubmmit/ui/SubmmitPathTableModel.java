/*
 * Provides the table model behind the server-path grid, where each row is a ServerPathColumnConfig
 * shown as three columns: disk path, file cell config and file name. Each column is edited through
 * a formula value editor pane. When editing stops, an editor writes its value into the row at the
 * table's selected index and fires a data change, and getValueAt reads the same three fields back
 * for display. createAction supplies add, delete, move-up and move-down actions, and adding
 * appends a blank row and selects it.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.base.Formula;
import com.fr.design.editor.ValueEditorPane;
import com.fr.design.editor.ValueEditorPaneFactory;
import com.fr.design.gui.itableeditorpane.UITableEditAction;
import com.fr.design.gui.itableeditorpane.UITableModelAdapter;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class SubmmitPathTableModel extends UITableModelAdapter<ServerPathColumnConfig> {
	
    public SubmmitPathTableModel() {
        super(new String[]{
        		Inter.getLocText("FR-Designer_Disk_Path"), 
        		Inter.getLocText("FR-Designer_File"), 
				Inter.getLocText("FR-Designer_File_Name")});
        // The editor classes double as column classes, so each setDefaultEditor call binds one
        // column to its editor by class key rather than by a real value type.
        this.setColumnClass(new Class[]{PathNameEditor.class, PathValueEditor.class, FileNameEditor.class});
        setDefaultEditor(PathValueEditor.class, new PathValueEditor());
        setDefaultEditor(PathNameEditor.class, new PathNameEditor());
        setDefaultEditor(FileNameEditor.class, new FileNameEditor());
    }

    @Override
    public Object getValueAt(int row, int column) {
    	
        // The row index must be within the list; get throws for an index past its end.
        ServerPathColumnConfig pathConfig = getList().get(row);
        switch (column) {
        	
            case 0:
                return pathConfig.getPath();
            case 1:
                return pathConfig.getCellConfig();
            case 2:
                return pathConfig.getName();
            default:
            	break;
        }
        
        // Any column beyond the three defined ones yields null.
        return null;
    }

    /**
     * 返回是否可以编辑
     * 
     * @param rowIndex 行号
     * @param columnIndex 列号
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell in every row can be edited.
        return true;
    }

    public UITableEditAction[] createAction() {
        return new UITableEditAction[]{new AddPathAction(), new DeleteAction(this), new MoveUpAction(this), new MoveDownAction(this)};
    }

    /**
     * Appends an empty config, refreshes the table, then selects the last row; with three existing
     * rows the new one sits at index 3 and becomes the selection.
     */
    private void addPath() {
        this.addRow(new ServerPathColumnConfig());
        fireTableDataChanged();
        table.getSelectionModel().setSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
    }

    private class AddPathAction extends AddTableRowAction {

        public AddPathAction() {
            super(SubmmitPathTableModel.this);
        }

        public void actionPerformed(ActionEvent e) {
            // The inherited add behaviour runs first, then addPath appends and selects a blank
            // row.
            super.actionPerformed(e);
            SubmmitPathTableModel.this.addPath();
        }
    }

    private class PathValueEditor extends AbstractCellEditor implements TableCellEditor{
    	
		private static final long serialVersionUID = 1L;
		
		/**
		 * Formula editor pane; whatever its update() returns is stored as the row's cell config
		 * without conversion.
		 */
		private ValueEditorPane pathEditor = ValueEditorPaneFactory.createFormulaValueEditorPane();
    	
    	public PathValueEditor() {
    		this.addCellEditorListener(new CellEditorListener() {
				
				public void editingStopped(ChangeEvent e) {
					// Edits are written to the selected row, not the row handed to
					// getTableCellEditorComponent; with no selection (-1) the edit is dropped.
					if (table.getSelectedRow() == -1) {
						return;
					}
					ServerPathColumnConfig pathConfig = getList().get(table.getSelectedRow());
					pathConfig.setCellConfig(getCellEditorValue());
                    SubmmitPathTableModel.this.fireTableDataChanged();
				}
				
				// Cancelling leaves the row's stored value unchanged.
				public void editingCanceled(ChangeEvent e) {
					
				}
			});
    	}
		
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
            // A null cell is shown as an empty string.
            this.pathEditor.populate(value == null ? "" : value);
            return pathEditor;
        }

        public Object getCellEditorValue() {
            return this.pathEditor.update();
        }
	}
    
    /**
     * Edits the file-name column, storing the formula's text rather than the Formula object.
     */
    public class FileNameEditor extends AbstractCellEditor implements TableCellEditor {
        
    	private ValueEditorPane textField;

        public FileNameEditor() {
        	
        	textField = ValueEditorPaneFactory.createFormulaValueEditorPane();
        	this.addCellEditorListener(new CellEditorListener() {
				
				@Override
				public void editingStopped(ChangeEvent e) {
					if (table.getSelectedRow() == -1) {
						return;
					}
					ServerPathColumnConfig pathConfig = getList().get(table.getSelectedRow());
					// update() is cast to Formula; a null result clears the name, otherwise only
					// the formula's content string is kept.
					Formula form = (Formula) textField.update();
					if (form != null) {
						pathConfig.setName(form.getContent());
					} else {
						pathConfig.setName(null);
					}
					SubmmitPathTableModel.this.fireTableDataChanged();
				}
				
				@Override
				public void editingCanceled(ChangeEvent e) {
					
				}
			});
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        	
            // The stored name is a plain string, so it is wrapped back into a Formula via
            // objectToString before editing; null shows as an empty string.
            textField.populate(value == null ? "" : new Formula(GeneralUtils.objectToString(value)));
            return textField;
        }

        public Object getCellEditorValue() {
            return textField.update();
        }
    }

    /**
     * Edits the disk-path column, storing the formula's text as the row's path.
     */
    public class PathNameEditor extends AbstractCellEditor implements TableCellEditor {
        
    	private ValueEditorPane textField = ValueEditorPaneFactory.createFormulaValueEditorPane();

        public PathNameEditor() {
        	this.addCellEditorListener(new CellEditorListener() {
				
				@Override
				public void editingStopped(ChangeEvent e) {
					if (table.getSelectedRow() == -1) {
						return;
					}
					ServerPathColumnConfig pathConfig = getList().get(table.getSelectedRow());
					// The path is stored as the formula's content string, and the same
					// selected-row rule as the other editors applies.
					pathConfig.setPath(((Formula)textField.update()).getContent());
					SubmmitPathTableModel.this.fireTableDataChanged();
				}
				
				@Override
				public void editingCanceled(ChangeEvent e) {
					
				}
			});
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        	
            // The stored path string is rewrapped in a Formula for the editor pane; null shows as
            // an empty string.
            textField.populate(value == null ? "" : new Formula(GeneralUtils.objectToString(value)));
            return textField;
        }

        public Object getCellEditorValue() {
            return textField.update();
        }
    }
}
