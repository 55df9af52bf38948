/*
 * Swing progress bar that maps the loader's 0-to-1 fraction onto a fixed 0..100 scale.
 */
package com.fenvator.bee.loader;

import javax.swing.JProgressBar;

public class DefaultLoadingBar extends JProgressBar implements LoadingBar{

  @Override
    public void start() {
      setMaximum(100);
      setMinimum(0);
      setValue(0);
      repaint();
      setIndeterminate(false);
    }

    @Override
    public void finish() {
      setValue(100);
      repaint();
    }

    @Override
    public void currentProgress(float pr) {
      // The fraction is scaled and then truncated, so 0.425 gives 42.
      setValue((int)(100f*pr));
      repaint();
    }

}
