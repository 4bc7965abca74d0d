/*
 * Helpers for the support page, sharing and the keyboard. getQAUrl builds an inquiry page URL
 * whose query carries the app name, a contact address and a block of device details.
 * createCustomIntent and createRestoreIntent build plain-text share intents from string resources
 * and start them only when some activity can handle them, otherwise showing an alert. hideKeyboard
 * hides the soft keyboard for the view that has focus.
 */
package jp.co.fenvelin.android.babynote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.networks.FirebasePref;

public class Navigations {

    /**
     * 問い合わせ画面のURL
     */
    public static String getQAUrl(final Activity activity) {
        String appName = "junyu";

        // アドレス
        String address = "support@inquiry.example";

        // The public overload fixes the app name and address and passes them to the private
        // builder.
        return getQAUrl(activity, appName, address);
    }

    /**
     * 問い合わせ画面のURLを作成
     */
    private static String getQAUrl(final Activity activity, String appName, String address) {
        String url = null;
        final String QA_URL = "https://faq.help.example/app_qa/";

        try {
            // The three parts are joined with '&', and the first part carries the '?', giving
            // base?appName=…&address=…&deviceInfo=…. Only the address and device info are
            // URL-encoded; the app name goes in as is.
            url = String.format("%s&%s&%s",
                    QA_URL + "?appName=" + appName,
                    "address=" + URLEncoder.encode(address, "UTF-8"),
                    "deviceInfo=" + URLEncoder.encode(getDeviceInfo(activity), "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            // If encoding fails, url stays null and null is returned, although Java guarantees
            // that UTF-8 is supported.
            e.printStackTrace();
        }

        return url;
    }

    private static String getDeviceInfo(final Activity activity) {
        // This placeholder is kept when the package lookup fails.
        String versionName = "?.?.?";

        PackageManager pm = activity.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts with two blank lines. OSVersion is the integer API level, hence %d.
        String deviceInfoTemplate = "\n\nAppName: %s\nAppVersion: %s\nDevice: %s\nOSVersion: %d\nUserID: %s";

        return String.format(deviceInfoTemplate,
                activity.getString(R.string.app_name),
                versionName,
                Build.MODEL,
                Build.VERSION.SDK_INT,
                FirebasePref.getUserKey(activity) == null ? "---" : FirebasePref.getUserKey(activity));
    }

    //メッセージインテント
    public static void createCustomIntent(final Context context, String profiles) {
        String message = context.getString(R.string.invitation_message, profiles);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        //事前にインストールされてるかチェック（エラー出さないため）
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list;

        // 暗黙的インテントが使えるかチェック
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list = pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
        } else {
            list = pm.queryIntentActivities(intent, 0);
        }

        // Checking for an empty list first shows the dialog instead of letting startActivity throw
        // ActivityNotFoundException.
        boolean isIntentSafe = list.size() > 0;

        if (isIntentSafe) {
            context.startActivity(intent);

        } else {
            showErrorDialog(context);
        }
    }

    public static void createRestoreIntent(final Context context, String babyName, String backupDate, String backupCode) {
        String message = context.getString(R.string.backup_line_message, babyName, backupDate, backupCode);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        //事前にインストールされてるかチェック（エラー出さないため）
        PackageManager pm = context.getPackageManager();
        // Queries with flags 0 on every API level, unlike createCustomIntent, so the lists it gets
        // can include activities that startActivity would not pick.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        boolean result = list.size() > 0;

        if (result) {
            context.startActivity(intent);

        } else {
            showErrorDialog(context);
        }
    }

    /**
     * A fixed Japanese message saying no app to share with is installed; the OK handler is empty,
     * so the button only dismisses the dialog.
     */
    private static void showErrorDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("シェアできるアプリがインストールされていません")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity, or the cast throws ClassCastException; when no view has
        // focus, nothing is hidden.
        View v = ((Activity) context).getCurrentFocus();
        if (v == null)
            return;
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
