/*
 * Shows the family-sharing screen and its pairing code, following one of two paths chosen by the
 * stored mode setting. When the mode is not the family value, the user confirms, a Firebase user
 * key is created if missing, a one-time backup runs on a worker thread, and a pairing token is
 * fetched and shown. A live Firestore listener then rebuilds the member list on every change.
 * Otherwise the fragment follows this user's "Families" link to the linked user's "Tokens" record
 * and shows its pairing token. The fields progressDialog, handler and listenerRegistration carry
 * state between these asynchronous callbacks, and onDetach removes the listener.
 */
package jp.lornelio.babynote.fragments.commons;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.backup.Backup;
import jp.co.fenvelin.android.babynote.backup.DataSync;
import jp.co.fenvelin.android.babynote.backup.Initialze;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.core.PRAnalytics;
import jp.co.fenvelin.android.babynote.views.FullDisplayListView;
import jp.co.fenvelin.android.babynote.views.ViewAdapter;
import jp.lornelio.babynote.adapters.FamilyPagerAdapter;
import jp.co.fenvelin.android.babynote.managers.SettingManager;
import jp.lornelio.babynote.networks.Firebase;
import jp.co.fenvelin.android.babynote.networks.RecordLog;
import jp.lornelio.babynote.utils.Navigations;
import jp.lornelio.dekitayo.fragments.CommonFragment;

public class FamilySubFragment extends CommonFragment {
    /**
     * Mode values double as indexes into TRACKING_SHARE and TRACKING_APPROVE, so 0 picks the
     * settings label and 1 the recommend label. A new mode would need a third entry in each array.
     */
    public static final int MODE_SETTING = 0;
    public static final int MODE_RECOMMEND = 1;
    /**
     * Bundle key under which newInstance stores the mode; clickMode and the approve click read it
     * back.
     */
    private static final String MODE = "mode";

    @BindView(R.id.code) TextView code;
    @BindView(R.id.list) FullDisplayListView list;
    @BindView(R.id.explain) ViewPager explain;
    @BindView(R.id.mamaPanel) View mamaPanel;
    @BindView(R.id.familyPanel) View familyPanel;

    /**
     * Ids of the "Families" documents already seen by the snapshot listener. The first event
     * rebuilds it; later events compare against it to find newly arrived requests.
     */
    private List<String> family;
    /**
     * Set by showFamilyList and removed in onDetach, so snapshot callbacks stop once the fragment
     * leaves its activity.
     */
    private ListenerRegistration listenerRegistration;

    /**
     * Created in startBackup on the calling thread, which must have a Looper. BackupTask posts its
     * result through it back to that thread.
     */
    private Handler handler;

    private final String[] TRACKING_SHARE = {"設定_招待コードを送る", "家族とつなごう_招待コードを送る"};
    private final String[] TRACKING_APPROVE = {"設定_承認", "家族とつなごう_承認"};

    /**
     * Shared spinner. Each pass through showContent replaces it, getParingToken shows it again,
     * and every failure branch dismisses it before showing an error.
     */
    private ProgressDialog progressDialog = null;


    /**
     * The mode argument is required: clickMode and the approve button read it with getArguments,
     * so the fragment has to be created through this factory.
     */
    public static FamilySubFragment newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        FamilySubFragment entity = new FamilySubFragment();
        entity.setArguments(args);
        return entity;
    }

    @Override
    public int layoutId() {
        return R.layout.re_fragment_family_sub;
    }

    @Override
    public void init() {
        // Also re-entered from showErrorDialog's OK button, which reruns the whole flow as a
        // retry.
        showContent();
    }

    public void showContent() {
        // A new adapter is set on every call, so a retry after an error replaces the explanation
        // pages.
        explain.setAdapter(new FamilyPagerAdapter(getActivity()));
        explain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only the exact SETTING_MODE_FAMILY value takes the family branch. Any other stored mode
        // takes the branch that backs up data and issues a pairing code.
        if (!LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE).equals(AppConsts.SETTING_MODE_FAMILY)) {
            mamaPanel.setVisibility(View.VISIBLE);
            // The dialog cannot be cancelled, so the user must choose OK to continue or Cancel,
            // which pops this fragment off the back stack.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.family_init_messsage)
                    .setCancelable(false)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.family_progress_messsage_get_code));
                        progressDialog.show();
                        // With no stored user key, one is created first. On error the spinner is
                        // closed and the retry dialog appears; on success the key is saved before
                        // startBackup, because BackupTask and getParingToken both read it back
                        // through Firebase.getUserKey.
                        if (Firebase.getUserKey(getActivity()) == null) {
                            KNInitTask.createUser(getActivity(), new KNInitTask.CreateUserListener() {
                                @Override
                                public void onCreate(boolean isError, String userId) {
                                    if (isError) {
                                        progressDialog.dismiss();
                                        showErrorDialog(R.string.network_error);
                                        return;
                                    }
                                    Firebase.setUserKey(getActivity(), userId);
                                    startBackup();
                                }
                            });
                        } else {
                            startBackup();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        getActivity().getSupportFragmentManager().popBackStack();
                    })
                    .create()
                    .show();
        } else {
            // Family path: nothing is backed up here; the code shown is the linked user's token,
            // reached in two chained queries.
            familyPanel.setVisibility(View.VISIBLE);

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.family_progress_messsage_get_code));
            progressDialog.show();

            String userKey = Firebase.getUserKey(getActivity());
            FirebaseFirestore db = Firebase.initFirebaseFirestore();
            // Finds the link document whose familyUserKey is this device's user key.
            db.collection("Families")
                    .whereEqualTo("familyUserKey", userKey)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                            // Exactly one link must match. Zero matches means no link; two or more
                            // are ambiguous; either case shows the network error dialog.
                            if (queryDocumentSnapshots.getDocuments().size() != 1) {
                                progressDialog.dismiss();
                                showErrorDialog(R.string.network_error);
                                return;
                            }
                            // Status 1 is the approved state, the same value showFamilyList uses
                            // to offer deletion. A pending link (status 0) therefore yields an
                            // error instead of a code.
                            if (queryDocumentSnapshots.getDocuments().get(0).getLong("status") != 1) {
                                progressDialog.dismiss();
                                showErrorDialog(R.string.network_error);
                                return;
                            }
                            // The link's mamaUserKey selects the "Tokens" document whose
                            // pairingToken is displayed. Exactly one match is again required.
                            String mamaUserKey = queryDocumentSnapshots.getDocuments().get(0).getString("mamaUserKey");
                            db.collection("Tokens")
                                    .whereEqualTo("userKey", mamaUserKey)
                                    .get()
                                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                        @Override
                                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                            if (queryDocumentSnapshots.getDocuments().size() != 1) {
                                                progressDialog.dismiss();
                                                showErrorDialog(R.string.network_error);
                                                return;
                                            }
                                            String pairingToken = queryDocumentSnapshots.getDocuments().get(0).getString("pairingToken");

                                            // The spinner closes only after the second query
                                            // succeeds. Each failure listener closes it too, so it
                                            // never stays open.
                                            progressDialog.dismiss();
                                            code.setText(pairingToken);
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    progressDialog.dismiss();
                                    showErrorDialog(R.string.network_error);
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                // Failure of the first query; a failure of the second query is handled by its own
                // listener above.
                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    showErrorDialog(R.string.network_error);
                }
            });
        }
    }

    /**
     * Hands the text currently in the code view to Navigations.createCustomIntent, then logs the
     * share event under the label chosen by the mode argument. Before a code is loaded, the view's
     * existing text is what gets passed.
     */
    @OnClick(R.id.mode)
    void clickMode() {
        Navigations.createCustomIntent(getActivity(), code.getText().toString());
        PRAnalytics.getInstance().log(TRACKING_SHARE[getArguments().getInt(MODE)]);
    }

    /**
     * Only the exact stored value "true" skips the backup. For example, "" or "false" both start
     * BackupTask, and the token is fetched after it reports success.
     */
    private void startBackup() {
        // バックアップ済みかチェック
        if (!LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("true")) {
            // The handler must be created before the thread starts, because BackupTask reads the
            // field to post its result.
            handler = new Handler();
            new Thread(new BackupTask()).start();
        } else {
            // 既にバックアップ済みの場合は、そのままtokenを取得する
            getParingToken();
        }
    }

    /**
     * Shows the spinner again, then asks for this user's pairing token. A null response shows the
     * retry dialog; otherwise the token is displayed and the live family list starts.
     */
    private void getParingToken() {
        progressDialog.show();
        KNInitTask.getPairingToken(Firebase.getUserKey(getActivity()), new KNInitTask.Listener() {
            @Override
            public void onComplete(String responseString) {
                progressDialog.dismiss();
                if (responseString == null) {
                    showErrorDialog(R.string.network_error);
                } else {
                    code.setText(responseString);
                    showFamilyList();
                }
            }
        });
    }

    /**
     * OK reruns showContent from the beginning, which builds a new spinner and repeats every
     * query. Close pops this fragment off the back stack.
     */
    private void showErrorDialog(int messageId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(messageId)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showContent();
                    }
                })
                .setNegativeButton(R.string.btn_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                })
                .create()
                .show();
    }

    private void showFamilyList() {
        // The token callback can arrive after the fragment has detached, and getActivity is needed
        // for the user key and for inflating rows.
        if (getActivity() == null) return;
        String userKey = Firebase.getUserKey(getActivity());
        FirebaseFirestore db = Firebase.initFirebaseFirestore();
        // The registration is kept so onDetach can stop the listener.
        listenerRegistration = db.collection("Families")
                .whereEqualTo("mamaUserKey", userKey)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                        // An event carrying an error, or one with no snapshot, leaves the list
                        // unchanged. The error dialog appears only when an exception is present
                        // and the fragment is still added.
                        if (e != null || queryDocumentSnapshots == null) {
                            if (e != null && isAdded()) showErrorDialog(R.string.network_error);
                            return;
                        }
                        boolean init = false;
                        // A list with no adapter marks the first event, so family is reset and
                        // every id is recorded without raising a request toast.
                        if (list.getAdapter() == null) {
                            family = new ArrayList<>();
                            init = true;
                        }
                        boolean isExistParents = false;
                        String requesterName = "";
                        // The adapter is rebuilt from the full snapshot on every event, so removed
                        // documents disappear from the list.
                        ViewAdapter adapter = new ViewAdapter();
                        for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                            String id = document.getId();
                            String token = document.getString("familyUserKey");

                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_family, null);
                            ((TextView) view.findViewById(R.id.text)).setText(document.getString("name"));
                            // Status 0 is a pending request and gets an approve button; status 1
                            // is an approved member and gets a delete button. Each approved member
                            // also sets isExistParents.
                            if (document.getLong("status") == 0) {
                                view.findViewById(R.id.regist).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.regist).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PRAnalytics.getInstance().log(TRACKING_APPROVE[getArguments().getInt(MODE)]);

                                        // バックアップ済みでなければ済みとして記録してから承認する
                                        if (!LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("true")) {
                                            if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
                                                LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP, "true");
                                            } else {
                                                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_BACKUP, "true");
                                            }
                                            approval(id);
                                            DataSync.createInstance(getActivity());
                                            DataSync.getInstance().startRecords(getActivity());
                                        } else {
                                            approval(id);
                                        }
                                    }
                                });
                            } else if (document.getLong("status") == 1) {
                                view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The document is deleted at once, without confirmation or
                                        // waiting for the result. The dialog only informs the
                                        // user, and the listener removes the row when the deletion
                                        // arrives.
                                        FirebaseFirestore db = Firebase.initFirebaseFirestore();
                                        db.collection("Families")
                                                .document(id)
                                                .delete();
                                        new AlertDialog.Builder(getActivity())
                                                .setMessage(R.string.reject_message)
                                                .setPositiveButton(R.string.btn_ok, null)
                                                .create()
                                                .show();
                                    }
                                });
                                isExistParents = true;
                            }
                            adapter.add(view);

                            // On later events, an id not yet in family is a new request, and only
                            // the first new one names the toast. Example: family holds [a, b] and
                            // the snapshot has a, b, c, so c is added and c's name is shown. Ids
                            // of removed documents stay in family.
                            if (!init) {
                                if (family.indexOf(document.getId()) == -1) {
                                    family.add(document.getId());

                                    if (requesterName.equals("")) {
                                        requesterName = document.getString("name");
                                    }
                                }
                            } else {
                                family.add(document.getId());
                            }
                        }
                        // Stored as the string "true" or "false": true when at least one document
                        // in this snapshot has status 1.
                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_IS_CONNECTED, String.valueOf(isExistParents));
                        list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        if (!requesterName.equals("")) {
                            Toast.makeText(getActivity(), requesterName + "さん からリクエストがありました", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Confirms with the user, then runs Initialze. On failure, the error dialog's OK reruns
     * showContent. On success, the backup flag is set with the same insert-or-update rule used
     * above, the family link is approved, and data sync starts.
     */
    private void initBackup(String familyId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.family_init_messsage)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new Initialze().execute(getActivity(), new Initialze.Listener() {
                            @Override
                            public void onComplete(boolean isError) {
                                if (isError) {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("データの保存に失敗しました。電波状態の良いところで再度実施してください。")
                                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    showContent();
                                                }
                                            })
                                            .create()
                                            .show();
                                } else {
                                    if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
                                        LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP, "true");
                                    } else {
                                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_BACKUP, "true");
                                    }
                                    approval(familyId);
                                    DataSync.createInstance(getActivity());
                                    DataSync.getInstance().startRecords(getActivity());
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.tutorial_dialog_no, null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * The Firestore status update is not awaited, so the local settings below change even if that
     * write later fails. The mode becomes SETTING_MODE_MAMA, the family-init flag is set, and
     * SettingManager is notified of the change.
     */
    private void approval(String familyId) {
        FirebaseFirestore db = Firebase.initFirebaseFirestore();
        db.collection("Families")
                .document(familyId)
                .update("status", 1);

        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_MODE, AppConsts.SETTING_MODE_MAMA);
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "true");
        SettingManager.Companion.sendUpdate(getActivity());
    }

    /**
     * Runs on the worker thread started by startBackup. The result defaults to backup_error, and
     * only backup_ok leads on to getParingToken; each outcome is posted back through handler.
     */
    private class BackupTask implements Runnable {

        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            int resultCode = R.string.backup_error;
            // A detached fragment, or a missing user key, leaves resultCode at backup_error. The
            // missing-key case is also reported to analytics and to RecordLog.
            if (activity != null) {
                AppDatabase db = new AppDatabase(activity);
                // Cloud Functions経由でバックアップデータを送信する
                String firebaseuser = Firebase.getUserKey(activity);
                if (firebaseuser!=null) {
                    resultCode = Backup.toFirestoreViaCloudFunctions(activity, db, firebaseuser);
                } else {
                    PRAnalytics.getInstance().error("家族共有設定時にFirebaseのユーザーID取得失敗");
                    RecordLog.Companion.send("no_id", "Family share Backup failed. FirebaseのユーザーID取得失敗", null);
                }
            }
            // バックアップ完了
            if (resultCode == R.string.backup_ok) {
                handler.post(() -> getParingToken());
            } else {
                handler.post(() -> {
                    progressDialog.dismiss();
                    // Posted work can run after the fragment is removed, so the error dialog is
                    // shown only while it is still added.
                    if (isAdded()) showErrorDialog(R.string.network_error);
                });
            }
        }
    }

    @Override
    public void onDetach() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        super.onDetach();
    }
}
