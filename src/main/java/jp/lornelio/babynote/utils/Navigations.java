/*
 * Static helpers that build a support-page URL, launch plain-text share intents and hide the soft
 * keyboard. getQAUrl puts a device-info block together and URL-encodes it into a query string.
 * Both share methods build an ACTION_SEND text intent and start it only if PackageManager reports
 * a matching activity; if none matches, they show showErrorDialog instead. The class keeps no
 * state between calls.
 */
package jp.lornelio.babynote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.babynote.networks.Firebase;

public class Navigations {
  public static String getQAUrl(final Activity activity) {
    return getQAUrl(activity, "junyu", "support@mail.example");
  }

  /**
   * Joins three query parameters with '&'. The mail and the multi-line device info are
   * percent-encoded so that their newlines and colons survive in the URL. If encoding throws, the
   * method returns null.
   */
  private static String getQAUrl(final Activity activity, String appName, String mail) {
    String url = null;
    try {
      url = String.format(
          "%s&%s&%s",
          "https://media.example/lp/app_qa?appName=" + appName,
          "address=" + URLEncoder.encode(mail, "UTF-8"),
          "deviceInfo=" + URLEncoder.encode(getDeviceInfo(activity), "UTF-8")
      );
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return url;
  }

  private static String getDeviceInfo(final Activity activity) {
    // Kept as the version when the package lookup throws NameNotFoundException.
    String versionName = "?.?.?";
    PackageManager packageManager = activity.getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // The block begins with two blank lines, and the SDK level is formatted as an integer.
    // Firebase.getUserKey is called twice, and "---" is shown when the first call returns null.
    return String.format("\n\nAppName: %s\nAppVersion: %s\nDevice: %s\nOSVersion: %d\nUserID: %s", activity.getString(R.string.app_name), versionName, Build.MODEL, Build.VERSION.SDK_INT, Firebase.getUserKey(activity) == null ? "---" :  Firebase.getUserKey(activity));
  }

  public static void createCustomIntent(Context context, String uniqueKey) {

    // The redirect URL is formatted from a template and then URL-encoded as a whole before it goes
    // into the message. If encoding fails, the unencoded URL is used.
    String message = String.format(
        context.getString(R.string.invitation_redirect_url),
        uniqueKey);
    try {
      message = URLEncoder.encode(message, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    String shareBody = String.format(
        context.getString(R.string.invitation_message),
        message);
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    shareIntent.setType("text/plain");
    PackageManager packageManager = context.getPackageManager();
    // Starting an intent that no activity resolves would throw ActivityNotFoundException, so an
    // empty result leads to the dialog instead.
    List activities = packageManager.queryIntentActivities(shareIntent, 0);
    boolean isIntentSafe = activities.size() > 0;
    if (isIntentSafe) {
      context.startActivity(shareIntent);
    } else {
      showErrorDialog(context);
    }
  }

  public static void createRestoreIntent(final Context context, String fileName, String key, String expireDate) {
    // The resource is formatted with three arguments in the order fileName, key, expireDate.
    String shareBody = context.getString(R.string.backup_line_message, fileName, key, expireDate);
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    shareIntent.setType("text/plain");
    PackageManager packageManager = context.getPackageManager();
    List activities = packageManager.queryIntentActivities(shareIntent, 0);
    boolean isIntentSafe = activities.size() > 0;
    if (isIntentSafe) {
      context.startActivity(shareIntent);
    } else {
      showErrorDialog(context);
    }
  }

  /**
   * The OK listener is empty, so a click just dismisses the dialog.
   */
  private static void showErrorDialog(Context context) {
    new AlertDialog.Builder(context).setMessage("シェアできるアプリがインストールされていません")
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          }
        }).show();
  }

  /**
   * The context must be an Activity, or the cast below throws ClassCastException. When no view has
   * focus, the method returns without doing anything.
   */
  public static void hideKeyboard(final Context context) {
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    final View view = ((Activity)context).getCurrentFocus();
    if (null == view) {
      return;
    }
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
