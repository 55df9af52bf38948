/*
 * A panel that paints its background and children normally, then draws a cached overlay over the
 * visible area that blends the top and bottom fadeWidth pixels into the fade colour. getFading
 * builds the overlay as an ARGB image with two vertical gradients and keeps it until the visible
 * width or height changes. setFadeColor keeps the start colour equal to the end colour at zero
 * alpha.
 */
package com.fenvator.rich.ui.panels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class FadePanel extends JPanel {

	private Color fromColor=new Color(255,255,255,0);
	private Color toColor=Color.WHITE;
	private int fadeWidth=20;
	private BufferedImage fading =null;
	private Rectangle lastUsed=null;

	@Override
	public void paint(Graphics g) {
		Rectangle r=getVisibleRect();
		paintComponent(g);
		paintChildren(g);
		g.drawImage(getFading(r),r.x,r.y,null);
	}

	public BufferedImage getFading(Rectangle rectangle) {
		// Only the width and height of a copied rectangle are compared, so a scroll that moves the
		// visible area keeps the overlay. A size change such as 300x200 to 300x250 redraws it,
		// with the bottom band then at y 230 to 250.
		if(fading==null||lastUsed==null||lastUsed.width!=rectangle.width||lastUsed.height!=rectangle.height){
			lastUsed=new Rectangle(rectangle);
			Rectangle r=new Rectangle(new Point(0,0),rectangle.getSize());
			fading=new BufferedImage(r.width,r.height,BufferedImage.TYPE_INT_ARGB);
			Graphics2D gd=fading.createGraphics();
			float[] fractions=new float[]{0.0f,1.0f};
			Rectangle fadeRect=new Rectangle(r.x,r.y+r.height-fadeWidth,r.width,fadeWidth);
			Rectangle fadeRect2=new Rectangle(r.x,r.y,r.width,fadeWidth);
			Color[]    colors = { fromColor,toColor };
			// The top band runs from opaque at the edge to clear inward, mirroring the bottom
			// band.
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

	public FadePanel() {
		super();
	}

	/**
	 * Using the fade colour as the background lets the fades blend into the panel fill.
	 */
	public FadePanel(Color fadeColor){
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
