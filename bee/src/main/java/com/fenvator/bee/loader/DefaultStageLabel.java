/*
 * Swing label that shows the current loading stage name as its text.
 */
package com.fenvator.bee.loader;

import javax.swing.JLabel;

public class DefaultStageLabel extends JLabel implements StageComponent {

    @Override
    public void showStageName(String stageName) {
      setText(stageName);
    }
}
