/*
 * A JLabel styled as a hyperlink, with a hand cursor and three foreground colors: a normal color,
 * a pushed color while the mouse button is down, and a used color once the link has been pressed.
 * The public setForeground records the normal color. Internal color changes call the superclass
 * setter directly so they do not overwrite it. Clicks run the ClickedAction with a null event.
 */
package com.fenvator.rich.ui.buttons;

import com.fenvator.rich.actions.ClickedAction;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.Action;
import javax.swing.JLabel;

public class SimpleLinkBtn extends JLabel {


    /**
     * Defaults are red while pressed, RGB (102, 174, 255) once used, and blue otherwise.
     */
    private Color pushedColor = Color.RED;
    private Color usedColor = new Color(102, 174, 255);
    private Color defaultColor = Color.BLUE;

    /**
     * Set by any press and cleared only through setUsed(false); it decides which color releaseLink
     * restores.
     */
    private boolean used = false;

    private ClickedAction action;

    public SimpleLinkBtn() {
        // The no-argument form starts with empty text, while the icon-only forms pass null text.
        this("", null, JLabel.LEADING);
    }

    public SimpleLinkBtn(Icon image) {
        this(null, image, JLabel.CENTER);
    }

    public SimpleLinkBtn(Icon image, int horizontalAlignment) {
        this(null, image, horizontalAlignment);
    }

    public SimpleLinkBtn(String text) {
        this(text, null, JLabel.LEADING);
    }

    public SimpleLinkBtn(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    public SimpleLinkBtn(String text, Icon icon,
                         int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        initMouseAdapter();
        // This goes through the overriding setForeground, so defaultColor and the shown color
        // match from the start.
        setForeground(defaultColor);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void initMouseAdapter() {
        MouseAdapter mouseAdapter = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Uses the superclass setter so that defaultColor keeps the normal color. Any
                // press marks the link used, even if the release happens off the label.
                SimpleLinkBtn.super
                        .setForeground(pushedColor);
                used = true;
            }

            public void mouseReleased(MouseEvent e) {

                releaseLink();

            }

            // Registered as a motion listener too, so dragging after a press switches at once from
            // the pushed color to the used color.
            public void mouseDragged(MouseEvent e) {

                releaseLink();
            }

            @Override
            public void mouseClicked(MouseEvent e) {

                if (action != null) {
                    action.actionPerformed(null);
                }
            }
        };


        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
    }


    public Color getPushedColor() {
        return pushedColor;
    }

    /**
     * The new color shows only on the next press; nothing is repainted now.
     */
    public void setPushedColor(Color pushedColor) {
        this.pushedColor = pushedColor;
    }

    public Color getUsedColor() {
        return usedColor;
    }

    /**
     * Takes effect at the next release, drag or setUsed call.
     */
    public void setUsedColor(Color usedColor) {
        this.usedColor = usedColor;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        // Applies the matching color at once: true shows the used color, false the normal color.
        this.used = used;
        releaseLink();
    }

    @Override
    public void setForeground(Color fg) {
        // Example: setForeground(Color.GREEN) on a used link shows green now. The next release or
        // setUsed(true) switches back to the used color, because used stays true.
        defaultColor = fg;
        super.setForeground(fg);
    }

    private void releaseLink() {
        if (used) {
            SimpleLinkBtn.super.setForeground(usedColor);

        } else {
            SimpleLinkBtn.super
                    .setForeground(defaultColor);
        }
    }

    public ClickedAction getAction() {
        return action;
    }

    public void setAction(ClickedAction action) {
        setAction(action, true);
    }

    public void setAction(ClickedAction action, boolean applyTooltip) {
        this.action = action;
        if (applyTooltip && action != null) {
            // Sets the label text from the action's "Name" value, not the tooltip. A null action
            // keeps the text.
            String name = (String) action.getValue(Action.NAME);
            this.setText(name);
        }
    }
}
