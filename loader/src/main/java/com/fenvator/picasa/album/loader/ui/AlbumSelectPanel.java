/*
 * An overlay that lists a user's albums so one can be picked for download. show(user, folder)
 * stores the settings, makes the panel visible and starts an AlbumListLoader with the loading
 * label, this panel and the list container. Album rows read the folder back through getFolder.
 * Picking an album writes its title into the text field given to the constructor and then clicks
 * the close button. Closing cancels the loader, resets the settings, empties the list and hides
 * the panel. The close path uses the loader that show creates, so show must have run first.
 */
package com.fenvator.picasa.album.loader.ui;

import com.fenvator.picasa.album.loader.gdata.AlbumListLoader;
import com.fenvator.rich.ui.panels.BlockPanel;
import com.fenvator.rich.ui.panels.FadeJViewport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

public class AlbumSelectPanel extends BlockPanel {

    /**
     * The text field that receives the chosen album title.
     */
    private final JTextField connectionField;
    private String user;
    /**
     * Set by show and reset to "" by dropSettings; each AlbumPanel reads it when it is built.
     */
    private String folder;
    private AlbumListLoader listLoader;
    private JButton closeSearch;
    private JPanel contentPanel;
    private JPanel headerPanel;
    private JLabel titleLabel;
    private JPanel innerPanel;
    private JScrollPane albumsScrollPane;
    private JLabel loadingLabel;
    private JPanel rootPanel;
    private JLabel statusLabel;

    /**
     * Creates new form AlbumSelectPanel
     *
     * @param field field that receives the selected album title
     */
    public AlbumSelectPanel(JTextField field) {
        this.connectionField = field;
        initComponents();
        // The loading indicator starts hidden; show passes it to the list loader.
        loadingLabel.setVisible(false);

        // setViewport installs a new empty viewport, so contentPanel must be set as its view
        // again. The earlier setViewportView call went into the replaced viewport.
        JViewport fadeJViewport = new FadeJViewport(new Color(80, 80, 80));
        albumsScrollPane.setViewport(fadeJViewport);
        albumsScrollPane.setViewportView(contentPanel);
        // BACKINGSTORE mode scrolls through an off-screen buffer instead of repainting the whole
        // view.
        albumsScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
    }

    private void initComponents() {

        statusLabel = new JLabel();
        // The field is declared as a JPanel but holds a RoundContentPanel, so it is cast once to
        // set the rounded-corner and shadow options.
        rootPanel = new RoundContentPanel();
        RoundContentPanel rp = (RoundContentPanel) rootPanel;
        rp.setInsideBorder(false);
        rp.setRoundness(10);
        rp.setShadowWidth(10);
        rp.setWorkAreaInsets(new Insets(15, 15, 15, 15));
        rp.setBorderColor(new Color(50, 50, 50));
        rp.setShadowColor(new Color(0, 0, 0));
        innerPanel = new JPanel();
        headerPanel = new JPanel();
        loadingLabel = new JLabel();
        titleLabel = new JLabel();
        closeSearch = new JButton();
        albumsScrollPane = new JScrollPane();
        contentPanel = new JPanel();

        statusLabel.setBackground(new Color(240, 240, 240));
        statusLabel.setFont(statusLabel.getFont().deriveFont(statusLabel.getFont().getStyle() | java.awt.Font.BOLD, statusLabel.getFont().getSize() + 2));
        statusLabel.setForeground(new Color(240, 240, 240));
        statusLabel.setIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/questSelection.png"))); // NOI18N
        // statusLabel is not added to this panel's layout; it is only handed out through
        // getStatusLabel.
        statusLabel.setText("jLabel2");

        // The background is black at alpha 50 of 255, a light translucent shade.
        setBackground(new Color(0, 0, 0, 50));
        setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
        setOpaque(false);

        setLayout(new BorderLayout());

        rootPanel.setBackground(new Color(0, 0, 0, 0));
        rootPanel.setForeground(new Color(100, 100, 100));
        rootPanel.setLayout(new BorderLayout());

        innerPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
        innerPanel.setOpaque(false);
        innerPanel.setLayout(new BorderLayout());

        headerPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(200, 200, 200)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        headerPanel.setForeground(new Color(255, 255, 255));
        headerPanel.setOpaque(false);
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));

        loadingLabel.setIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/loading.gif"))); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle"); // NOI18N
        loadingLabel.setToolTipText(bundle.getString("LOADING_ALBUMS_INFORMATIONS")); // NOI18N
        headerPanel.add(loadingLabel);

        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | Font.BOLD, titleLabel.getFont().getSize() + 2));
        titleLabel.setForeground(new Color(240, 240, 240));
        titleLabel.setText(bundle.getString("SELECT_ALBUM_FOR_DOWNLOADING")); // NOI18N
        // A 5 px strut separates the spinner from the title. The glue added later pushes the close
        // button to the far right.
        headerPanel.add(Box.createHorizontalStrut(5));
        headerPanel.add(titleLabel);

        closeSearch.setIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/closeTMP.png"))); // NOI18N
        closeSearch.setBorderPainted(false);
        closeSearch.setContentAreaFilled(false);
        closeSearch.setHideActionText(true);
        // Fixing minimum, preferred and maximum size at 25x25 stops the horizontal BoxLayout from
        // stretching the icon button.
        closeSearch.setMaximumSize(new Dimension(25, 25));
        closeSearch.setMinimumSize(new Dimension(25, 25));
        closeSearch.setPreferredSize(new Dimension(25, 25));
        closeSearch.setRolloverIcon(new ImageIcon(getClass().getResource("/com/fenvator/picasa/album/loader/ui/resources/icon/closeSelection.png"))); // NOI18N
        closeSearch.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                closeSearchActionPerformed(evt);
            }
        });
        headerPanel.add(Box.createHorizontalGlue());
        headerPanel.add(closeSearch);

        innerPanel.add(headerPanel, BorderLayout.PAGE_START);

        albumsScrollPane.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(200, 200, 200)));
        // Only vertical scrolling is offered for the album list.
        albumsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        contentPanel.setBackground(new Color(100, 100, 100));
        // Y_AXIS stacks the album rows top to bottom.
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        albumsScrollPane.setViewportView(contentPanel);

        innerPanel.add(albumsScrollPane, BorderLayout.CENTER);

        rootPanel.add(innerPanel, BorderLayout.CENTER);

        add(rootPanel, BorderLayout.CENTER);

    }

    private void closeSearchActionPerformed(ActionEvent evt) {

        // cancel(true) requests interruption of the running loader before the list is cleared and
        // the panel hidden.
        stopLoading();

        dropSettings();

        setVisible(false);
    }

    /**
     * Settings reset to empty strings, not null, and every album row is removed, so the next show
     * starts from an empty list.
     */
    public void dropSettings() {
        this.user = "";
        this.folder = "";

        contentPanel.removeAll();
    }

    public void setSettings(String user, String folder) {
        this.user = user;
        this.folder = folder;
    }

    public void show(String user, String folder) {

        // Settings must be stored before the loader is created, because the album rows read
        // getFolder while they are built.
        setSettings(user, folder);

        setVisible(true);

        listLoader = new AlbumListLoader(loadingLabel, this, contentPanel);
        listLoader.execute();

        // Writes a trace line to standard output on each show.
        System.out.println("Show");
    }

    public String getFolder() {
        return folder;
    }

    public String getUser() {
        return user;
    }

    private void stopLoading() {
        listLoader.cancel(true);
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }

    /**
     * Package-private so AlbumPanel can call it. doClick runs the same path as a user click, so a
     * selection also cancels loading, clears the list and hides the panel.
     */
    void applySelectedAlbum(String albumTile) {
        connectionField.setText(albumTile);

        closeSearch.doClick();
    }
}
