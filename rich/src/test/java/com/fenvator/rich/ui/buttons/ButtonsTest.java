/*
 * Checks the two button types by sending synthetic mouse events straight to them. The image button
 * is expected to close its window when the mouse is released and to show the action name as its
 * tooltip. The link button is expected to close its window on a click and to show the action name
 * as its text.
 */
package com.fenvator.rich.ui.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvator.rich.actions.impl.CloseWindowAction;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JWindow;

import org.junit.Test;

public class ButtonsTest {

    private static void mouse(JComponent target, int id) {
        // Each event is at (1, 1) with a click count of 1 and button one.
        target.dispatchEvent(new MouseEvent(target, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void imageButtonRunsItsActionOnReleaseAndShowsItsName() {
        JWindow window = new JWindow();
        window.setVisible(true);
        SimpleImageBtn button = new SimpleImageBtn();
        button.setSize(20, 20);
        button.setAction(new CloseWindowAction("Close window", window, false));
        // The tooltip comes from the action's name.
        assertEquals("Close window", button.getToolTipText());

        mouse(button, MouseEvent.MOUSE_PRESSED);
        // The press comes first, so the release completes a full press and release on the button.
        mouse(button, MouseEvent.MOUSE_RELEASED);
        assertFalse(window.isVisible());
        window.dispose();
    }

    @Test
    public void linkButtonRunsItsActionOnClickAndTakesItsName() {
        JWindow window = new JWindow();
        window.setVisible(true);
        SimpleLinkBtn link = new SimpleLinkBtn();
        link.setAction(new CloseWindowAction("Close window", window, false));
        assertEquals("Close window", link.getText());

        // The link reacts to the clicked event alone, with no press or release before it.
        mouse(link, MouseEvent.MOUSE_CLICKED);
        assertFalse(window.isVisible());
        window.dispose();
    }
}
