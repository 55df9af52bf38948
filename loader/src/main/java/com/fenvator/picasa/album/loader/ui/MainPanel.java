/*
 * Builds the main window of an album downloader: a header with user, album and folder rows, a
 * content area, and a bottom bar with two download buttons. Pressing either button fetches the
 * user's album feed from the Picasa web service and finds the album by its title. On success the
 * header and bottom bar collapse, and a switch animation swaps the buffer panel's content for the
 * work panel. The album, service and save folder then go to the AlbumLoader worker, and a looping
 * bounce animation starts. The lock toggles persist user and folder through UserSettings, and
 * initDefaultState restores them at construction; initLayouts must run before the select-album
 * button is used.
 */
package com.fenvator.picasa.album.loader.ui;

import com.google.gdata.client.photos.PicasawebService;
import com.google.gdata.data.photos.AlbumEntry;
import com.google.gdata.data.photos.UserFeed;
import com.fenvator.picasa.album.loader.UploadAlbum;
import com.fenvator.picasa.album.loader.UserSettings;
import com.fenvator.picasa.album.loader.gdata.AlbumLoader;
import com.fenvator.rich.animators.CommitAnimator;
import com.fenvator.rich.animators.HideShowPanelAnimator;
import com.fenvator.rich.ui.fields.SearchField;
import com.fenvator.rich.ui.panels.GradientPaintPanel;
import com.fenvator.rich.ui.panels.MovePanel;
import com.fenvator.rich.utils.GradientsColors;
import com.fenvator.rich.utils.GradientsPoints;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;
import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class MainPanel extends javax.swing.JPanel
{

    private static final Logger logger = Logger.getLogger(MainPanel.class);
    /**
     * Collapse the header and bottom panels from their preferred sizes (140x140 and 30x30) down to
     * 0x0 when a download begins.
     */
    private CommitAnimator hideTop;
    private CommitAnimator hideBottom;
    /**
     * Runs the 500 ms slide-and-fade from the settings form to the work panel; its end callback
     * starts the worker and the bounce loop.
     */
    private org.jdesktop.animation.timing.Animator switchAnimator;
    /**
     * Loops without end, driving the bouncing label; the worker receives this instance, so it must
     * exist before the worker is built.
     */
    private org.jdesktop.animation.timing.Animator bouncingAnimator;
    /**
     * Built once in the constructor with the bounce animator, labels and progress bars it updates;
     * startDownloading fills in the album, service and folder before each run.
     */
    private AlbumLoader worker;
    private JFileChooser dirChooser;
    /**
     * Holds the locked user and folder; it is read at startup and written each time a lock toggle
     * is pressed.
     */
    private UserSettings settings = new UserSettings();
    /**
     * Stays null until initLayouts runs, so the select-album button depends on that call.
     */
    private AlbumSelectPanel albumSelectPanel;
    /**
     * The application name passed to the service comes from the bundle, and this one service
     * instance serves both the feed lookup and the worker.
     */
    private PicasawebService myService =
	    new PicasawebService(ResourceBundle.getBundle(
		    "com/fenvator/picasa/album/loader/ui/resources/Bundle")
		    .getString("PICASA_ALBUM_UPLOADER"));
    /**
     * Set by prepeareForDownloading only after both lookups succeed; initWorkPanel and
     * startDownloading read it afterwards.
     */
    private UploadAlbum currentAlbum;

    /**
     * Filled by getUser and read by getAlbumEntry, so the user lookup must come before the album
     * lookup.
     */
    private UserFeed myUserFeed;
    private javax.swing.JLabel albumInfoLbl;
    private javax.swing.JTextField albumNameFld;
    private javax.swing.JLabel albumNotExistLabel;
    private javax.swing.JLabel albumsFolder;
    private javax.swing.JTextField albumsFolderFld;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JLabel bouncingLabel;
    private javax.swing.JPanel bouncingPanel;
    private javax.swing.JPanel bufferPanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton downloadBtn;
    private javax.swing.JLabel fileNotExist;
    private javax.swing.JButton forceDownloadBtn;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JButton browseBtn;
    private javax.swing.JButton selectAlbumBtn;
    private javax.swing.JLabel userLabel;
    private javax.swing.JLabel settingsTitleLabel;
    private javax.swing.JLabel headerImageLabel;
    private javax.swing.JLabel albumLabel;
    private javax.swing.JLabel decorImageLabel;
    private javax.swing.JLabel userSpacer;
    private javax.swing.JLabel workDecorLabel;
    private javax.swing.JLabel albumSpacer;
    private javax.swing.JLabel progressSpacer;
    private javax.swing.JLabel folderSpacer;
    private javax.swing.JPanel userRowPanel;
    private javax.swing.JPanel albumRowPanel;
    private javax.swing.JPanel workInfoPanel;
    private javax.swing.JPanel progressPanel;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel folderRowPanel;
    private javax.swing.JPanel settingsTitlePanel;
    private javax.swing.JToolBar userToolBar;
    private javax.swing.JToolBar folderToolBar;
    private javax.swing.JToolBar albumToolBar;
    private javax.swing.JToggleButton lockFolder;
    private javax.swing.JToggleButton lockUser;
    private javax.swing.JTextPane messageArea;
    private javax.swing.JPanel pathPanel;
    private javax.swing.JProgressBar photoBar;
    private javax.swing.JProgressBar photosBar;
    private javax.swing.JLabel satusLabel;
    private javax.swing.JLabel userInfoLbl;
    private javax.swing.JTextField userNameFld;
    private javax.swing.JLabel userNotExistLabel;
    private javax.swing.JPanel workPanel;
    /**
     * Collects the lock-to-editable and lock-to-enabled bindings; they take effect only when
     * bind() is called at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * The order matters: components must exist before the caller's values are applied, and
     * animators must exist before the worker that takes bouncingAnimator. initDefaultState runs
     * last, so a locked user or folder in the settings overrides the field text set here.
     */
    public MainPanel(String user, String album, String text,
	    boolean forceDownload, boolean download)
    {
	// Restricting the chooser to single directories makes the browse result usable directly as a
	// save folder.
	dirChooser = new JFileChooser();
	dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	dirChooser.setMultiSelectionEnabled(false);

	initComponents();
	// A non-null user fixes the field for the session: it is both uneditable and disabled. The
	// lock binding can later change only the editable flag, so the field stays disabled.
	if (user != null)
	{
	    userNameFld.setText(user);
	    userNameFld.setEditable(false);
	    userNameFld.setEnabled(false);
	}
	if (album != null)
	{
	    albumNameFld.setText(album);
	    albumNameFld.setEditable(false);
	    albumNameFld.setEnabled(false);
	}
	if (text != null)
	{
	    messageArea.setText(text);
	}
	// Must follow initComponents, because setAction replaces the button text and handlers that the
	// form set up.
	initActions();
	// The red "not exist" markers start hidden; prepeareForDownloading shows the user or album
	// marker only when that lookup fails.
	albumNotExistLabel.setVisible(false);
	userNotExistLabel.setVisible(false);
	fileNotExist.setVisible(false);

	initAnimators();
	worker =
		new AlbumLoader(bouncingAnimator, albumInfoLbl, satusLabel,
			photoBar, photosBar, bouncingLabel);
	initDefaultState();
    }

    /**
     * Both flags are passed as true.
     */
    public MainPanel(String user, String album, String text)
    {
	this(user, album, text, true, true);
    }

    public MainPanel()
    {
	this(null, null, null, true, true);
    }

    /**
     * Call this with the owning frame before the select button is pressed. OverlayLayout stretches
     * the album selection panel over the whole layered pane. The layer is DEFAULT_LAYER plus 49,
     * which is 0 + 49 = 49, so the panel paints above the frame's default-layer content.
     */
    public void initLayouts(JFrame owner)
    {
	albumSelectPanel = new AlbumSelectPanel(albumNameFld);
	albumSelectPanel.setVisible(false);
	JLayeredPane layeredPane = owner.getRootPane().getLayeredPane();
	layeredPane.setLayout(new javax.swing.OverlayLayout(layeredPane));
	layeredPane.add(albumSelectPanel,
		Integer.valueOf(JLayeredPane.DEFAULT_LAYER.intValue() + 49));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

	// Each binding created below is added to this group and activated together by
	// bindingGroup.bind() at the end.
	bindingGroup = new BindingGroup();

	// The work panel is not added to this panel here; the switch animator's begin callback swaps
	// it into bufferPanel.
	workPanel = new GradientPaintPanel(GradientsColors.DARK_PANEL.getColors(), GradientsPoints.DEFUALT_GRADIENT_BOTTOM.getPoints());
	bouncingPanel = new javax.swing.JPanel();
	satusLabel = new javax.swing.JLabel();
	bouncingLabel = new BouncingLabel();
	workInfoPanel = new javax.swing.JPanel();
	workDecorLabel = new javax.swing.JLabel();
	infoPanel = new javax.swing.JPanel();
	progressPanel = new javax.swing.JPanel();
	photoBar = new javax.swing.JProgressBar();
	progressSpacer = new javax.swing.JLabel();
	photosBar = new javax.swing.JProgressBar();
	albumInfoLbl = new javax.swing.JLabel();
	userInfoLbl = new javax.swing.JLabel();
	bufferPanel = new MovePanel();
	headerPanel = new GradientPaintPanel(GradientsColors.TOP_PANEL_COLORS.getColors(), GradientsPoints.TOP_PANEL.getPoints());
	pathPanel = new javax.swing.JPanel();
	settingsTitlePanel = new javax.swing.JPanel();
	settingsTitleLabel = new javax.swing.JLabel();
	userRowPanel = new javax.swing.JPanel();
	userLabel = new javax.swing.JLabel();
	userNotExistLabel = new javax.swing.JLabel();
	userSpacer = new javax.swing.JLabel();
	userNameFld = new SearchField();
	userToolBar = new javax.swing.JToolBar();
	lockUser = new javax.swing.JToggleButton();
	albumRowPanel = new javax.swing.JPanel();
	albumLabel = new javax.swing.JLabel();
	albumNotExistLabel = new javax.swing.JLabel();
	albumNameFld = new SearchField();
	albumSpacer = new javax.swing.JLabel();
	albumToolBar = new javax.swing.JToolBar();
	selectAlbumBtn = new javax.swing.JButton();
	folderRowPanel = new javax.swing.JPanel();
	albumsFolder = new javax.swing.JLabel();
	fileNotExist = new javax.swing.JLabel();
	folderSpacer = new javax.swing.JLabel();
	albumsFolderFld = new SearchField();
	folderToolBar = new javax.swing.JToolBar();
	browseBtn = new javax.swing.JButton();
	lockFolder = new javax.swing.JToggleButton();
	headerImageLabel = new javax.swing.JLabel();
	bottomPanel = new GradientPaintPanel(GradientsColors.BOTTOM_PANEL_COLORS.getColors(), GradientsPoints.BOTTOM_PANEL.getPoints());
	downloadBtn = new javax.swing.JButton();
	forceDownloadBtn = new javax.swing.JButton();
	contentPanel = new javax.swing.JPanel();
	decorImageLabel = new javax.swing.JLabel();
	messageArea = new javax.swing.JTextPane();

	workPanel.setBackground(new java.awt.Color(255, 255, 255));
	workPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5,
		5, 5, 5));
	workPanel.setLayout(new java.awt.BorderLayout(5, 5));

	bouncingPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5,
		0, 0, 0));
	bouncingPanel.setOpaque(false);
	bouncingPanel.setPreferredSize(new java.awt.Dimension(200, 200));
	// A null layout means the children are placed only by their setBounds calls. For example, the
	// status label sits at x 10, y 20 with size 540x15, on top of the bouncing label area.
	bouncingPanel.setLayout(null);

	satusLabel.setForeground(new java.awt.Color(255, 255, 255));
	java.util.ResourceBundle bundle =
		java.util.ResourceBundle.getBundle(
			"com/fenvator/picasa/album/loader/ui/resources/Bundle");
	// The label shows the bundle text until the worker, which holds this label, changes it.
	satusLabel.setText(bundle.getString("LOADING_PHOTO_..."));
	bouncingPanel.add(satusLabel);
	satusLabel.setBounds(10, 20, 540, 15);

	bouncingLabel.setIcon(new javax.swing.ImageIcon(getClass()
		.getResource(
			"/com/fenvator/picasa/album/loader/ui/resources/icon/startPhoto.png"))); // NOI18N
	bouncingLabel.setMaximumSize(new java.awt.Dimension(40000, 40000));
	bouncingLabel.setMinimumSize(new java.awt.Dimension(400, 400));
	bouncingLabel.setPreferredSize(new java.awt.Dimension(400, 400));
	bouncingPanel.add(bouncingLabel);
	bouncingLabel.setBounds(0, 5, 585, 520);

	workPanel.add(bouncingPanel, java.awt.BorderLayout.CENTER);

	workInfoPanel.setOpaque(false);
	workInfoPanel.setLayout(new java.awt.BorderLayout(2, 2));

	workDecorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource(
		"/com/fenvator/picasa/album/loader/ui/resources/icon/dekor_small.png"))); // NOI18N
	workInfoPanel.add(workDecorLabel, java.awt.BorderLayout.WEST);

	infoPanel.setOpaque(false);
	infoPanel.setLayout(new java.awt.BorderLayout());

	progressPanel.setOpaque(false);
	progressPanel.setLayout(new javax.swing.BoxLayout(progressPanel,
		javax.swing.BoxLayout.LINE_AXIS));
	// photoBar takes the free width in the line, while photosBar is capped at 100x14 with a
	// preferred width of 60.
	progressPanel.add(photoBar);

	progressSpacer.setText(bundle.getString("_"));
	progressPanel.add(progressSpacer);

	photosBar.setMaximumSize(new java.awt.Dimension(100, 14));
	photosBar.setPreferredSize(new java.awt.Dimension(60, 14));
	progressPanel.add(photosBar);

	infoPanel.add(progressPanel, java.awt.BorderLayout.SOUTH);

	albumInfoLbl.setForeground(new java.awt.Color(255, 255, 255));
	// Holds the raw pattern with {0}..{2} until initWorkPanel formats it for the chosen album.
	albumInfoLbl.setText(bundle.getString("ALBUM:_{0}_({1}/{2})"));
	infoPanel.add(albumInfoLbl, java.awt.BorderLayout.PAGE_START);

	userInfoLbl.setForeground(new java.awt.Color(255, 255, 255));
	userInfoLbl.setText(bundle.getString("USER:_{0}"));
	infoPanel.add(userInfoLbl, java.awt.BorderLayout.LINE_START);

	workInfoPanel.add(infoPanel, java.awt.BorderLayout.CENTER);

	workPanel.add(workInfoPanel, java.awt.BorderLayout.NORTH);

	setLayout(new java.awt.BorderLayout());

	bufferPanel.setLayout(new java.awt.BorderLayout());

	headerPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(
		javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0,
			new java.awt.Color(150, 150, 150)),
		javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	// This preferred size must match the start size given to hideTop in initAnimators, or the
	// collapse would begin with a jump.
	headerPanel
		.setPreferredSize(new java.awt.Dimension(140,
			140));
	headerPanel.setLayout(new java.awt.BorderLayout());

	pathPanel.setOpaque(false);
	// There are four rows: title, user, album and folder, in the order they are added below.
	pathPanel.setLayout(new java.awt.GridLayout(4, 1, 5, 5));

	settingsTitlePanel.setOpaque(false);

	settingsTitleLabel.setText(bundle.getString("DOWNLOAD_ALBUM_SETTINGS_"));
	settingsTitlePanel.add(settingsTitleLabel);

	pathPanel.add(settingsTitlePanel);

	userRowPanel.setOpaque(false);
	userRowPanel.setLayout(new javax.swing.BoxLayout(userRowPanel,
		javax.swing.BoxLayout.LINE_AXIS));

	userLabel.setFont(userLabel.getFont().deriveFont(
		userLabel.getFont().getStyle() | java.awt.Font.BOLD));
	userLabel.setText(bundle.getString("USER_LABEL"));
	userRowPanel.add(userLabel);

	// The style is masked to drop bold, and the size is 2 points below the label's default.
	userNotExistLabel.setFont(userNotExistLabel.getFont().deriveFont(
		userNotExistLabel.getFont().getStyle()
			& ~java.awt.Font.BOLD,
		userNotExistLabel.getFont().getSize() - 2));
	userNotExistLabel.setForeground(new java.awt.Color(200, 0, 0));
	userNotExistLabel.setText(bundle.getString("*NOT_EXIST"));
	userNotExistLabel
		.setAlignmentY(1.0F);
	userRowPanel.add(userNotExistLabel);

	userSpacer.setText(bundle.getString("_"));
	userRowPanel.add(userSpacer);

	userNameFld
		.setMaximumSize(new java.awt.Dimension(
			Integer.MAX_VALUE, 30));

	// The field is editable exactly when lockUser is not selected, so locking the user also
	// freezes its text field.
	Binding binding =
		Bindings.createAutoBinding(
			AutoBinding.UpdateStrategy.READ_WRITE, lockUser, ELProperty
			.create("${!selected}"), userNameFld,
			BeanProperty.create("editable"));
	bindingGroup.addBinding(binding);

	userRowPanel.add(userNameFld);

	userToolBar.setFloatable(false);
	userToolBar.setBorderPainted(false);
	userToolBar.setOpaque(false);

	lockUser.setIcon(new javax.swing.ImageIcon(getClass().getResource(
		"/com/fenvator/picasa/album/loader/ui/resources/icon/lock.png"))); // NOI18N
	lockUser.setText(bundle.getString("LOCK"));
	lockUser.setFocusable(false);
	lockUser.setHorizontalTextPosition(
		SwingConstants.RIGHT);

	lockUser.addActionListener(new java.awt.event.ActionListener()
	{

	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		lockUserActionPerformed(evt);
	    }
	});
	userToolBar.add(lockUser);

	userRowPanel.add(userToolBar);

	pathPanel.add(userRowPanel);

	albumRowPanel.setOpaque(false);
	albumRowPanel.setLayout(new javax.swing.BoxLayout(albumRowPanel,
		javax.swing.BoxLayout.LINE_AXIS));

	albumLabel.setFont(albumLabel.getFont().deriveFont(
		albumLabel.getFont().getStyle() | java.awt.Font.BOLD));
	albumLabel.setText(bundle.getString("ALBUM_LABEL"));
	albumRowPanel.add(albumLabel);

	albumNotExistLabel.setFont(albumNotExistLabel.getFont().deriveFont(
		albumNotExistLabel.getFont().getStyle()
			& ~java.awt.Font.BOLD,
		albumNotExistLabel.getFont().getSize() - 2));
	albumNotExistLabel.setForeground(new java.awt.Color(200, 0, 0));
	albumNotExistLabel.setText(bundle.getString("*NOT_EXIST"));
	albumNotExistLabel
		.setAlignmentY(1.0F);
	albumRowPanel.add(albumNotExistLabel);

	albumNameFld
		.setMaximumSize(new java.awt.Dimension(
			Integer.MAX_VALUE, 30));
	albumRowPanel.add(albumNameFld);

	albumSpacer.setText(bundle.getString("_"));
	albumRowPanel.add(albumSpacer);

	albumToolBar.setFloatable(false);
	albumToolBar.setBorderPainted(false);
	albumToolBar.setOpaque(false);

	selectAlbumBtn.setText(bundle.getString("SELECT"));
	selectAlbumBtn.setFocusable(false);
	selectAlbumBtn.setHorizontalTextPosition(
		SwingConstants.CENTER);
	selectAlbumBtn.setVerticalTextPosition(SwingConstants.BOTTOM);

	selectAlbumBtn.addActionListener(new java.awt.event.ActionListener()
	{

	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		selectAlbumBtnActionPerformed(evt);
	    }
	});
	albumToolBar.add(selectAlbumBtn);

	albumRowPanel.add(albumToolBar);

	pathPanel.add(albumRowPanel);

	folderRowPanel.setOpaque(false);
	folderRowPanel.setLayout(new javax.swing.BoxLayout(folderRowPanel,
		javax.swing.BoxLayout.LINE_AXIS));

	albumsFolder.setFont(albumsFolder.getFont().deriveFont(
		albumsFolder.getFont().getStyle() | java.awt.Font.BOLD));
	albumsFolder.setText(bundle.getString("ALBUMS_FOLDER"));
	folderRowPanel.add(albumsFolder);

	fileNotExist.setFont(fileNotExist.getFont().deriveFont(
		fileNotExist.getFont().getStyle() & ~java.awt.Font.BOLD,
		fileNotExist.getFont().getSize() - 2));
	fileNotExist.setForeground(new java.awt.Color(200, 0, 0));
	fileNotExist.setText(bundle.getString("*NOT_EXIST"));
	fileNotExist.setAlignmentY(1.0F);
	folderRowPanel.add(fileNotExist);

	folderSpacer.setText(bundle.getString("_"));
	folderRowPanel.add(folderSpacer);

	albumsFolderFld
		.setMaximumSize(new java.awt.Dimension(
			Integer.MAX_VALUE, 30));

	// This works like the user binding: selecting lockFolder makes the folder field read-only.
	binding =
		Bindings.createAutoBinding(
			AutoBinding.UpdateStrategy.READ_WRITE, lockFolder,
			ELProperty.create("${!selected}"),
			albumsFolderFld, BeanProperty.create("editable"));
	bindingGroup.addBinding(binding);

	albumsFolderFld
		.addActionListener(new java.awt.event.ActionListener()
		{

		    public void actionPerformed(
			    java.awt.event.ActionEvent evt)
		    {
			albumsFolderFldActionPerformed(evt);
		    }
		});
	folderRowPanel.add(albumsFolderFld);

	folderToolBar.setFloatable(false);
	folderToolBar.setBorderPainted(false);
	folderToolBar.setOpaque(false);

	browseBtn.setText(bundle.getString("BROWSE"));
	browseBtn.setFocusable(false);
	browseBtn.setHorizontalTextPosition(
		SwingConstants.CENTER);
	browseBtn.setVerticalTextPosition(SwingConstants.BOTTOM);

	// A second binding on the same toggle disables browsing while the folder is locked, so the
	// chooser cannot change a locked path.
	binding =
		Bindings.createAutoBinding(
			AutoBinding.UpdateStrategy.READ_WRITE, lockFolder,
			ELProperty.create("${!selected}"), browseBtn,
			BeanProperty.create("enabled"));
	bindingGroup.addBinding(binding);

	browseBtn.addActionListener(new java.awt.event.ActionListener()
	{

	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		browseBtnActionPerformed(evt);
	    }
	});
	folderToolBar.add(browseBtn);

	lockFolder.setIcon(new javax.swing.ImageIcon(getClass().getResource(
		"/com/fenvator/picasa/album/loader/ui/resources/icon/lock.png"))); // NOI18N
	lockFolder.setText(bundle.getString("LOCK"));
	lockFolder.setFocusable(false);
	lockFolder.setHorizontalTextPosition(
		SwingConstants.RIGHT);

	lockFolder.addActionListener(new java.awt.event.ActionListener()
	{

	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		lockFolderActionPerformed(evt);
	    }
	});
	folderToolBar.add(lockFolder);

	folderRowPanel.add(folderToolBar);

	pathPanel.add(folderRowPanel);

	headerPanel.add(pathPanel, java.awt.BorderLayout.CENTER);

	headerImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource(
		"/com/fenvator/picasa/album/loader/ui/resources/icon/BouncingImage.png"))); // NOI18N
	headerImageLabel.setText(bundle.getString("__"));
	headerPanel.add(headerImageLabel, java.awt.BorderLayout.LINE_START);

	bufferPanel.add(headerPanel, java.awt.BorderLayout.PAGE_START);

	bottomPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0,
		0, 0, new java.awt.Color(150, 150, 150)));
	// Matches the start size of hideBottom in initAnimators.
	bottomPanel
		.setPreferredSize(new java.awt.Dimension(30, 30));
	bottomPanel.setLayout(new java.awt.GridBagLayout());

	downloadBtn.setText(bundle.getString("DOWNLOAD_ACT"));
	bottomPanel.add(
		downloadBtn, new GridBagConstraints());

	forceDownloadBtn.setText(bundle.getString("FORCE_DOWNLOAD_ACT"));
	bottomPanel.add(forceDownloadBtn, new GridBagConstraints());

	bufferPanel.add(bottomPanel, java.awt.BorderLayout.PAGE_END);

	contentPanel.setBackground(new java.awt.Color(255, 255, 255));
	contentPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10,
		10, 5, 5));
	contentPanel.setLayout(new java.awt.BorderLayout());

	decorImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource(
		"/com/fenvator/picasa/album/loader/ui/resources/icon/DekorImage.png"))); // NOI18N
	contentPanel.add(decorImageLabel, java.awt.BorderLayout.WEST);

	// An alpha of 0 together with setOpaque(false) lets the white contentPanel show through the
	// text pane.
	messageArea.setBackground(new java.awt.Color(0, 0, 0, 0));
	messageArea.setContentType(bundle.getString("TEXT/HTML"));
	messageArea.setEditable(false);
	messageArea.setText("<html>\n"
		+ "  <body>\n"
		+ "<b>Picasa</b> is a software application for organizing and editing digital "
		+ "photos, originally created by Idealab and owned by Google since 2004. \"Picasa\" is a "
		+ "blend of the name of Spanish painter Pablo Picasso, the phrase mi casa for \"my house\" "
		+ "and \"pic\" for pictures (personalized art).In July 2004, Google acquired Picasa and "
		+ "began offering it as a free download. At the time of the acquisition, the company's "
		+ "management team consisted of Lars Perkins as CEO, Mike Herf as CTO, and Dan Engel as VP "
		+ "Market Development.\n" + "  </body>\n" + "</html>\n");
	messageArea.setFocusable(false);
	messageArea.setOpaque(false);
	contentPanel.add(messageArea, java.awt.BorderLayout.CENTER);

	bufferPanel.add(contentPanel, java.awt.BorderLayout.CENTER);

	add(bufferPanel, java.awt.BorderLayout.CENTER);

	// Activates all three bindings, so the fields' editable state and the browse button's enabled
	// state follow the toggles from this point on.
	bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void albumsFolderFldActionPerformed(ActionEvent evt)
    {
    }

    /**
     * The chooser opens at the folder currently typed, trimmed. Only an approved choice replaces
     * the field with the absolute path; a cancel leaves the field unchanged.
     */
    private void browseBtnActionPerformed(ActionEvent evt)
    {
	dirChooser.setSelectedFile(new File(albumsFolderFld.getText().trim()));
	int res = dirChooser.showOpenDialog(this);
	if (res == JFileChooser.APPROVE_OPTION)
	{
	    String choosen = dirChooser.getSelectedFile().getAbsolutePath();
	    albumsFolderFld.setText(choosen);
	}
    }

    /**
     * Locking stores the current field text and the lock flag. Unlocking clears only the flag and
     * leaves the stored user as it was. Both cases are persisted right away, and initDefaultState
     * reads the user back only while the flag is set.
     */
    private void lockUserActionPerformed(ActionEvent evt)
    {
	if (lockUser.isSelected())
	{
	    settings.setUser(userNameFld.getText());
	    settings.setUserLock(true);
	} else
	{
	    settings.setUserLock(false);
	}
	settings.persistSettings();
    }

    /**
     * This mirrors lockUserActionPerformed for the folder. Unlocking leaves the stored folder,
     * which is ignored at startup while the flag is off.
     */
    private void lockFolderActionPerformed(ActionEvent evt)
    {
	if (lockFolder.isSelected())
	{
	    settings.setFolder(albumsFolderFld.getText());
	    settings.setFolderLock(true);
	} else
	{
	    settings.setFolderLock(false);
	}
	settings.persistSettings();
    }

    /**
     * initLayouts must have run, because albumSelectPanel is created there. The panel is reset
     * first and then shown with the user and folder text as typed, without trimming.
     */
    private void selectAlbumBtnActionPerformed(ActionEvent evt)
    {
	albumSelectPanel.dropSettings();
	String user = userNameFld.getText();
	String folder = albumsFolderFld.getText();
	albumSelectPanel.show(user, folder);
    }

    /**
     * Uses the same bundle keys as initComponents, so the button captions stay the same. The only
     * change is that a press now routes to prepeareForDownloading.
     */
    private void initActions()
    {
	ResourceBundle bundle =
		ResourceBundle
		.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle");
	downloadBtn.setAction(new AbstractAction(bundle
		.getString("DOWNLOAD_ACT"))
	{

	    public void actionPerformed(ActionEvent e)
	    {
		prepeareForDownloading(false);
	    }
	});
	forceDownloadBtn.setAction(new AbstractAction(bundle
		.getString("FORCE_DOWNLOAD_ACT"))
	{

	    public void actionPerformed(ActionEvent e)
	    {
		prepeareForDownloading(true);
	    }
	});
    }

    /**
     * Each step must succeed before the next runs. A failed user fetch shows the user marker and
     * stops; a failed album lookup shows the album marker and stops. Only when both succeed does
     * the panel record the album, label the work panel and start the three animations.
     */
    private void prepeareForDownloading(boolean force)
    {
	// A second press while the switch is under way changes nothing; the download is on its way.
	if (switchAnimator.isRunning())
	{
	    return;
	}
	// The force flag is set before any lookup, so it stays on the worker even when this attempt
	// stops early.
	worker.setForceDownload(force);
	String user;
	try
	{
	    // Any exception from the feed fetch, whether a bad URL, a network error or a service
	    // error, is treated as an unknown user.
	    user = getUser();
	} catch (Exception ex)
	{
	    logger.error(null, ex);
	    userNotExistLabel.setVisible(true);
	    return;
	}
	// A successful lookup clears a marker left by an earlier failed attempt.
	userNotExistLabel.setVisible(false);

	AlbumEntry entry;
	try
	{
	    entry = getAlbumEntry(user);
	} catch (Exception ex)
	{
	    logger.error(null, ex);
	    albumNotExistLabel.setVisible(true);
	    return;
	}
	albumNotExistLabel.setVisible(false);
	// Must come before initWorkPanel, which reads the album title and user from currentAlbum.
	currentAlbum = new UploadAlbum(user, entry);
	initWorkPanel();
	// The two collapses run at the same time as the switch animator, whose 270 ms start delay
	// gives them a head start before the content is swapped.
	hideTop.execute();
	hideBottom.execute();
	switchAnimator.start();
    }

    private void initAnimators()
    {
	hideTop =
		HideShowPanelAnimator.createAnimator(headerPanel,
		new Dimension(140, 140), new Dimension(0, 0), true);
	hideBottom =
		HideShowPanelAnimator.createAnimator(bottomPanel,
		new Dimension(30, 30), new Dimension(0, 0), true);
	// In begin, the panel snapshots its current look and then replaces its children with
	// workPanel, so MovePanel can paint the old form leaving while the new content is already in
	// place.
	switchAnimator =
		new org.jdesktop.animation.timing.Animator(500,
		new TimingTargetAdapter()
		{

		    public void begin()
		    {
			MovePanel movePanel = (MovePanel) bufferPanel;
			movePanel.setxMove(0);
			movePanel.setyMove(0);
			movePanel.makeSnapShot(bufferPanel);
			movePanel.removeAll();
			movePanel.add(workPanel, java.awt.BorderLayout.CENTER);

			movePanel.clearNowComponent();
			movePanel.setAnimateWork(true);
			movePanel.setTransperency(0.0f);
			movePanel.setTransperency(1.0f);
			movePanel.updateUI();
		    }

		    // The offset grows from 0 to 100 while the transparency falls from 1 to 0. At fraction
		    // 0.5, for example, yMove is 50 and transparency is 0.5.
		    @Override
		    public void timingEvent(float fraction)
		    {
			MovePanel movePanel = (MovePanel) bufferPanel;
			movePanel.setyMove((int) (100.0f * fraction));
			movePanel.setTransperency(1.0f - fraction);
			movePanel.repaint();
		    }

		    // Downloading starts only when the slide finishes, so the worker never updates labels
		    // on a panel that is still being swapped in.
		    public void end()
		    {
			MovePanel movePanel = (MovePanel) bufferPanel;
			movePanel.setAnimateWork(false);
			startDownloading();
			bouncingAnimator.start();
		    }
		});
	// Waits 270 ms before begin runs and asks for a timing event about every 25 ms, which is
	// roughly 20 steps over the 500 ms run.
	switchAnimator.setStartDelay(270);
	switchAnimator.setResolution(25);
	// One cycle lasts 800 ms. REVERSE makes the fraction go 0 to 1 and then 1 to 0 on alternate
	// cycles, so the label swings back and forth. Acceleration 0.2 and deceleration 0.7 are the
	// parts of each cycle spent speeding up and slowing down.
	bouncingAnimator =
		new org.jdesktop.animation.timing.Animator(800);
	bouncingAnimator.setRepeatCount(Animator.INFINITE);
	bouncingAnimator.setResolution(40);
	bouncingAnimator.setAcceleration(0.2f);
	bouncingAnimator.setDeceleration(0.7f);
	bouncingAnimator
		.setRepeatBehavior(org.jdesktop.animation.timing.Animator.RepeatBehavior.REVERSE);
	bouncingAnimator.addTarget(new TimingTargetAdapter()
	{

	    private int count = 0;

	    // The current fraction is passed to BouncingLabel, which uses it when it paints.
	    @Override
	    public void timingEvent(float fraction)
	    {
		((BouncingLabel) bouncingLabel).setFraction(fraction);
		bouncingLabel.repaint();
	    }

	    @Override
	    public void begin()
	    {
	    }

	    @Override
	    public void repeat()
	    {
		count++;
	    }

	    // When the animator stops, the label is set to a fixed fraction of 0.26 and repainted, so
	    // it comes to rest in one known pose.
	    @Override
	    public void end()
	    {
		float fraction = 0.26f;
		((BouncingLabel) bouncingLabel).setFraction(fraction);
		bouncingLabel.repaint();
	    }
	});
    }

    /**
     * The trimmed name replaces {0} in the feed URL pattern from the bundle. The fetched feed is
     * stored in myUserFeed for getAlbumEntry, and the trimmed name is returned. A malformed URL or
     * a failed fetch throws, and myUserFeed keeps its previous value.
     */
    private String getUser() throws Exception
    {
	String user = userNameFld.getText().trim();
	URL feedUrl =
		new URL(MessageFormat.format(
			ResourceBundle
			.getBundle(
			"com/fenvator/picasa/album/loader/ui/resources/Bundle")
			.getString(
			"HTTP://PICASAWEB.GOOGLE.COM/DATA/FEED/API/USER/{0}?KIND=ALBUM"),
			user));
	myUserFeed = myService.getFeed(feedUrl, UserFeed.class);
	return user;
    }

    /**
     * The trimmed field text is compared with each album's plain-text title using equals, so the
     * match is case-sensitive. With duplicate titles, the first entry in feed order wins. If
     * nothing matches, an exception is thrown with the bundle's message.
     */
    private AlbumEntry getAlbumEntry(String user) throws Exception
    {
	String album = albumNameFld.getText().trim();
	for (AlbumEntry myAlbum : myUserFeed.getAlbumEntries())
	{
	    if (album.equals(myAlbum.getTitle().getPlainText()))
	    {
		return myAlbum;
	    }
	}
	throw new Exception(ResourceBundle
		.getBundle(
		"com/fenvator/picasa/album/loader/ui/resources/Bundle")
		.getString("CAN`T_FIND_ALBUM"));
    }

    /**
     * Called from the switch animator's end callback. It gives the worker the album chosen for
     * this run, the shared service and the trimmed save folder before starting it.
     */
    private void startDownloading()
    {
	worker.setsAlbum(currentAlbum);
	worker.setMyService(myService);
	worker.setSaveFolder(albumsFolderFld.getText().trim());
	worker.execute();
    }

    /**
     * Fills the album pattern with the title in {0} and the bundle's "?" text in {1} and {2} as
     * placeholder counts. The user label is filled with the name that passed getUser.
     */
    private void initWorkPanel()
    {
	java.util.ResourceBundle bundle =
		java.util.ResourceBundle
		.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle");

	albumInfoLbl.setText(java.text.MessageFormat.format(bundle
		.getString("ALBUM:_{0}_({1}/{2})"), currentAlbum.
		getEntry().getTitle().getPlainText(), bundle.getString("?"),
		bundle.getString("?")));
	userInfoLbl.setText(MessageFormat.format(bundle.
		getString("USER:_{0}"), currentAlbum.getUser()));
    }

    /**
     * Restores only values whose lock flag is set. AbstractButton.setSelected does not fire action
     * listeners, so the settings are not written again here. The bindings then make the restored
     * field read-only because its toggle is now selected.
     */
    private void initDefaultState()
    {
	if (settings.isFolderLocked())
	{
	    albumsFolderFld.setText(settings.getFolder());
	    lockFolder.setSelected(settings.isFolderLocked());
	}
	if (settings.isUserLocked())
	{
	    userNameFld.setText(settings.getUser());
	    lockUser.setSelected(settings.isUserLocked());
	}
    }
}
