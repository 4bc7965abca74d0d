/*
 * Shows a web page in a fragment. The header's left button steps back through web history and its
 * right button closes the screen. If the arguments carry a URL, that page loads. Otherwise the
 * selected baby is read from the local databases and one of two fixed pages loads, chosen by the
 * mode setting, with the birthday as a query value. Each history update sends the URL to an
 * activity-scoped campaign view model. A page's file picker starts an image GET_CONTENT intent,
 * and the page's callback is answered only when setSelectedFile is called.
 */
package jp.co.fenvelin.android.babynote.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.commons.BackKeyFragment;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentMamabBinding;
import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.extentions.FragmentExKt;
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment;
import jp.co.fenvelin.android.babynote.viewmodels.campaign.DecideAppliedCampaignViewModel;
import jp.co.fenvelin.android.babynote.views.PRWebView;

public class MamabFragment extends GA4Fragment implements BackKeyFragment {
    /**
     * Argument key for an explicit page address. hasUrl checks only whether the key is present,
     * and that presence decides both the page loaded and how the left button behaves.
     */
    public static final String URL = "URL";

    private ReFragmentMamabBinding binding;
    /**
     * Set in onAttach only when the host implements MamabFragmentCallback; otherwise it stays
     * null, and every use checks it.
     */
    private MamabFragmentCallback mCallback;

    public static final int INPUT_FILE_REQUEST_CODE = 10000;
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until setSelectedFile;
     * null means no chooser is waiting.
     */
    private ValueCallback<Uri[]> mFilePathCallback = null;

    private DecideAppliedCampaignViewModel decideAppliedCampaignViewModel;

    /**
     * The host hears through this when the user leaves, either by close or by back with no web
     * history left.
     */
    public interface MamabFragmentCallback{
        void onBackClicked();
    }

    public MamabFragment() {
        super();
    }

    /**
     * Stores the URL under the URL key. A fragment made with the no-arg constructor has no
     * arguments and shows the birthday-based page instead.
     */
    public static MamabFragment newInstance(String url) {
        MamabFragment fragment = new MamabFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // binding must be set here because init, the header setup and every listener below reach
        // their views through it.
        binding = ReFragmentMamabBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // init runs before the header listeners are attached, so navLeft visibility is already set
        // when they are.
        init();

        // initialize parts color
        FragmentExKt.collectThemeColor(
                this,
                List.of(this.binding.header.getRoot()),
                List.of(this.binding.header.navLeft, this.binding.header.navRight),
                null);

        // back() first tries web history. If there is none, it notifies the host and returns
        // false, and a fragment opened with a URL then pops itself off the back stack. Without a
        // URL, navLeft is shown only while history exists, so back() normally returns true.
        binding.header.navLeft.setOnClickListener(v -> {
            boolean isBack = back();
            if (hasUrl() && !isBack) {
                // getActivity is null once the fragment is detached; in that case the pop is
                // skipped.
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        binding.header.navRight.setText(R.string.cmn_close_btn);
        // The shared header hides nav_right by default.
        binding.header.navRight.setVisibility(View.VISIBLE);
        // Close notifies the host first and then pops, whatever the web history; requireActivity
        // throws if the fragment is no longer attached.
        binding.header.navRight.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onBackClicked();
            requireActivity().getSupportFragmentManager().popBackStack();
        });

        // The listener set up in init reads this field, so it must be assigned before the WebView
        // delivers its first history callback.
        decideAppliedCampaignViewModel = new ViewModelProvider(requireActivity())
                .get(DecideAppliedCampaignViewModel.class);
    }

    private void init() {
        binding.webview.setListener(new PRWebView.Listener() {
            @Override
            public void onPageStartedLogic(WebView view, String url, Bitmap favicon) {}

            @Override
            public void onPageFinishedLogic(WebView view, String url) {
                // On the birthday page, navLeft appears only while the WebView can go back; URL
                // pages keep the VISIBLE state that init set.
                if (!hasUrl()) {
                    binding.header.navLeft.setVisibility(binding.webview.canGoBack()? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onRedirect(String url, boolean isReload) {}

            @Override
            public boolean shouldOverrideUrlLoadingLogic(WebView view, String url) {
                // Returning false lets the WebView load every link itself.
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Every history change, reloads included, reports its URL to the campaign view
                // model.
                if (url != null) {
                    decideAppliedCampaignViewModel.decideAndGetCampaignCode(url);
                }
            }

            @Override
            public void onLoadChat() {}
        });

        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(
                    WebView view,
                    boolean isDialog,
                    boolean isUserGesture,
                    Message resultMsg) {

                // A popup request gets a spare WebView whose only role is to catch its first
                // navigation and load that URL into the main WebView, so new-window links open in
                // place.
                WebView popupWebView = new WebView(getActivity());
                popupWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        binding.webview.loadUrl(url);
                        return true;
                    }
                });

                // Setting the spare WebView on the transport and sending the message completes the
                // window creation; returning true tells WebView a window was supplied.
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(popupWebView);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {

                // An earlier chooser that is still pending is answered with null before the new
                // callback replaces it, so each callback gets exactly one answer.
                if (mFilePathCallback != null) mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = filePathCallback;
                // Only images are requested, from any app that can return openable content.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The result is not handled in this class; the host must pass the returned intent
                // to setSelectedFile.
                MamabFragment.this.startActivityForResult(
                        intent,
                        INPUT_FILE_REQUEST_CODE);
                // Returning true means this fragment now owns filePathCallback and must answer it.
                return true;
            }
        });

        if (hasUrl()) {
            binding.header.navLeft.setVisibility(View.VISIBLE);
            String url = getArguments().getString(URL);
            binding.webview.loadUrl(url);
        } else {
            binding.header.navLeft.setVisibility(View.GONE);
            // The selected baby id is stored as a string setting and parsed to a long, so the
            // setting must hold a decimal number.
            LibDatabase lib = LibDatabase.getInstance();
            AppDatabase db = new AppDatabase(this.getActivity());
            long rdbid = Long.parseLong(lib.selectSetting(AppConsts.SETTING_SELECTED_BABY_ID));
            BabyTbl babyTbl = db.selectBabyTblById(rdbid);
            loadUrlSub(babyTbl);
        }
    }

    @Override
    public boolean onBackKeyDown() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
            return true;
        }
        if (mCallback != null) {
            mCallback.onBackClicked();
        }
        return false;
    }

    private boolean hasUrl() {
        // Only the key's presence counts, so a URL argument stored as null still selects the URL
        // branch.
        return (getArguments() != null && getArguments().containsKey(URL));
    }

    /**
     * Does nothing when no chooser is pending. Otherwise the intent's data string becomes a
     * one-element Uri array, or null when there is no data. The callback is then cleared so the
     * next chooser starts fresh.
     */
    public void setSelectedFile(Intent intent) {
        if(mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        String resultW = intent.getDataString();
        if(resultW != null){
            result = new Uri[]{Uri.parse(resultW)};
        }
        mFilePathCallback.onReceiveValue(result);
        mFilePathCallback = null;
    }

    public boolean back(){
        if(binding.webview.canGoBack()) {
            binding.webview.goBack();
            return true;
        }
        if(mCallback != null) {
            mCallback.onBackClicked();
        }
        return false;
    }

    private void loadUrlSub(BabyTbl babyTbl) {
        // The birthday long is read as epoch milliseconds and formatted in the default time zone
        // as a four-digit year, month and day with no separators.
        Date birthdayDate = new Date(babyTbl.getBirthday());

        // Family mode loads one fixed page and any other mode loads the other; both receive the
        // same formatted birthday.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE).equals(AppConsts.SETTING_MODE_FAMILY)) {
            binding.webview.loadUrl("https://media.campaign-site.example/lp/junyu_mamae3?yb=" + new SimpleDateFormat("yyyyMMdd").format(birthdayDate));
        } else {
            binding.webview.loadUrl("https://parenting-site.example/ikuji/ikuji?age=" + new SimpleDateFormat("yyyyMMdd").format(birthdayDate));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context leaves mCallback null, so back and close then only act on the web view
        // and back stack.
        if (context instanceof MamabFragmentCallback) {
            mCallback = (MamabFragmentCallback) context;
        }
    }

    @Override
    public String screenName() {
        // Returns the same screen name whatever page is loaded.
        return "WebView";
    }
}
