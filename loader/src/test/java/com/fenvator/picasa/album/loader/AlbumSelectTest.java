/*
 * Drives the main window's album list through Swing. Each test gets a fresh home and a new window,
 * types a user and a folder into the header fields, and presses the first button. The overlay in
 * the layered pane then fills with one AlbumPanel row per album served by the Albums fixture, or
 * shows a status line for an unknown user, a user with no albums, or no server. Header fields are
 * found by index: 0 user, 1 album, 2 folder.
 */
package com.fenvator.picasa.album.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvator.picasa.album.loader.ui.AlbumPanel;
import com.fenvator.picasa.album.loader.ui.AlbumSelectPanel;
import com.fenvator.picasa.album.loader.ui.MainPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

public class AlbumSelectTest {

    private MainPanel panel;
    private AlbumSelectPanel overlay;

    @ClassRule
    public static final Albums ALBUMS = new Albums();

    @Before
    public void openWindow() throws Exception {
        // A new home folder per test keeps settings stored by one test out of the next window.
        Ui.freshHome();
        panel = Ui.window();
        // The select overlay sits in the root pane's layered pane, not inside the panel, so it is
        // searched for there.
        overlay = Ui.find(SwingUtilities.getRootPane(panel).getLayeredPane(), AlbumSelectPanel.class).get(0);
    }

    @After
    public void closeWindow() throws Exception {
        Ui.onEdt(() -> SwingUtilities.getWindowAncestor(panel).dispose());
    }

    private void select(String user, String folder) throws Exception {
        // Components are touched only on the event thread.
        Ui.onEdt(() -> {
            Ui.find(panel, JTextField.class).get(0).setText(user);
            // Index 2 is the download folder; index 1, the album, is left for a row's select
            // button to fill.
            Ui.find(panel, JTextField.class).get(2).setText(folder);
            Ui.find(panel, JButton.class).get(0).doClick();
        });
    }

    private static List<String> texts(AlbumPanel row) {
        List<String> texts = new ArrayList<String>();
        for (JLabel label : Ui.find(row, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    @Test
    public void listsOneRowPerAlbumAndSelectFillsTheAlbumField() throws Exception {
        File folder = Files.createTempDirectory("download").toFile();
        // A Trip folder already present in the download folder marks that album as existing.
        new File(folder, "Trip").mkdir();
        select("alice", folder.getAbsolutePath());

        List<AlbumPanel> rows = new ArrayList<AlbumPanel>();
        Ui.await(() -> {
            rows.clear();
            rows.addAll(Ui.find(overlay, AlbumPanel.class));
            // Waits for both rows, and for the second row's icon to be 40 pixels wide like a.png,
            // so the wait ends only after the thumbnail has loaded.
            return rows.size() == 2 && Ui.find(rows.get(1), JLabel.class).get(0).getIcon().getIconWidth() == 40;
        });
        // Rows come in the order Beach then Trip, each with name, photo count and a mark: "*new"
        // when there is no local folder, "Folder exists" when there is one.
        assertTrue(texts(rows.get(0)).containsAll(List.of("Beach", "1", "*new")));
        assertTrue(texts(rows.get(1)).containsAll(List.of("Trip", "2", "Folder exists")));
        // The second button of a row is shown only when the album's folder exists.
        assertFalse(Ui.find(rows.get(0), JButton.class).get(1).isVisible());
        assertEquals("Open folder", Ui.find(rows.get(1), JButton.class).get(1).getText());
        assertTrue(Ui.find(rows.get(1), JButton.class).get(1).isVisible());

        // The row's first button copies the album name into field 1 and hides the overlay.
        Ui.onEdt(() -> Ui.find(rows.get(1), JButton.class).get(0).doClick());
        assertEquals("Trip", Ui.find(panel, JTextField.class).get(1).getText());
        assertFalse(overlay.isVisible());
    }

    @Test
    public void theListIsChangedOnTheEventThreadOnly() throws Exception {
        JLabel loading = Ui.find(overlay, JLabel.class).stream()
                .filter(label -> label.getToolTipText() != null).findFirst().get();
        List<Boolean> onEdt = new ArrayList<Boolean>();
        // The listener fires whenever the loading label's hierarchy changes, and records which
        // thread made the change.
        loading.addHierarchyListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
        select("alice", "");
        Ui.await(() -> Ui.find(overlay, AlbumPanel.class).size() == 2);
        assertFalse(onEdt.isEmpty());
        // Every recorded change must have come from the event thread.
        assertFalse(onEdt.contains(false));
    }

    @Test
    public void unknownUserNoAlbumsAndNoServerAreShownInTheList() throws Exception {
        select("nobody", "");
        // Each status line stands for one case: unknown user, bob with no albums, and an
        // unreachable proxy.
        Ui.await(() -> "Can't find the selected user.".equals(overlay.getStatusLabel().getText()));
        select("bob", "");
        Ui.await(() -> "No albums detected.".equals(overlay.getStatusLabel().getText()));
        // Points the proxy at a port where nothing listens; the finally block restores it so later
        // tests reach the server again.
        Albums.noServer();
        try {
            select("alice", "");
            Ui.await(() -> "Check the internet connection.".equals(overlay.getStatusLabel().getText()));
        } finally {
            Albums.restoreServer();
        }
        // The failed lookups leave no rows behind.
        assertTrue(Ui.find(overlay, AlbumPanel.class).isEmpty());
    }
}
