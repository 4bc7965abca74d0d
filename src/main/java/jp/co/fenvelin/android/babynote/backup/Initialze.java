/*
 * Uploads the local baby records to Firestore and links them to the user in three chained stages.
 * Each stage starts on the handler after a background thread sees all of the previous stage's
 * callbacks done. execute adds every baby lacking a server id to Children and saves the new id
 * locally. saveUser writes the Users document with the selected baby's server id, and
 * saveUserChildren writes one entry per baby under that user. finishCount and error are shared by
 * all stages and reset as each starts; the progress dialog shown in execute stays up until
 * complete reports error to the listener.
 */
package jp.co.fenvelin.android.babynote.backup;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.networks.FirebasePref;

public class Initialze {

    /**
     * Set by any failure callback in the current stage; the next stage checks it first and goes
     * straight to complete when it is set.
     */
    private boolean error;
    private Context context;
    private AppDatabase dao;
    private FirebaseFirestore db;
    /**
     * Created in execute, so it is bound to the looper of the calling thread; the stages and
     * complete are posted to it.
     */
    private Handler handler;
    private String userKey;
    /**
     * Counts answered callbacks, success or failure, in the current stage; the wait threads poll
     * it against the expected total.
     */
    private volatile int finishCount;
    /**
     * Server id of the baby whose id matches the SETTING_SELECTED_BABY_ID setting; it stays null
     * if none matches.
     */
    private String selectedBabyServerId;
    private ProgressDialog progressDialog;
    private Listener listener;
    private long start;

    public Initialze() {
        this.handler = null;
        this.dao = null;
        this.db = null;
        this.finishCount = 0;
        this.error = false;
        this.selectedBabyServerId = null;
    }

    public void execute(Context context, Listener listener) {

        start = System.currentTimeMillis();

        this.context = context;
        this.listener = listener;
        this.handler = new Handler();
        this.dao = new AppDatabase(context);
        this.db = FirebasePref.initFirebaseFirestore();
        this.userKey = FirebasePref.getUserKey(context);

        // ProgressDialogの作成
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.family_init_progress_messsage_baby));
        progressDialog.show();

        // The size of this list is the total the wait thread expects finishCount to reach.
        final List<BabyTbl> babies = dao.selectBabyTblAll();

        finishCount = 0;
        error = false;
        for (final BabyTbl baby : babies) {

            // Babies that already have a server id count as finished at once. With three babies,
            // one already uploaded, finishCount starts at 1 and the thread waits for 3.
            if (baby.getServerId() != null) {

                // The setting must hold an integer baby id, or parseInt throws.
                int selectBabyId = Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SELECTED_BABY_ID));
                if (baby.getBabyId() == selectBabyId) {
                    selectedBabyServerId = baby.getServerId();
                }

                finishCount++;
                continue;
            }

            //サーバにも同情報をバックアップ
            db.collection("Children")
                    .add(Backup.getChild(userKey, baby))
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {

                            //ServerIdをSQliteへ保存
                            dao.updateBabyTblAfterServer(baby.getBabyId(), documentReference.getId());

                            int selectBabyId = Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SELECTED_BABY_ID));
                            if (baby.getBabyId() == selectBabyId) {
                                selectedBabyServerId = documentReference.getId();
                            }

                            finishCount++;
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            error = true;

                            finishCount++;
                        }
                    });
        }

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Polls every 500 ms; each success or failure adds one, so the loop ends once
                // every upload has answered. With no babies it ends at once.
                while (babies.size() != finishCount) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("plusr", "PassTime2: " + (System.currentTimeMillis() - start));

                // Moves back to the handler's thread before the next stage starts.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        saveUser();
                    }
                });
            }
        });
        thread.start();
        Log.d("plusr", "PassTime1: " + (System.currentTimeMillis() - start));
    }

    private void saveUser() {
        // Any failed upload in the first stage ends the run here, with error still true.
        if (error) {
            complete(null);
            return;
        }

        // No baby matched the selected id, so the run finishes without writing Users, and error is
        // false.
        if (selectedBabyServerId == null) {
            complete(null);
            return;
        }

        // 対象の子供のServerIdを保持しておく
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_SERVER_ID, selectedBabyServerId);

        // Reset for this stage, which waits for exactly one callback.
        finishCount = 0;
        error = false;
        db.collection("Users")
                .document(userKey)
                .set(Backup.getUsers(context, selectedBabyServerId, true))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        finishCount++;
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        finishCount++;

                        error = true;
                    }
                });

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Waits for the single Users write to answer.
                while (1 != finishCount) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("plusr", "PassTime4: " + (System.currentTimeMillis() - start));

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        saveUserChildren();
                    }
                });
            }
        });
        thread.start();
        Log.d("plusr", "PassTime3: " + (System.currentTimeMillis() - start));
    }

    private void saveUserChildren() {

        // A failed Users write ends the run here with error true.
        if (error) {
            complete(null);
            return;
        }

        //全ての子供の情報を取得
        final List<BabyTbl> babies = dao.selectBabyTblAll();

        finishCount = 0;
        error = false;
        for (final BabyTbl baby : babies) {

            //サーバにも同情報をバックアップ
            db.collection("Users")
                    .document(userKey)
                    .collection("Children")
                    .document(baby.getServerId())
                    .set(Backup.getUsersChild())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            finishCount++;
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            finishCount++;

                            error = true;
                        }
                    });
        }

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Failures in this stage still end in complete, which passes the error flag on to
                // the listener.
                while (babies.size() != finishCount) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("plusr", "PassTime6: " + (System.currentTimeMillis() - start));

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        complete(null);
                    }
                });
            }
        });
        thread.start();
        Log.d("plusr", "PassTime5: " + (System.currentTimeMillis() - start));
    }

    private void complete(final SQLiteDatabase database) {

        // Posted to the handler, so the dialog is dismissed and the listener is called on the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    database.close();
                }

                progressDialog.dismiss();
                // Reports the flag as it stands: true if the stage that ended the run had a
                // failure, and false when all writes succeeded or no selected baby was found.
                listener.onComplete(error);
            }
        });
    }

    /**
     * Receives the single result of execute once the dialog has been dismissed.
     */
    public interface Listener {
        public void onComplete(boolean isError);
    }
}
