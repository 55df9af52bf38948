/*
 * Resizes the window from its bottom-right corner, moving the right and bottom edges to the
 * pointer. Width and height change independently, and the top-left corner stays fixed.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述BottomRightResizeAction的类<br>
 *
 */
public class BottomRightResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public BottomRightResizeAction(Window window) {
        super(window);
    }

    /** {@inheritDoc} */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Example: left 100 and width 300 put the right edge at 400; a pointer at x 430 adds 30
        // for a width of 330.
        int deltaX = e.getLocationOnScreen().x - (window.getLocationOnScreen().x + windowSize.width);
        windowSize.width += deltaX;
        // The bottom edge is computed the same way from the pointer's y.
        int deltaY = e.getLocationOnScreen().y - (window.getLocationOnScreen().y + windowSize.height);
        windowSize.height += deltaY;
        return windowSize;
    }
    
    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Null keeps the top-left corner in place.
        return null;
    }

}
