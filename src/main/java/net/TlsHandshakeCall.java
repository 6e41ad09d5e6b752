/*
 * Continuation for TlsSession.handshake that carries a channel, certificate, engine, byte array
 * and a DummyPlayerFactory field. On resume it stores the result and sets the sign bit of state,
 * so a state of 1 becomes Integer.MIN_VALUE + 1. It then calls handshake on the owner with null
 * arguments and itself.
 */
package net;

import java.security.cert.Certificate;

import player.DummyPlayerFactory;

public final class TlsHandshakeCall extends coroutines.Continuation {
    public TlsChannel channel;
    public Certificate certificate;
    public DummyPlayerFactory session;
    public TlsEngine engine;
    public byte[] bytes;
    public Object result;
    public final TlsSession owner;
    public int state;

    public TlsHandshakeCall(TlsSession owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.handshake(null, null, null, null, this);
    }
}
