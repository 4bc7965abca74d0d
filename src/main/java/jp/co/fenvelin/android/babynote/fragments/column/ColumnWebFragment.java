/*
 * Shows a web page inside a fragment, with its own back and forward buttons, and lets pages open
 * popups and pick an image file. When created with a URL argument it loads that URL; otherwise it
 * reads the selected baby from the databases and loads an age-dependent page on the configured
 * host. The page listener recolors the two buttons after each load. The button handlers,
 * onBackKeyDown and back() walk the web history first, and only leave the fragment or notify the
 * host callback once that history is exhausted. A file pick happens in two steps:
 * onShowFileChooser stores the pending callback and starts the picker, and setSelectedFile later
 * answers it.
 */
package jp.co.fenvelin.android.babynote.fragments.column;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.views.PRWebView;
import jp.co.fenvelin.android.babynote.commons.BackKeyFragment;
import jp.co.fenvelin.android.babynote.utils.Calendars;
import jp.lornelio.dekitayo.fragments.CommonFragment;

public class ColumnWebFragment extends CommonFragment implements BackKeyFragment {

  @BindView(R.id.webview) PRWebView webView = null;
  @BindView(R.id.browser_back) ImageView browserBack;
  @BindView(R.id.browser_go) ImageView browserGo;

  /**
   * Set only in onAttach when the host implements MamabFragmentCallback; otherwise it stays null,
   * and every use checks for null.
   */
  private MamabFragmentCallback mCallback;

  public static final String URL = "URL";
  /**
   * Request code passed to startActivityForResult for the image picker; its result is handed back
   * through setSelectedFile.
   */
  public static final int INPUT_FILE_REQUEST_CODE = 10000;
  /**
   * Holds at most one pending WebView file request, and is cleared once that request is answered.
   */
  private ValueCallback<Uri[]> mFilePathCallback = null;

  public static ColumnWebFragment newInstance() {
    return new ColumnWebFragment();
  }

  /**
   * Stores the url under the URL key; hasUrl() checks only that the key exists, and that switches
   * init and the back button into link mode.
   */
  public static ColumnWebFragment newInstance(String url) {
    ColumnWebFragment fragment = new ColumnWebFragment();
    Bundle args = new Bundle();
    args.putString(URL, url);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void init() {
    webView.setListener(new PRWebView.Listener() {
      @Override
      public void onPageStartedLogic(WebView view, String url, Bitmap favicon) {
      }

      @Override
      public void onPageFinishedLogic(WebView view, String url) {
        // Back stays active with no web history when a URL was passed, because clickBrowserBack
        // then pops this fragment instead of going back in the page.
        if (webView.canGoBack()) {
          browserBack.setImageResource(R.drawable.browser_back_active);
        } else {
          if (hasUrl()) {
            browserBack.setImageResource(R.drawable.browser_back_active);
          } else {
            browserBack.setImageResource(R.drawable.browser_back);
          }
        }

        if (webView.canGoForward()) {
          browserGo.setImageResource(R.drawable.browser_go_active);
        } else {
          browserGo.setImageResource(R.drawable.browser_go);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoadingLogic(WebView view, String url) {
        return false;
      }

      @Override
      public void onRedirect(String url, boolean isMarket) {
        // Only a store redirect from a page with no web history pops this fragment off the back
        // stack; all other redirects are left to the web view.
        if (isMarket) {
          if (!webView.canGoBack()) {
            getActivity().getSupportFragmentManager().popBackStack();
          }
        }
      }

      @Override
      public void onLoadChat() {
      }
    });

    webView.setWebChromeClient(new WebChromeClient(){
      // 新しいタブ
      @Override
      public boolean onCreateWindow(WebView view, boolean isDialog ,
                                    boolean isUserGesture, Message resultMsg) {
        // The popup view never shows content: its client sends the first URL it is asked to load
        // to the main webView and returns true, which cancels the load in the popup.
        final WebView popupWebView = new WebView(getActivity());

        // WebViewClientを継承することで、同一アプリ内でのリンクが表示された時の動作をカスタマイズします。
        popupWebView.setWebViewClient(new WebViewClient() {
          // ポップアップ内の遷移はメインのWebViewで開く
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
          }
        });

        // Webページ遷移時におけるメッセージ送信先を設定します。
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(popupWebView);
        resultMsg.sendToTarget();
        return true;
      }

      // File Upload Process(For 5.0(21) or Upper ver)
      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        // Double check that we don't have any existing callbacks
        if (mFilePathCallback != null) {
          // A request that is still waiting is answered with null (cancelled) before it is
          // replaced, so each callback receives exactly one value.
          mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only images are offered, whatever accept types the page asked for in fileChooserParams.
        intent.setType("image/*");
        // Returning true means this fragment now owns filePathCallback and must answer it through
        // setSelectedFile.
        startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        return true;
      }
    });

    if (hasUrl()) {
      String url = getArguments().getString(URL);
      webView.loadUrl(url);
    } else {
      AppDatabase kndb = new AppDatabase(getActivity());
      // The selected baby id is kept as a string setting; Long.parseLong throws
      // NumberFormatException if it is not a number.
      BabyTbl baby = kndb.selectBabyTblById(Long.parseLong(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SELECTED_BABY_ID)));
      loadUrlSub(baby);
    }
  }

  // 次の画面があり、前の画面へ戻るボタンが押されたら
  @Override
  public boolean onBackKeyDown() {
    // Returns true when the key was used to go back in the page. Returns false, after
    // onBackClicked has been called, when the key should go on to the host.
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    if (mCallback != null) {
      mCallback.onBackClicked();
    }
    return false;
  }

  private boolean hasUrl() {
    return getArguments() != null && getArguments().containsKey(URL);
  }

  public void setSelectedFile(Intent intent) {
    // results stays null when the intent carries no data URI, which tells the page the pick was
    // cancelled.
    Uri[] results = null;
      if (Build.VERSION.SDK_INT >= 21) {
        if (mFilePathCallback == null) {
          return;
        }
        // Create array of what we got back
        String dataString = intent.getDataString();
        if (dataString != null) {
          results = new Uri[]{Uri.parse(dataString)};
        }
      }
      mFilePathCallback.onReceiveValue(results);
      // Clearing the field lets the next onShowFileChooser start without cancelling anything.
      mFilePathCallback = null;
  }

  /**
   * Same behavior as onBackKeyDown, for callers outside the key handling.
   */
  public boolean back() {
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    } else {
      if (mCallback != null) {
        mCallback.onBackClicked();
      }
      return false;
    }
  }

  private void loadUrlSub(BabyTbl baby) {
    Date date = new Date(baby.getBirthday());
    // Passes the age in days, as "days=N", to the web view before the page loads.
    webView.setmData("days=" + Calendars.Companion.getNumberOFDaysFromBirth(date.getTime()));
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(baby.getBirthday());
    // ago month
    int agomon;
    // Counts whole months since birth: each pass adds one month and stops at the first month
    // boundary still in the future. For a baby born 2.5 months ago, the +1 and +2 boundaries are
    // past and +3 is not, so agomon is 2. Under one month gives 0, and if all 72 boundaries are
    // past the loop ends with agomon at 72.
    for (agomon = 0; agomon < 72; agomon++) {
      cal.add(Calendar.MONTH, 1);
      if (System.currentTimeMillis() < cal.getTimeInMillis()) {
        break;
      }
    }
    String url = "";
    // Month 0 gets "shinseiji" and months 1 to 11 each get "seigo-" plus the month. Each later
    // year of age gets one page, and 72 months and above use "6-sai".
    if (agomon < 1) {
      url = "https://parenting.example/ikuji/ikuji?age=shinseiji";
    } else if (agomon < 12) {
      url = "https://parenting.example/ikuji/ikuji?age=seigo-" + agomon;
    } else if (agomon < 24) {
      url = "https://parenting.example/ikuji/ikuji?age=1-sai";
    } else if (agomon < 36) {
      url = "https://parenting.example/ikuji/ikuji?age=2-sai";
    } else if (agomon < 48) {
      url = "https://parenting.example/ikuji/ikuji?age=3-sai";
    } else if (agomon < 60) {
      url = "https://parenting.example/ikuji/ikuji?age=4-sai";
    } else if (agomon < 72) {
      url = "https://parenting.example/ikuji/ikuji?age=5-sai";
    } else {
      // 72ヶ月以上
      url = "https://parenting.example/ikuji/ikuji?age=6-sai";
    }
    // ページのホストは設定 (babynote.api.host) で決まる
    webView.loadUrl(url.replace("https://parenting.example", KNInitTask.getHost()));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Hosts that do not implement the callback leave mCallback null.
    if (!(context instanceof MamabFragmentCallback)) return;
    mCallback = (MamabFragmentCallback) context;
  }

  public interface MamabFragmentCallback {
    void onBackClicked();
  }

  @OnClick(R.id.browser_back)
  public void clickBrowserBack() {
    // Without web history, only a fragment opened with a URL leaves the screen; the age page
    // chosen from the database stays.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      if (hasUrl()) {
        getActivity().getSupportFragmentManager().popBackStack();
      }
    }
  }

  @OnClick(R.id.browser_go)
  public void clickBrowserGo() {
    webView.goForward();
  }

  @Override
  public int layoutId() {
    return R.layout.re_fragment_osusume_web;
  }

}
