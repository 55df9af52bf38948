/*
 * Closes a window in one of two ways, chosen at construction: hide it, or end the whole JVM. The
 * same choice runs both for an action event and for a mouse release on the control.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.ClickedAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

/**
 * 关闭一个窗口的Action
 *
 */
public class CloseWindowAction extends ClickedAction {

    final private Window source;
    /**
     * The icon constructor leaves this false, so that variant can only hide the window.
     */
    private boolean totalExit = false;

    public CloseWindowAction(String name, Window source, boolean exit) {
        super(name);
        this.source = source;
        totalExit = exit;
    }

    public CloseWindowAction(String name, Icon icon, Window source) {
        super(name, icon);
        this.source = source;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (!totalExit) {
            source.setVisible(false);
        } else {
            // Ends the process with status 0, whatever windows are still open.
            System.exit(0);
        }
    }

    /**
     * A mouse release does the same as actionPerformed, with no check that the pointer is still
     * over the control.
     */
    public void mouseReleased(MouseEvent e) {
        if (!totalExit) {
            source.setVisible(false);
        } else {
            System.exit(0);
        }
    }
}
