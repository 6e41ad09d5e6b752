package app.di;

/**
 * Only the app component is kept; the other two arguments are ignored.
 */
public final class ExpandedCastActivityInjector extends BaseActivity {
    public final AppComponent singletonComponent;

    public ExpandedCastActivityInjector(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, ExpandedCastActivityComponent expandedCastActivityComponent) {
        this.singletonComponent = appComponent;
    }
}
