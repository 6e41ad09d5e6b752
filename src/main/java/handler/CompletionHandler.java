/*
 * Error callback whose behaviour is fixed by the constructor used to build it. The one-argument
 * form cancels the owner's scope when given a non-null Throwable. The two-argument form emits
 * ConnectionState.FAILED on the owner's events. A null argument does nothing in both forms, and
 * each returns Unit.INSTANCE.
 */
package handler;

import launcher.CoroutineLauncher;

import common.Unit;

import functions.ErrorHandler;

import state.ConnectionState;

public final class CompletionHandler implements ErrorHandler {
    public final int kind;
    public final ClientHandler owner;

    public CompletionHandler(ClientHandler handler, config.Settings settings) {
        this.kind = 1;
        this.owner = handler;
    }

    @Override // functions.ErrorHandler
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        switch (this.kind) {
            case 0:
                if (th != null) {
                    CoroutineLauncher.cancel(this.owner.scope, null);
                }
                return Unit.INSTANCE;
            default:
                if (th != null) {
                    this.owner.events.emit(ConnectionState.FAILED);
                }
                return Unit.INSTANCE;
        }
    }

    public CompletionHandler(ClientHandler handler) {
        this.kind = 0;
        this.owner = handler;
    }
}
