/*
 * Resizes the window from its bottom-left corner. The left edge follows the pointer's x and the
 * bottom edge follows its y. Width changes by the same amount the left edge moves, so the right
 * edge stays fixed.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述BottomLeftResizeAction的类<br>
 *
 */
public class BottomLeftResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public BottomLeftResizeAction(Window window) {
        super(window);
    }

    /** {@inheritDoc} */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Example: left edge 100 and width 300 with the pointer at x 80 gives a width of 320 and x
        // of 80, keeping the right edge at 400.
        int deltaX = windowLocation.x - e.getLocationOnScreen().x;
        windowSize.width += deltaX;
        // Height grows by how far the pointer is below the current bottom edge; a negative value
        // shrinks it.
        int deltaY = e.getLocationOnScreen().y - (window.getLocationOnScreen().y + windowSize.height);
        windowSize.height += deltaY;
        return windowSize;
    }

    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Only x moves; y is kept, so the top edge stays put.
        windowLocation.x = e.getLocationOnScreen().x;
        return windowLocation;
    }

}
