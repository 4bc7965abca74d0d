/*
 * Bridges a Play services Task into a coroutine: the caller suspends until the success, failure or
 * cancel listener resumes it with the result or an exception.
 */
package jp.lornelio.dekitayo

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T> Task<T>.toSuspendable() = suspendCoroutine<T> { cont ->
    addOnSuccessListener { cont.resume(it) }
    addOnFailureListener { cont.resumeWithException(it) }
    addOnCanceledListener { cont.resumeWithException(CancellationException("Task was cancelled")) }
}
