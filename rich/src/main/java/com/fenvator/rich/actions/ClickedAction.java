package com.fenvator.rich.actions;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Swing action that is also a mouse listener, so one object can serve a button and a clickable
 * component. The mouse methods do nothing until a subclass overrides them.
 */
public abstract class ClickedAction extends AbstractAction implements MouseListener {

    public ClickedAction(String name) {
        super(name);
    }

    public ClickedAction(String name, Icon icon) {
        super(name, icon);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
