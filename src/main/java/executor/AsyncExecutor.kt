/*
 * Hands suspend blocks to one scope that lives as long as the process. Each call picks its own
 * dispatcher and returns the Job, which is the only way a caller can cancel that one block.
 */
package executor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts app-wide work off the main thread (database, files, network) or back on it (views).
 * A failing block does not cancel the others.
 */
object AsyncExecutor {
    /**
     * The scope has no dispatcher of its own, so every launch names one. Nothing cancels the
     * scope, so blocks keep running after the screen that started them is gone.
     */
    private val scope = CoroutineScope(SupervisorJob())

    @JvmStatic
    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = block)

    @JvmStatic
    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.Main, block = block)

    /**
     * All six aliases from here down run on the IO dispatcher. Only runOnMain uses the main
     * thread.
     */
    @JvmStatic fun runOnIo(block: suspend CoroutineScope.() -> Unit) = launchIo(block)
    @JvmStatic fun runBackground(block: suspend CoroutineScope.() -> Unit) = launchIo(block)
    @JvmStatic fun runInBackground(block: suspend CoroutineScope.() -> Unit) = launchIo(block)
    @JvmStatic fun execute(block: suspend CoroutineScope.() -> Unit) = launchIo(block)
    @JvmStatic fun launch(block: suspend CoroutineScope.() -> Unit) = launchIo(block)
    @JvmStatic fun launchAsync(block: suspend CoroutineScope.() -> Unit) = launchIo(block)
    @JvmStatic fun runOnMain(block: suspend CoroutineScope.() -> Unit) = launchMain(block)
}
