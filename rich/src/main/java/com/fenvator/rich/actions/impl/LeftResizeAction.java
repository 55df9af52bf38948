/*
 * Resizes the window from its left edge. The edge moves to the pointer's x, and width changes by
 * the same amount so the right edge stays fixed.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述LeftResizeAction的类<br>
 *
 */
public class LeftResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public LeftResizeAction(Window window) {
        super(window);
    }
    

    /** {@inheritDoc} */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Example: left edge 100 and width 300 with the pointer at x 70 gives deltaX 30, so the
        // width is 330 and x is 70, keeping the right edge at 400.
        int deltaX = windowLocation.x - e.getLocationOnScreen().x;
        windowSize.width += deltaX;
        return windowSize;
    }
    
    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // If the width is later raised to the minimum, the base class resets this x to the current
        // left edge.
        windowLocation.x = e.getLocationOnScreen().x;
        return windowLocation;
    }
}
