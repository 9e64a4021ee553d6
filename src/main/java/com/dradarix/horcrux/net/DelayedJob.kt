package com.dradarix.horcrux.net

import kotlinx.coroutines.delay

// Waits for the given number of milliseconds, then runs the job.
internal suspend fun delayedJob(time: Long, job: suspend () -> Unit) {
    // With a zero delay this still suspends, so the job runs on a later dispatch.
    delay(time)
    job()
}
