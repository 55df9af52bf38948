/*
 * After normal painting, overlays a message badge: a rounded box of msgBgrColor at topMsg,
 * widthMsg wide and heightMsg tall, with msg drawn inside it one character at a time in the
 * foreground colour. A widthMsg of 0 or less hides the badge.
 */
package com.fenvator.rich.ui.panels;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class MessagePanel extends JPanel {
	private String msg="Message";
	private int widthMsg=0;
	private int topMsg=20;
	private int heightMsg=20;
	private Color msgBgrColor=new Color(150,0,0,200);

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if(widthMsg>0){
			FontMetrics fm=g.getFontMetrics(getFont());
			g.setColor(msgBgrColor);
			g.fillRoundRect(0,topMsg,widthMsg,heightMsg,3,3);
			g.setColor(getForeground());
			int iX=5;
			// Characters are placed by their own font widths starting 5 px in, and drawing stops
			// once the next x passes widthMsg. With widthMsg 40 and 8 px glyphs, characters are
			// drawn at x 5, 13, 21, 29 and 37, and the last one runs past the box.
			for(int i=0;i<msg.length();i++){
				char c=msg.charAt(i);
				int w= fm.charWidth(c);
				// The baseline sits 5 px above the bottom of the box.
				g.drawString(String.valueOf(c),iX,topMsg+heightMsg-5);
				iX+=w;
				if(iX>widthMsg) return;
			}
		}
	}

	public int getHeightMsg() {
		return heightMsg;
	}

	public void setHeightMsg(int heightMsg) {
		this.heightMsg = heightMsg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Color getMsgBgrColor() {
		return msgBgrColor;
	}

	public void setMsgBgrColor(Color msgBgrColor) {
		this.msgBgrColor = msgBgrColor;
	}

	public int getTopMsg() {
		return topMsg;
	}

	public void setTopMsg(int topMsg) {
		this.topMsg = topMsg;
	}

	public int getWidthMsg() {
		return widthMsg;
	}

	public void setWidthMsg(int widthMsg) {
		this.widthMsg = widthMsg;
	}
}
