/*
 * Resizes the window from its bottom edge by moving that edge to the pointer's y. Width and
 * location are left unchanged.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述BottomResizeAction的类<br>
 *
 */
public class BottomResizeAction extends AbstractResizeAction {

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public BottomResizeAction(Window window) {
        super(window);
    }

    /** {@inheritDoc} */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Example: top 50 and height 200 put the bottom at 250; a pointer at y 270 gives deltaY
        // 20, so the height becomes 220.
        int deltaY = e.getLocationOnScreen().y - (window.getLocationOnScreen().y + windowSize.height);
        windowSize.height += deltaY;
        return windowSize;
    }

    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Null keeps the location, so the top edge stays fixed.
        return null;
    }

}
