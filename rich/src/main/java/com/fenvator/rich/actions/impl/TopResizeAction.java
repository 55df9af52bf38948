/*
 * Resizes the window from its top edge. The edge moves to the pointer's y, and height changes by
 * the opposite amount so the bottom edge stays fixed.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述TopResizeAction的类<br>
 *
 */
public class TopResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public TopResizeAction(Window window) {
        super(window);
    }

    /** {@inheritDoc} */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Example: top 50 and height 200 with the pointer at y 80 gives delta 30, so the height
        // becomes 170 and y becomes 80, keeping the bottom at 250.
        int delta = e.getLocationOnScreen().y - window.getLocationOnScreen().y;
        windowSize.height -= delta;
        return windowSize;
    }

    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Only y changes; x stays the same, so the window does not shift sideways.
        windowLocation.y = e.getLocationOnScreen().y;
        return windowLocation;
    }

}
