// Stand-in for the host API: creates value editors.
package com.fr.design.editor;

public class ValueEditorPaneFactory {
    public static ValueEditorPane createFormulaValueEditorPane() {
        return new ValueEditorPane();
    }
}
