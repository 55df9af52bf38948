/*
 * Paints each custom component into a transparent ARGB image of a chosen size and reads single
 * pixels back. The tests cover gradients and rounded shapes, tiled, blended and sliding images,
 * message and fade overlays, and the search field face. A pixel the component never painted reads
 * as NONE, and gradient ends are compared with a tolerance.
 */
package com.fenvator.rich.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenvator.rich.ui.fields.SearchField;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Test;

public class PaintedComponentsTest {

    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Zero is a fully transparent pixel, which is what any pixel the component did not paint reads
     * as.
     */
    private static final int NONE = 0;

    /** Gradients end near, not at, their last colour. */
    private static void assertNear(int expected, int actual) {
        // Each of the four bytes (blue, green, red, alpha) may differ by at most 16. For example,
        // 0xFF0000FF against 0xFF0008F5 passes, with gaps of 8 and 10.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 16) {
                throw new AssertionError(Integer.toHexString(expected) + " != " + Integer.toHexString(actual));
            }
        }
    }

    /**
     * Setting the size first matters because paint uses the component's own size, and a fresh ARGB
     * image starts out all transparent.
     */
    private static BufferedImage paint(JComponent component, int width, int height) {
        component.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        component.paint(g);
        g.dispose();
        return image;
    }

    private static BufferedImage filled(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    @Test
    public void gradientAndRoundPanelsFillTheirShape() {
        Color[] colors = {Color.RED, Color.BLUE};
        float[] stops = {0f, 1f};
        BufferedImage vertical = paint(new GradientPaintPanel(colors, stops), 10, 100);
        // The first row is pure red, and the last row comes close to blue.
        assertEquals(RED, vertical.getRGB(5, 0));
        assertNear(BLUE, vertical.getRGB(5, 99));
        BufferedImage horizontal = paint(new GradientPaintPanel(colors, stops, true), 100, 10);
        assertNear(BLUE, horizontal.getRGB(99, 5));

        GradientRoundPanel gradientRound = new GradientRoundPanel(colors, stops);
        gradientRound.setForeground(Color.BLUE);
        BufferedImage rounded = paint(gradientRound, 100, 40);
        // The bottom-right corner lies outside the rounded shape, so it stays clear while the
        // centre is painted.
        assertEquals(NONE, rounded.getRGB(99, 39));
        assertNotEquals(NONE, rounded.getRGB(50, 20));

        RoundPanel round = new RoundPanel();
        round.setBackground(Color.RED);
        round.setOpaque(false);
        BufferedImage roundImage = paint(round, 100, 50);
        // Even with opaque off, the rounded panel fills its shape with the background colour and
        // leaves the corner clear.
        assertEquals(RED, roundImage.getRGB(50, 25));
        assertEquals(NONE, roundImage.getRGB(99, 49));
    }

    @Test
    public void imagePanelsTileBlendAndSlideTheirImages() {
        ImagePanel tiles = new ImagePanel(filled(10, 10, Color.RED), ImagePanel.REPEAT_STYLE_X);
        BufferedImage row = paint(tiles, 35, 20);
        // Ten-pixel tiles repeat across the 35-pixel width, so x 32 falls in the fourth tile (30
        // to 34). Below the first row, y 15 stays clear with the X style.
        assertEquals(RED, row.getRGB(32, 5));
        assertEquals(NONE, row.getRGB(5, 15));
        tiles.setRepeatStyle(ImagePanel.REPEAT_STYLE_ALL);
        // The ALL style also repeats downward, so the second row at y 15 is filled.
        assertEquals(RED, paint(tiles, 35, 20).getRGB(32, 15));
        tiles.setRepeatStyle(ImagePanel.REPEAT_STYLE_NONE_SCALE);
        // The scaling style is expected to cover the whole 35 by 20 area, including its last pixel
        // at (34, 19).
        assertEquals(RED, paint(tiles, 35, 20).getRGB(34, 19));

        DuoImagePanel duo = new DuoImagePanel(filled(10, 10, Color.RED));
        duo.setTopImage(filled(10, 10, Color.BLUE));
        // At the starting power only the bottom red image shows, and at power 1 the top blue one
        // covers it.
        assertEquals(RED, paint(duo, 10, 10).getRGB(5, 5));
        duo.setPower(1f);
        assertEquals(BLUE, paint(duo, 10, 10).getRGB(5, 5));

        MovePanel move = new MovePanel();
        move.setBackground(Color.WHITE);
        move.setSnapShot(filled(10, 10, Color.RED));
        move.setAnimateWork(true);
        move.setTransperency(1f);
        move.setxMove(5);
        BufferedImage moved = paint(move, 20, 10);
        // With xMove 5 the ten-pixel snapshot spans x 5 to 14, so x 7 is red and x 2 shows the
        // white background.
        assertEquals(RED, moved.getRGB(7, 5));
        assertEquals(WHITE, moved.getRGB(2, 5));
    }

    /**
     * The timeout makes the test fail, rather than hang, if painting waits on an image that never
     * loads.
     */
    @Test(timeout = 10000)
    public void anImageOfUnknownSizeLeavesTheTiledPanelClear() {
        ImagePanel tiles = new ImagePanel(Toolkit.getDefaultToolkit().createImage("missing.png"), ImagePanel.REPEAT_STYLE_ALL);
        // The missing file gives an image with no known size, and the test expects nothing to be
        // drawn.
        assertEquals(NONE, paint(tiles, 35, 20).getRGB(5, 5));
    }

    @Test
    public void overlaysPaintOverTheirContent() {
        MessagePanel message = new MessagePanel();
        message.setOpaque(false);
        // Before a message width is set, nothing is painted at (10, 22); a width of 50 covers that
        // point in the message colour.
        assertEquals(NONE, paint(message, 100, 50).getRGB(10, 22));
        message.setWidthMsg(50);
        assertEquals(new Color(150, 0, 0, 200).getRGB(), paint(message, 100, 50).getRGB(10, 22));

        FadePanel fade = new FadePanel(Color.BLUE);
        fade.setBackground(Color.WHITE);
        BufferedImage faded = paint(fade, 20, 100);
        // The middle stays white while both the top and bottom edges fade toward blue.
        assertEquals(WHITE, faded.getRGB(5, 50));
        assertNear(BLUE, faded.getRGB(5, 99));
        assertNear(BLUE, faded.getRGB(5, 0));

        FadeJViewport viewport = new FadeJViewport(Color.BLUE);
        viewport.setBackground(Color.WHITE);
        viewport.setOpaque(true);
        BufferedImage viewportImage = paint(viewport, 20, 100);
        assertEquals(WHITE, viewportImage.getRGB(5, 50));
        assertNear(BLUE, viewportImage.getRGB(5, 99));

        BlockPanel block = new BlockPanel();
        block.setBackground(Color.RED);
        assertEquals(RED, paint(block, 30, 30).getRGB(15, 15));
    }

    @Test
    public void searchFieldFaceShowsWhetherItIsEditable() {
        SearchField field = new SearchField();
        assertEquals(WHITE, paint(field, 100, 30).getRGB(50, 15));
        field.setEditable(false);
        assertEquals(new Color(245, 245, 245).getRGB(), paint(field, 100, 30).getRGB(50, 15));
        // The first colour given to the constructor is expected to become the editable face.
        assertEquals(BLUE, paint(new SearchField(Color.BLUE, Color.RED, Color.RED), 100, 30).getRGB(50, 15));
    }
}
