/*
 * Downloads the Albums fixture's "Trip" album into a temporary folder through the main window.
 * DOWNLOAD keeps a photo already on disk, while FORCE DOWNLOAD replaces it. An unknown user or
 * album shows a "*not exist" mark by its field and writes nothing. The last test paints a
 * BouncingLabel off screen to check where the photo is drawn.
 */
package com.fenvator.picasa.album.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvator.picasa.album.loader.ui.BouncingLabel;
import com.fenvator.picasa.album.loader.ui.MainPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

public class DownloadTest {

    /**
     * Bytes unlike any served photo, so a kept file can be told apart from a replaced one.
     */
    private static final byte[] OLD = "old".getBytes();
    private MainPanel panel;
    private File folder;

    @ClassRule
    public static final Albums ALBUMS = new Albums();

    @Before
    public void openWindow() throws Exception {
        Ui.freshHome();
        // A new empty folder per test lets the nothing-written check simply count its files.
        folder = Files.createTempDirectory("download").toFile();
        panel = Ui.window();
    }

    @After
    public void closeWindow() throws Exception {
        Ui.onEdt(() -> SwingUtilities.getWindowAncestor(panel).dispose());
    }

    /** Fills the header and presses DOWNLOAD (button 2) or FORCE DOWNLOAD (button 3). */
    private void download(String user, String album, int button) throws Exception {
        Ui.onEdt(() -> {
            List<JTextField> fields = Ui.find(panel, JTextField.class);
            fields.get(0).setText(user);
            fields.get(1).setText(album);
            fields.get(2).setText(folder.getAbsolutePath());
            Ui.find(panel, JButton.class).get(button).doClick();
        });
    }

    /** The count reaches 2/2 once the last photo is written. */
    private void awaitFinished() throws Exception {
        Ui.await(() -> Ui.find(panel, JLabel.class).stream()
                .anyMatch(label -> "Album: Trip (2/2)".equals(label.getText())));
    }

    private File existingOldPhoto() throws Exception {
        // Same relative path as the server's first Trip photo, so the download runs into it.
        File old = new File(folder, "Trip/a.png");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), OLD);
        return old;
    }

    @Test
    public void downloadWritesEveryPhotoAndKeepsAnExistingFile() throws Exception {
        File old = existingOldPhoto();
        download("alice", "Trip", 2);
        awaitFinished();
        // A plain download leaves the existing file's bytes untouched.
        assertArrayEquals(OLD, Files.readAllBytes(old.toPath()));
        assertArrayEquals(Albums.bytes("alice/Trip/b.png"), Files.readAllBytes(new File(folder, "Trip/b.png").toPath()));
    }

    @Test
    public void forceDownloadReplacesAnExistingFile() throws Exception {
        File old = existingOldPhoto();
        download("alice", "Trip", 3);
        awaitFinished();
        assertArrayEquals(Albums.bytes("alice/Trip/a.png"), Files.readAllBytes(old.toPath()));
        assertArrayEquals(Albums.bytes("alice/Trip/b.png"), Files.readAllBytes(new File(folder, "Trip/b.png").toPath()));
    }

    @Test
    public void unknownUserOrAlbumIsMarkedAndNothingIsWritten() throws Exception {
        download("nobody", "Trip", 2);
        List<JLabel> notExist = Ui.find(panel, JLabel.class);
        // Keeps only the two marks: the first reacts to the user, the second to the album.
        notExist.removeIf(label -> !"*not exist".equals(label.getText()));
        assertTrue(notExist.get(0).isVisible());
        assertFalse(notExist.get(1).isVisible());

        // The user mark clears once alice is found, and the album mark shows for "Nope".
        download("alice", "Nope", 2);
        assertFalse(notExist.get(0).isVisible());
        assertTrue(notExist.get(1).isVisible());
        // Nothing is created in the download folder, not even an album folder.
        assertEquals(0, folder.list().length);
    }

    @Test
    public void thePhotoIsPlacedByTheSizeOfTheIconGivenAtConstruction() {
        BufferedImage photo = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = photo.getGraphics();
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, 40, 20);
        // The icon is a 40x20 red image; the label is sized 200x100 and painted onto an off-screen
        // image.
        BouncingLabel label = new BouncingLabel(new ImageIcon(photo));
        label.setSize(200, 100);
        BufferedImage screen = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        label.paint(screen.getGraphics());
        // A red pixel at (30, 85) means the 40x20 photo has its left edge at x ≤ 30 and its top
        // edge between y = 66 and y = 85, so it sits in the lower part of the label.
        assertEquals(Color.RED.getRGB(), screen.getRGB(30, 85));
    }
}
