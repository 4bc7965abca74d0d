/*
 * Links this device as a family member to a mama user's account in Firestore, then copies that
 * account's children and records into the local database. clickRequest confirms the input and
 * calls request, which makes sure a Users document and key exist. checkParingToken then turns the
 * typed code into the mama user's key and adds a Families document with status 0. showWaitDialog
 * listens on that document, and once status is 1, getMamaInfo copies the selected child and
 * permissions and getRecords rebuilds the local tables. showContent resumes waiting when a
 * Families document for this user already exists.
 */
package jp.lornelio.babynote.fragments.invitations;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.backup.Backup;
import jp.co.fenvelin.android.babynote.backup.DataSync;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.entities.DetailTbl;
import jp.co.fenvelin.android.babynote.entities.RecordTbl;
import jp.lornelio.babynote.networks.Firebase;
import jp.lornelio.babynote.utils.Baby;
import jp.co.fenvelin.android.babynote.utils.Setting;
import jp.lornelio.dekitayo.fragments.CommonFragment;

public class RequestFragment extends CommonFragment {

    /**
     * Argument key under which newInstance stores an optional pairing code, which showContent
     * copies into the code field.
     */
    public static final String PAIRING_TOKEN = "PAIRING_TOKEN";
    @BindView(R.id.nav_center) TextView navCenter;
    @BindView(R.id.nav_left) View navLeft;
    @BindView(R.id.name) EditText name;
    @BindView(R.id.code) EditText code;

    /**
     * Non-cancelable spinner shared by request, checkParingToken, getMamaInfo and getRecords. Each
     * failure path dismisses it before showing an error.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Created in init, so it posts to the looper of the thread that ran init. The polling thread
     * in getRecords uses it to reach the dialogs.
     */
    private Handler handler;

    /**
     * Assigned only in showWaitDialog and read by getMamaInfo and getRecords. Those two are
     * reached only from the approval listener, so the field is set by then.
     */
    private FirebaseFirestore db;
    /**
     * Listener on the Families document. It is replaced in showWaitDialog and removed on approval
     * and in onDetach.
     */
    private ListenerRegistration listenerRegistration;

    /**
     * Built on the first showWaitDialog call and reused after that. It is dismissed on a listener
     * error or after the import finishes.
     */
    private AlertDialog waitDialog;

    /**
     * Id of this user's Families document, set by showContent or checkParingToken just before
     * showWaitDialog runs.
     */
    private String familyId;
    private long start;
    /**
     * Written by Firestore callbacks and read by the polling thread in getRecords, hence volatile.
     * finishCount counts the children whose handling ended, and error marks any failed fetch.
     */
    private volatile int finishCount = 0;
    private volatile boolean error = false;

    public static RequestFragment newInstance(String pairingToken) {
        RequestFragment fragment = new RequestFragment();
        Bundle bundle = new Bundle();
        // A null token leaves the bundle empty, so showContent leaves the code field unchanged.
        if (pairingToken != null) {
            bundle.putString(PAIRING_TOKEN, pairingToken);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.re_fragment_request;
    }

    @Override
    public void init() {
        navCenter.setText(R.string.family_title);
        if (Setting.Companion.isBabyInit()) {
            navLeft.setVisibility(View.INVISIBLE);
        } else {
            navLeft.setVisibility(View.VISIBLE);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.family_progress_messsage));
        handler = new Handler();
        showContent();
    }

    /**
     * Exactly one Families document with this user key means a request was already sent, so the
     * wait dialog opens again. Zero or several matches, or a screen already closed, show
     * nothing, and a failed query is ignored.
     */
    public void showContent() {
        String userId = Firebase.getUserKey(getActivity());
        // The code field is filled before the user-key check, so a passed token appears even on a
        // device with no stored key.
        if (getArguments().getString(PAIRING_TOKEN) != null) {
            code.setText(getArguments().getString(PAIRING_TOKEN));
        }
        // With no user key there is nothing to match familyUserKey against, so the query is
        // skipped.
        if (userId == null)
            return;

        FirebaseFirestore db = Firebase.initFirebaseFirestore();
        db.collection("Families").whereEqualTo("familyUserKey", userId).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // getActivity() is checked because the query can finish after the fragment
                        // has detached, and showWaitDialog needs the activity to build its dialog.
                        if (queryDocumentSnapshots.size() == 1 && getActivity() != null) {
                            familyId = queryDocumentSnapshots.getDocuments().get(0).getId();
                            //現在承認待ちの状態。
                            showWaitDialog();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });

    }

    @Override
    public void onDetach() {
        if (listenerRegistration != null) {
            // Stops approval events from reaching a detached fragment.
            listenerRegistration.remove();
        }
        super.onDetach();
    }

    @OnClick(R.id.nav_left)
    void clickNavCenter() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.request)
    void clickRequest(View v) {

        //validation
        if (name.getText().toString().equals("")) {
            // Only an exactly empty string fails, so a name or code made of spaces passes and is
            // sent as is.
            Toast.makeText(getActivity(), R.string.request_name_error, Toast.LENGTH_SHORT).show();
            return;

        } else if (code.getText().toString().equals("")) {
            Toast.makeText(getActivity(), R.string.request_code_error, Toast.LENGTH_SHORT).show();
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // request runs only when the user confirms. The negative button just closes the dialog,
        // and the dialog cannot be dismissed any other way.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.family_init_messsage_family)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request();
                    }
                })
                .setNegativeButton(R.string.tutorial_dialog_no, null)
                .setCancelable(false)
                .create().show();
    }

    /**
     * Shows the wait dialog and listens on Families/familyId, so familyId must already be set. Any
     * earlier listener is removed first, so calling this from showContent and then again after a
     * new request still leaves one listener.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new AlertDialog.Builder(getActivity()).create();
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_wait, null);
            waitDialog.setView(view, 0, 0, 0, 0);
            waitDialog.setCancelable(false);
        }
        waitDialog.show();

        //承認を待ち受けする
        db = Firebase.initFirebaseFirestore();
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        listenerRegistration = db.collection("Families").document(familyId).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable  DocumentSnapshot value, @Nullable FirebaseFirestoreException e) {
                // A null snapshot that carries an error ends the wait with an error dialog. A null
                // snapshot without an error is ignored.
                if (value == null) {
                    if (e != null) {
                        waitDialog.dismiss();
                        showErrorDialog(R.string.activity_receive_mode_error);
                    }
                    return;
                }
                Long status = value.getLong("status");

                // status is read as a Long. A missing field or 0, the value checkParingToken
                // writes, keeps the dialog open and the listener running. Only 1 starts the
                // import.
                if (status != null && status == 1) {
                    // Removed at once so that later updates to the document cannot start a second
                    // import.
                    if (listenerRegistration != null) listenerRegistration.remove();
                    final String mamaUserKew = value.getString("mamaUserKey");
                    new AlertDialog.Builder(getActivity())
                            .setMessage("ママが承認しました。初期設定をしています")
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Syncing of children and records is ended before getRecords
                                    // wipes and refills the local tables. DataSync may not exist
                                    // yet, so it is checked for null.
                                    if (DataSync.getInstance() != null) {
                                        DataSync.getInstance().endChildren();
                                        DataSync.getInstance().endRecords();
                                    }
                                    getMamaInfo(mamaUserKew);
                                }
                            })
                            .setCancelable(false)
                            .create().show();
                }
            }
        });

    }

    /**
     * Reads the mama user's selectedChild and writes this user's Users document with it. It then
     * lists the mama user's Children and adds a permission document under this user for each one
     * before passing the ids to getRecords. Both set calls are fire-and-forget, while a failure in
     * either read dismisses the progress dialog and shows an error.
     */
    private void getMamaInfo(final String mamaUserKey) {
        start = System.currentTimeMillis();
        progressDialog.show();
        db.collection("Users").document(mamaUserKey).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {

                Log.d("plusr", "PassTime1: " + (System.currentTimeMillis() - start));
                // Although named userId, this holds a Children id. getRecords compares it with
                // each child id to pick the selected local baby.
                final String userId = documentSnapshot.getString("selectedChild");
                db.collection("Users").document(Firebase.getUserKey(getActivity()))
                        .set(Backup.getUsers(getActivity(), userId));

                Log.d("plusr", "PassTime2: " + (System.currentTimeMillis() - start));
                db.collection("Users").document(mamaUserKey).collection("Children").get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                Log.d("plusr", "PassTime3: " + (System.currentTimeMillis() - start));
                                List<String> childIds = new ArrayList<>();
                                for (QueryDocumentSnapshot snapshot : queryDocumentSnapshots) {
                                    String childId = snapshot.getId();
                                    db.collection("Users").document(Firebase.getUserKey(getActivity()))
                                            .collection("Children").document(childId).set(Backup.getPermission());
                                    childIds.add(childId);
                                }
                                Log.d("plusr", "PassTime4: " + (System.currentTimeMillis() - start));
                                getRecords(mamaUserKey, childIds, userId);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        showErrorDialog(R.string.activity_receive_mode_error);
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                showErrorDialog(R.string.activity_receive_mode_error);
            }
        });
    }

    /**
     * Replaces all local babies with the given children. Each child is fetched and inserted, then
     * its records are copied in through one shared writable database. A background thread polls
     * finishCount against childIds.size() to decide when the import is done or has failed.
     */
    private void getRecords(final String mamaUserKey, final List<String> childIds, final String userId) {

        // This local AppDatabase shadows the Firestore field. Inside the callbacks below, plain db
        // means the local database and RequestFragment.this.db means Firestore.
        AppDatabase db = new AppDatabase(getActivity());
        // Deletion happens before any fetch, so the old babies and their data are gone whether or
        // not the import below succeeds.
        for (BabyTbl babyTbl : db.selectBabyTblAll()) {
            db.deleteAll(babyTbl.getBabyId());
            db.deleteBabyTbl(babyTbl);
        }

        //batch
        final SQLiteDatabase dbForBatch = db.getWritableDatabase();
        for (int i = 0; i < childIds.size(); i++) {
            final int index = i;
            this.db.collection("Children").document(childIds.get(i)).get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            Log.d("plusr", "PassTime6: " + (System.currentTimeMillis() - start) + ", "+ childIds.get(index));
                            final BabyTbl babyTbl = Backup.getChild(documentSnapshot);
                            // babyId is the child's position in childIds, so ids [a, b, c] become
                            // babies 0, 1 and 2 no matter which fetch returns first.
                            babyTbl.setBabyId(index);
                            db.insertBabyTblForFamily(dbForBatch, babyTbl);
                            // The child that matches selectedChild becomes the selected baby. With
                            // b selected in the example above, the setting is stored as "1".
                            if (childIds.get(index).equals(userId)) {
                                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, String.valueOf(babyTbl.getBabyId()));
                            }
                            RequestFragment.this.db.collection("Children").document(childIds.get(index)).collection("Records").orderBy("timestamp", Query.Direction.ASCENDING).get()
                                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                        @Override
                                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                                            Log.d("plusr", "PassTime7: " + (System.currentTimeMillis() - start) + ", "+ childIds.get(index));
                                            for (QueryDocumentSnapshot snapshot : queryDocumentSnapshots) {
                                                // Each snapshot gets the current value of
                                                // getRecordId_debug as its record id. A null result
                                                // or a record marked deleted is skipped. Otherwise
                                                // the record, its details and its optional other row
                                                // are inserted.
                                                final RecordTbl recordTbl = Backup.getRecord(db.getRecordId_debug(dbForBatch), mamaUserKey, babyTbl.getBabyId(), snapshot);
                                                if (recordTbl != null) {
                                                    Log.d("plusr", "batch:" + recordTbl.getServerId());
                                                    if (!recordTbl.isDelete() ) {
                                                        Log.d("plusr", "insert:" + recordTbl.getServerId());
                                                        db.insertRecordTbl_debug(dbForBatch, recordTbl);
                                                        for (DetailTbl detailTbl : recordTbl.getDetails()) {
                                                            db.insertDetailTbl_debug(dbForBatch, detailTbl);
                                                        }
                                                        if (recordTbl.getOther() != null) {
                                                            db.insertOtherTbl_debug(dbForBatch, recordTbl.getOther());
                                                        }
                                                    }
                                                }
                                            }
                                            Log.d("plusr", "PassTime8: " + (System.currentTimeMillis() - start) + ", "+ childIds.get(index));
                                            // The child is counted only after all of its rows are
                                            // written.
                                            finishCount++;
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    e.printStackTrace();
                                    // A failed records fetch sets error but does not count the
                                    // child, so finishCount stays short and the polling thread
                                    // leaves through its error branch.
                                    error = true;
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                    // A failed child fetch both flags the error and counts the child, since no
                    // records request follows for it.
                    error = true;
                    finishCount++;
                }
            });
        }

        Log.d("plusr", "PassTime5: " + (System.currentTimeMillis() - start));
        // Polls every 500 ms off the main thread. With ids [a, b, c] it leaves the loop once
        // finishCount reaches 3. An empty list breaks on the first check, so the import completes
        // with no babies.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (childIds.size() == finishCount) {
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    // Checked only after the sleep. On error the thread posts one error dialog and
                    // returns without running the success steps.
                    if (error) {
                        // dialogs must be shown on the main thread
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                showErrorDialog(R.string.activity_receive_mode_error);
                            }
                        });
                        return;
                    }
                }
                // The success steps run on the handler's thread because they touch dialogs and the
                // fragment manager.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbForBatch.close();
                        progressDialog.dismiss();
                        // Marks family setup as done and turns backup on, inserting the backup
                        // setting row if it does not exist yet.
                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "true");
                        if (LibDatabase.getInstance().isExistSetting(AppConsts.SETTING_BACKUP)) {
                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_BACKUP, "true");
                        } else {
                            LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP, "true");
                        }
                        // A new DataSync is created only after the local tables have been
                        // refilled.
                        DataSync.createInstance(getActivity());
                        waitDialog.dismiss();
                        new AlertDialog.Builder(getActivity()).setMessage(R.string.apploval_message)
                                .setPositiveButton(R.string.btn_ok, null)
                                .create().show();
                        // Pops the entire back stack, not just this screen, unlike the back arrow,
                        // which pops one entry.
                        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                });
            }
        }).start();

    }

    /**
     * Switches the app to family mode, then makes sure this device has a Users document and a
     * stored key before checking the code. With no key, a new document is added and its generated
     * id is saved as the key. With a key, the existing document is overwritten without waiting for
     * the write.
     */
    private void request() {

        progressDialog.show();
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_MODE, AppConsts.SETTING_MODE_FAMILY);
        Baby.Companion.init(getActivity(), null, null);
        if (Firebase.getUserKey(getActivity()) == null) {
            FirebaseFirestore db = Firebase.initFirebaseFirestore();
            db.collection("Users").add(Backup.getUsers(getActivity(), null))
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            final String userId = documentReference.getId();
                            Firebase.setUserKey(getActivity(), userId);
                            checkParingToken();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    //failed
                    progressDialog.dismiss();
                    showErrorDialog(R.string.activity_receive_mode_error);
                }
            });

        } else {
            FirebaseFirestore db = Firebase.initFirebaseFirestore();
            db.collection("Users").document(Firebase.getUserKey(getActivity())).set(Backup.getUsers(getActivity(), null));
            checkParingToken();
        }
    }

    /**
     * KNInitTask maps the typed code to the mama user's key, and a null or empty result means the
     * code was not found. Otherwise a Families document is added that holds both keys, the entered
     * name and status 0, and its id becomes familyId before the wait dialog opens.
     */
    private void checkParingToken() {
        progressDialog.show();
        KNInitTask.getMamaUserKey(code.getText().toString(), new KNInitTask.Listener() {
            @Override
            public void onComplete(String mamaUserKey) {
                progressDialog.dismiss();

                if (mamaUserKey == null || mamaUserKey.equals("")) {
                    showErrorDialog(R.string.activity_receive_mode_code_notfound);
                    return;

                } else {

                    FirebaseFirestore db = Firebase.initFirebaseFirestore();

                    Map<String, Object> data = new HashMap<>();
                    data.put("mamaUserKey", mamaUserKey);
                    data.put("familyUserKey", Firebase.getUserKey(getActivity()));
                    data.put("name", name.getText().toString());
                    data.put("status", 0);

                    db.collection("Families").add(data)
                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(final DocumentReference documentReference) {
                                    progressDialog.dismiss();
                                    familyId = documentReference.getId();
                                    showWaitDialog();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            showErrorDialog(R.string.activity_receive_mode_error);
                        }
                    });
                }
            }
        });

    }

    private void showErrorDialog(int message) {
        new AlertDialog.Builder(getActivity()).setMessage(message)
                .setNegativeButton(R.string.btn_close, null)
                .create().show();
    }

}
