/*
 * Runs the backup screen. The step-1 button uploads the app's records on a worker thread, then
 * fetches a restore code, password and expiry and shows them. The step-2 button passes those shown
 * values on to the restore flow. init calls showContent, which must run before any button is used,
 * because it creates the Handler and ProgressDialog that clickStep1 and BackupTask reuse. A
 * successful backup sets the backup and restore settings to "true", so later visits fetch the
 * current code on entry. Failures go through showErrorDialog, which leaves the screen except in
 * the reissue-limit case.
 */
package jp.co.fenvelin.android.babynote.fragments.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.backup.Backup;
import jp.co.fenvelin.android.babynote.backup.DataSync;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.core.PRAnalytics;
import jp.co.fenvelin.android.babynote.fragments.MamabFragment;
import jp.co.fenvelin.android.babynote.managers.SettingManager;
import jp.lornelio.babynote.networks.Firebase;
import jp.co.fenvelin.android.babynote.networks.RecordLog;
import jp.co.fenvelin.android.babynote.utils.Navigations;
import jp.lornelio.dekitayo.fragments.CommonFragment;

public class BackupFragment extends CommonFragment {

    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.expire_date)
    TextView expireDate;
    /**
     * Held as a View so it can be enabled and disabled, but cast to TextView wherever its label
     * changes, so the layout's step1 must be a TextView or a subclass of it.
     */
    @BindView(R.id.step1)
    View step1;
    @BindView(R.id.nav_center)
    TextView navCenter;


    /**
     * Created in showContent and reused for every request; only its message changes, from fetching
     * the code to saving.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Posts run on the thread that called showContent, which is how BackupTask gets its results
     * from the worker thread back to the views.
     */
    private Handler handler;
    /**
     * Kept in step with onAttach and onDetach, and read only when a failed token fetch is logged.
     */
    private Boolean isAttached = false;

    public static BackupFragment newInstance() {

        return new BackupFragment();
    }

    public BackupFragment() {

    }

    /**
     * Sets the title and the default step-1 label; showContent then switches the label to the
     * reissue text if a code comes back.
     */
    @Override
    public void init() {

        navCenter.setText(R.string.backup_title);
        ((TextView)step1).setText(R.string.backup_step1_btn);

        showContent();
    }

    @Override
    public int layoutId() {

        return R.layout.re_fragment_backup;
    }

    /**
     * スタート画面を表示
     */

    public void showContent() {

        // Handler初期化
        handler = new Handler();

        // ProgressDialog初期化
        progressDialog = new ProgressDialog(getActivity());
        // The dialog is not cancelable, so it blocks the screen until a callback or the catch
        // below dismisses it; every path has to dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.backup_progress_messsage_get_code));

        String userKey = Firebase.getUserKey(getActivity());
        // A code is fetched on entry only when a user key exists and an earlier backup has set the
        // restore setting to "true"; otherwise the fields stay empty and step 2 shows the no-code
        // toast.
        if (userKey !=null && LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RESTORE).equals("true")) {
            progressDialog.show();
            try {
                // The count sent is for the record id stored under SETTING_RECORDING_RECORD_ID; if
                // that setting is not a number, parseLong throws and control lands in the catch
                // below.
                KNInitTask.getRestoreToken(userKey, new AppDatabase(getActivity()).selectRecordTblAllCount(Long.parseLong(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_RECORD_ID)), false), new KNInitTask.ListenerGetRestoreToken() {
                    @Override
                    public void onComplete(int resultCode, String token, String passStr, String expireDateStr, int usableCount) {
                        progressDialog.dismiss();
                        // Result 200 fills in the code, the password and the templated expiry, and
                        // relabels step 1 as reissue.
                        if (resultCode == 200) {
                            code.setText(token);
                            pass.setText(passStr);
                            expireDate.setText(getString(R.string.backup_expire_date_template, expireDateStr));
                            ((TextView)step1).setText(R.string.backup_step1_btn_reissue);
                        } else if (resultCode == 429) {
                            code.setText(token);
                            pass.setText(passStr);
                            expireDate.setText(getString(R.string.backup_expire_date_template, expireDateStr));
                            ((TextView)step1).setText(R.string.backup_step1_btn_reissue);
                            showErrorDialog(R.string.backup_error_reissue_over);
                        } else {
                            // Any other result shows the generic error, and its close button
                            // leaves this screen.
                            showErrorDialog(R.string.backup_error);
                        }
                    }
                });
            } catch (Exception e) {
                progressDialog.dismiss();
                showErrorDialog(R.string.backup_error);
            }
        }
    }

    /**
     * ナビバーの「戻る」ボタン押下時の処理
     */

    @OnClick(R.id.nav_left)
    void clickNavLeft() {

        //トップ画面に戻る
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * 手順１のボタン押下時の処理
     */


    @OnClick(R.id.step1)
    public void clickStep1() {

        // ボタン制御
        if (!step1.isEnabled()) {
            return;
        }
        // The enabled state guards against double taps: the button is disabled here and re-enabled
        // only by the completion and error paths below and in BackupTask.
        step1.setEnabled(false);

        // ProgressDialog表示
        progressDialog.setMessage(getString(R.string.backup_progress_messsage_save));
        // This reuses the dialog made in showContent, so showContent must already have run.
        progressDialog.show();

        String userKey = Firebase.getUserKey(getActivity());
        // A user without a key gets one created first, and the key is stored before startBackup
        // because BackupTask reads it again through Firebase.getUserKey.
        if ( userKey !=null){
            startBackup();
        }  else {

            KNInitTask.createUser(getActivity(), new KNInitTask.CreateUserListener() {
                @Override
                public void onCreate(boolean isError, String userId) {
                    // If user creation fails, the spinner is closed and the button re-enabled
                    // before the error dialog, so the user can retry after reopening the screen.
                    if (isError) {
                        progressDialog.dismiss();
                        step1.setEnabled(true);
                        showErrorDialog(R.string.backup_error);
                    } else {

                        Firebase.setUserKey(getActivity(), userId);
                        startBackup();

                    }
                }
            });


        }

    }

    /**
     * 手順2のボタン押下時の処理
     */


    @OnClick(R.id.step2)
    public void clickStep2() {
        // Step 2 goes ahead only once a code is on screen, either fetched on entry or after a
        // backup; the expiry passed on is the templated display text, not the raw date string.
        if (!code.getText().toString().equals("")) {

            Navigations.createRestoreIntent(getActivity(), code.getText().toString(), pass.getText().toString(), expireDate.getText().toString());

        } else {
            Toast.makeText(getActivity(), getString(R.string.backup_no_code), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.support)
    public void clickSupport() {

        // Adds the help page over the tab5_canvas container with a back-stack entry, so back
        // returns here instead of replacing this screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.tab5_canvas, MamabFragment.newInstance(Navigations.getQAUrl(getActivity())))
                .addToBackStack(null).commit();
    }

    /**
     * エラーダイアログ表示処理
     */


    private void showErrorDialog(int messageId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageId);

        // Only the reissue-limit message keeps the user on this screen, since the code and
        // password are already filled in; every other message pops the back stack when closed.
        if (messageId != R.string.backup_error_reissue_over) {
            builder.setNegativeButton(R.string.btn_close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        } else {

            builder.setNegativeButton(R.string.btn_close, null);
        }

        builder.create().show();
    }

    private void startBackup() {

        // The upload runs off the calling thread, and BackupTask posts its results back through
        // handler.
        Runnable runnable = new BackupTask();
        new Thread(runnable).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    /**
     * Uploads on a worker thread, then posts to handler to fetch the restore code and update the
     * views. errorId carries the outcome across that thread hop: it holds a string resource id,
     * and backup_ok means success.
     */
    private class BackupTask implements Runnable {

        /**
         * Starts as success and is overwritten by the upload result or by an error id.
         */
        private int errorId = R.string.backup_ok;

        @Override
        public void run() {
            // Recording sync is ended before the upload and restarted only after a token fetch
            // that returns 200.
            if(DataSync.getInstance() != null){
                DataSync.getInstance().endRecords();
            }


            AppDatabase dao = null;
            String userKey = null;
            // getActivity returns null once the fragment is detached; in that case the backup is
            // reported as failed without uploading.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                dao = new AppDatabase(activity);
                userKey = Firebase.getUserKey(activity);
                if (userKey != null) {
                    // The upload returns a message id itself, so any value other than backup_ok is
                    // shown as the error text.
                    errorId = Backup.toFirestoreViaCloudFunctions(activity, dao, userKey);
                } else {
                    // ユーザーID取得失敗エラー
                    errorId = R.string.backup_error;

                    PRAnalytics.getInstance().error("FirebaseのユーザーID取得失敗");
                    RecordLog.Companion.send("no_id", "Backup failed. FirebaseのユーザーID取得失敗", null);
                }
            } else {
                errorId = R.string.backup_error;
            }

            // Final copies let the posted Runnable capture these values.
            final AppDatabase finalDao = dao;
            final String finalUserKey = userKey;
            // Everything below touches views and dialogs, so it runs on the handler's thread.
            handler.post(new Runnable() {
                public void run() {
                    if (errorId == R.string.backup_ok) {

                        try {
                            int totalCount;
                            if (finalDao != null) {
                                // This is the same record count used in showContent, so a setting
                                // that is not a number throws into the catch below.
                                totalCount = finalDao.selectRecordTblAllCount(Long.parseLong(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_RECORD_ID)), false);
                            } else {
                                totalCount = 0;
                            }
                            KNInitTask.getRestoreToken(finalUserKey, totalCount, new KNInitTask.ListenerGetRestoreToken() {
                                @Override
                                public void onComplete(int resultCode, String token, String passStr, String expireDateStr, int usableCount) {

                                    // Both happen before the result branch, so every result code
                                    // closes the spinner and re-enables step 1.
                                    progressDialog.dismiss();
                                    step1.setEnabled(true);
                                    if (resultCode == 200) {
                                        code.setText(token);
                                        pass.setText(passStr);
                                        expireDate.setText(getString(R.string.backup_expire_date_template, expireDateStr));
                                        ((TextView) step1).setText(R.string.backup_step1_btn_reissue);

                                        // 本当にバックアップが完了したことをDBに登録
                                        if(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")){
                                            // A setting that reads as empty is inserted and any
                                            // other value is updated, so both flags end as "true";
                                            // the restore flag makes the next showContent fetch
                                            // the code on entry.
                                            LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP,"true");
                                        } else {
                                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_BACKUP,"true");
                                        }

                                        if(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RESTORE).equals("")){
                                            LibDatabase.getInstance().insertSetting(AppConsts.SETTING_RESTORE,"true");
                                        } else {
                                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RESTORE,"true");
                                        }

                                        // バックアップ完了後、同期を再開
                                        if(DataSync.getInstance() != null){
                                            // Sync that was ended at the start of run resumes
                                            // here, and the setting change is then broadcast
                                            // through sendUpdate.
                                            DataSync.getInstance().watchAfterPrepare(getActivity());
                                        }
                                        SettingManager.Companion.sendUpdate(getActivity());

                                        // errorId still holds backup_ok here, so this shows the
                                        // success message with a plain OK that keeps the screen
                                        // open.
                                        new AlertDialog.Builder(getActivity()).setMessage(errorId).setPositiveButton(R.string.btn_ok, null).create().show();
                                    } else if (resultCode == 429) {
                                        code.setText(token);
                                        pass.setText(passStr);
                                        expireDate.setText(getString(R.string.backup_expire_date_template, expireDateStr));
                                        ((TextView) step1).setText(R.string.backup_step1_btn_reissue);
                                        // As in showContent, the code is shown but the reissue
                                        // limit is reported, and the screen stays open.
                                        showErrorDialog(R.string.backup_error_reissue_over);
                                    } else {
                                        showErrorDialog(R.string.backup_error);
                                    }
                                }

                            });
                        } catch (Exception e) {
                            // リストアトークン取得失敗時にもエラー
                            errorId = R.string.backup_error;
                            // Reached when the record-count setting fails to parse or
                            // getRestoreToken throws; the log includes isAttached and uses "no_id"
                            // when no user key was read.
                            progressDialog.dismiss();
                            step1.setEnabled(true);
                            showErrorDialog(errorId);
                            String errorStr = "Backup get RestoreToken failed. Fragment isAttached: " + isAttached;
                            PRAnalytics.getInstance().error(errorStr + e.getMessage());
                            if (finalUserKey != null) {
                                RecordLog.Companion.send(finalUserKey, errorStr, e);
                            } else {
                                RecordLog.Companion.send("no_id", errorStr, e);
                            }
                        }


                    } else {
                        // 上記以外バックアップ失敗エラー
                        progressDialog.dismiss();
                        step1.setEnabled(true);
                        showErrorDialog(errorId);
                    }
                }
            });
        }
    }
}
