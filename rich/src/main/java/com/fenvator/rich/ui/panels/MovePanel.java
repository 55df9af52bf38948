/*
 * A panel for transition animations. When animateWork is on, paint shows a stored image of the
 * panel's current content and draws over it an image of the previous content, shifted by xMove and
 * yMove and blended at transperency. makeSnapShot or setSnapShot supplies the old image, and
 * createNowComponent or the first animated paint captures the current one. clearNowComponent drops
 * the current image so the next animated paint captures it again. Callers change the offsets and
 * alpha and repaint between frames.
 */
package com.fenvator.rich.ui.panels;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class MovePanel extends JPanel {
	private int xMove=0;
	private int yMove=0;
	private boolean fillBlack=false;
	private boolean animateWork=false;
	private float transperency=0;
	private BufferedImage wasComponentSnapShot;
	private BufferedImage nowComponentSnapShot;
	public void makeSnapShot(JComponent wasComponent){
		Rectangle r=getVisibleRect();
		// The snapshot is sized to this panel's visible rect, not to wasComponent, so the old
		// component is clipped, or left transparent where it is smaller, to match the new content
		// area.
		wasComponentSnapShot=new BufferedImage(r.width,r.height,BufferedImage.TYPE_INT_ARGB);
		Graphics g=wasComponentSnapShot.createGraphics();
		wasComponent.paint(g);
		// With fillBlack, a translucent light grey wash (alpha 100 of 255) is laid over the old
		// image to dim it during the transition.
		if(fillBlack){
			g.setColor(new Color(200,200,200,100));
			g.fillRect(0,0,r.width,r.height);
		}
	}

	public void setSnapShot(BufferedImage image){
		wasComponentSnapShot=image;
	}

	@Override
	public void paint(Graphics g) {
		if(animateWork) {
			Rectangle r=getVisibleRect();
			// This is built lazily through super.paint, which doesn't re-enter the animated
			// branch, and is reused for every frame until clearNowComponent.
			if(nowComponentSnapShot==null) {
				nowComponentSnapShot=new BufferedImage(r.width,r.height,BufferedImage.TYPE_INT_ARGB);
				super.paint(nowComponentSnapShot.createGraphics());
			}
			Graphics2D gd=(Graphics2D)g;
			g.drawImage(nowComponentSnapShot,0,0,null);
			Composite oldComp=gd.getComposite();
			// AlphaComposite throws unless transperency is in 0..1, and the default 0 leaves the
			// old snapshot invisible.
			gd.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,transperency));
			gd.drawImage(wasComponentSnapShot,xMove,yMove,null);
			gd.setComposite(oldComp);
		}else
			super.paint(g);
	}

	public boolean isFillBlack() {
		return fillBlack;
	}

	public void setFillBlack(boolean fillBlack) {
		this.fillBlack = fillBlack;
	}

	public boolean isAnimateWork() {
		return animateWork;
	}

	public void setAnimateWork(boolean animateWork) {
		this.animateWork = animateWork;
	}

	public float getTransperency() {
		return transperency;
	}

	public void setTransperency(float transperency) {
		this.transperency = transperency;
	}

	public int getxMove() {
		return xMove;
	}

	public void setxMove(int xMove) {
		this.xMove = xMove;
	}

	public int getyMove() {
		return yMove;
	}

	public void setyMove(int yMove) {
		this.yMove = yMove;
	}

	public void clearNowComponent(){
		nowComponentSnapShot=null;
	}

	public void createNowComponent(){
		// This goes through paint, so the animation is held off meanwhile and the plain content is
		// captured.
		boolean animate=animateWork;
		animateWork=false;
		createNowComponent(this);
		animateWork=animate;
	}

	public void createNowComponent(JComponent component){
		// The image is sized from this panel's visible rect even when another component is painted
		// into it.
		Rectangle r=getVisibleRect();
		nowComponentSnapShot=new BufferedImage(r.width,r.height,BufferedImage.TYPE_INT_ARGB);
		component.paint(nowComponentSnapShot.createGraphics());
	}
}
