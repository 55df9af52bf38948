/*
 * A progress display that the loader starts, updates with fractions and finishes.
 */
package com.fenvator.bee.loader;

public interface LoadingBar {

 public void start();
  public void finish();
  public void currentProgress(float pr);
}
