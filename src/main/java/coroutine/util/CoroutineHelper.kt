@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineHelper {

    /**
     * Runs [block] right away in the current thread under the context of [completion]
     * and resumes [completion] directly when the block does not suspend.
     */
    @JvmStatic
    fun <R, T> runCoroutineUndispatched(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
    ) {
        // Runs and resumes through the continuation the probe returns, so a debug agent can track
        // this coroutine; without an agent that is completion itself.
        probeCoroutineCreated(completion).run {
            val result = try {
                val context = completion.context
                // Installs the context's thread-local elements only for the synchronous part; the
                // finally restores them even when block throws, so they never leak onto the
                // calling thread.
                val oldValue = updateThreadContext(context, null)
                try {
                    block.startCoroutineUninterceptedOrReturn(receiver, this)
                } finally {
                    restoreThreadContext(context, oldValue)
                }
            } catch (e: Throwable) {
                // A throw before the first suspension goes to the continuation, not to the caller.
                resumeWith(Result.failure(e))
                return
            }
            // A suspended block resumes the continuation itself later, so resuming here would
            // complete it twice.
            if (result == COROUTINE_SUSPENDED) return
            @Suppress("UNCHECKED_CAST")
            resumeWith(Result.success(result as T))
        }
    }

    /**
     * Runs [block] in the scope coroutine and returns its result, or [COROUTINE_SUSPENDED]
     * when the block suspends or the coroutine still waits for its children.
     */
    @JvmStatic
    fun <T, R> runAndAwait(
        uCont: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T,
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, uCont)
        } catch (e: Throwable) {
            // A synchronous throw becomes an exceptional state that completes the scope like any
            // other result.
            CompletedExceptionally(e, false)
        }
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = uCont.makeCompletingOnce(result)
        return when (state) {
            // Children are still running; the scope finishes when they do, so the caller suspends.
            COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            is CompletedExceptionally -> {
                // Rethrows with stack frames rebuilt from the caller's continuation.
                throw recover(state.cause, uCont.uCont)
            }
            else -> state.unboxState()
        }
    }

    /**
     * Recovers the stack trace of [cause] when stack trace recovery is enabled.
     *
     * @param cause The exception that was thrown by the coroutine body
     * @param caller The continuation that is used to create the caller stack frames
     * @return An exception that should really be thrown
     */
    private fun <E : Throwable> recover(
        cause: E,
        caller: Continuation<*>,
    ): E = if (RECOVER_STACK_TRACES && caller is CoroutineStackFrame)
        recoverStackTrace(cause, caller) else cause
}
