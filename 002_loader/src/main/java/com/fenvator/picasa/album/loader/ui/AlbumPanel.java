package com.fenvator.picasa.album.loader.ui;

import com.google.gdata.data.photos.AlbumEntry;
import com.fenvator.picasa.album.loader.gdata.AlbumLoader;
import com.fenvator.picasa.album.loader.gdata.ThumbailsLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * One row in the album list: thumbnail, title, date, photo count and whether a local folder for
 * the album already exists, plus select, open folder and view online buttons.
 */
public class AlbumPanel extends JPanel {

    private static final Logger logger = Logger.getLogger(AlbumPanel.class);
    private final AlbumEntry albumEntry;
    private final AlbumSelectPanel owner;
    private File pictureFolders;
    private JLabel captionLabel;
    private JLabel dateLabel;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JToolBar.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar jToolBar1;
    private JButton openFolder;
    private JLabel pictureSizeLabel;
    private JButton select;
    private JLabel statusLabel;
    private JLabel thumbLabel;
    private JButton viewOnline;

    /**
     * initDefaultState reads both fields and the labels built by initComponents, so this order is
     * required.
     */
    public AlbumPanel(AlbumEntry albumEntry, AlbumSelectPanel owner) {
        this.albumEntry = albumEntry;
        this.owner = owner;
        initComponents();
        initDefaultState();
    }

    private void initComponents() {

        thumbLabel = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        captionLabel = new JLabel();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        pictureSizeLabel = new JLabel();
        jSeparator2 = new JSeparator();
        jLabel6 = new JLabel();
        statusLabel = new JLabel();
        jToolBar1 = new JToolBar();
        select = new JButton();
        jSeparator1 = new JToolBar.Separator();
        openFolder = new JButton();
        viewOnline = new JButton();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        dateLabel = new JLabel();

        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(150, 150, 150)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // The album list lays rows out in a vertical BoxLayout, which honours maximum size, so
        // rows stretch in width but never grow taller than 200.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 200));
        setMinimumSize(new Dimension(338, 50));
        setOpaque(false);
        setPreferredSize(new Dimension(507, 150));
        setLayout(new BorderLayout());

        // Placeholder shown until afterAdded starts the thumbnail loader, which is handed this
        // label.
        thumbLabel.setIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/loadingPhoto.gif"))); // NOI18N
        thumbLabel.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240), 2));
        add(thumbLabel, BorderLayout.BEFORE_LINE_BEGINS);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.LINE_AXIS));

        jLabel2.setForeground(new Color(240, 240, 240));
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle"); // NOI18N
        jLabel2.setText(bundle.getString("ALBUM_NAME:_")); // NOI18N
        jPanel2.add(jLabel2);

        captionLabel.setFont(captionLabel.getFont().deriveFont(captionLabel.getFont().getStyle() | Font.BOLD, captionLabel.getFont().getSize()+2));
        captionLabel.setForeground(new Color(255, 255, 255));
        captionLabel.setText("<Album Name>");
        jPanel2.add(captionLabel);

        jPanel1.add(jPanel2, new GridBagConstraints());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

        jLabel4.setFont(jLabel4.getFont().deriveFont(jLabel4.getFont().getStyle() | Font.BOLD, jLabel4.getFont().getSize()-1));
        jLabel4.setForeground(new Color(240, 240, 240));
        jLabel4.setText(bundle.getString("PICTURES_INSIDE:")); // NOI18N
        jPanel3.add(jLabel4);

        pictureSizeLabel.setFont(pictureSizeLabel.getFont().deriveFont(pictureSizeLabel.getFont().getStyle() | Font.BOLD, pictureSizeLabel.getFont().getSize()-1));
        pictureSizeLabel.setForeground(new Color(251, 200, 200));
        pictureSizeLabel.setText("<Pict Count>");
        jPanel3.add(pictureSizeLabel);

        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setMaximumSize(new Dimension(5, 15));
        jSeparator2.setMinimumSize(new Dimension(5, 20));
        jSeparator2.setPreferredSize(new Dimension(5, 20));
        jPanel3.add(jSeparator2);

        jLabel6.setFont(jLabel6.getFont().deriveFont(jLabel6.getFont().getStyle() | Font.BOLD, jLabel6.getFont().getSize()-1));
        jLabel6.setForeground(new Color(240, 240, 240));
        jLabel6.setText(bundle.getString("_STATUS:_")); // NOI18N
        jPanel3.add(jLabel6);

        statusLabel.setFont(statusLabel.getFont().deriveFont(statusLabel.getFont().getStyle() | java.awt.Font.BOLD, statusLabel.getFont().getSize()-1));
        statusLabel.setForeground(new java.awt.Color(251, 200, 200));
        statusLabel.setText("<Status>"); 
        jPanel3.add(statusLabel);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Rows are fixed by gridy, not by add order: title row 0 (the first component added with
        // default constraints lands at 0), date 1, count and status 2, buttons 3.
        gridBagConstraints.gridy = 2;
        jPanel1.add(jPanel3, gridBagConstraints);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setOpaque(false);

        select.setForeground(new Color(255, 255, 255));
        select.setText(bundle.getString("SELECT")); // NOI18N
        select.setFocusable(false);
        select.setHorizontalTextPosition(SwingConstants.CENTER);
        select.setVerticalTextPosition(SwingConstants.BOTTOM);
        select.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectActionPerformed(evt);
            }
        });
        jToolBar1.add(select);
        jToolBar1.add(jSeparator1);

        openFolder.setForeground(new Color(255, 255, 255));
        openFolder.setText(bundle.getString("OPEN_EXIST_FOLDER")); // NOI18N
        openFolder.setFocusable(false);
        openFolder.setHorizontalTextPosition(SwingConstants.CENTER);
        openFolder.setVerticalTextPosition(SwingConstants.BOTTOM);
        openFolder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFolderActionPerformed(evt);
            }
        });
        jToolBar1.add(openFolder);

        viewOnline.setForeground(new Color(255, 255, 255));
        viewOnline.setText(bundle.getString("VIEW_ONLINE")); // NOI18N
        viewOnline.setFocusable(false);
        viewOnline.setHorizontalTextPosition(SwingConstants.CENTER);
        viewOnline.setVerticalTextPosition(SwingConstants.BOTTOM);
        viewOnline.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewOnlineActionPerformed(evt);
            }
        });
        jToolBar1.add(viewOnline);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel1.add(jToolBar1, gridBagConstraints);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));

        jLabel3.setForeground(new Color(240, 240, 240));
        jLabel3.setText(bundle.getString("DATE:")); // NOI18N
        jPanel4.add(jLabel3);

        dateLabel.setForeground(new Color(255, 255, 255));
        dateLabel.setText("<Album Name>");
        jPanel4.add(dateLabel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        jPanel1.add(jPanel4, gridBagConstraints);

        add(jPanel1, BorderLayout.CENTER);

    }

    /**
     * Catches every Exception, so a malformed link and a failed browser launch are only logged.
     */
    private void viewOnlineActionPerformed(ActionEvent evt) {
        String url = albumEntry.getHtmlLink().getHref();
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
            logger.error(null, ex);
        }
    }

    /**
     * The button is shown only when the folder existed at construction and is disabled without
     * Desktop support. A folder removed since then is only logged, like a failed open.
     */
    private void openFolderActionPerformed(ActionEvent evt) {
        try {
            Desktop.getDesktop().open(pictureFolders);
        } catch (IOException | IllegalArgumentException ex) {
            logger.error(null, ex);
        }
    }

    /**
     * The owner writes the title into its field and closes the list, which also removes this row.
     */
    private void selectActionPerformed(ActionEvent evt) {
        String albumTile = albumEntry.getTitle().getPlainText();
        owner.applySelectedAlbum(albumTile);
    }

    /**
     * Fills the labels from the album entry and decides the folder status once; later creation or
     * deletion of the folder is not reflected.
     */
    private void initDefaultState() {
        String albumTile = albumEntry.getTitle().getPlainText();
        captionLabel.setText(albumTile);
        dateLabel.setText(albumEntry.getDate().toString());
        pictureSizeLabel.setText(albumEntry.getPhotosUsed().toString());

        // The album title is used unchanged as the directory name, e.g. folder "/photos" and title
        // "Trip" give "/photos/Trip". A title that leads outside the folder counts as new, so no
        // folder out there is checked or opened.
        pictureFolders = new File(new File(owner.getFolder()), albumTile);
        boolean insideFolder = false;
        try {
            insideFolder = AlbumLoader.isInsideFolder(new File(owner.getFolder()), pictureFolders);
        } catch (IOException ex) {
            logger.error(null, ex);
        }

        if (pictureFolders.exists() && insideFolder) {
            statusLabel.setText(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("FOLDER_EXIST"));
            statusLabel.setForeground(new Color(255, 255, 255));
        } else {
            statusLabel.setText(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("*NEW"));
            statusLabel.setForeground(new Color(117, 165, 198));
            // Hidden rather than disabled, since there is nothing to open yet.
            openFolder.setVisible(false);
        }

        // Desktop.getDesktop() throws UnsupportedOperationException on platforms without support,
        // so both buttons that use it are disabled.
        if (!Desktop.isDesktopSupported()) {
            openFolder.setEnabled(false);
            viewOnline.setEnabled(false);
        }
    }

    /**
     * Executed after panel draw in managed panel container
     */
    public void afterAdded() {

        // Loading waits until the row is placed in its container; each call starts a new loader.
        ThumbailsLoader loader = new ThumbailsLoader(albumEntry, thumbLabel);
        loader.execute();
    }
}
