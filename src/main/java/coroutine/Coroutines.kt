package coroutine

import executor.AsyncExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] off the main thread. */
fun coIo(block: suspend CoroutineScope.() -> Unit): Job = AsyncExecutor.launchIo(block)

/** Runs [block] on the main thread. */
fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = AsyncExecutor.launchMain(block)
