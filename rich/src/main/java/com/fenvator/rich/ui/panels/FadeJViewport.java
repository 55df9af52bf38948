/*
 * A viewport that paints its background and view as usual, then lays a cached overlay over the
 * visible area that fades the top and bottom fadeWidth pixels into the fade colour, so scrolled
 * content seems to dissolve at the edges. paint draws the background, then the children, then the
 * overlay from getFading. getFading rebuilds the ARGB image only when the visible size changes.
 * setFadeColor derives the transparent start colour from the opaque end colour.
 */
package com.fenvator.rich.ui.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JViewport;

public class FadeJViewport extends JViewport {

	private Color fromColor=new Color(255,255,255,0);
	private Color toColor=Color.WHITE;
	private int fadeWidth=20;
	private BufferedImage fading =null;
	private Dimension lastUsed=null;

	@Override
	public void paint(Graphics g) {
		Rectangle r=getVisibleRect();
		paintComponent(g);
		paintChildren(g);
		g.drawImage(getFading(r),r.x,r.y,null);
	}

	public BufferedImage getFading(Rectangle rectangle) {
		// The cache key is only the size, so scrolling moves the rectangle but reuses the image.
		// Example: a 300x200 view gets a bottom band from y 180 to 200 and a top band from 0 to
		// 20, with the middle left transparent.
		if(fading==null||!rectangle.getSize().equals(lastUsed)){
			lastUsed=rectangle.getSize();
			Rectangle r=new Rectangle(new Point(0,0),rectangle.getSize());
			fading=new BufferedImage(r.width,r.height,BufferedImage.TYPE_INT_ARGB);
			Graphics2D gd=fading.createGraphics();
			float[] fractions=new float[]{0.0f,1.0f};
			Rectangle fadeRect=new Rectangle(r.x,r.y+r.height-fadeWidth,r.width,fadeWidth);
			Rectangle fadeRect2=new Rectangle(r.x,r.y,r.width,fadeWidth);
			Color[]    colors = { fromColor,toColor };
			// The reversed order makes the top band opaque at the very edge and clear toward the
			// middle.
			Color[]    colors2= { toColor,fromColor };
			LinearGradientPaint lgp=new LinearGradientPaint(
					new Point(fadeRect.x, fadeRect.y), new Point(fadeRect.x, fadeRect.y + fadeWidth), fractions, colors);
			LinearGradientPaint lgp2=new LinearGradientPaint(
					new Point(fadeRect2.x,fadeRect2.y),new Point(fadeRect2.x,fadeRect2.y+fadeWidth),fractions,colors2);
			gd.setPaint(lgp);
			gd.fill(fadeRect);
			gd.setPaint(lgp2);
			gd.fill(fadeRect2);
			gd.dispose();
			fading.flush();
		}
		return fading;
	}

	public FadeJViewport() {
		super();
	}

	/**
	 * The background is set to the same colour so the faded edges merge into the viewport's own
	 * fill.
	 */
	public FadeJViewport(Color fadeColor){
		setFadeColor(fadeColor);
		setBackground(fadeColor);
	}

	public Color getFadeColor() {
		return toColor;
	}

	public void setFadeColor(Color fadeColor) {
		this.toColor = fadeColor;
		fromColor=new Color(fadeColor.getRed(),fadeColor.getGreen(),fadeColor.getBlue(),0);
	}
}
