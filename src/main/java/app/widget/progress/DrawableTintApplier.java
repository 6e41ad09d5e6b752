/*
 * Carries out a view-specific callback chosen by kind. Kinds 0 and 1 act on a
 * ProgressIndicatorView: kind 0 leaves indeterminate mode and reapplies the stored progress, and
 * kind 1 restores the saved visibility. Any other kind treats the view as a TintedButton and
 * copies its tint onto a drawable.
 */
package app.widget.progress;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DrawableTintApplier {
    public final View view;
    public animation.PlatformCallback tintHelper;
    public final int kind;

    public DrawableTintApplier(View host, int kind) {
        this.kind = kind;
        this.view = host;
    }

    /**
     * Only kind 2 does anything here: it picks the single tint colour for the button's current
     * drawable state, falling back to the list's default colour, and does nothing when no tint
     * list is set.
     */
    public void applyStateTint(Drawable drawable) {
        switch(this.kind){
            case 2:
                button.TintedButton pMaterialButton = (button.TintedButton)this.view;
             ColorStateList tint = pMaterialButton.tintList;
             if (tint != null) {
                drawable.setTint(tint.getColorForState(pMaterialButton.drawableState, tint.getDefaultColor()));
             }

                break;
        }

    }

   public final void applyTint(Drawable progressTrack) {
       switch(this.kind){
           case 0:
               ProgressIndicatorView indicator = (ProgressIndicatorView)this.view;
               indicator.setIndeterminate(false);
               // Reapplies the saved progress once the indicator is determinate again.
               indicator.setProgressInternal(indicator.storedProgress);
               break;
           case 1:
               indicator = (ProgressIndicatorView)this.view;
               // Skipped when a mode change is pending, so the saved visibility does not override
               // it.
               if (!indicator.modeChangeRequested) {
                   indicator.setVisibility(indicator.visibilityAfterHide);
               }

               break;
           default:
               // Unlike applyStateTint, this sets the whole ColorStateList on the drawable so it
               // can follow state changes itself. The drawable argument is used only in this
               // branch.
               ColorStateList tint = ((button.TintedButton)this.view).tintList;
               if (tint != null) {
                   progressTrack.setTintList(tint);
               }
     }
   }

  public final void onDrawableChanged(Drawable drawable) {}
}
