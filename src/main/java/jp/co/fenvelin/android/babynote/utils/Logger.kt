/*
 * Sends app logging to Firebase Crashlytics. The d, i and w variants have empty bodies and record
 * nothing. Each e variant adds its message to the Crashlytics log, and when given a Throwable
 * records it as a non-fatal exception, first setting the user id and custom keys if they are
 * passed. getTagInfo builds "file#method#line" from stack frame 2, the caller of the Logger method
 * that called it.
 */
package jp.co.fenvelin.android.babynote.utils

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger {

    private fun getTagInfo():String{
        val sTrace = Throwable().stackTrace
        return StringBuffer().apply {
            append(sTrace[2].fileName)
            append("#")
            append(sTrace[2].methodName)
            append("#")
            append(sTrace[2].lineNumber)
        }.toString()
    }

    @JvmStatic
    fun d(msg: String){
    }

    @JvmStatic
    fun i(msg: String){
    }

    @JvmStatic
    fun w(msg: String){
    }

    @JvmStatic
    fun w(e: Throwable){
    }

    @JvmStatic
    fun e(msg: String) {
        FirebaseCrashlytics.getInstance().log(msg)
    }

    @JvmStatic
    fun e(e: Throwable, msg: String = "") {
        FirebaseCrashlytics.getInstance().apply {
            log(msg)
            recordException(e)
        }
    }

    @JvmStatic
    fun e(e:Throwable, msg:String, userId: String?, customKeysAndValues: CustomKeysAndValues?) {
        FirebaseCrashlytics.getInstance().apply {
            userId?.let {
                setUserId(it)
            }
            customKeysAndValues?.let {
                setCustomKeys(it)
            }
            // Empty messages are skipped here, while the two-argument e logs even its empty
            // default.
            if (msg.isNotEmpty())
                log(msg)
            recordException(e)
        }
    }
}
