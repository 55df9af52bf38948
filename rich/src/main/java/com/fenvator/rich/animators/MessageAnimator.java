/*
 * Shows a message in a MessagePanel by animating the revealed width from 0 up to the text width
 * plus 40 pixels of padding. Each call sets the background colour, a red tint for errors, and
 * resets the width. It then stops any animation still running and starts a new one, so only the
 * latest message animates.
 */
package com.fenvator.rich.animators;

import com.fenvator.rich.ui.panels.MessagePanel;

import java.awt.Color;
import java.awt.FontMetrics;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class MessageAnimator {

    /**
     * Kept so the next showMessage can stop an animation still in progress.
     */
    private Animator msgAnimator = null;
    private final MessagePanel mp;
    /**
     * Cached from the panel's font on first use, so later font changes do not affect measured
     * widths.
     */
    private FontMetrics currentFontMetrics;

    public MessageAnimator(MessagePanel mp) {
        this.mp = mp;
    }

    public void showMessage(final String message, boolean error) {
        final int width = getMessageWidth(message) + 40;
        // Five milliseconds per pixel: a 160-pixel text gives width 200 and a 1000 ms animation.
        int time = width * 5;
        if (error) {
            mp.setMsgBgrColor(new Color(150, 0, 0, 200));
        } else {
            mp.setMsgBgrColor(new Color(0, 0, 0, 200));
        }
        mp.setMsg(message);
        // Resetting to 0 keeps the new text from showing at the previous message's full width
        // before the first tick.
        mp.setWidthMsg(0);
        mp.updateUI();
        mp.repaint();

        if (msgAnimator != null) {
            msgAnimator.stop();
        }
        msgAnimator = new Animator(time);
        msgAnimator.setRepeatCount(2);
        msgAnimator.setDeceleration(0.95f);
        msgAnimator.addTarget(new TimingTarget() {
            public void timingEvent(float v) {
                mp.setWidthMsg((int) (v * width));
                mp.repaint();
            }

            public void begin() {
            }

            public void end() {
            }

            public void repeat() {
            }
        });
        msgAnimator.setResolution(5);
        msgAnimator.setStartFraction(0.0f);
        msgAnimator.start();
    }

    private int getMessageWidth(String message) {
        if (currentFontMetrics == null) {
            currentFontMetrics = mp.getFontMetrics(mp.getFont());
        }
        return currentFontMetrics.stringWidth(message);
    }


}
