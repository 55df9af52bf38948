/*
 * Resizes an undecorated window while the user drags an edge or corner component. Subclasses
 * supply the cursor, the new size and the new location. On each drag event the current on-screen
 * location and size are read and passed to reSizeDialog. That method asks the subclass for the
 * size first and the location second, raises both to the minimum size, then applies the size and,
 * if one was given, the location.
 */
package com.fenvator.rich.actions;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * 描述窗口大小而放的一个抽象类<br>
 *
 */
public abstract class AbstractResizeAction extends MouseAdapter {
    protected Window window;
    /**
     * Press point in the pressed component's own coordinates, kept for subclasses.
     */
    protected Point sourcePoint = null;

    public AbstractResizeAction(Window window) {
        this.window = window;
    }

    /** {@inheritDoc} */
    public void mouseEntered(MouseEvent e) {
        ((JComponent) e.getSource()).setCursor(getActionCursor());
    }

    /** {@inheritDoc} */
    public void mouseExited(MouseEvent e) {
        ((JComponent) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /** {@inheritDoc} */
    public void mousePressed(MouseEvent e) {
        // Each press replaces the previous point; nothing clears it on release.
        sourcePoint = e.getPoint();
    }

    /** {@inheritDoc} */
    public void mouseReleased(MouseEvent e) {
    }

    /** {@inheritDoc} */
    public void mouseDragged(MouseEvent e) {
        // The window must be showing, or getLocationOnScreen throws
        // IllegalComponentStateException.
        Point windowLocation = window.getLocationOnScreen();
        Dimension windowSize = window.getSize();
        reSizeDialog(e, windowLocation, windowSize);
    }

    /**
     * resie dialog
     * 
     * @param e
     * @param windowLocation window location
     * @param windowSize window size
     */
    protected void reSizeDialog(MouseEvent e, Point windowLocation, Dimension windowSize) {
        // Size must come before location, because subclasses overwrite windowLocation in place and
        // their size formulas read the original edge.
        Dimension size = generateNewSize(e, windowLocation, windowSize);
        Point location = generateNewLocation(e, windowLocation, windowSize);
        // Clamping changes the size and location objects themselves, so the values applied below
        // are already within bounds.
        confirmSizeAndLocation(size, location);
        window.setSize(size);
        // A null location means the top-left corner stays where it is and only the right or bottom
        // edge moves.
        if (location != null) {
            window.setLocation(location);
        }
    }

    /**
     * Shown while the pointer is over the source component and reset to the default cursor on
     * exit.
     */
    protected abstract Cursor getActionCursor();

    /**
     *
     * @param e
     * @param windowLocation window location
     * @param windowSize widnow size
     *
     * @return
     */
    protected abstract Dimension generateNewSize(MouseEvent e, Point windowLocation, Dimension windowSize);

    /**
     *
     * @param e
     * @param windowLocation window location
     * @param windowSize widnow size
     *
     * @return
     */
    protected abstract Point generateNewLocation(MouseEvent e, Point windowLocation, Dimension windowSize);

    /**
     * 保证窗口不小于最小尺寸, 缩小到最小尺寸时保持原位置
     *
     * @param size
     * @param location
     */
    private void confirmSizeAndLocation(Dimension size, Point location) {
        // A window with no minimum size falls back to 100 by 100.
        int w = window.getMinimumSize() == null ? 100 : window.getMinimumSize().width;
        int h = window.getMinimumSize() == null ? 100 : window.getMinimumSize().height;
        // For example, with a minimum width of 200 and a proposed width of 150, the width becomes
        // 200 and x goes back to the current left edge, so the window does not slide.
        if (w > size.width) {
            size.width = w;
            if (location != null) {
                location.x = window.getLocationOnScreen().x;
            }
        }
        if (h > size.height) {
            size.height = h;
            if (location != null) {
                location.y = window.getLocationOnScreen().y;
            }
        }

    }
}
