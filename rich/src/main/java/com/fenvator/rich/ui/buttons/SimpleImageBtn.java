/*
 * A JLabel that works as an image button. A mouse listener moves a state field between normal,
 * selected (pointer over the label) and clicked (button held), repainting on each change, and runs
 * the ClickedAction on release. paintComponent draws the select or click image for the current
 * state at the top-left corner, under or over the label's own content depending on drawOnTop. No
 * image is drawn while the label is disabled or in the normal state.
 */
package com.fenvator.rich.ui.buttons;

import com.fenvator.rich.actions.ClickedAction;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JLabel;

public class SimpleImageBtn extends JLabel {


    /**
     * The three state values; state starts as STATE_NORMAL, and the switches in paintComponent
     * compare against these constants.
     */
    public final int STATE_SELECTED = 0;
    public final int STATE_CLICKED = 1;
    public final int STATE_NORMAL = -1;
    private Image selectImage;
    private Image clickImage;
    private int state = STATE_NORMAL;
    /**
     * When false, the image is painted first and the label's text and icon go on top; when true,
     * the order is reversed.
     */
    private boolean drawOnTop = false;
    private ClickedAction action = null;

    public boolean isDrawOnTop() {
        return drawOnTop;
    }

    public void setDrawOnTop(boolean drawOnTop) {
        this.drawOnTop = drawOnTop;
    }

    public Image getClickImage() {
        return clickImage;
    }

    public void setClickImage(Image clickImage) {
        this.clickImage = clickImage;
    }

    public Image getSelectImage() {
        return selectImage;
    }

    public void setSelectImage(Image selectImage) {
        this.selectImage = selectImage;
    }

    public int getState() {
        return state;
    }

    {

        // Instance initializer: it runs for every constructor, so each instance gets this
        // listener.
        addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {

            }

            @Override
            public void mousePressed(MouseEvent e) {
                // A press sets the clicked state even without a prior enter.
                state = STATE_CLICKED;
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // The state returns to normal, not selected, even when the pointer is still over
                // the label. The selected image appears again only after the pointer leaves and
                // re-enters.
                state = STATE_NORMAL;
                repaint();

                // Fires on a release over the button while enabled, and passes a null event.
                if (isEnabled()&&getAction()!=null&&contains(e.getPoint())) {
                    getAction().actionPerformed(null);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                state = STATE_SELECTED;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                state = STATE_NORMAL;
                repaint();
            }
        });


    }

    @Override
    protected void paintComponent(Graphics g) {


        // When disabled, only the label content is painted, even though the mouse keeps changing
        // state.
        if (!isEnabled()) {
            super.paintComponent(g);
            return;
        }
        if (isEnabled() && drawOnTop) {
            // The label is painted first here, so the state image overlays its text and icon.
            super.paintComponent(g);
            switch (state) {
                case STATE_SELECTED:
                    g.drawImage(selectImage, 0, 0, null);
                    break;
                case STATE_CLICKED:
                    g.drawImage(clickImage, 0, 0, null);
                    break;
                default:

                    break;

            }


            return;
        }

        // On this path the image is drawn first and the label content is painted over it. If the
        // label is opaque, its background fill covers the image.
        switch (state) {
            case STATE_SELECTED:
                g.drawImage(selectImage, 0, 0, null);

                break;
            case STATE_CLICKED:
                g.drawImage(clickImage, 0, 0, null);
                break;
            /*
             *
             *  ничего не рисуем
             */
            case STATE_NORMAL:

                break;

        }


        super.paintComponent(g);
    }

    public ClickedAction getAction() {
        return action;
    }

    public void setAction(ClickedAction action) {
        setAction(action, true);
    }

    /**
     * The tooltip changes only when applyTooltip is true and an action is given; passing null
     * keeps the old tooltip.
     */
    public void setAction(ClickedAction action, boolean applyTooltip) {
        this.action = action;
        if (applyTooltip && action != null) {
            // The action's "Name" value must be a String or null.
            String name = (String) action.getValue(Action.NAME);
            this.setToolTipText(name);
        }
    }

}
