/*
 * Creates the install state holder, seeded with the empty InstallState, then passes that same
 * holder to the UpdateStateChannel constructor. The holder must be assigned first, because
 * building the channel reads it.
 */
package app.update;

import com.google.android.gms.internal.cast.t1_2;

import ru.rustore.sdk.appupdate.model.InstallState;

import state.UpdateStateChannel;

public final class UpdateState
{
    public final t1_2 stateHolder;
    public final UpdateStateChannel stateStore;

    public UpdateState()
    {
        InstallState initialState = InstallState.Companion.empty$sdk_public_appupdate_release();
        this.stateHolder = new t1_2(initialState);
        this.stateStore = new UpdateStateChannel(stateHolder);
    }
}
