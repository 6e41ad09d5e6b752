/*
 * Application base that installs dex support as the base context attaches. In onCreate it records
 * app-start timing and injects the app's services once, all before Application.onCreate runs. The
 * generated component comes from componentManager, which is built over a DelegatingAdapter tied to
 * this instance.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import app.adapter.DelegatingAdapter;
import dex.DexSupport;
import generated.ComponentOwner;
import ru.obsavel.android.App;
import ru.obsavel.android.cast.CastMgr;
import services.AppServices;

public abstract class BaseApplication extends Application implements ComponentOwner {
    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.g componentManager = new dagger.hilt.android.internal.managers.g(new DelegatingAdapter(11, this));

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached, and before any onCreate work.
        DexSupport.install(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Sentry app-start performance tracking
        io.sentry.android.core.performance.g appStartProfiler = io.sentry.android.core.performance.g.q;
        long uptimeMillis = SystemClock.uptimeMillis();
        io.sentry.android.core.performance.g metrics = io.sentry.android.core.performance.g.c();
        io.sentry.android.core.performance.h_2 startSpan = metrics.f;
        if (startSpan.c == 0) {
            startSpan.e(uptimeMillis);
            metrics.h(this);
        }
        // The injected flag makes injection run at most once per instance. The casts assume this
        // object is an App and that the generated component is both an AppEntryPoint and an
        // AppComponent.
        if (!this.injected) {
            this.injected = true;
            AppEntryPoint entryPoint = (AppEntryPoint) this.componentManager.generatedComponent();
            App app = (App) this;
            AppComponent appComponent = (AppComponent) entryPoint;
            app.appComponent = (AppServices) appComponent.getSearchRepository().get();
            app.castMgr = (CastMgr) appComponent.getCastMgrProvider().get();
        }
        super.onCreate();
        io.sentry.android.core.performance.g.d(this);
    }
}
