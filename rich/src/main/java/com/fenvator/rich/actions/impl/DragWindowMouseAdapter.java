package com.fenvator.rich.actions.impl;

import com.fenvator.rich.utils.ComponentUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * 描述DragWindowMouseAdapter的类<br>
 * 用于拖动window的时候
 *
 */
public class DragWindowMouseAdapter extends MouseAdapter {

    protected Window window;
    protected Point sourcePoint = null;
    /** source component absolute bound */
    protected Rectangle absoluteComponentBounds;

    public DragWindowMouseAdapter(Window window) {
        this.window = window;
    }

    /** {@inheritDoc} */
    public void mousePressed(MouseEvent e) {
        JComponent component = (JComponent) e.getSource();
        // Measured again on each press, for the component pressed and where it lies now.
        absoluteComponentBounds = null;
        // Adding the component's absolute bounds turns the press point into an offset from the
        // window origin.
        sourcePoint = new Point(getAbsoluteComponentBounds(component).x + e.getPoint().x,
                getAbsoluteComponentBounds(component).y + e.getPoint().y);
    }

    /**
     * 首次调用时计算组件的绝对边界并缓存
     * 
     * @param jc
     * @return
     */
    public Rectangle getAbsoluteComponentBounds(JComponent jc) {
        // Bounds are computed once and cached until the next press clears them.
        if (absoluteComponentBounds == null) {
            absoluteComponentBounds = ComponentUtils.findAbsoluteBounds(jc.getParent(), jc.getBounds());
        }
        return absoluteComponentBounds;
    }

    /** {@inheritDoc} */
    public void mouseReleased(MouseEvent e) {
       
    }

    /** {@inheritDoc} */
    public void mouseDragged(MouseEvent e) {
        // The new origin is the pointer on screen minus the press offset. For example, offset (30,
        // 10) and pointer (500, 400) put the window at (470, 390).
        Point newLocation = e.getLocationOnScreen();
        // A prior mousePressed is needed, because sourcePoint stays null until then.
        newLocation.translate(-sourcePoint.x, -sourcePoint.y);
        window.setLocation(newLocation);
    }

}
