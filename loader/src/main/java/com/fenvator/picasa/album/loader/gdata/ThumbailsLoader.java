/*
 * Loads an album's first listed thumbnail in the background and sets it on a label once done. The
 * image goes through DownloadFileManager without forcing, so a thumbnail URL already fetched in
 * this run reuses its temporary file. On any failure, the error is logged and the label is hidden.
 */
package com.fenvator.picasa.album.loader.gdata;

import com.google.gdata.data.photos.AlbumEntry;
import com.fenvator.picasa.album.loader.DownloadFileManager;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class ThumbailsLoader extends SwingWorker<ImageIcon, Object> {

    private static final Logger logger = Logger.getLogger(ThumbailsLoader.class);
    private final AlbumEntry albumEntry;
    private final JLabel iconLabel;

    public ThumbailsLoader(AlbumEntry albumEntry, JLabel iconLabel) {
        this.albumEntry = albumEntry;
        this.iconLabel = iconLabel;
    }

    @Override
    protected void done() {
        try {
            ImageIcon icon = get();
            iconLabel.setIcon(icon);
        } catch (Exception ex) {
            logger.error(null,ex);
            iconLabel.setVisible(false);
        }
    }

    @Override
    protected ImageIcon doInBackground() throws Exception {
       File f = DownloadFileManager.downloadTempFile(albumEntry.getMediaThumbnails().get(0).getUrl(), false);
       return new ImageIcon(f.toURI().toURL());
    }
}
