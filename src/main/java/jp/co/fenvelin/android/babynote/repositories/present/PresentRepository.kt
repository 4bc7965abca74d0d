/*
 * Builds the list of present items for the app by downloading a JSON document over HTTP, parsing
 * it into PresentItem objects and dropping incomplete ones. Each item is marked new unless its id
 * appears in a comma-joined list of clicked ids kept in SharedPreferences, which
 * updateClickedState appends to. One item id gets its URL extended with app version, OS version,
 * device model and user key as query parameters.
 */
package jp.co.fenvelin.android.babynote.repositories.present

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.models.PresentItem
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("BlockingMethodInNonBlockingContext")
class PresentRepository @Inject constructor(
  @ApplicationContext private val context: Context
): IPresentRepository {

  /**
   * A failed download becomes "{}" and a failed parse becomes an empty list, so this method
   * returns an empty or partial list rather than throwing for those cases.
   */
  override suspend fun getPresentItems(): List<PresentItem> {
    val json = try {
      getJsonString()
    } catch (e: Exception) {
      "{}"
    }
    @Suppress("UNCHECKED_CAST")
    val data: List<PresentItem> = try {
      // The payload is parsed twice: first as an object of string values, then its "text" value is
      // parsed as a JSON array, e.g. {"text":"[{\"id\":\"a\",...}]"}.
      val map = Gson().fromJson(json, object: TypeToken<Map<String, String>>() {}.type) as Map<*, *>
      Gson().fromJson<List<PresentItem>>(map["text"] as String?, object: TypeToken<List<PresentItem>>() {}.type)
    } catch (e: Exception) {
      listOf()
    }
    // isNew and url are set before filtering, so an item is kept only if getItemUrl leaves it a
    // non-empty url.
    for (item in data) {
      item.isNew = isNewPresent(item.id)
      item.url = getItemUrl(item)
    }
    return data.filter { !it.id.isNullOrEmpty() && !it.title.isNullOrEmpty() &&
        !it.url.isNullOrEmpty() && !it.img.isNullOrEmpty() }
  }

  /**
   * Runs the blocking connection on the IO dispatcher; a non-200 response yields an empty string,
   * and a thrown exception reaches getPresentItems.
   */
  private suspend fun getJsonString(): String {
    return withContext(Dispatchers.IO) {
      val url = URL(JSON_URL)
      val sb = StringBuilder()
      val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as? HttpURLConnection
      con?.apply {
        try {
          requestMethod = "GET"
          doInput = true
          connect()
          if (responseCode == HttpURLConnection.HTTP_OK) {
            // Lines are appended without separators, which JSON parsing tolerates; useLines closes
            // the reader afterwards.
            inputStream?.bufferedReader()?.useLines { lines ->
              lines.forEach {
                sb.append(it)
              }
            }
          }
        } finally {
          // Disconnecting in finally releases the connection even when connect or reading throws.
          disconnect()
        }
      }
      sb.toString()
    }
  }

  private fun isNewPresent(presentId: String?): Boolean {
    // An item with no id is always treated as new.
    if (presentId.isNullOrEmpty()) {
      return true
    }
    val sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
    val strIds = sp.getString(KEY, "")
    // Clicked ids are kept as one comma-joined string, and an id counts as seen once it is one of
    // the ids in that string.
    return if (strIds?.split(",")?.contains(presentId) == false) {
      true
    } else {
      false
    }
  }

  /**
   * Appends the id to the stored list without checking for duplicates, e.g. "" becomes "a", then
   * "a" becomes "a,b"; commit writes synchronously, which is why this runs on IO.
   */
  override suspend fun updateClickedState(presentId: String) {
    withContext(Dispatchers.IO) {
      val sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
      val strIds = sp.getString(KEY, "")
      val builder = StringBuilder(strIds.toString())
      // The comma goes in only when something is already stored, so the list never starts with a
      // separator.
      if(strIds != "") {
        builder.append(",")
      }
      builder.append(presentId)
      sp.edit().apply {
        putString(KEY, builder.toString())
        commit()
      }
    }
  }

  /**
   * Only the item with this exact id has its URL changed; all others keep item.url as is.
   */
  private fun getItemUrl(item: PresentItem) : String? {
    var url = item.url
    if (item.id == "present_ikenbako_01") {
      //バージョン情報
      var versionName = ""
      val pm = context.packageManager
      try {
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        versionName = packageInfo.versionName ?: NO_APP_VERSION
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        versionName = NO_APP_VERSION
      }
      // Produces text such as "Android 13(33)", which is then URL-encoded.
      val osVersion = "Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")"
      val deviceName = Build.MODEL

      //ユーザID
      var userId = FirebasePref.getUserKey(context)

      //URLエンコード
      var strVersionName = ""
      // Each value is encoded as UTF-8 so spaces and parentheses are safe in the query string.
      strVersionName = try {
        URLEncoder.encode(versionName, "UTF-8")
      } catch (e: UnsupportedEncodingException) {
        NO_OS_VERSION
      }
      var strOsVersion = ""
      strOsVersion = try {
        URLEncoder.encode(osVersion, "UTF-8")
      } catch (e: UnsupportedEncodingException) {
        NO_OS_VERSION
      }
      var strDeviceName = ""
      strDeviceName = try {
        URLEncoder.encode(deviceName, "UTF-8")
      } catch (e: UnsupportedEncodingException) {
        NO_DEVICE_NAME
      }
      var strUserId = ""
      strUserId = try {
        URLEncoder.encode(userId, "UTF-8")
      } catch (e: UnsupportedEncodingException) {
        NO_USER_ID
      }

      //フォームURLによってパラメータIDを切り替える
      var id1 = ""
      var id2 = ""
      var id3 = ""
      var id4 = ""
      // An exact match on this form URL picks the first set of field names; any other URL gets the
      // second set.
      if (item.url == "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform") {
        id1 = "?entry_1008928320="
        id2 = "&entry_535139544="
        id3 = "&entry_751221139="
        id4 = "&entry_223528328="
      } else {
        id1 = "?entry_1016716323="
        id2 = "&entry_1618388982="
        id3 = "&entry_698983041="
        id4 = "&entry_2095667623="
      }
      // The four encoded values are joined in a fixed order: version, OS, device, user key.
      url += id1 + strVersionName + id2 + strOsVersion + id3 + strDeviceName + id4 + strUserId
    }
    return url
  }

  companion object {
    /**
     * The preferences file and key here must match between isNewPresent and updateClickedState.
     */
    private const val PREF = "present_button.pref"
    private const val KEY = "clicked_ids"
    private const val JSON_URL = "https://present.example/uploads/app_ads/junyu/junyu_ad_210_android.json"
    private const val NO_APP_VERSION = "noappversion"
    private const val NO_OS_VERSION = "noosversion"
    private const val NO_DEVICE_NAME = "nodevicename"
    private const val NO_USER_ID = "nouserid"
  }
}
