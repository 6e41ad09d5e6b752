/*
 * Each get call builds a new object from the context of the holder's component, which must be an
 * AppModule. Kind 0 returns an AssetPackContext around that context; any other kind returns a new
 * PackSettings.
 */
package assetpack;

import android.content.Context;

import components.ComponentHolder;
import modules.AppModule;
import settings.PackSettings;

/** Provides a context-bound component for kind 0, otherwise new pack settings. */
public final class ServiceFactory implements remote.Provider {
  public final int kind;
  public final ComponentHolder owner;

  public ServiceFactory(ComponentHolder owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          // A component of any other type throws ClassCastException here.
          Context context = ((AppModule) this.owner.component).context;
          return new AssetPackContext(context);
        }
      default:
        {
          Context context = ((AppModule) this.owner.component).context;
          PackSettings settings = new PackSettings();
          context.getPackageName();
          return settings;
        }
    }
  }
}
