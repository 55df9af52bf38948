/*
 * Resizes the window from its top-right corner. The right edge is placed at the pointer's x by
 * setting the width directly. The top edge moves to the pointer's y while the bottom stays fixed,
 * so the left edge and the bottom never move.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 右上角缩放窗口的鼠标动作
 *
 */
public class TopRightResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public TopRightResizeAction(Window window) {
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
        return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Width is the pointer's distance from the left edge. For example, left 100 with the
        // pointer at x 450 gives a width of 350.
        int deltaX = e.getLocationOnScreen().x - windowLocation.x;
        windowSize.width = deltaX;
        // Height shrinks by how far the pointer is below the top. For example, top 50, height 200
        // and pointer y 30 give delta -20, so the height is 220 and y is 30.
        int delta = e.getLocationOnScreen().y - window.getLocationOnScreen().y;
        windowSize.height -= delta;
        return windowSize;
    }

    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Only y is replaced. If the height is later raised to the minimum, the base class
        // restores the current top so the window does not slide down.
        windowLocation.y = e.getLocationOnScreen().y;
        return windowLocation;
    }

}
