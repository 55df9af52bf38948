/*
 * Downloads every photo of one album into a subfolder of the save folder named after the album
 * title, showing progress as it goes. Callers set the album, service and save folder before the
 * worker runs. For each photo in the feed, doInBackground fetches the last listed thumbnail and
 * shows it framed on the bouncing label. It then streams the full image to disk while the
 * per-photo bar tracks bytes copied, and advances the album bar. done opens the album folder on
 * success, or shows an error state and stops the animation on failure.
 */
package com.fenvator.picasa.album.loader.gdata;

import com.google.gdata.client.photos.PicasawebService;
import com.google.gdata.data.media.mediarss.MediaContent;
import com.google.gdata.data.media.mediarss.MediaThumbnail;
import com.google.gdata.data.photos.AlbumFeed;
import com.google.gdata.data.photos.PhotoEntry;
import com.fenvator.bee.files.CopyListener;
import com.fenvator.bee.files.FSUtils;
import com.fenvator.picasa.album.loader.Starter;
import com.fenvator.picasa.album.loader.UploadAlbum;
import com.fenvator.picasa.album.loader.ui.BouncingLabel;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.jdesktop.animation.timing.Animator;

public class AlbumLoader extends SwingWorker<Object, Object> {

    private static final Logger logger = Logger.getLogger(AlbumLoader.class);
    /**
     * Frame images drawn behind and over each thumbnail by processThumb, loaded once and shared by
     * all instances.
     */
    private static final Image back = new ImageIcon(Starter.class.getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/photoBackground.png")).getImage();
    private static final Image top = new ImageIcon(Starter.class.getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/photoUpground.png")).getImage();
    private JLabel albumInfoLabel;
    private JLabel statusLabel;
    private JProgressBar allprogressBar;
    private JProgressBar photoBar;
    private JLabel bouncingLabel;
    private UploadAlbum album;
    private String folderForSave;
    private PicasawebService myService;
    private Animator bounsingAnimator;
    /**
     * When false, a photo whose target file already exists is not fetched again.
     */
    private boolean forceDownload = false;

    public AlbumLoader(Animator bounsingAnimator, JLabel albumInfoLabel, JLabel statusLabel, JProgressBar allprogressBar, JProgressBar photoBar, JLabel bouncingLabel) {
        this.albumInfoLabel = albumInfoLabel;
        this.statusLabel = statusLabel;
        this.allprogressBar = allprogressBar;
        this.photoBar = photoBar;
        this.bouncingLabel = bouncingLabel;
        this.bounsingAnimator = bounsingAnimator;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    public void setMyService(PicasawebService myService) {
        this.myService = myService;
    }

    public UploadAlbum getAlbum() {
        return album;
    }

    /**
     * This must be called, together with setMyService and setSaveFolder, before the worker runs,
     * because doInBackground dereferences all three.
     */
    public void setsAlbum(UploadAlbum album) {
        this.album = album;
    }

    public String getFolderForSave() {
        return folderForSave;
    }

    public void setSaveFolder(String folderForSave) {
        logger.debug("Save folder:" + folderForSave);
        this.folderForSave = folderForSave;
    }

    @Override
    protected void done() {
        try {
            get();
            if (Desktop.isDesktopSupported()) {
                File f = new File(new File(getFolderForSave()), album.getEntry().getTitle().getPlainText());
                // A title that leads outside the save folder had its photos skipped; nothing out
                // there is opened.
                if (isInsideFolder(new File(getFolderForSave()), f)) {
                    Desktop.getDesktop().open(f);
                }
            }
        } catch (Exception ex) {
            statusLabel.setText(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("ERROR_PROMT"));
            bouncingLabel.setIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/finishErrorPhoto.png")));
            bounsingAnimator.stop();
            ((BouncingLabel) bouncingLabel).setFraction(0.5f);
            bouncingLabel.repaint();
            logger.error(null, ex);
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle");

        String albumID = album.getEntry().getId();
        // Keeps the last path segment of the entry id with its leading slash; for example, an id
        // ending in "/abc" yields "/abc", which the feed URL appends directly after albumid.
        albumID = albumID.substring(albumID.lastIndexOf("/"));
        logger.debug("Album ID:" + albumID);
        URL albumFeedUrl = new URL("http://picasaweb.google.com/data/feed/api/user/" + album.getUser() + "/albumid" + albumID + "?imgmax=d");
        AlbumFeed feed = myService.getFeed(albumFeedUrl, AlbumFeed.class);
        int downloadCount = 0;
        // The label starts at 0 of the feed's photo count and is rewritten after each photo.
        albumInfoLabel.setText(MessageFormat.format(bundle.getString("ALBUM:_{0}_({1}/{2})"), album.getEntry().getTitle().getPlainText(), downloadCount, feed.getPhotoEntries().size()));
        allprogressBar.setMaximum(feed.getPhotoEntries().size());
        allprogressBar.setValue(0);
        for (PhotoEntry photo : feed.getPhotoEntries()) {
            String photoName = photo.getTitle().getPlainText();
            // The bar stays indeterminate while the thumbnail loads, then switches to byte
            // progress for the full image.
            photoBar.setIndeterminate(true);
            statusLabel.setText(MessageFormat.format(bundle.getString("REFRESH_PHOTO"), photoName));
            loadTrumb(photo);
            photoBar.setIndeterminate(false);
            statusLabel.setText(MessageFormat.format(bundle.getString("DOWNLOAD_PHOTO"), photoName));
            writePhoto(photo);
            // The bar advances for every photo, including ones writePhoto skipped, so it reaches
            // its maximum when the loop ends.
            allprogressBar.setValue(allprogressBar.getValue() + 1);
            allprogressBar.repaint();
            downloadCount++;
            albumInfoLabel.setText(MessageFormat.format(bundle.getString("ALBUM:_{0}_({1}/{2})"), album.getEntry().getTitle().getPlainText(), downloadCount, feed.getPhotoEntries().size()));
        }
        // The finish state mirrors done's error path but uses the success icon: the bounce stops
        // and the label is frozen at fraction 0.5.
        statusLabel.setText(bundle.getString("DOWNLOADING_FINISHED."));
        bouncingLabel.setIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/finishPhoto.png")));
        bounsingAnimator.stop();
        ((BouncingLabel) bouncingLabel).setFraction(0.5f);
        bouncingLabel.repaint();
        allprogressBar.setEnabled(false);
        photoBar.setEnabled(false);
        return null;
    }

    private void writePhoto(PhotoEntry photo) throws Exception {
        // Only the first media content of each photo is downloaded.
        MediaContent mc = photo.getMediaContents().get(0);
        URLConnection connection = new URL(mc.getUrl()).openConnection();
        if (connection != null) {
            // The target path is saveFolder/albumTitle/photoTitle; a title holding ".." or
            // separators could resolve elsewhere, so the canonical check below rejects any path
            // not under the save folder.
            File f = new File(new File(getFolderForSave()), album.getEntry().getTitle().getPlainText());
            f = new File(f, photo.getTitle().getPlainText());
            if (!isInsideFolder(new File(getFolderForSave()), f)) {
                logger.warn("Skipping photo outside of save folder:" + f.getAbsolutePath());
                return;
            }
            logger.debug("Download file to:" + f.getAbsolutePath());
            // An existing file counts as done unless forceDownload is set, and in that case no
            // data is read from the connection.
            if (f.exists() && !forceDownload) return;
            File dir = new File(new File(getFolderForSave()), album.getEntry().getTitle().getPlainText());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(f);
            // The photo's reported size in bytes becomes the bar maximum, matched against the byte
            // counts the copy listener reports.
            int max = (int) photo.getSize().longValue();
            photoBar.setMaximum(max);
            photoBar.setValue(0);
            photoBar.repaint();
            FSUtils.copy(connection.getInputStream(), out, new CopyListener() {

                public void onCopy(long copiedBytes) {
                    photoBar.setValue((int) copiedBytes);
                    photoBar.repaint();
                }
            });
            // This forces the bar to full after the copy, even if the reported size and the bytes
            // copied differ.
            photoBar.setMaximum(max);
            photoBar.setValue(max);
            photoBar.repaint();
        }

    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. The separator is
     * appended so that a sibling sharing a prefix does not match: base /data/pics becomes
     * /data/pics/, so /data/pics2/x fails while /data/pics/a/x passes. The base folder itself also
     * fails, since its own path lacks the trailing separator.
     */
    public static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void loadTrumb(PhotoEntry photo) throws Exception {
        List<MediaThumbnail> th = photo.getMediaThumbnails();
        // The last entry of the thumbnail list is the one used.
        MediaThumbnail mt = th.get(th.size() - 1);
        logger.debug("Loading trumbail....");
        URLConnection connection = new URL(mt.getUrl()).openConnection();
        File f = File.createTempFile("downloader", ".png");
        if (connection != null) {
            f.deleteOnExit();
            FileOutputStream out = new FileOutputStream(f);
            FSUtils.copy(connection.getInputStream(), out);
        }
        ImageIcon icon = new ImageIcon(f.toURI().toURL());
        logger.debug(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("SET_TRUMBAIL") + icon);
        icon = processThumb(icon);
        bouncingLabel.setIcon(icon);

    }

    private ImageIcon processThumb(ImageIcon icon) throws Exception {
        // Composes a 300 by 300 opaque image from four layers in order: the background frame, a
        // black shadow at alpha 150 the size of the thumbnail, the thumbnail itself at (5, 20),
        // and the overlay frame. The shadow sits 3 pixels right of and 5 pixels below the
        // thumbnail.
        BufferedImage bufferedImage = new BufferedImage(300, 300, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D gd = bufferedImage.createGraphics();
        gd.drawImage(back, 0, 0, null);
        gd.setColor(new Color(0, 0, 0, 150));
        gd.fillRect(8, 25, icon.getIconWidth(), icon.getIconHeight());
        gd.drawImage(icon.getImage(), 5, 20, null);
        gd.drawImage(top, 0, 0, null);
        gd.dispose();
        bufferedImage.flush();
        return new ImageIcon(bufferedImage);
    }
}
