/*
 * Checks the component and size helpers. It walks a small panel tree to disable or hide children
 * and makes a rectangle's bounds absolute. It loads app icons per size name, centres a rectangle
 * on the screen, and keeps a popup on screen. It also paints every named gradient pair to make
 * sure they work together.
 */
package com.fenvator.rich.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvator.rich.ui.panels.GradientPaintPanel;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void componentTreesAreWalkedAndBoundsMadeAbsolute() {
        JPanel root = new JPanel(null);
        JPanel inner = new JPanel(null);
        JButton button = new JButton();
        inner.add(button);
        root.add(inner);
        ComponentUtils.recursiveSetEnable(root, false);
        assertFalse(button.isEnabled());
        // The root stays visible while the button inside is hidden, so the call affects children
        // but not the root itself.
        ComponentUtils.recursiveSetVisible(root, false, false);
        assertTrue(root.isVisible());
        assertFalse(button.isVisible());

        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(null);
        frame.getContentPane().add(root);
        root.setBounds(10, 20, 100, 100);
        inner.setBounds(5, 5, 50, 50);
        // The rectangle at (1, 2) inside inner becomes 1 + 5 + 10 = 16 and 2 + 5 + 20 = 27, adding
        // the offsets of inner and root, while the size stays 3 by 3.
        assertEquals(new Rectangle(16, 27, 3, 3), ComponentUtils.findAbsoluteBounds(inner, new Rectangle(1, 2, 3, 3)));
        frame.dispose();
    }

    @Test
    public void appIconsLoadPerSize() {
        // Each size name gives one icon, and the 16 entry is expected to be 16 pixels wide.
        List<? extends Image> icons = ComponentUtils.loadAppsIcons(UtilsTest.class, "/icons/", "16");
        assertEquals(16, new ImageIcon(icons.get(0)).getIconWidth());
        try {
            // Calling without any size names is expected to throw IllegalArgumentException.
            ComponentUtils.loadAppsIcons(UtilsTest.class, "/icons/");
            throw new AssertionError("loaded no sizes");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void rectanglesAreCentredAndPopupsKeptOnScreen() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring takes half the size off the screen's midpoint, so x is screen.width / 2 - 200
        // for a width of 400.
        assertEquals(new Rectangle(screen.width / 2 - 200, screen.height / 2 - 150, 400, 300),
                SizeUtils.getCenterRectangle(400, 300));
        Rectangle popup = SizeUtils.getPopupRectangle(new Rectangle(screen.width - 50, screen.height - 20, 100, 40), 5);
        // The popup would run past the screen's right and bottom edges. x becomes screen.width -
        // 100, so its right edge meets the screen edge, and y becomes (screen.height - 20) - 40 -
        // 5 = screen.height - 65, placing it above the given top with the gap of 5.
        assertEquals(new Rectangle(screen.width - 100, screen.height - 65, 100, 40), popup);
    }

    @Test
    public void likeNamedGradientsPaint() {
        // Each row pairs a colour set with the stop points of the same name; the last row pairs
        // the dark panel with the default bottom points.
        Object[][] pairs = {{GradientsColors.BOTTOM_PANEL_COLORS, GradientsPoints.BOTTOM_PANEL},
            {GradientsColors.OPTION_PANEL_COLORS, GradientsPoints.OPTION_PANEL},
            {GradientsColors.TOP_PANEL_COLORS, GradientsPoints.TOP_PANEL},
            {GradientsColors.DARK_PANEL, GradientsPoints.DEFUALT_GRADIENT_BOTTOM}};
        for (Object[] pair : pairs) {
            GradientPaintPanel panel = new GradientPaintPanel(((GradientsColors) pair[0]).getColors(),
                    ((GradientsPoints) pair[1]).getPoints());
            panel.setSize(10, 50);
            // Painting into a throwaway image only checks that each pair paints without throwing.
            panel.paint(new BufferedImage(10, 50, BufferedImage.TYPE_INT_ARGB).createGraphics());
        }
    }
}
