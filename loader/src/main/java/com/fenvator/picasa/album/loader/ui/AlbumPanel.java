/*
 * Shows one album as a list row: its thumbnail, title, date and photo count, whether a folder
 * named after the album already exists under the owner's folder, and buttons to select the album,
 * open that folder or view the album online. The constructor first builds the widgets and then
 * fills them from the album entry. The filling step reads owner.getFolder(), so the owner's folder
 * must be set before a row is created. Select passes the album title back to the owner through
 * applySelectedAlbum. The thumbnail label shows a loading image until afterAdded starts a
 * ThumbailsLoader with that label.
 */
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

public class AlbumPanel extends JPanel {

    private static final Logger logger = Logger.getLogger(AlbumPanel.class);
    /**
     * Source of every value shown here and of the online link; it is read only in initDefaultState
     * and the button handlers.
     */
    private final AlbumEntry albumEntry;
    /**
     * Supplies the base folder for the existence check and receives the chosen title.
     */
    private final AlbumSelectPanel owner;
    /**
     * Set in initDefaultState to the base folder joined with the album title, and opened by the
     * open-folder button.
     */
    private File pictureFolders;
    private JLabel captionLabel;
    private JLabel dateLabel;
    private JLabel albumNameCaption;
    private JLabel dateCaption;
    private JLabel picturesInsideCaption;
    private JLabel statusCaption;
    private JPanel infoPanel;
    private JPanel namePanel;
    private JPanel countPanel;
    private JPanel datePanel;
    private JToolBar.Separator selectSeparator;
    private JSeparator countStatusSeparator;
    private JToolBar buttonsToolBar;
    private JButton openFolder;
    private JLabel pictureSizeLabel;
    private JButton select;
    private JLabel statusLabel;
    private JLabel thumbLabel;
    private JButton viewOnline;

    /**
     * initComponents must run first because initDefaultState writes into labels and buttons that
     * it creates.
     */
    public AlbumPanel(AlbumEntry albumEntry, AlbumSelectPanel owner) {
        this.albumEntry = albumEntry;
        this.owner = owner;
        initComponents();
        initDefaultState();
    }

    private void initComponents() {

        thumbLabel = new JLabel();
        infoPanel = new JPanel();
        namePanel = new JPanel();
        albumNameCaption = new JLabel();
        captionLabel = new JLabel();
        countPanel = new JPanel();
        picturesInsideCaption = new JLabel();
        pictureSizeLabel = new JLabel();
        countStatusSeparator = new JSeparator();
        statusCaption = new JLabel();
        statusLabel = new JLabel();
        buttonsToolBar = new JToolBar();
        select = new JButton();
        selectSeparator = new JToolBar.Separator();
        openFolder = new JButton();
        viewOnline = new JButton();
        datePanel = new JPanel();
        dateCaption = new JLabel();
        dateLabel = new JLabel();

        // The outer matte border draws only a 1 px grey line at the bottom, which separates
        // stacked rows; the inner empty border adds 5 px padding on each side.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(150, 150, 150)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // Unbounded width with a 200 px height cap lets a container stretch the row sideways
        // without letting it grow taller.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 200));
        setMinimumSize(new Dimension(338, 50));
        setOpaque(false);
        setPreferredSize(new Dimension(507, 150));
        setLayout(new BorderLayout());

        // Placeholder image; the thumbnail loader started in afterAdded is given this label.
        thumbLabel.setIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/loadingPhoto.gif"))); // NOI18N
        thumbLabel.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240), 2));
        // BEFORE_LINE_BEGINS puts the thumbnail on the leading side, left of the info panel in a
        // left-to-right layout.
        add(thumbLabel, BorderLayout.BEFORE_LINE_BEGINS);

        infoPanel.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        infoPanel.setOpaque(false);
        infoPanel.setLayout(new GridBagLayout());

        namePanel.setOpaque(false);
        namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.LINE_AXIS));

        albumNameCaption.setForeground(new Color(240, 240, 240));
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle"); // NOI18N
        albumNameCaption.setText(bundle.getString("ALBUM_NAME:_")); // NOI18N
        namePanel.add(albumNameCaption);

        // OR-ing Font.BOLD into the current style keeps any existing style bits, and the size
        // grows by 2 points; the count and status fonts below shrink by 1 instead.
        captionLabel.setFont(captionLabel.getFont().deriveFont(captionLabel.getFont().getStyle() | Font.BOLD, captionLabel.getFont().getSize()+2));
        captionLabel.setForeground(new Color(255, 255, 255));
        // Placeholder text, replaced in initDefaultState.
        captionLabel.setText("<Album Name>");
        namePanel.add(captionLabel);

        // Grid rows come from gridy, not from the order of the add calls. The name panel uses
        // default relative constraints and lands in the top row; below it come date (1), count and
        // status (2) and buttons (3).
        infoPanel.add(namePanel, new GridBagConstraints());

        countPanel.setOpaque(false);
        countPanel.setLayout(new BoxLayout(countPanel, BoxLayout.LINE_AXIS));

        picturesInsideCaption.setFont(picturesInsideCaption.getFont().deriveFont(picturesInsideCaption.getFont().getStyle() | Font.BOLD, picturesInsideCaption.getFont().getSize()-1));
        picturesInsideCaption.setForeground(new Color(240, 240, 240));
        picturesInsideCaption.setText(bundle.getString("PICTURES_INSIDE:")); // NOI18N
        countPanel.add(picturesInsideCaption);

        pictureSizeLabel.setFont(pictureSizeLabel.getFont().deriveFont(pictureSizeLabel.getFont().getStyle() | Font.BOLD, pictureSizeLabel.getFont().getSize()-1));
        pictureSizeLabel.setForeground(new Color(251, 200, 200));
        pictureSizeLabel.setText("<Pict Count>");
        countPanel.add(pictureSizeLabel);

        // The vertical separator divides the photo count from the status; its fixed 5 px width
        // keeps it thin inside the horizontal BoxLayout.
        countStatusSeparator.setOrientation(SwingConstants.VERTICAL);
        countStatusSeparator.setMaximumSize(new Dimension(5, 15));
        countStatusSeparator.setMinimumSize(new Dimension(5, 20));
        countStatusSeparator.setPreferredSize(new Dimension(5, 20));
        countPanel.add(countStatusSeparator);

        statusCaption.setFont(statusCaption.getFont().deriveFont(statusCaption.getFont().getStyle() | Font.BOLD, statusCaption.getFont().getSize()-1));
        statusCaption.setForeground(new Color(240, 240, 240));
        statusCaption.setText(bundle.getString("_STATUS:_")); // NOI18N
        countPanel.add(statusCaption);

        statusLabel.setFont(statusLabel.getFont().deriveFont(statusLabel.getFont().getStyle() | java.awt.Font.BOLD, statusLabel.getFont().getSize()-1));
        statusLabel.setForeground(new java.awt.Color(251, 200, 200));
        statusLabel.setText("<Status>"); 
        countPanel.add(statusLabel);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        infoPanel.add(countPanel, gridBagConstraints);

        // Not floatable, no border and not opaque, so the toolbar works as a plain row of buttons
        // on the row's background.
        buttonsToolBar.setFloatable(false);
        buttonsToolBar.setBorderPainted(false);
        buttonsToolBar.setOpaque(false);

        select.setForeground(new Color(255, 255, 255));
        select.setText(bundle.getString("SELECT")); // NOI18N
        select.setFocusable(false);
        select.setHorizontalTextPosition(SwingConstants.CENTER);
        select.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each listener only forwards to a private handler, which keeps the logic out of the
        // widget setup.
        select.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectActionPerformed(evt);
            }
        });
        buttonsToolBar.add(select);
        buttonsToolBar.add(selectSeparator);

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
        buttonsToolBar.add(openFolder);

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
        buttonsToolBar.add(viewOnline);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        // The 10 px top inset separates the buttons from the text rows above.
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        infoPanel.add(buttonsToolBar, gridBagConstraints);

        datePanel.setOpaque(false);
        datePanel.setLayout(new BoxLayout(datePanel, BoxLayout.LINE_AXIS));

        dateCaption.setForeground(new Color(240, 240, 240));
        dateCaption.setText(bundle.getString("DATE:")); // NOI18N
        datePanel.add(dateCaption);

        dateLabel.setForeground(new Color(255, 255, 255));
        dateLabel.setText("<Album Name>");
        datePanel.add(dateLabel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        infoPanel.add(datePanel, gridBagConstraints);

        add(infoPanel, BorderLayout.CENTER);

    }

    private void viewOnlineActionPerformed(ActionEvent evt) {
        // Browses to the album's web page. Any failure is caught and logged, including bad URI
        // syntax in the link and the lack of a browser, so nothing reaches the caller.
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

    private void selectActionPerformed(ActionEvent evt) {
        // The plain-text title is also the folder name used in initDefaultState. The owner writes
        // it into its text field and then closes the selection panel.
        String albumTile = albumEntry.getTitle().getPlainText();
        owner.applySelectedAlbum(albumTile);
    }

    private void initDefaultState() {
        // One title value serves both the caption and the folder name, so the two always match.
        String albumTile = albumEntry.getTitle().getPlainText();
        captionLabel.setText(albumTile);
        // The date is shown through the default toString format, with no localisation.
        dateLabel.setText(albumEntry.getDate().toString());
        pictureSizeLabel.setText(albumEntry.getPhotosUsed().toString());

        // The album title is used unchanged as the directory name, e.g. folder "/photos" and title
        // "Trip" give "/photos/Trip". A title that leads outside the folder counts as new, so no
        // folder out there is checked or opened.
        pictureFolders = new File(new File(owner.getFolder()), albumTile);
        // Stays false if the check throws, so an I/O error makes the album count as new.
        boolean insideFolder = false;
        try {
            insideFolder = AlbumLoader.isInsideFolder(new File(owner.getFolder()), pictureFolders);
        } catch (IOException ex) {
            logger.error(null, ex);
        }

        // Both conditions must hold to report an existing folder. Otherwise the row shows the
        // new-album status in blue and hides the open-folder button, since there is nothing to
        // open.
        if (pictureFolders.exists() && insideFolder) {
            // The bundle is fetched again here because the one in initComponents was a local
            // variable.
            statusLabel.setText(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("FOLDER_EXIST"));
            statusLabel.setForeground(new Color(255, 255, 255));
        } else {
            statusLabel.setText(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("*NEW"));
            statusLabel.setForeground(new Color(117, 165, 198));
            openFolder.setVisible(false);
        }

        // Without Desktop support neither open nor browse can work, so both buttons are disabled;
        // a hidden open-folder button stays hidden.
        if (!Desktop.isDesktopSupported()) {
            openFolder.setEnabled(false);
            viewOnline.setEnabled(false);
        }
    }

    /**
     * Executed after panel draw in managed panel container
     */
    public void afterAdded() {

        // Not called from the constructor; the container must call it once the row is placed. The
        // loader receives the label so that the thumbnail can go where the loading image is.
        ThumbailsLoader loader = new ThumbailsLoader(albumEntry, thumbLabel);
        loader.execute();
    }
}
