/*
 * Checks the frame actions on a real 300 by 200 frame that is created and disposed on the event
 * thread around each test: close hides it, min-max switches between maximized and normal, and
 * minimize iconifies it. The last test moves an unshown JWindow by sending press and drag events
 * straight to a panel inside it.
 */
package com.fenvator.rich.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvator.rich.actions.impl.CloseWindowAction;
import com.fenvator.rich.actions.impl.DragWindowMouseAdapter;
import com.fenvator.rich.actions.impl.MinMaxFrameAction;
import com.fenvator.rich.actions.impl.MinimizedFrameAction;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WindowActionsTest {

    private JFrame frame;

    @Before
    public void showFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("actions");
            frame.setBounds(50, 50, 300, 200);
            frame.setVisible(true);
        });
    }

    @After
    public void disposeFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void closeHidesTheWindow() throws Exception {
        // The actions are called with a null event, so the expected results cannot depend on
        // reading the event.
        SwingUtilities.invokeAndWait(() -> new CloseWindowAction("Close", frame, false).actionPerformed(null));
        assertFalse(frame.isVisible());
    }

    @Test
    public void minMaxTogglesBetweenMaximizedAndNormal() throws Exception {
        MinMaxFrameAction action = new MinMaxFrameAction("Max", frame);
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
        assertEquals(Frame.MAXIMIZED_BOTH, frame.getExtendedState());
        // The same action object is driven a second time through its mouse-released method, and
        // the test expects that to restore the normal state.
        SwingUtilities.invokeAndWait(() -> action.mouseReleased(null));
        assertEquals(Frame.NORMAL, frame.getExtendedState());
    }

    @Test
    public void minimizeIconifiesTheFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> new MinimizedFrameAction("Min", frame).actionPerformed(null));
        assertEquals(Frame.ICONIFIED, frame.getExtendedState());
    }

    @Test
    public void dragMovesTheWindowByThePressOffset() {
        JWindow window = new JWindow();
        JPanel handle = new JPanel();
        // The null layout keeps the handle at (10, 20) in the content pane, and that offset feeds
        // into the expected location.
        handle.setBounds(10, 20, 100, 30);
        window.getContentPane().setLayout(null);
        window.getContentPane().add(handle);
        DragWindowMouseAdapter drag = new DragWindowMouseAdapter(window);
        handle.addMouseListener(drag);
        handle.addMouseMotionListener(drag);

        // dispatchEvent delivers the events at once on this thread, so the location can be read
        // straight after.
        handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 0, 0, 1, false, MouseEvent.BUTTON1));
        handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_DRAGGED, 0, 0, 6, 6, 500, 400, 0, false, MouseEvent.BUTTON1));

        // Pressing at (5, 5) in the handle and dragging to screen point (500, 400) gives 500 - 5 -
        // 10 = 485 and 400 - 5 - 20 = 375, taking off both the press offset and the handle's
        // offset.
        assertEquals(new Point(485, 375), window.getLocation());
        window.dispose();
    }
}
