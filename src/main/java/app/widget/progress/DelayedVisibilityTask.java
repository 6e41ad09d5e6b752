/*
 * Posts a show or hide step for a progress indicator as a Runnable. Showing makes the view
 * visible. Hiding first tells the current drawable to change its visibility, and only makes the
 * view invisible once neither the progress drawable nor the indeterminate drawable is still
 * visible.
 */
package app.widget.progress;

import android.os.SystemClock;

/** Mode 0 shows the indicator; any other mode hides it. */
public final class DelayedVisibilityTask implements Runnable {
  public final int mode;
  public final ProgressIndicatorView target;

    public DelayedVisibilityTask(ProgressIndicatorView indicator, int mode) {
        this.mode = mode;
      this.target = indicator;
   }

   @Override
   public final void run() {
      switch(this.mode){
         case 0:
            ProgressIndicatorView pProgressBar = this.target;
            if (pProgressBar.showDelay > 0) {
               SystemClock.uptimeMillis();
            }

            // 0 is View.VISIBLE.
            pProgressBar.setVisibility(0);
            break;
         default:
            pProgressBar = this.target;
            ((RemoteProxy)pProgressBar.getCurrentDrawable()).changeVisibility(false, false, true);
            if ((pProgressBar.getProgressDrawable() == null || !pProgressBar.getProgressDrawable().isVisible()) && (pProgressBar.getIndeterminateDrawable() == null || !pProgressBar.getIndeterminateDrawable().isVisible())) {
               // 4 is View.INVISIBLE. It is applied only when each drawable is either absent or
               // already not visible, which leaves the view visible while a drawable is still
               // shown.
               pProgressBar.setVisibility(4);
            }

            break;
      }

   }
}
