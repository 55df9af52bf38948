/*
 * Resizes the window from its top-left corner. Both the top and left edges move to the pointer,
 * and the size changes by the same amounts so the bottom-right corner stays fixed.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述TopLeftResizeAction的类<br>
 *
 */
public class TopLeftResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public TopLeftResizeAction(Window window) {
        super(window);
    }

    /**
     * {@inheritDoc}
     */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
    }

    /**
     * {@inheritDoc}
     */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Width grows by how far the pointer is left of the original left edge. That edge is still
        // unchanged here because location is computed afterwards.
        int deltaX = windowLocation.x - e.getLocationOnScreen().x;
        windowSize.width += deltaX;
        // Example: top 50 and height 200 with the pointer at y 40 gives delta -10, so the height
        // becomes 210 and y becomes 40, keeping the bottom at 250.
        int delta = e.getLocationOnScreen().y - window.getLocationOnScreen().y;
        windowSize.height -= delta;
        return windowSize;
    }

    /**
     * {@inheritDoc}
     */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // The base class resets either coordinate to its current value if the matching dimension
        // had to be raised to the minimum.
        windowLocation.y = e.getLocationOnScreen().y;
        windowLocation.x = e.getLocationOnScreen().x;
        return windowLocation;
    }

}
