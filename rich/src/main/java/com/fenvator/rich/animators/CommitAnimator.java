/*
 * Runs a forward and a reverse timing animation as a pair, so a toggle can switch direction
 * partway through without jumping. The animators are either passed in or built lazily from the two
 * timing targets, each lasting 250 ms with 25 ms resolution. execute and deExecute record the
 * logical state and pass both animators to runAnimator, which stops the opposite animation and
 * starts the requested one from the mirrored fraction.
 */
package com.fenvator.rich.animators;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class CommitAnimator {
    private Animator executeAnimator;
    private Animator deExecuteAnimator;
    /**
     * Set as soon as execute or deExecute is called, not when the animation finishes.
     */
    private boolean executed = false;
    /**
     * The two targets are used only when the animators are built lazily; the second constructor
     * leaves them null.
     */
    private TimingTarget commitTask;
    private TimingTarget rollbackTask;

    public CommitAnimator(TimingTarget commitTask, TimingTarget rollbackTask) {
        this.commitTask = commitTask;
        this.rollbackTask = rollbackTask;
    }

    public CommitAnimator(Animator executeAnimator, Animator deExecuteAnimator) {
        this.executeAnimator = executeAnimator;
        this.deExecuteAnimator = deExecuteAnimator;
    }

    public Animator getExecuteAnimator() {
        if (executeAnimator == null) {
            executeAnimator = new Animator(250);
            executeAnimator.addTarget(commitTask);
            executeAnimator.setResolution(25);
        }
        return executeAnimator;
    }

    public Animator getDeExecuteAnimator() {
        if (deExecuteAnimator == null) {
            deExecuteAnimator = new Animator(250);
            deExecuteAnimator.addTarget(rollbackTask);
            deExecuteAnimator.setResolution(25);
        }
        return deExecuteAnimator;
    }

    public void execute() {
        executed = true;
        runAnimator(getExecuteAnimator(), getDeExecuteAnimator());
    }

    public void deExecute() {
        executed = false;
        runAnimator(getDeExecuteAnimator(), getExecuteAnimator());
    }

    /**
     * A call for an animation that is already running does nothing. If the opposite one had
     * reached fraction 0.3, the requested one starts at 0.7 (1 - 0.3), so two mirrored targets
     * resume from the same point.
     */
    private void runAnimator(Animator running, Animator stopping) {
        if (running.isRunning()) return;
        if (stopping.isRunning()) {
            stopping.stop();
            running.setStartFraction(1 - stopping.getTimingFraction());
        } else {
            running.setStartFraction(0.0f);
        }
        running.start();
    }

    public boolean isExecuted() {
        return executed;
    }
}
