/*
 * Java base for continuation objects written by hand for suspend functions; it keeps the caller's
 * continuation to resume.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Base of hand-written continuations of suspend functions: Kotlin's own continuation class, which
 * resumes the function through invokeSuspend. Written in Java because Kotlin code cannot extend
 * the compiler's internal ContinuationImpl.
 */
public abstract class BaseContinuation extends ContinuationImpl {
    /**
     * completion is the caller's continuation, resumed with the result once invokeSuspend
     * finishes.
     */
    public BaseContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
