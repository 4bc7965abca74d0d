package jp.co.fenvelin.android.babynote.managers

import androidx.fragment.app.Fragment

/**
 * Asked by each record screen after a save whether a follow-up dialog is due. The callers pass the
 * record kind they saved (SleepingNetaFragment names it minute = 30).
 * The dialogs it would show come with their own issue; until then none is due, so it shows nothing.
 */
class AfterRecordDialogManager(val fragment: Fragment, val minute: Int) {
    fun showSomethingDialogIfNeed() {
    }
}
