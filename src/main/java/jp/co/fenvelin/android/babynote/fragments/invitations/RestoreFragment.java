/*
 * Screen where a user types a restore code and password to bring back data from an earlier
 * install. On tap, KNInitTask exchanges the code and password for a user key and an HTTP-style
 * status. On status 200 the key is stored and Restore runs for it; when that completes with no
 * error or only a Restore.Warning, the token is marked used. After that, local settings (tutorial
 * finished, backup and restore flags, the mamab key) and the analytics start mode are updated. The
 * resulting OK dialog refreshes the theme colour and clears the whole back stack, while statuses
 * 401, 403 and 404 each get their own error message. The progress dialog built in init is shown on
 * tap and dismissed on every branch.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.backup.Backup;
import jp.co.fenvelin.android.babynote.backup.Restore;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentRestoreBinding;
import jp.co.fenvelin.android.babynote.extentions.FragmentExKt;
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment;
import jp.co.fenvelin.android.babynote.networks.FirebasePref;
import jp.co.fenvelin.android.babynote.viewmodels.ThemeColorViewModel;

public class RestoreFragment extends GA4Fragment {
    private ReFragmentRestoreBinding binding;
    /**
     * Taken from the activity's ViewModelProvider in onCreateView, so it is the instance the
     * activity and its other fragments share; setPrimaryColor is called once the restore is
     * confirmed.
     */
    private ThemeColorViewModel themeColorViewModel;

    private ProgressDialog progressDialog = null;

    public RestoreFragment() {}

    public static RestoreFragment newInstance() {
        return new RestoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ReFragmentRestoreBinding.inflate(getLayoutInflater());

        themeColorViewModel = new ViewModelProvider(requireActivity()).get(ThemeColorViewModel.class);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();

        FragmentExKt.collectThemeColor(
            this,
            List.of(
                binding.header.getRoot()
            ),
            List.of(
                binding.header.navLeft
            ),
            null
        );

        // 閉じるボタン
        binding.header.navLeft.setOnClickListener(v -> {
            // getActivity can be null if the fragment is already detached, and then the tap does
            // nothing.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // 復元する
        binding.restore.setOnClickListener(v -> {
            // Only the code field is checked; an empty code ignores the tap without a message, and
            // the password is sent as typed, even if empty.
            if (!binding.code.getText().toString().equals("")) {
                    // キーボード閉じる
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    progressDialog.show();
                    // The application context outlives this fragment, so the nested callbacks can
                    // still reach prefs, the restore and string resources after a detach.
                    Context appContext = v.getContext().getApplicationContext();

                    // 復元コードから復元情報を確認
                    KNInitTask.getRestoreUserKey(binding.code.getText().toString(), binding.pass.getText().toString(), (status, userKey) -> {
                        if (status == 200) {
                            // The returned key is saved before Restore runs for that same key.
                            FirebasePref.setUserKey(appContext, userKey);

                            new Restore(appContext, e -> {
                                // A null error and a Restore.Warning both count as success; any
                                // other error skips marking the token used and shows the generic
                                // error.
                                if (e == null || e instanceof Restore.Warning) {
                                    // The code is marked used only after the data restore has
                                    // finished without a hard error.
                                    KNInitTask.updateRestoreTokenToUsed(userKey, (updateStatus, response) -> {  // 復元コードを使用済みにする
                                        progressDialog.dismiss();

                                        if (updateStatus == 200) {
                                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_TUTORIAL, AppConsts.SETTING_TUTORIAL_FINISH_HOME_BABY);
                                            // An empty value is read as "no row yet", so the flag
                                            // is inserted; otherwise the existing row is updated
                                            // to "true". The restore flag below follows the same
                                            // rule.
                                            if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
                                                LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP, "true");
                                            } else {
                                                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_BACKUP, "true");
                                            }
                                            if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RESTORE).equals("")) {
                                                LibDatabase.getInstance().insertSetting(AppConsts.SETTING_RESTORE, "true");
                                            } else {
                                                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RESTORE, "true");
                                            }
                                            GoogleAnalytics4.Companion.getInstance().setUserProperty(UserProperties.StartMode.Restore);

                                            // Passes the stored SETTING_MAMABKEY_V2 value, as read
                                            // after the restore, to Backup.updateMamabKey.
                                            Backup.updateMamabKey(appContext, LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V2));

                                            String msg = appContext.getResources().getString(R.string.restore_ok);
                                            // Here e can only be null or a Warning; a Warning
                                            // appends the note that the baby's name and birthday
                                            // were not restored.
                                            if (e != null) {
                                                msg += "\n赤ちゃんの名前と誕生日だけ復元できませんでした";
                                            }

                                            // All settings above are saved even when the fragment
                                            // is gone and no dialog can be shown.
                                            if (getActivity() != null) {
                                            new AlertDialog.Builder(getActivity())
                                                .setMessage(msg)
                                                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                                    themeColorViewModel.setPrimaryColor();
                                                    // A null name with POP_BACK_STACK_INCLUSIVE pops
                                                    // every back-stack entry, not just this screen.
                                                    getActivity().getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                })
                                                .create()
                                                .show();
                                            }
                                        } else {
                                            // The progress dialog was already dismissed above, so
                                            // only the error is shown.
                                            showErrorDialog(R.string.restore_error);
                                        }
                                    });
                                } else {
                                    progressDialog.dismiss();
                                    showErrorDialog(R.string.restore_error);
                                }
                            }).run(userKey);
                        } else {
                            // For example, status 403 shows the usable-count-over message, and any
                            // status outside 200, 401, 403 and 404 shows the generic restore
                            // error.
                            if (status == 401) {
                                progressDialog.dismiss();
                                showErrorDialog(R.string.restore_error_expired);
                            } else if (status == 403) {     // 利用可能回数が0
                                progressDialog.dismiss();
                                showErrorDialog(R.string.restore_error_usable_count_over);
                            } else if (status == 404) {
                                progressDialog.dismiss();
                                showErrorDialog(R.string.restore_error_not_found);
                            } else {
                                progressDialog.dismiss();
                                showErrorDialog(R.string.restore_error);
                            }
                        }
                    });

            }
        });
    }

    private void init() {

        binding.header.navCenter.setText(R.string.restore_title);

        // A non-cancelable spinner, so the user cannot close it while the restore calls are
        // running.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.restore_progress_message_save));

    }

    private void showErrorDialog(int messageId) {
        // If the fragment is already detached, the error is not shown.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(messageId)
                    .setNegativeButton(R.string.btn_close, null)
                    .create()
                    .show();
        }
    }

    @Override
    public String screenName() {
        return "引き継ぎコード入力";
    }
}
