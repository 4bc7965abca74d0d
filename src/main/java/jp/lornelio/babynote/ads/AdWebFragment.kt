/*
 * Shows a web page in a PRWebView and turns clicks on app-scheme links into navigation inside the
 * hosting SplashActivity. newInstance packs the page URL and an optional campaign code into the
 * arguments, which init reads back: the URL is loaded, and the code is recorded when such a link
 * is followed. A link leaves this fragment by popping the back stack before the activity is asked
 * to show the target.
 */
package jp.lornelio.babynote.ads

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import butterknife.BindView

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.views.PRWebView
import jp.lornelio.babynote.utils.Campaign
import jp.lornelio.dekitayo.fragments.CommonFragment

class AdWebFragment : CommonFragment() {

    @BindView(R.id.webview)
    lateinit var webview: PRWebView

    companion object {
        val URL = "URL"
        val CODE = "CODE"
        /**
         * CODE is left out of the bundle when null, so the later lookup returns null and no click
         * is recorded.
         */
        fun newInstance(url: String, code: String?): AdWebFragment {
            val fragment = AdWebFragment()
            val args = Bundle()
            args.putString(URL, url)
            if (code != null) {
                args.putString(CODE, code)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.re_fragment_image_dialog_web
    }

    override fun init() {
        // Colour 0 is fully transparent, so the layout behind shows through blank areas of the
        // page.
        webview.setBackgroundColor(0)
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        webview.webChromeClient = object: WebChromeClient() {
            // A page that closes its own window dismisses this fragment.
            override fun onCloseWindow(window: WebView?) {
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        webview.setListener(object: PRWebView.Listener{
            override fun onLoadChat() {
            }

            override fun onPageFinishedLogic(view: WebView?, url: String?) {
            }

            override fun onPageStartedLogic(view: WebView?, url: String?, favicon: Bitmap?) {
            }

            override fun onRedirect(url: String?, isMarket: Boolean) {
            }

            override fun shouldOverrideUrlLoadingLogic(webView: WebView?, url: String?): Boolean {
                // Returning true for a null URL stops that load here.
                if (url == null) {
                    return true
                }

                // App links close this screen and open the target given in the "url" query parameter
                if (url.startsWith("jp.co.fenvelin.lactationbook://")) {
                    arguments?.getString(CODE)?.let { code ->
                        Campaign(activity).setImageDialogClickedCodes(code)
                    }

                    activity?.supportFragmentManager?.popBackStack()
                    val uri = Uri.parse(url)

                    // This parameter picks the target: the pairing type opens the family screen,
                    // any other value goes to showAd, and with no parameter only the pop happens.
                    val type: String? = uri.getQueryParameter("url")
                    if (type != null) {
                        if (type == PraiseDialog.TYPE_PAIRING) {
                            (activity as? SplashActivity)?.showFamily()
                        } else {
                            (activity as? SplashActivity)?.showAd(type)
                        }
                    }
                    return true
                }
                // Every other URL returns false and is left to the web view.
                return false
            }
        })

        arguments?.let {
            // A fragment built without newInstance has no URL argument, and the !! then throws.
            webview.loadUrl(it.getString(URL)!!)
        }
    }
}
