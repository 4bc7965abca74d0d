/*
 * Shows a web page in a PRWebView with a back button. The page is either a URL passed in through
 * arguments, or one picked for the selected baby from settings and the app database. init wires
 * the web clients and starts loading. The back button, hardware back and the host callback share
 * one rule: go back in web history if possible, otherwise tell the host. Image picking is split in
 * two: onShowFileChooser stores the page's callback and launches a picker, and setSelectedFile
 * later hands the result back and clears it.
 */
package jp.lornelio.babynote.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.views.PRWebView;
import jp.co.fenvelin.android.babynote.commons.BackKeyFragment;
import jp.co.fenvelin.android.babynote.utils.Calendars;
import jp.lornelio.dekitayo.fragments.CommonFragment;

public class MamabFragment extends CommonFragment
    implements BackKeyFragment {


    /**
     * Argument key for an explicit URL. Its presence, not its value, makes hasUrl true.
     */
    public static final String URL = "URL";

    public interface MamabFragmentCallback {
        void onBackClicked();
    }

    /**
     * Set only when the attaching context implements the callback interface, so it may stay null.
     */
    private MamabFragmentCallback mCallback;

    @BindView(R.id.nav_left)
    View navLeft;
    @BindView(R.id.nav_center)
    TextView navCenter;
    /**
     * Assigned by the view binding before init runs.
     */
    @BindView(R.id.webview)
    PRWebView webView = null;

    @Override
    public int layoutId() {
        return R.layout.re_fragment_mamab;
    }

    /**
     * The given url is stored under URL, so hasUrl is true even if url is null.
     */
    public static MamabFragment newInstance(String url) {
        final MamabFragment f = new MamabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public void init() {

        // Only onPageFinishedLogic does anything. The other hooks are left empty.
        webView.setListener(new PRWebView.Listener() {
            @Override
            public void onLoadChat() {

            }

            @Override
            public void onRedirect(String url, boolean redirect) {

            }

            @Override
            public void onPageStartedLogic(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinishedLogic(WebView view, String url) {
                // With an explicit URL, the back button stays visible from init. Otherwise it
                // tracks whether the page has web history.
                if (!hasUrl()) {
                    navLeft.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoadingLogic(WebView mWebView, String url) {
                // Returning false lets the web view load every URL itself.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Pages that open a new window get a throwaway WebView. Its client sends the first
                // navigated URL into the main webView and returns true, so the new window never
                // shows the page.
                WebView newWebView = new WebView(getActivity());

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl(url);
                        return true;
                    }
                });

                // The page's window request waits on resultMsg. Handing over the new view and
                // sending the message completes it.
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A still-pending earlier request is answered with null (cancelled) before being
                // replaced, because each callback must be answered once.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                // Asks for any openable image. The result arrives under INPUT_FILE_REQUEST_CODE
                // and is passed back through setSelectedFile.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
                return true;
            }
        });
        if (hasUrl()) {
            navLeft.setVisibility(View.VISIBLE);
            webView.loadUrl(getArguments().getString(URL));
        }
        else {
            navLeft.setVisibility(View.GONE);
            AppDatabase appDatabase = new AppDatabase(getActivity());
            // The selected baby id is stored as text. Long.parseLong throws NumberFormatException
            // if it is not a whole number.
            BabyTbl entityBaby = appDatabase.selectBabyTblById(
                    Long.parseLong(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SELECTED_BABY_ID)));
            loadUrlSub(entityBaby);
        }
    }
    private boolean hasUrl() {
        return (getArguments() != null && getArguments().containsKey(URL));
    }

    /**
     * Tries web history first. If there is none and the page came from an explicit URL, the
     * fragment pops itself off the back stack after the host callback runs.
     */
    @OnClick(R.id.nav_left)
    public void clickLeft() {
        boolean result = back();
        if (hasUrl() == true && result == false) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Returns true when a history step was taken. False means the host callback, if any, was told
     * instead.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        else {
            if (mCallback != null) mCallback.onBackClicked();
            return false;
        }
    }

    private void loadUrlSub(final BabyTbl entity) {
        //生年月日を指定
        Date birth = new Date(entity.getBirthday());
        // Sends the baby's age in days from birth to the web view as a days=N string.
        webView.setmData("days=" + Calendars.Companion.getNumberOFDaysFromBirth(birth.getTime()));
        // Family mode loads one landing page and every other mode loads a partner page. Both get
        // the birthday formatted as yyyyMMdd, for example an eight-digit year, month, day string.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE).equals(AppConsts.SETTING_MODE_FAMILY)) {
            webView.loadUrl("https://landing.example/lp/junyu_mamae3?yb=" +
                    new SimpleDateFormat("yyyyMMdd").format(birth));
        }
        else {
            webView.loadUrl("https://partner.example/ikuji/ikuji?age=" +
                    new SimpleDateFormat("yyyyMMdd").format(birth));
        }
    }
    public static final int INPUT_FILE_REQUEST_CODE = 10000;
    /**
     * The page's pending file request. Non-null only between onShowFileChooser and
     * setSelectedFile.
     */
    private ValueCallback<Uri[]> mFilePathCallback = null;

    /**
     * Turns the picker result into at most one Uri. A result with no data string is passed back as
     * null, which the page treats as cancelled.
     */
    public void setSelectedFile(Intent data) {
        Uri[] results = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mFilePathCallback == null) {
                return;
            }

            String dataString = data.getDataString();

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // The callback is cleared after answering, so a later file request starts fresh.
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof MamabFragmentCallback)) {
            return;
        }
        mCallback = (MamabFragmentCallback) context;
    }

    /**
     * Same history-or-callback rule as back. True tells the caller the key was handled here.
     */
    @Override
    public boolean onBackKeyDown() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        else {
            if (mCallback != null) mCallback.onBackClicked();
            return false;
        }
    }
}
