/*
 * Binder carrying the ExtractionForegroundService instance in a public field, so whoever holds the
 * binder can reach the service.
 */
package assetpack;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionBinder extends Binder {
  public final ExtractionForegroundService service;

  public ExtractionBinder(ExtractionForegroundService service) {
    this.service = service;
  }
}
