/*
 * Resizes the window from its right edge. It sets the width directly from the pointer's distance
 * to the left edge rather than adding a change. The location is never changed.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述RightResizeAction的类<br>
 *
 */
public class RightResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public RightResizeAction(Window window) {
        super(window);
    }

    /**
     * resize the window or dialog
     * @param e
     */
    private void reSizeDialog(MouseEvent e) {
        Point windowLoc = window.getLocationOnScreen();
        Dimension windowSize = window.getSize();
        int deltaX = e.getLocationOnScreen().x - windowLoc.x + sourcePoint.x;
        windowSize.width = deltaX;
        int delta = e.getLocationOnScreen().y - window.getLocationOnScreen().y;
        windowSize.height -= delta;
        windowLoc.y = e.getLocationOnScreen().y;
        if (windowSize.width < window.getMinimumSize().width && windowSize.height < window.getMinimumSize().height) {
            return;
        }
        window.setLocation(windowLoc);
        window.setSize(windowSize);
    }
    
    /** {@inheritDoc} */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Example: a left edge at 100 with the pointer at x 420 gives a width of 320, putting the
        // right edge under the pointer. The base class raises a pointer left of the minimum width
        // back to that minimum.
        int deltaX = e.getLocationOnScreen().x - windowLocation.x;
        windowSize.width = deltaX;
        return windowSize;
    }

    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Null keeps the location, so the left edge never moves.
        return null;
    }

}
