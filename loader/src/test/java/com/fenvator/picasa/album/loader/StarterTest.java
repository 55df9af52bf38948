/*
 * Runs the program's main method against a fresh home folder, then looks through all open frames
 * for the one whose content pane is a MainPanel. It checks that this window is showing, has its
 * title, five icon images, Download as its third button, and a text pane that mentions Picasa; the
 * frame is disposed even when a check fails.
 */
package com.fenvator.picasa.album.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvator.picasa.album.loader.ui.MainPanel;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextPane;

import org.junit.Test;

public class StarterTest {

    @Test
    public void mainOpensTheWindowWithItsBundleTitle() throws Exception {
        Ui.freshHome();
        Starter.main(new String[0]);
        // Running and waiting for an empty task on the event thread lets the window work that main
        // queued finish before the frames are searched.
        Ui.onEdt(() -> { });

        JFrame frame = null;
        for (Frame each : Frame.getFrames()) {
            if (each instanceof JFrame && ((JFrame) each).getContentPane() instanceof MainPanel) {
                frame = (JFrame) each;
            }
        }
        try {
            assertTrue(frame.isShowing());
            assertEquals("Picasa Uploader", frame.getTitle());
            assertEquals(5, frame.getIconImages().size());
            MainPanel panel = (MainPanel) frame.getContentPane();
            assertEquals("Download", Ui.find(panel, JButton.class).get(2).getText());
            assertTrue(Ui.find(panel, JTextPane.class).get(0).getText().contains("Picasa"));
        } finally {
            frame.dispose();
        }
    }
}
