/*
 * Toggles a frame between maximized in both directions and normal, both on an action event and on
 * a mouse release.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.ClickedAction;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * 最大化/还原窗口的Action<br>
 *
 */
public class MinMaxFrameAction extends ClickedAction {
    final private JFrame frame;

    public MinMaxFrameAction(String name, Icon icon, JFrame frame) {
        super(name, icon);
        this.frame = frame;
    }
    public MinMaxFrameAction(String name, JFrame frame) {
        super(name);
        this.frame = frame;
    }

    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e) {
        changeState();
    }

    private void changeState() {
        int curState = frame.getExtendedState();
        // Only a state exactly equal to MAXIMIZED_BOTH goes back to NORMAL. Any other value,
        // including horizontal-only maximizing or a state combined with ICONIFIED, becomes
        // MAXIMIZED_BOTH.
        curState = (curState == JFrame.MAXIMIZED_BOTH) ? JFrame.NORMAL : JFrame.MAXIMIZED_BOTH;
        frame.setExtendedState(curState);
    }

    public void mouseReleased(MouseEvent e) {
        changeState();
    }
    
}
