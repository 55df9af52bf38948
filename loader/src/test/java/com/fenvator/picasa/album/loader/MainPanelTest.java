/*
 * Checks MainPanel's lock toggles and its Browse button. A locked field's value is saved to
 * PicasaDownloader/user.settings.properties under the home folder, and the next MainPanel puts it
 * back. After unlocking, the next start leaves the field empty while the saved value stays in the
 * file. Browse opens a JFileChooser, and the folder approved there goes into field 2.
 */
package com.fenvator.picasa.album.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvator.picasa.album.loader.ui.MainPanel;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import java.awt.Window;

import org.junit.Before;
import org.junit.Test;

public class MainPanelTest {

    private File home;
    private MainPanel panel;

    @Before
    public void newPanel() throws Exception {
        home = Ui.freshHome();
        // The panel is built on the event thread, like every other Swing access here.
        Ui.onEdt(() -> panel = new MainPanel());
    }

    private JTextField field(MainPanel p, int index) {
        return Ui.find(p, JTextField.class).get(index);
    }

    private JToggleButton lock(MainPanel p, int index) {
        return Ui.find(p, JToggleButton.class).get(index);
    }

    @Test
    public void lockedUserAndFolderComeBackAtTheNextStart() throws Exception {
        String folder = new File(home, "albums").getAbsolutePath();
        Ui.onEdt(() -> {
            field(panel, 0).setText("alice");
            // Toggle 0 locks the user. Toggle 1 is pressed before the folder is typed and again
            // after it, and the next panel shows that folder.
            lock(panel, 0).doClick();
            lock(panel, 1).doClick();
            field(panel, 2).setText(folder);
            lock(panel, 1).doClick();
        });

        MainPanel[] next = new MainPanel[1];
        // A second panel stands for the next start and reads what the first one saved.
        Ui.onEdt(() -> next[0] = new MainPanel());
        assertEquals("alice", field(next[0], 0).getText());
        assertEquals(folder, field(next[0], 2).getText());
        assertTrue(lock(next[0], 0).isSelected());

        // After the user is unlocked, the following start leaves the user field empty.
        Ui.onEdt(() -> lock(next[0], 0).doClick());
        Ui.onEdt(() -> next[0] = new MainPanel());
        assertEquals("", field(next[0], 0).getText());
        Properties stored = new Properties();
        try (Reader reader = new FileReader(new File(home, "PicasaDownloader/user.settings.properties"))) {
            stored.load(reader);
        }
        // The name stays in the file with user.lock set to false; it is only not put back into the
        // field.
        assertEquals("alice", stored.getProperty("default.user"));
        assertEquals("false", stored.getProperty("user.lock"));
    }

    @Test
    public void browsePutsTheChosenFolderIntoTheField() throws Exception {
        File chosen = Files.createTempDirectory("chosen").toFile();
        // Toggle 1 is pressed first, as in the lock test, before Browse is used.
        Ui.onEdt(() -> lock(panel, 1).doClick());
        JButton browse = Ui.find(panel, JButton.class).get(1);
        assertEquals("Browse", browse.getText());
        // The chooser is modal and blocks the call that opens it, so the click is queued with
        // invokeLater instead of going through Ui.onEdt, which the test would wait on.
        javax.swing.SwingUtilities.invokeLater(browse::doClick);

        JFileChooser[] chooser = new JFileChooser[1];
        // Polls every showing dialog for a JFileChooser until one appears.
        Ui.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    List<JFileChooser> found = Ui.find((JDialog) window, JFileChooser.class);
                    if (!found.isEmpty()) {
                        chooser[0] = found.get(0);
                    }
                }
            }
            return chooser[0] != null;
        });
        javax.swing.SwingUtilities.invokeLater(() -> {
            // Selecting and approving run on the event thread; approving closes the dialog, and
            // Browse then fills field 2.
            chooser[0].setSelectedFile(chosen);
            chooser[0].approveSelection();
        });
        Ui.await(() -> chosen.getAbsolutePath().equals(field(panel, 2).getText()));
    }
}
