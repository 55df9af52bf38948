/*
 * Minimizes a frame to an icon when the action fires or when the mouse is released on its control.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.ClickedAction;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * 最小化窗口的Action<br>
 *
 */
public class MinimizedFrameAction extends ClickedAction {
    private final JFrame frame;

    public MinimizedFrameAction(String name, Icon icon, JFrame frame) {
        super(name, icon);
        this.frame = frame;
    }

    public MinimizedFrameAction(String name, JFrame frame) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        changeState();
    }

    private void changeState() {
        // This value replaces the whole extended state, so maximize bits are not kept alongside
        // ICONIFIED.
        frame.setExtendedState(JFrame.ICONIFIED);
    }

    @Override public void mouseReleased(MouseEvent e) {
        changeState();
    }
}
