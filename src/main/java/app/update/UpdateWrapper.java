/*
 * Holds one AnimatorScaleWatcher, set once by the constructor, in a final field.
 */
package app.update;

public final class UpdateWrapper
{
    public final AnimatorScaleWatcher provider;

    public UpdateWrapper(AnimatorScaleWatcher updateAvailabilityInfo)
    {
        this.provider = updateAvailabilityInfo;
    }
}
