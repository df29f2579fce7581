/*
 * Continuation that, when resumed, stores the resume value in result, marks state and re-enters
 * owner.runSuspend, passing itself so that call can read result and state.
 */
package app.coroutine;

import coroutine.BaseContinuation;

public final class SuspendContinuation extends BaseContinuation {
    public SuspendOwner delegate;
    public Object result;
    public int state;

    public final SuspendOwner owner;

    public SuspendContinuation(SuspendOwner suspendOwner, BaseContinuation completion) {
        super(completion);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Sets only the top bit, so the low bits of state keep their value.
        this.state |= Integer.MIN_VALUE;
        return this.owner.runSuspend(null, this);
    }
}
