/*
 * Builds a CommitAnimator that resizes a panel between two dimensions: execute shrinks it toward
 * the smaller size and deExecute grows it toward the bigger one. Both targets interpolate linearly
 * between the sizes on each tick, setting preferred and actual size and refreshing the UI so the
 * layout follows. When the flag is set, the panel is hidden after a shrink ends and shown before a
 * grow begins, so a shrunk panel takes no space.
 */
package com.fenvator.rich.animators;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.jdesktop.animation.timing.TimingTarget;
import org.jdesktop.animation.timing.TimingTargetAdapter;

public class HideShowPanelAnimator extends CommitAnimator {

    public HideShowPanelAnimator(TimingTarget commitTask, TimingTarget rollbackTask) {
        super(commitTask, rollbackTask);
    }

    /**
     * Returns a plain CommitAnimator, not an instance of this class. Both Dimension objects are
     * read on every tick, not copied.
     */
    public static CommitAnimator createAnimator(final JPanel panel,
                                                final Dimension biggerSize,
                                                final Dimension smallerSize,
                                                final boolean hideOnSamll) {
        TimingTarget goSmaller = new TimingTargetAdapter() {

            public void timingEvent(float v) {
                // Inverting the fraction makes the shrink start from the bigger size: with heights
                // 200 and 100, at v = 0.25 the height is 100 + (int)(0.75 * 100) = 175.
                v = 1 - v;
                int deltaHeight = biggerSize.height - smallerSize.height;
                int deltaWidth = biggerSize.width - smallerSize.width;
                // The cast truncates, so intermediate sizes round toward the smaller size, and a
                // size is reached exactly only at the end of the fraction range.
                deltaHeight = (int) (v * deltaHeight);
                deltaWidth = (int) (v * deltaWidth);
                Dimension d = new Dimension(smallerSize.width + deltaWidth, smallerSize.height + deltaHeight);
                panel.setPreferredSize(d);
                panel.setSize(d);
                panel.updateUI();
            }

            public void end() {
                if (hideOnSamll) {
                    panel.setVisible(false);
                }
            }
        };

        TimingTarget goBigger = new TimingTargetAdapter() {
            // Showing the panel in begin makes it visible before the first growing tick, which
            // undoes the hide done by the shrink's end.
            public void begin() {
                if (hideOnSamll) {
                    panel.setVisible(true);
                }
            }

            public void timingEvent(float v) {
                int deltaHeight = biggerSize.height - smallerSize.height;
                int deltaWidth = biggerSize.width - smallerSize.width;
                deltaHeight = (int) (v * deltaHeight);
                deltaWidth = (int) (v * deltaWidth);
                Dimension d = new Dimension(smallerSize.width + deltaWidth, smallerSize.height + deltaHeight);
                panel.setPreferredSize(d);
                panel.setSize(d);
                panel.updateUI();
            }
        };
        return new CommitAnimator(goSmaller, goBigger);
    }
}
