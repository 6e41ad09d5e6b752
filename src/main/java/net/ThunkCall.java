/*
 * No-argument function whose result depends on kind: 0 calls TlsSession.createEngine and any other
 * value calls createSession, both with the owner.
 */
package net;

public final class ThunkCall implements functions.Function0Type {
    public final int kind;
    public final TlsSession owner;

    public ThunkCall(TlsSession owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // functions.Function0Type
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TlsSession.createEngine(this.owner);
            default:
                return TlsSession.createSession(this.owner);
        }
    }
}
