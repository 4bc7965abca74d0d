/*
 * Keeps only the Activity passed in; declares no behaviour.
 */
package jp.lornelio.babynote.managers

import android.app.Activity

class InActiveManager(val activity: Activity)
