/*
 * Stores the referrer extra of a received broadcast in the system table, but only the first
 * non-empty one.
 */
package jp.co.fenvelin.android.babynote.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.fenvelin.android.babynote.core.PRSystemConsts;
import jp.co.fenvelin.android.babynote.core.PRSystemDatabase;

public class PRReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null && !referrer.equals("")) {
            String r = PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_REFERRER);
            // An empty stored value counts as none yet, so a referrer already saved is never
            // overwritten by later broadcasts.
            if (r.equals("")) {
                PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REFERRER, referrer);
            }
        }
    }
}
