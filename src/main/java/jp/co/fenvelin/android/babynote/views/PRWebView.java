package jp.co.fenvelin.android.babynote.views;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

/**
 * WebView for the app's web pages. It hands the WebViewClient callbacks on to its Listener and
 * opens store links in the store app.
 */
public class PRWebView extends WebView {

    public interface Listener {
        void onPageStartedLogic(WebView view, String url, Bitmap favicon);

        void onPageFinishedLogic(WebView view, String url);

        /**
         * The page was sent on to url by a redirect, or to the store (isMarket), which is opened
         * in the store app instead of here.
         */
        void onRedirect(String url, boolean isMarket);

        /**
         * True when the listener handled url itself, so this view does not load it.
         */
        boolean shouldOverrideUrlLoadingLogic(WebView view, String url);

        default void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        }

        void onLoadChat();
    }

    private Listener listener;

    /**
     * Form data ("days=30") posted with the next loadUrl instead of a plain GET.
     */
    private String mData;

    @SuppressLint("SetJavaScriptEnabled")
    public PRWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages that open a new window reach the WebChromeClient's onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        setWebViewClient(new Client());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    @Override
    public void loadUrl(String url) {
        if (mData != null) {
            byte[] postData = mData.getBytes(StandardCharsets.UTF_8);
            mData = null;
            postUrl(url, postData);
        } else {
            super.loadUrl(url);
        }
    }

    private static boolean isMarket(Uri uri) {
        return "market".equals(uri.getScheme())
                || ("play.google.com".equals(uri.getHost())
                    && uri.getPath() != null && uri.getPath().startsWith("/store"));
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) listener.onPageStartedLogic(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) listener.onPageFinishedLogic(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (listener != null) listener.doUpdateVisitedHistory(view, url, isReload);
        }

        // Before API 24 there is no request, so a redirect cannot be told from a tap.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideUrlLoading(view, url, false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean isRedirect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect();
            return overrideUrlLoading(view, request.getUrl().toString(), isRedirect);
        }

        private boolean overrideUrlLoading(WebView view, String url, boolean isRedirect) {
            if (listener != null && listener.shouldOverrideUrlLoadingLogic(view, url)) {
                return true;
            }
            if (url != null && isMarket(Uri.parse(url))) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                if (listener != null) listener.onRedirect(url, true);
                return true;
            }
            if (isRedirect && listener != null) {
                listener.onRedirect(url, false);
            }
            return false;
        }
    }
}
