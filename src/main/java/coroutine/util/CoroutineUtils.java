/*
 * Starts coroutines through their interceptor and routes start-up failures to the completion. Each
 * start method intercepts a continuation and resumes it with Unit through resumeCancellableWith.
 * On any Throwable it calls resumeWithFailure, which reports the error to the completion and then
 * rethrows it to the caller.
 */
package coroutine.util;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.Unit;
import core.Result;
import core.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * 【协程相关工具方法】
 */
public final class CoroutineUtils {
    /**
     * block itself is resumed as the coroutine body; completion is used only if starting throws.
     */
    public static final void startCoroutineSafely(
            Continuation<? super Unit> block,
            Continuation<?> completion
    ) {
        try {
            // 获取拦截后的续延对象
            Continuation probe = IntrinsicsKt.intercepted(block);
            Result.Companion aCompanion = Result.Companion;
            // 启动协程
            DispatchedContinuationKt.resumeCancellableWith(probe, Result.success(Unit.INSTANCE), null);
        } catch (Throwable e) {
            // 异常处理
            resumeWithFailure(completion, e);
        }
    }

    public static void startCoroutineWithReceiver$default(
            Function2 block,
            Object receiver,
            Continuation completion,
            Function1 onCancellation,
            int i,
            Object obj
    ) {
        // When bit 4 of i is set, onCancellation counts as not supplied and becomes null.
        if ((i & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, completion, onCancellation);
    }

    // 异常处理函数
    private static final void resumeWithFailure(
            Continuation<?> completion,
            Throwable e
    ) {
        Result.Companion aCompanion = Result.Companion;
        completion.resumeWith(Result.success(ResultKt.failure(e)));
        // Because of this rethrow, the caller also sees the failure after completion has received
        // it. The throw statement keeps the compiler satisfied even though rethrow never returns.
        throw rethrow(e);
    }

    public static final <R, T> void startCoroutineWithReceiver(
            Function2<? super R, ? super Continuation<? super T>, ?> block,
            R receiver,
            Continuation<? super T> completion,
            Function1<? super Throwable, Unit> onCancellation
    ) {
        try {
            // 拦截块函数并创建探针续延对象
            Continuation c = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
            Continuation probe = IntrinsicsKt.intercepted(c);
            Result.Companion aCompanion = Result.Companion;
            // 启动协程，并传入取消回调
            DispatchedContinuationKt.resumeCancellableWith(probe, Result.success(Unit.INSTANCE), onCancellation);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, propagates unchanged
        // without being declared.
        throw (T) thrown;
    }
}
