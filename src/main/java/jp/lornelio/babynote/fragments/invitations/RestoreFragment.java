/*
 * Restores a user's data from a code and an optional password typed on screen. A tap on restore
 * hides the keyboard, shows a modal spinner and asks KNInitTask for the user key. On success the
 * key is stored through Firebase, Restore runs for that key, and the restore token is then marked
 * used. Only when all three steps succeed are the tutorial, backup and restore settings written
 * and a success dialog shown, and its OK button empties the whole back stack. Each failure
 * dismisses the spinner and shows a matching error.
 */
package jp.lornelio.babynote.fragments.invitations;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.backup.Restore;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.lornelio.babynote.networks.Firebase;
import jp.lornelio.dekitayo.fragments.CommonFragment;

public class RestoreFragment extends CommonFragment {

  public static RestoreFragment newInstance() {
    return new RestoreFragment();
  }

  @BindView(R.id.nav_center) TextView navCenter;
  @BindView(R.id.code) EditText code;
  @BindView(R.id.pass) EditText pass;
  /**
   * Built once in init and reused for every restore attempt; it is not cancelable, so the screen
   * stays blocked until a callback dismisses it.
   */
  private ProgressDialog mProgressDialog = null;

  @Override
  public void init() {
    navCenter.setText(R.string.restore_title);
    // プログレス
    mProgressDialog = new ProgressDialog(getActivity());
    mProgressDialog.setCancelable(false); // キャンセル不可
    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // スピナー
    mProgressDialog.setMessage(getString(R.string.restore_progress_message_save));
  }

  @OnClick(R.id.nav_left)
  void clickNavLeft() {
    getActivity().getSupportFragmentManager().popBackStack();
  }

  @OnClick(R.id.restore)
  public void clickRestore(View view) {
    // 紐付きコードが入力されていなければ処理しない
    if (!code.getText().toString().equals("")) {
      //キーボードを非表示にします
      InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

      mProgressDialog.show();
      // The callbacks use the application context rather than the activity, which getActivity()
      // may no longer return by the time they run.
      final Context appContext = view.getContext().getApplicationContext();

      KNInitTask.getRestoreUserKey(
        // リストア - API通信
        code.getText().toString(),
        // パスワードが入力されていてもされてなくてもわたす
        pass.getText().toString(),
        new KNInitTask.ListenerGetRestoreUserKey() {
          @Override
          public void onComplete(int resultCode, final String userKey) {
            if (resultCode == 200) {
              // ユーザーキーをセットする
              Firebase.setUserKey(appContext, userKey);

              // データをリストア
              new Restore(appContext, new Restore.Listener() {
                @Override
                public void onComplete(Exception e) {
                  // A Restore.Warning counts as success: the flow continues, and the final message
                  // gets an extra line.
                  if (e == null || e instanceof Restore.Warning) {
                    // リストアトークンを使用済みにする
                    KNInitTask.updateRestoreTokenToUsed(userKey,
                      new KNInitTask.UpdateRestoreTokenToUsedListener() {
                        @Override
                        public void onComplete(int resultCode, String object) {
                          // Dismissed before the result code is checked, so the spinner closes on
                          // both branches.
                          mProgressDialog.dismiss();

                          if (resultCode == 200) {

                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_TUTORIAL, AppConsts.SETTING_TUTORIAL_FINISH_HOME_BABY);

                            // A "" result from selectSetting is taken to mean the row does not
                            // exist yet, so it is inserted; otherwise the existing row is updated.
                            // Either way the value ends up "true".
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

                            /// 前の画面に戻す
                            String message = appContext.getResources().getString(R.string.restore_ok);
                            // e is non-null here only for a Restore.Warning, which adds a second
                            // line to the message.
                            if (e != null) {
                              message += "\n" + "赤ちゃんの名前と誕生日だけ復元できませんでした";
                            }
                            // The dialog is skipped if the fragment is no longer attached, though
                            // the settings above are already saved.
                            if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                              .setMessage(message)
                              .setPositiveButton(R.string.btn_ok,
                                new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int whichButton) {
                                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE
                                    // removes every entry on the back stack, not just this
                                    // fragment.
                                    getActivity().getSupportFragmentManager().popBackStack(null,
                                      FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                  }
                                }).create().show();
                            }
                          } else {
                            showErrorDialog(R.string.restore_error);
                          }
                        }
                      });
                  } else {
                    mProgressDialog.dismiss();
                    showErrorDialog(R.string.restore_error);
                  }
                }
              }).run(userKey);
            } else if (resultCode == 401) {
              // 401, 403 and 404 each get their own message (expired, usage count exceeded, not
              // found); any other code falls back to the generic restore error.
              mProgressDialog.dismiss();
              showErrorDialog(R.string.restore_error_expired);
            } else if (resultCode == 403) {
              mProgressDialog.dismiss();
              showErrorDialog(R.string.restore_error_usable_count_over);
            } else if (resultCode == 404) {
              mProgressDialog.dismiss();
              showErrorDialog(R.string.restore_error_not_found);
            } else {
              mProgressDialog.dismiss();
              showErrorDialog(R.string.restore_error);
            }
          }
        });
    }
  }

  /**
   * The dialog has only a close button with no listener, so the user stays on this screen and can
   * try again.
   */
  private void showErrorDialog(int messageId) {
    new AlertDialog.Builder(getActivity())
      .setMessage(messageId).setNegativeButton(R.string.btn_close, null)
      .create().show();
  }

  @Override
  public int layoutId() {
    return R.layout.re_fragment_restore;
  }
}
