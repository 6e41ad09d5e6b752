/*
 * Holds the DefaultPlayerHooks passed at construction in a final field, which is its only state.
 */
package app.update;

import app.heartbeat.DefaultPlayerHooks;

import player.DummyPlayerFactory;

import logging.UpdateLogger;

public final class UpdateHolder
{
    public final DefaultPlayerHooks provider;

    public UpdateHolder(DefaultPlayerHooks updateProvider, DummyPlayerFactory installStateManager, UpdateLogger client)
    {
        this.provider = updateProvider;
    }
}
