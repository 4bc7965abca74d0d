/*
 * One helper builds a non-cancelable spinner ProgressDialog without showing it. The other two are
 * guards that callers check before touching a fragment's UI or dismissing a dialog.
 */
package jp.co.fenvelin.android.babynote.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Progress dialogs of the network screens, and the checks their callbacks make before touching the
 * UI.
 */
public class DialogUtil {

    // くるくる (キャンセル不可、閉じるのは呼び出し側)
    @SuppressWarnings("deprecation")
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    // 画面に付いていて、アクティビティが終了中でない
    public static boolean canOperateUI(Fragment fragment) {
        // Short-circuits, so getActivity().isFinishing() runs only after the null check has
        // passed.
        return fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    // 表示中なら閉じる必要がある
    public static boolean hasDismissNecessity(@Nullable Dialog dialog) {
        // Null-safe, so a dialog that was never created needs no separate check.
        return dialog != null && dialog.isShowing();
    }
}
