/*
 * Draws a base image and, over it, a second image blended in at the strength held in power, so
 * stepping power from 0 to 1 cross-fades between them.
 */
package com.fenvator.rich.ui.panels;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

public class DuoImagePanel extends JPanel {
	private Image sourceImage;
	private Image topImage;
	private float power=0.0f;
	@Override
	protected void paintComponent(Graphics g) {
		g.drawImage(sourceImage,0,0,null);
		if(topImage==null) return;
		// With power 0 only the base image shows, and with power 1 the composite is left alone and
		// the top image is drawn fully opaque. Any other value goes to AlphaComposite, which
		// throws for values outside 0..1.
		if(power==0f) return;
		Graphics2D gd=(Graphics2D)g;
		Composite oldComp=gd.getComposite();
		if(power!=1f)
			gd.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,power));
		gd.drawImage(topImage,0,0,null);
		// Restored so the border and children are not faded.
		gd.setComposite(oldComp);
	}

	public DuoImagePanel(Image sourceImage){
		this.sourceImage=sourceImage;
	}

	public float getPower() {
		return power;
	}

	/**
	 * None of the setters repaints, so callers repaint after changing the power or either image.
	 */
	public void setPower(float power) {
		this.power = power;
	}

	public Image getSourceImage() {
		return sourceImage;
	}

	public void setSourceImage(Image sourceImage) {
		this.sourceImage = sourceImage;
	}

	public Image getTopImage() {
		return topImage;
	}

	public void setTopImage(Image topImage) {
		this.topImage = topImage;
	}
}
