package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * The downloaded ad images: one directory per Remote Config key in the app's external files, one
 * file per ad name.
 */
object InHouseAdFileUtil {

    // 保存先 (作れない時は null)
    fun getSaveDirectory(context: Context, remoteConfigKey: String): File? {
        val base = context.getExternalFilesDir(null) ?: return null
        val directory = File(base, "in_house_ad/$remoteConfigKey")
        return if (directory.isDirectory || directory.mkdirs()) directory else null
    }

    fun saveImage(localDirectory: File, localFileName: String, bitmap: Bitmap) {
        FileOutputStream(File(localDirectory, localFileName)).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    // 保存済みの画像 (まだ無ければ null)
    fun createLocalImageUri(context: Context, remoteConfigKey: String, localFileName: String): Uri? {
        val directory = getSaveDirectory(context, remoteConfigKey) ?: return null
        val file = File(directory, localFileName)
        return if (file.isFile) Uri.fromFile(file) else null
    }
}
