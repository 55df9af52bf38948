/*
 * Checks the animators. The tests fold a panel away and back, reverse a commit animation part way,
 * and sweep a message panel open in a red or black colour. The results come from timer threads, so
 * the local await helper polls the condition every 20 ms and fails after five seconds.
 */
package com.fenvator.rich.animators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvator.rich.ui.panels.MessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;

import org.junit.Test;

public class AnimatorsTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void panelFoldsAwayAndUnfoldsAgain() throws Exception {
        JPanel panel = new JPanel();
        Dimension big = new Dimension(100, 40);
        // The panel switches between 100 by 40 and zero; execute runs the step toward zero and
        // deExecute runs the step back.
        CommitAnimator animator = HideShowPanelAnimator.createAnimator(panel, big, new Dimension(0, 0), true);

        animator.execute();
        assertTrue(animator.isExecuted());
        await(() -> !panel.isVisible());
        // At the end of the fold the test expects the panel to be hidden and its preferred size to
        // be zero as well.
        assertEquals(new Dimension(0, 0), panel.getPreferredSize());

        animator.deExecute();
        await(() -> panel.isVisible() && big.equals(panel.getPreferredSize()));
    }

    @Test
    public void commitReversedPartWayStartsFromTheFractionReached() throws Exception {
        // Both animations last 100000 ms, so neither can finish on its own during the test, and
        // their targets do nothing.
        Animator commit = new Animator(100000, new TimingTargetAdapter());
        Animator rollback = new Animator(100000, new TimingTargetAdapter());
        CommitAnimator animator = new CommitAnimator(commit, rollback);

        animator.execute();
        Thread.sleep(100);
        animator.deExecute();
        // A rollback started 100 ms into a long commit is expected to begin above 0.9 rather than
        // at the start.
        assertTrue(rollback.getStartFraction() > 0.9f);

        rollback.stop();
        // With rollback stopped, a second deExecute is expected to start it from fraction 0.
        animator.deExecute();
        assertEquals(0.0f, rollback.getStartFraction(), 0.0f);
        // The rollback is stopped so its timer does not outlive the test.
        rollback.stop();
    }

    @Test
    public void messageSweepsOpenInItsColour() throws Exception {
        MessagePanel panel = new MessagePanel();
        MessageAnimator animator = new MessageAnimator(panel);

        animator.showMessage("Saved", true);
        assertEquals("Saved", panel.getMsg());
        // The message is set at once. A true flag gives the red background with alpha 200, and a
        // false flag gives black with the same alpha.
        assertEquals(new Color(150, 0, 0, 200), panel.getMsgBgrColor());
        await(() -> panel.getWidthMsg() > 0);

        animator.showMessage("Done", false);
        assertEquals(new Color(0, 0, 0, 200), panel.getMsgBgrColor());
    }
}
