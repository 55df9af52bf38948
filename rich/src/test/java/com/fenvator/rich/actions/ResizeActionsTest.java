/*
 * Checks the resize actions on a shown JWindow that is 300 by 200 at first and at least 200 by
 * 150. Each test builds one action, feeds it a single synthetic drag whose screen point is an
 * offset from the window's on-screen corner, and compares the bounds read back on the event thread
 * with the expected rectangle.
 */
package com.fenvator.rich.actions;

import static org.junit.Assert.assertEquals;

import com.fenvator.rich.actions.impl.BottomRightResizeAction;
import com.fenvator.rich.actions.impl.LeftResizeAction;
import com.fenvator.rich.actions.impl.TopLeftResizeAction;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ResizeActionsTest {

    private JWindow window;
    private Point origin;

    @Before
    public void showWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            window = new JWindow();
            window.setMinimumSize(new Dimension(200, 150));
            window.setBounds(100, 100, 300, 200);
            window.setVisible(true);
        });
        // The pause gives the window time to appear, because getLocationOnScreen needs a window
        // that is showing.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> origin = window.getLocationOnScreen());
    }

    @After
    public void disposeWindow() {
        window.dispose();
    }

    /**
     * Drags by the offset from the window's corner; gives the bounds the action set, read before
     * a window manager may move the window again.
     */
    private Rectangle drag(AbstractResizeAction action, int dx, int dy) throws Exception {
        // Only the screen coordinates carry the pointer here (the component coordinates are 0, 0),
        // so the pointer sits at origin plus the offset.
        MouseEvent e = new MouseEvent(window, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0,
                origin.x + dx, origin.y + dy, 0, false, MouseEvent.BUTTON1);
        Rectangle[] bounds = new Rectangle[1];
        SwingUtilities.invokeAndWait(() -> {
            action.mouseDragged(e);
            // The bounds are read in the same event-thread task as the drag, so nothing queued
            // later can change them first.
            bounds[0] = window.getBounds();
        });
        return bounds[0];
    }

    @Test
    public void bottomRightCornerFollowsThePointer() throws Exception {
        // The pointer at origin plus (350, 260) puts the bottom-right corner there, so the corner
        // stays put and the size becomes 350 by 260.
        assertEquals(new Rectangle(origin.x, origin.y, 350, 260), drag(new BottomRightResizeAction(window), 350, 260));
    }

    @Test
    public void topLeftCornerFollowsThePointerWithTheOppositeCornerInPlace() throws Exception {
        // Moving the corner by (-20, -10) shifts x and y by that much and grows the size from 300
        // by 200 to 320 by 210.
        assertEquals(new Rectangle(origin.x - 20, origin.y - 10, 320, 210), drag(new TopLeftResizeAction(window), -20, -10));
    }

    @Test
    public void shrinkingStopsAtTheMinimumSizeWithTheEdgeInPlace() throws Exception {
        // Moving the left edge 150 to the right would leave a width of 150, below the 200 minimum,
        // so the expected x stays at origin and the width at 200.
        assertEquals(new Rectangle(origin.x, origin.y, 200, 200), drag(new LeftResizeAction(window), 150, 0));
    }
}
