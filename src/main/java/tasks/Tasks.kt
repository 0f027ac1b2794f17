package tasks

import executor.AsyncExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/** Starts a background task. */
fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = AsyncExecutor.launchIo(block)

/** Computes a value off the main thread; await() it from a task. */
fun <T> CoroutineScope.asyncTask(block: suspend CoroutineScope.() -> T): Deferred<T> = async(Dispatchers.IO, block = block)
