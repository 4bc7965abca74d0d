/*
 * Fetches a present list as JSON from the app host and drives a button, a count badge and a popup
 * list for it, while tracking which entries the user has opened. show downloads the file on a
 * background thread, then posts back through a Handler created on the calling thread to build a
 * PresentAdapter, wire the row and button clicks, and set the badge. Opened ids are kept as one
 * comma-joined string in private preferences. click appends to that string, while isNew and
 * countNew read it, so the badge drops after each new click. click then opens the entry's url in
 * an external browser or in a MamabFragment added over the activity content.
 */
package jp.lornelio.babynote.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.activity.SplashActivity;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.PRAnalytics;
import jp.co.fenvelin.android.babynote.fragments.MamabFragment;
import jp.lornelio.babynote.networks.Firebase;

import org.json.JSONArray;
import org.json.JSONObject;

public class PresentListButton {
  public static final String PREF = "present_button.pref";
  public static final String KEY = "clicked_ids";

  /**
   * Returns false when there is no context, so a row built without one never shows the new mark.
   * Ids are compared whole after splitting on commas, so "a1" does not count as clicked when only
   * "a10" is stored.
   */
  public static boolean isNew(Context context, String id) {
    if (context == null) {
      return false;
    }
    SharedPreferences pref = context.getSharedPreferences(PREF, context.MODE_PRIVATE);
    String clickedIds = pref.getString(KEY, "");
    return !Arrays.asList(clickedIds.split(",")).contains(id);
  }

  /**
   * Appends without checking for a repeat; stored "a,b" plus a click on "c" becomes "a,b,c", and a
   * second click on "c" adds it again, which isNew ignores because it only tests membership.
   */
  public static void click(Fragment fragment, PresentAdapter.Item item) {
    SharedPreferences pref = fragment.getContext().getSharedPreferences(PREF, fragment.getContext().MODE_PRIVATE);
    String clickedIds = pref.getString(KEY, "");
    if (!clickedIds.equals("")) {
      clickedIds += ",";
    }
    clickedIds += item.id;
    SharedPreferences.Editor edit = pref.edit();
    edit.putString(KEY, clickedIds);
    // The id is stored before the url is opened, so the entry counts as clicked even if opening it
    // fails.
    edit.commit();

    String url = item.url;
    // Only this one id gets query fields added to its url: app version, OS, device model and user
    // key.
    if (item.id.equals("present_ikenbako_01")) {
      PackageManager pm = fragment.getContext().getPackageManager();
      String appversionName = "noappversion";
      try {
        appversionName = pm.getPackageInfo(fragment.getContext().getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      // For example, release 10 on API 29 gives "Android 10(29)", which the encoding below turns
      // into "Android+10%2829%29".
      String osversion = "Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
      String devicename = Build.MODEL;
      String userId = Firebase.getUserKey(fragment.getContext());
      try {
        // Each value is encoded separately, so spaces and parentheses cannot break the query
        // string; each fallback replaces only its own value.
        appversionName = URLEncoder.encode(appversionName, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        appversionName = "noappversion";
      }
      try {
        osversion = URLEncoder.encode(osversion, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        osversion = "noosversion";
      }
      try {
        devicename = URLEncoder.encode(devicename, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        devicename = "nodevicename";
      }
      try {
        userId = URLEncoder.encode(userId, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        userId = "nouserid";
      }

      // フォームごとに項目IDが異なる
      String urlStr = item.url;
      String param1 = "entry_1016716323";
      String param2 = "entry_1618388982";
      String param3 = "entry_698983041";
      String param4 = "entry_2095667623";
      if ("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform".equals(item.url)) {
        param1 = "entry_1008928320";
        param2 = "entry_535139544";
        param3 = "entry_751221139";
        param4 = "entry_223528328";
      }

      // Produces url?name1=version&name2=os&name3=model&name4=user, with the field names in the
      // order chosen above.
      url = urlStr + "?" + param1 + "=" + appversionName + "&" + param2 + "=" + osversion + "&" + param3 + "=" + devicename + "&" + param4 + "=" + userId;
    }
    // Any value other than "1", or a missing key, keeps the page inside the app.
    if (item.openExternalBrowser != null && item.openExternalBrowser.equals("1")) {
      // WebView内ではなく、外部ブラウザでURLを開く
      Uri uri = Uri.parse(url);
      fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } else {
      // The page is added over android.R.id.content with a back-stack entry, so Back removes it
      // and returns to the screen underneath.
      fragment.getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, MamabFragment.newInstance(url), SplashActivity.Companion.getTAG_AD()).addToBackStack(null).commit();
    }
    PRAnalytics.getInstance().log(String.format("プレゼント選択_url_%s", url));
  }

  /**
   * Must be called on a thread with a Looper, because the Handler created here binds to the
   * caller's thread. view must contain the present_button, new_mark, balloon_back and present_list
   * ids.
   */
  public static void show(final Fragment fragment, final View view, final int event) {
    Handler handler = new Handler(); // 生成
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // The network call stays on this new thread, since Android does not allow it on the main
          // thread. The instrument call wraps the connection for performance monitoring and
          // returns an Object, which is cast back.
          HttpURLConnection con = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL(KNInitTask.getHost() + "/uploads/app_ads/junyu/junyu_ad_210_android.json").openConnection());
          con.setRequestMethod("GET");
          con.setDoInput(true);
          con.connect();

          JSONObject json = null;
          try {
            // HTTPレスポンスコード
            final int status = con.getResponseCode();
            // A status other than 200, or an empty body, leaves json null, and the method then
            // returns without touching the views, so the button keeps its layout state.
            if (status == HttpURLConnection.HTTP_OK) {
              // 通信に成功した
              // テキストを取得する
              BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
              StringBuilder sb = new StringBuilder();
              try {
                String line;
                // readLine strips line breaks, so the body is joined without them before parsing.
                while ((line = reader.readLine()) != null) {
                  sb.append(line);
                }
              } finally {
                reader.close();
              }
              if (sb.toString().length() != 0) {
                json = new JSONObject(sb.toString());
              }
            }
          } finally {
            // Runs even when reading or parsing throws, and the outer catch then prints that error
            // and ends the thread.
            con.disconnect();
          }
          if (json == null) {
            return;
          }

          // The list is stored as a string under the text key, so it is parsed a second time into
          // an array.
          final JSONArray items = new JSONArray(json.getString("text"));

          //紐付いたHandlerオブジェクトのメッセージキューにRunnableを追加する
          handler.post(new Runnable() {
            @Override
            public void run() {
              View button = view.findViewById(R.id.present_button);
              TextView newMark = (TextView) view.findViewById(R.id.new_mark);
              View balloonBack = view.findViewById(R.id.balloon_back);
              ListView presentList = (ListView) view.findViewById(R.id.present_list);

              button.setVisibility(View.VISIBLE);
              PresentAdapter presentAdapter = new PresentAdapter(fragment.getContext(), items);
              presentList.setAdapter(presentAdapter);
              presentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  PresentAdapter.Item item = (PresentAdapter.Item) parent.getAdapter().getItem(position);
                  click(fragment, item);
                  // Recounts after click has stored the id, so the badge drops by one on a first
                  // click and stays the same on a repeat.
                  countNew(fragment.getActivity(), (PresentAdapter) parent.getAdapter(), newMark);
                  // Hides the tapped row's own mark right away instead of redrawing the whole
                  // list.
                  view.findViewById(R.id.new_mark).setVisibility(View.INVISIBLE);
                }
              });
              countNew(fragment.getActivity(), presentAdapter, newMark);
              button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The button only reveals the backdrop; tapping the backdrop hides it again, and
                  // closeList does the same from outside.
                  balloonBack.setVisibility(View.VISIBLE);
                  balloonBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      balloonBack.setVisibility(View.INVISIBLE);
                    }
                  });
                  PRAnalytics.getInstance().log("プレゼント一覧");
                }
              });
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    thread.start();
  }

  /**
   * Counts the entries that isNew still reports as unclicked; for example, three entries with one
   * id stored show "2", and a count of zero hides the badge.
   */
  private static void countNew(Activity activity, PresentAdapter presentAdapter, TextView newMark) {
    int count = 0;
    for (int i = 0; i < presentAdapter.getCount(); i++) {
      if (PresentListButton.isNew(activity, ((PresentAdapter.Item) presentAdapter.getItem(i)).id)) {
        count++;
      }
    }
    if (count != 0) {
      newMark.setVisibility(View.VISIBLE);
      newMark.setText(String.valueOf(count));
    } else {
      newMark.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Does nothing when the view has no balloon_back, so it can be called on a layout without the
   * list.
   */
  public static void closeList(View view) {
    View balloonBack = view.findViewById(R.id.balloon_back);
    if (balloonBack != null) {
      balloonBack.setVisibility(View.INVISIBLE);
    }
  }

  public interface LoadListener {
    void loaded(Bitmap bitmap);
  }
}
