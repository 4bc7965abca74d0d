package jp.lornelio.babynote.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class Permissions {
    companion object {
        private const val WRITE_EXTERNAL_STORAGE = 20001

        fun requestPermission(fragment: Fragment, listener: () -> Unit) {
            fragment.activity?.let { activity ->
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE).equals(PackageManager.PERMISSION_GRANTED)) {
                    listener.invoke()
                } else {
                    fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE)
                }
            }
        }

        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray, listener: (granted: Boolean) -> Unit) {
            if (requestCode == WRITE_EXTERNAL_STORAGE) {
                // 要求が中断された場合は結果が空になる
                listener.invoke(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            }
        }
    }
}
