/*
 * Resizes the window from its bottom-right corner while keeping the width-to-height proportion set
 * by heightRate. The larger of the two pointer overshoots drives both dimensions, and the top-left
 * corner never moves.
 */
package com.fenvator.rich.actions.impl;

import com.fenvator.rich.actions.AbstractResizeAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * 描述BottomFixedRightResizeAction的类<br>
 *
 */
public class BottomFixedRightResizeAction extends AbstractResizeAction {
    /**
     * Width gained divided by this rate gives height gained; with the default 1 both grow equally,
     * and a rate of zero makes the float division infinite.
     */
    private float heightRate = 1f;

    /**
     * 创建一个新的实例
     *
     * @param window
     */
    public BottomFixedRightResizeAction(Window window) {
        super(window);
    }

    /**
     * heightRate
     * 
     * @return the heightRate
     */
    public float getHeightRate() {
        return heightRate;
    }

    /**
     * @param heightRate the heightRate to set
     */
    public void setHeightRate(float heightRate) {
        this.heightRate = heightRate;
    }

    /** {@inheritDoc} */
    protected Cursor getActionCursor() {
        return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
    }

    /** {@inheritDoc} */
    protected Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize) {
        int deltaX = e.getLocationOnScreen().x - (window.getLocationOnScreen().x + windowSize.width);
        int deltaY = e.getLocationOnScreen().y - (window.getLocationOnScreen().y + windowSize.height);
        // Example: right edge 400, bottom 300, pointer at (420, 310) gives deltaX 20 and deltaY
        // 10, so longest is 20; with rate 1.5 the width grows by 20 and the height by (int) 13.33,
        // which is 13.
        int longest = deltaX > deltaY ? deltaX : deltaY;
        windowSize.width += longest;
        windowSize.height += (int) (longest / heightRate);
        return windowSize;
    }

    /** {@inheritDoc} */
    protected Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Null keeps the current location, so only the right and bottom edges move.
        return null;
    }
}
