package loghelpers;

/** Gives the classes on the current call stack. */
public final class CallerFinder extends SecurityManager {
    @Override
    public Class<?>[] getClassContext() {
        // Overridden only to make the protected stack query public.
        return super.getClassContext();
    }
}
