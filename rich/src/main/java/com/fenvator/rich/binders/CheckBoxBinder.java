/*
 * Forwards selection changes of a toggle button to the subclass's valueChanged while the enable
 * flag is on. safeValueChange sets the selection with the flag cleared, so changes made in code
 * are not echoed back to valueChanged.
 */
package com.fenvator.rich.binders;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

public abstract class CheckBoxBinder {
    private JToggleButton jtb;
    private boolean enable = true;

    public CheckBoxBinder(JToggleButton toogleButton) {
        jtb = toogleButton;
        jtb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (enable) {
                    valueChanged(jtb, jtb.isSelected());
                }
            }
        });
    }

    public abstract void valueChanged(JToggleButton jtb, boolean selected);

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * The flag is set to true afterwards even if it was off before the call.
     */
    public void safeValueChange(boolean selected) {
        setEnable(false);
        jtb.setSelected(selected);
        setEnable(true);
    }
}
