// Stand-in for the host API: a combo box of pane titles switching the pane shown.
package com.fr.design.gui.frpane;

import com.fr.design.beans.BasicBeanPane;
import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.design.gui.icombobox.UIComboBox;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public abstract class UIComboBoxPane<T> extends BasicBeanPane<T> {
    private final List<FurtherBasicBeanPane<? extends T>> panes = initPaneList();
    private final UIComboBox comboBox;
    private final CardLayout cards = new CardLayout();

    public UIComboBoxPane() {
        setLayout(cards);
        String[] titles = new String[panes.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = panes.get(i).title4PopupWindow();
            add(panes.get(i), String.valueOf(i));
        }
        // The combo box is never added to this pane, so callers must place it through
        // getUIComboBox; the host's pane shows it above its cards.
        comboBox = new UIComboBox(titles);
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cards.show(UIComboBoxPane.this, String.valueOf(comboBox.getSelectedIndex()));
            }
        });
    }

    protected abstract List<FurtherBasicBeanPane<? extends T>> initPaneList();

    public UIComboBox getUIComboBox() {
        return comboBox;
    }

    public void reset() {
        for (FurtherBasicBeanPane<? extends T> pane : panes) {
            pane.reset();
        }
        comboBox.setSelectedIndex(0);
    }

    public void populateBean(T ob) {
        for (int i = 0; i < panes.size(); i++) {
            if (panes.get(i).accept(ob)) {
                ((FurtherBasicBeanPane<T>) panes.get(i)).populateBean(ob);
                comboBox.setSelectedIndex(i);
                return;
            }
        }
    }

    public T updateBean() {
        return panes.get(comboBox.getSelectedIndex()).updateBean();
    }
}
