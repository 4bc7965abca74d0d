/*
 * Handles runtime permission requests for a fragment. Storage writes go through requestPermission,
 * and an unanswered request comes back in the fragment's result callback with code 20001, which
 * onRequestPermissionsResult turns into a granted flag. Notification permission uses a launcher
 * built by requestPermissionLauncher and fired by requestNotificationPermission.
 */
package jp.co.fenvelin.android.babynote.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class Permissions {
    companion object {
        private const val WRITE_EXTERNAL_STORAGE = 20001

        fun requestPermission(fragment: Fragment, listener: () -> Unit) {
            // If the fragment has no activity nothing happens, and listener is never run.
            fragment.activity?.let { activity ->
                // Q 以降はアプリ専用の保存先に書くので許可はいらない (manifest も 28 までしか求めない)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE).equals(PackageManager.PERMISSION_GRANTED)) {
                    // From Q on, or when already granted, listener runs at once without a dialog.
                    listener.invoke()
                } else {
                    // listener is not run on this path; the answer arrives in the fragment's
                    // onRequestPermissionsResult with this request code.
                    fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE)
                }
            }
        }

        // 許可ダイアログの結果を受け取る (許可・不許可どちらでも onResult)
        fun requestPermissionLauncher(fragment: Fragment, onResult: () -> Unit, tag: String): ActivityResultLauncher<String> {
            // AndroidX only allows this registration while the fragment is being set up, so build
            // the launcher early and keep it.
            return fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                Logger.d("permission $tag granted=$granted")
                onResult.invoke()
            }
        }

        // 通知が未許可なら許可を求める
        fun requestNotificationPermission(context: Context, launcher: ActivityResultLauncher<String>) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is already granted nothing is launched, so the launcher's
                // onResult does not run either.
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray, listener: (granted: Boolean) -> Unit) {
            // Any other request code is ignored and listener is not called.
            if (requestCode == WRITE_EXTERNAL_STORAGE) {
                // 要求が中断された場合は結果が空になる
                listener.invoke(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            }
        }
    }
}
