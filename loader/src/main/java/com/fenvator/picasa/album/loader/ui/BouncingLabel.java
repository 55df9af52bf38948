/*
 * Paints its icon's image as a squash-and-jump animation, controlled by a fraction that callers
 * set with setFraction. setFraction only stores the value and does not repaint. paintComponent
 * does not call super, so the label's own text and icon are not painted. A fraction up to 0.25
 * draws the image squashed on the bottom edge. Above 0.25 it draws the image raised, with a faded
 * mirrored reflection. setIcon stores the image and its size for both drawing paths.
 */
package com.fenvator.picasa.album.loader.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class BouncingLabel extends JLabel {

    private Image workImage;
    private float fraction;
    /**
     * The 300x300 defaults apply only while no icon has been set.
     */
    int height, width;

    {
        fraction = 0.3f;
        // This runs after super(Icon), whose setIcon has already taken the icon's size.
        if (workImage == null) {
            height = 300;
            width = 300;
        }
    }

    public BouncingLabel() {
        super();
    }

    public BouncingLabel(Icon image) {
        super(image);
    }

    @Override
    public void setIcon(Icon icon) {
        super.setIcon(icon);

        if (icon != null) {
            height = icon.getIconHeight();
            width = icon.getIconWidth();
            // The icon is read back through getIcon and its image is kept for drawing; flush
            // releases the image's cached resources.
            workImage = ((ImageIcon) getIcon()).getImage();
            workImage.flush();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The phase is chosen and rescaled to 0..1. For example, fraction 0.1 sits with 0.1/0.25 =
        // 0.4, and fraction 0.6 flies with (0.6-0.25)/0.7 = 0.5. The initial 0.3 flies with about
        // 0.071.
        if (fraction <= 0.25) {
            paintSit((Graphics2D) g, normalizeFraction(fraction, 0.25f));
        } else {
            paintFly((Graphics2D) g, normalizeFraction(fraction - 0.25f, 0.7f));
        }
    }

    private float normalizeFraction(float currentValue, float maxValue) {
        return currentValue / maxValue;
    }

    /**
     * @param gr
     * @param normalizeFraction Value must be in range 0..1
     */
    private void paintFly(Graphics2D gr, float normalizeFraction) {

        Graphics2D grReflection = (Graphics2D) gr.create();
        gr = (Graphics2D) gr.create();

        Rectangle r = getVisibleRect();
        
        // The three transforms map a drawn y to 3m+5-y, mirroring the image about y = 1.5m+2.5.
        // For a 200 px tall label, m = 100 and the mirror line is at 152.5.
        int m = getHeight() / 2;
        grReflection.translate(0, m);
        grReflection.scale(1, -1);
        grReflection.translate(0, -m * 2 - 5);

        // The reflection is drawn at 30% opacity over what is already painted.
        grReflection.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));

        // The vertical position moves from bottom-aligned at 0 to the top at 1. For a visible
        // height of 200, an image height of 50 and a fraction of 0.5, y = 150 * 0.5 = 75. x stays
        // at half the image width.
        grReflection.drawImage(workImage, width / 2, (int)((r.height - height) * (1 - normalizeFraction)), this);

        gr.drawImage(workImage, width / 2, (int)((r.height - height) * (1 - normalizeFraction)), this);

        grReflection.dispose();
        gr.dispose();


    }

    /**
     * @param gr
     * @param normalizeFraction Value must be in range 0..1
     */
    private void paintSit(Graphics2D gr, float normalizeFraction) {

        Graphics2D g = (Graphics2D) gr.create();

        Rectangle r = getVisibleRect();

        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        // As the fraction goes from 0 to 1, the vertical scale grows from 0.8 to 1.0 and the
        // horizontal scale shrinks from 1.6 to 1.0: wide and flat first, then normal. Shifting
        // down by r.height*(1-scaleY) keeps the scaled bottom edge at r.height.
        float normalizeFractionY = (float) (0.8 + 0.2 * normalizeFraction);
        float normalizeFractionX = (float) (1.6 - 0.6 * normalizeFraction);

        g.translate(0, (int) (r.height - r.height * normalizeFractionY)); // Перенос целавой точки поворота
        g.scale(normalizeFractionX, normalizeFractionY);

        // The x offset shrinks as the horizontal scale grows, which partly counters the sideways
        // spread caused by scaling.
        g.drawImage(workImage, (int)(width - width/2 * normalizeFractionX), r.height - height, this);

        g.dispose();
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
