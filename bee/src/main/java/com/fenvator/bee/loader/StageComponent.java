package com.fenvator.bee.loader;

/**
 * Show loading stage.
 * 
 */
public interface StageComponent {
    /**
     * Receives the text after the stage marker, on the thread running load.
     */
    public void showStageName(String stageName);
}
