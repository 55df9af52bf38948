/*
 * Fetches a user's album list in the background and fills a panel with one AlbumPanel per album as
 * entries arrive. doInBackground clears the panel on the event thread, queries GDataAdapter and
 * publishes each entry. process runs on the event thread, appends the panels and keeps one
 * vertical glue component last. done hides the loading label, then either notifies every
 * AlbumPanel or shows a message in the owner's status label.
 */
package com.fenvator.picasa.album.loader.gdata;

import com.google.gdata.data.photos.AlbumEntry;
import com.fenvator.picasa.album.loader.ui.AlbumPanel;
import com.fenvator.picasa.album.loader.ui.AlbumSelectPanel;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class AlbumListLoader extends SwingWorker<Boolean, Object> {

    private static final Logger logger = Logger.getLogger(AlbumListLoader.class);
    private final JLabel loadingLabel;
    private final AlbumSelectPanel owner;
    private final JPanel contentPanel;
    /**
     * This glue is removed and re-added around each batch, so it stays below the newest album
     * panel.
     */
    private Component verticalGlue = Box.createVerticalGlue();

    public AlbumListLoader(JLabel loadingLabel, AlbumSelectPanel owner, JPanel contentPanel) {
        super();
        this.loadingLabel = loadingLabel;
        this.owner = owner;
        this.contentPanel = contentPanel;
    }

    @Override
    protected void process(List<Object> chunks) {
        contentPanel.remove(verticalGlue);

        for (Object object : chunks) {
            AlbumEntry currentEntry = (AlbumEntry) object;
            addPanel(currentEntry);
        }
        contentPanel.add(verticalGlue);
        contentPanel.updateUI();
    }

    @Override
    protected void done() {
        loadingLabel.setVisible(false);
        try {
            Boolean result = get();
            if (result) {
                // This runs only after all batches are processed, so each panel's afterAdded sees
                // the complete list.
                for (int i = 0; i < contentPanel.getComponentCount(); i++) {
                    Component component = contentPanel.getComponent(i);
                    if (component instanceof AlbumPanel) {
                        ((AlbumPanel) component).afterAdded();
                    }
                }
            } else {
                showProblem(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("NO_ALBUMS_DETECTED."));
            }

        } catch (Exception ex) {
            // Failures from the background work arrive wrapped, so the user sees the cause's
            // message; an exception with no cause is only logged.
            if (ex.getCause() != null) {
                showProblem(ex.getCause().getMessage());
            }
            logger.error(null, ex);
        }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        // Swing components are changed on the event thread; this waits, so the list is empty before
        // the first album is published.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                loadingLabel.setVisible(true);
                contentPanel.removeAll();
            }
        });
        List<AlbumEntry> albums = GDataAdapter.getAlbumPerUser(owner.getUser());
        for (AlbumEntry album : albums) {
            publish(album);
        }
        logger.debug(MessageFormat.format(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("USER_-_{0}:_ALBUMS_-_{1}"), owner.getUser(), albums.size()));
        // An empty list returns false, which makes done show the no-albums message.
        return albums != null && !albums.isEmpty();
    }

    private void showProblem(String message) {
        owner.getStatusLabel().setText(message);
        contentPanel.add(owner.getStatusLabel());
        contentPanel.updateUI();
    }

    private void addPanel(AlbumEntry albumEntry) {
        AlbumPanel panel = new AlbumPanel(albumEntry, owner);
        contentPanel.add(panel);
    }
}
