/*
 * A non-opaque panel that renders an image into an off-screen ARGB buffer the size of its visible
 * area and copies that buffer onto the panel on each paint. The image can be tiled along x, along
 * y or both, drawn once at the top left, or stretched to fill. paintComponent asks
 * getBufferedImage for the buffer, which is rebuilt through createComponentImage when the size
 * changes or when a setter has cleared it. createComponentImage picks the drawing routine from
 * repeatStyle.
 */
package com.fenvator.rich.ui.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {
	/**
	 * Repeat style codes. Any value that createComponentImage does not match, including
	 * REPEAT_STYLE_ALL, tiles in both directions.
	 */
	public static final int REPEAT_STYLE_X=0x000;
	public static final int REPEAT_STYLE_Y=0x001;
	public static final int REPEAT_STYLE_ALL=0x002;
	public static final int REPEAT_STYLE_NONE=0x003;
	public static final int REPEAT_STYLE_NONE_SCALE=0x004;
	private Image image;
	private int repeatStyle;
	/**
	 * The cached rendering and the rectangle it was built for; setImage and setRepeatStyle null
	 * the buffer to force a rebuild on the next paint.
	 */
	private BufferedImage bufComponent=null;
	private Rectangle bufSize=null;
	public ImagePanel(){
		setOpaque(false);
	}

	public ImagePanel(Image image,int repeatStyle){
		this.image=image;
		this.repeatStyle=repeatStyle;
		setOpaque(false);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		bufComponent=null;
	}

	public int getRepeatStyle() {
		return repeatStyle;
	}

	public void setRepeatStyle(int repeatStyle) {
		this.repeatStyle = repeatStyle;
		bufComponent=null;
	}
	@Override
	protected void paintComponent(Graphics g) {
		if(image==null) return;
		Rectangle rectangle=getVisibleRect();
		// A zero-size visible rect, as when the panel isn't showing, falls back to the bounds,
		// since a zero width or height makes the BufferedImage constructor throw.
		if(rectangle.width==0||rectangle.height==0)
			rectangle=getBounds();
		BufferedImage bi=getBufferedImage(rectangle);
		g.drawImage(bi,rectangle.x,rectangle.y,null);
	}

	private BufferedImage getBufferedImage(Rectangle rectangle) {
		// The buffer is rebuilt when no size has been recorded or the width or height differ, and
		// the null check after it catches a buffer cleared by a setter. The position isn't
		// compared, so scrolling reuses the buffer.
		if(bufSize==null) createComponentImage(rectangle);
		else if(bufSize.width!=rectangle.width||bufSize.height!=rectangle.height) createComponentImage(rectangle);
		bufSize=rectangle;
		if(bufComponent==null) createComponentImage(rectangle);
		return bufComponent;
	}

	private void createComponentImage(Rectangle rectangle) {
		Graphics2D g=prepareImage(rectangle);
		if(image==null) return;
		// An image whose size isn't known yet (-1) or is empty leaves the buffer clear; tiling by
		// such a step would never end.
		if(image.getWidth(null)<=0||image.getHeight(null)<=0) return;
		switch(repeatStyle){
			case REPEAT_STYLE_X:
				createXRepeatImage(rectangle, g);
				break;
			case REPEAT_STYLE_Y:
				createYRepeatImage(rectangle, g);
				break;
			case REPEAT_STYLE_NONE:
				createNoneRepeatImage(rectangle, g,false);
				break;
			case REPEAT_STYLE_NONE_SCALE:
				createNoneRepeatImage(rectangle, g,true);
				break;
			default:
				createRepeatImage(rectangle, g);
				break;
		}

	}

	private Graphics2D prepareImage(Rectangle rectangle) {
		// The buffer is allocated before the image checks, so a null or not-yet-loaded image still
		// yields an empty transparent buffer and the panel shows nothing.
		bufComponent=new BufferedImage(rectangle.width,rectangle.height,BufferedImage.TYPE_INT_ARGB);
		return bufComponent.createGraphics();
	}

	private void createXRepeatImage(Rectangle rectangle, Graphics2D g) {
		int wDraw=image.getWidth(null);
		// Example: a 30 px wide image on a 100 px wide panel is drawn at x 0, 30, 60 and 90, and
		// the last copy is clipped at the buffer edge. Only the top row is filled.
		for(int xDraw=0;xDraw<rectangle.width;xDraw+=wDraw)
			g.drawImage(image,xDraw,0,null);
	}

	private void createNoneRepeatImage(Rectangle rectangle, Graphics2D g,boolean scale) {
		if(scale) {
			// Stretched to exactly the rect size while drawing, ignoring the image's aspect ratio.
			g.drawImage(image, 0, 0, rectangle.width, rectangle.height, null);
			System.out.println("Fast Scaling "+rectangle);
		}
		else{
			g.drawImage(image,0,0,null);
		}
	}

	private void createYRepeatImage(Rectangle rectangle, Graphics2D g) {
		int hDraw=image.getHeight(null);
		for(int yDraw=0;yDraw<rectangle.height;yDraw+=hDraw)
			g.drawImage(image,0,yDraw,null);
	}

	private void createRepeatImage(Rectangle rectangle, Graphics2D g) {
		int wDraw=image.getWidth(null);
		// Tiles column by column, so every cell of the width by height grid gets one copy of the
		// image.
		for(int xDraw=0;xDraw<rectangle.width;xDraw+=wDraw){
			int hDraw=image.getHeight(null);
			for(int yDraw=0;yDraw<rectangle.height;yDraw+=hDraw)
				g.drawImage(image,xDraw,yDraw,null);
		}
	}
}
