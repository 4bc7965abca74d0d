/*
 * Shows a waiting screen while a family-sharing request awaits approval, then copies the approving
 * user's data into the local database. After the view is created it sets the screen from a stored
 * waiting status, wires the buttons, and listens to the family's Firestore document. When that
 * document reports approval, a confirmation dialog starts a chain: the other user's profile, then
 * their children, then each child's records. A background thread polls a shared counter and an
 * error flag until every child has finished, then marks the status as set up and refreshes the
 * screen on the main thread.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.backup.Backup;
import jp.co.fenvelin.android.babynote.backup.DataSync;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.KNConst;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.AdEvents;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.EventParamString;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentWaitingBinding;
import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.entities.DetailTbl;
import jp.co.fenvelin.android.babynote.entities.RecordTbl;
import jp.co.fenvelin.android.babynote.extentions.FragmentExKt;
import jp.co.fenvelin.android.babynote.fragments.MamabFragment;
import jp.co.fenvelin.android.babynote.networks.FirebasePref;
import jp.co.fenvelin.android.babynote.utils.CampaignPref;
import jp.co.fenvelin.android.babynote.utils.DialogUtil;
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtil;
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtilKt;
import jp.co.fenvelin.android.babynote.viewmodels.WaitingViewModel;

/**
 * Status 0 is default, 1 is waiting for approval and 2 is set up after approval; every branch in
 * this class is chosen by reading that stored value again.
 */
public class WaitingFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the family document id read back in init.
     */
    public static final String FAMILY_ID = "FAMILY_ID";
    /**
     * Stays null when the arguments carry no family id.
     */
    private String familyId;
    private OnBackPressedCallback backButtonCallback;

    /**
     * Live listener on the family document; removed once approval is seen or when the fragment
     * detaches.
     */
    private ListenerRegistration listenerRegistration;

    /**
     * Assigned only in setListenerRegistration; getMamaInfo and getRecords rely on it, and they
     * are only reached from that listener's callback.
     */
    private FirebaseFirestore db;
    /**
     * Shown for the whole data copy and dismissed on success, on error or on detach.
     */
    private ProgressDialog initProgressDialog = null;
    /**
     * Created in init on the main thread, so work posted from the polling thread runs on the UI
     * thread.
     */
    private Handler handler;
    /**
     * Start time of the copy, used only for the elapsed-time log lines.
     */
    private long start;
    /**
     * Incremented by Firestore callbacks and read by the polling thread; the copy counts as
     * finished when it equals the number of children.
     */
    private volatile int finishCount = 0;
    /**
     * Set by any failed child or record fetch; the polling thread stops as soon as it sees it.
     */
    private volatile boolean error = false;

    @NonNull
    public static WaitingFragment newInstance(@Nullable String familyId) {
        WaitingFragment fragment = new WaitingFragment();
        Bundle args = new Bundle();
        if (familyId != null) {
            args.putString(FAMILY_ID, familyId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies the image URIs, names and destination URLs for both the waiting and the started
     * states, and signals when they have loaded.
     */
    WaitingViewModel waitingViewModel;

    private ReFragmentWaitingBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back navigation is disabled on this screen
        backButtonCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {}
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backButtonCallback);
    }

    @Override
    public void onDestroy() {
        // Detaches the back callback explicitly before the fragment is destroyed.
        backButtonCallback.remove();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ReFragmentWaitingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        setListeners();
        observeModel();
    }

    @Override
    public void onDetach() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        if (DialogUtil.hasDismissNecessity(initProgressDialog)) {
            initProgressDialog.dismiss();
        }
        super.onDetach();
    }

    /**
     * Must run before setListeners and observeModel, because it creates the view model, dialog and
     * handler that they use.
     */
    private void init() {
        final Bundle args = requireArguments();
        if (args.getString(FAMILY_ID) != null) {
            familyId = args.getString(FAMILY_ID);
        }
        // 0: default, 1: waiting for approval
        if (FirebasePref.getFamilyWaitingStatus(requireActivity()) == 0) {
            FirebasePref.setFamilyWaitingStatus(requireActivity(), 1);
        }
        waitingViewModel = new ViewModelProvider(this).get(WaitingViewModel.class);
        initProgressDialog = DialogUtil.createProgressDialog(requireContext(), getString(R.string.family_progress_messsage));
        handler = new Handler();

        binding.header.navCenter.setText(R.string.family_waiting_title);

        updateScreen();
    }

    /**
     * Re-reads the stored status on each call; status 1 hides the right header button and shows
     * the waiting image, while any other value shows the button and the start image. A URI from
     * the view model wins over the bundled drawable.
     */
    public void updateScreen() {
        FragmentExKt.collectThemeColor(this, List.of(binding.header.getRoot()), List.of(binding.header.navRight), null);

        if (FirebasePref.getFamilyWaitingStatus(requireActivity()) == 1) {
            binding.header.navRight.setVisibility(View.INVISIBLE);
            final Uri familyWaitingUri = waitingViewModel.getFamilyWaitingUri();
            if (familyWaitingUri != null) {
                binding.image.setImageURI(familyWaitingUri);
            } else {
                binding.image.setImageResource(R.drawable.image_familywaiting);
            }
        } else {
            binding.header.navRight.setVisibility(View.VISIBLE);
            final Uri familyStartUri = waitingViewModel.getFamilyStartUri();
            if (familyStartUri != null) {
                binding.image.setImageURI(familyStartUri);
            } else {
                binding.image.setImageResource(R.drawable.image_familystart);
            }
        }
    }

    /**
     * Runs when the view model finishes loading and again after setup completes, so the logged
     * names match the image now on screen.
     */
    private void updateScreenAndSendGAEvents() {
        updateScreen();
        final int familyWaitingStatus = FirebasePref.getFamilyWaitingStatus(requireActivity());
        // Detail carries the waiting or start name and Approval one of two fixed labels, chosen by
        // whether the status is 1.
        final List<EventParamString> eventParamStrings = Arrays.asList(
                new EventParamString(GoogleAnalytics4.Param.Detail,
                        familyWaitingStatus == 1 ? waitingViewModel.getFamilyWaitingName() : waitingViewModel.getFamilyStartName()),
                new EventParamString(GoogleAnalytics4.Param.Approval,
                        familyWaitingStatus == 1 ? "承認前" : "承認後")
        );
        AdEvents.FirstFamilyView.sendLogWithParams(eventParamStrings);
    }

    /**
     * Wires both buttons, then starts the approval listener, which itself returns early when the
     * status is already 2.
     */
    private void setListeners() {
        binding.header.navRight.setOnClickListener((v) -> {
            NormalEvents.TapFirstFamilyStart.sendLog(null);
            // Resetting the status to 0 before popping with a null name and the inclusive flag
            // clears the whole back stack.
            FirebasePref.setFamilyWaitingStatus(requireActivity(), 0);
            requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        // Opens the URL for the current state in a fragment added over the content view; because
        // it is added rather than replaced, this screen stays underneath and returns on back.
        binding.presentGetButton.setOnClickListener((v) -> {
            final int familyWaitingStatus = FirebasePref.getFamilyWaitingStatus(requireActivity());
            final String url = familyWaitingStatus == 1 ?
                    waitingViewModel.getFamilyWaitingDestinationUrl() : waitingViewModel.getFamilyStartDestinationUrl();
            final List<EventParamString> eventParamStrings = Arrays.asList(
                    new EventParamString(GoogleAnalytics4.Param.Detail,
                            familyWaitingStatus == 1 ?
                                    waitingViewModel.getFamilyWaitingName() : waitingViewModel.getFamilyStartName()),
                    new EventParamString(GoogleAnalytics4.Param.Approval,
                            familyWaitingStatus == 1 ? "承認前" : "承認後")
            );
            AdEvents.FirstFamilyTap.sendLogWithParams(eventParamStrings);

            requireActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, MamabFragment.newInstance(url))
                    .addToBackStack(null)
                    .commit();
        });
        setListenerRegistration();
    }

    /**
     * Listens to the family document and, on approval, asks the user to confirm before the data
     * copy starts.
     */
    private void setListenerRegistration() {
        final int waitingStatus = FirebasePref.getFamilyWaitingStatus(requireActivity());
        // 2: initial setup already done after approval
        if (waitingStatus == 2) {
            return;
        }
        // The Firestore instance kept here is reused by every later step of the copy.
        db = FirebasePref.initFirebaseFirestore();
        listenerRegistration = FirebaseFirestoreUtil.getDocumentRegistrationByDocumentId(
                "Families",
                familyId,
                new FirebaseFirestoreUtil.DocumentSnapshotListener() {
                    @Override
                    public void onSuccess(@Nullable DocumentSnapshot documentSnapshot) {
                        // Snapshots that arrive when the fragment can no longer show UI are
                        // dropped.
                        if (!DialogUtil.canOperateUI(WaitingFragment.this)) {
                            return;
                        }
                        // Only a snapshot whose status equals the approved constant has any
                        // effect; other snapshots keep the listener running.
                        if (documentSnapshot != null && documentSnapshot.getLong("status") == KNConst.APPROVED) {
                            // Removing the listener first stops later snapshots from opening a
                            // second confirmation dialog.
                            if (listenerRegistration != null) {
                                listenerRegistration.remove();
                            }
                            final String mamaBabyUserId = FirebaseFirestoreUtilKt.getMamaUserKey(documentSnapshot);
                            // The dialog cannot be cancelled, so the copy begins only when OK is
                            // tapped.
                            new AlertDialog.Builder(requireActivity())
                                    .setMessage("共有リクエストが承認されました。初期設定をしています")
                                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                        // Sync watching stops before local data is replaced;
                                        // getRecords creates a new sync instance once the copy
                                        // succeeds.
                                        final DataSync dataSync = DataSync.getInstance();
                                        if (dataSync != null) {
                                            dataSync.finishWatching();
                                        }
                                        FirebasePref.setMamaUserIdForFamily(requireActivity(), mamaBabyUserId);
                                        getMamaInfo(mamaBabyUserId);
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    }

                    // Listener failures are ignored, so the screen simply keeps waiting.
                    @Override
                    public void onFailure(@Nullable FirebaseFirestoreException e) {

                    }

                    @Override
                    public void onFailure(@Nullable Exception e) {

                    }
                }
        );
    }

    /**
     * Tied to the view lifecycle, so updates stop when the view is destroyed.
     */
    public void observeModel() {
        waitingViewModel.getLoadComplete().observe(getViewLifecycleOwner(), (unit) -> {
            updateScreenAndSendGAEvents();
        });
    }

    /**
     * Reads the other user's profile, writes this user's own profile, copies the child list, then
     * passes the child ids to getRecords. A failure at either read shows the error dialog and ends
     * the chain.
     */
    private void getMamaInfo(String otherUserId) {
        start = System.currentTimeMillis();
        initProgressDialog.show();
        db.collection("Users")
                .document(otherUserId)
                .get()
                .addOnSuccessListener(userSnapshot -> {
                    Log.d("plusr", "PassTime1: " + (System.currentTimeMillis() - start));
                    // The other user's selected child id, passed on so the same child can be
                    // marked as selected locally.
                    String selectBabyId = userSnapshot.getString("selectedChild");
                    // Overwrites this user's profile with one built around that child id; the
                    // chain does not wait for this write to finish.
                    db.collection("Users")
                            .document(FirebasePref.getUserKey(requireActivity()))
                            .set(Backup.getUsers(requireActivity(), selectBabyId, true));
                    Log.d("plusr", "PassTime2: " + (System.currentTimeMillis() - start));

                    final Boolean isAppliedCampaign = userSnapshot.getBoolean("isAppliedCampaign");
                    // A null or false flag leaves the campaign preference untouched.
                    if (isAppliedCampaign != null && isAppliedCampaign) {
                        new CampaignPref(requireContext()).putBoolean("is_applied_campaign", true);
                    }

                    db.collection("Users")
                            .document(otherUserId)
                            .collection("Children")
                            .get()
                            .addOnSuccessListener(childrenSnapshot -> {
                                Log.d("plusr", "PassTime3: " + (System.currentTimeMillis() - start));
                                final List<String> babyIds = new ArrayList<>();
                                // Creates an entry under this user's children for each id of the
                                // other user's children, in query order, and keeps the ids for
                                // getRecords.
                                for (QueryDocumentSnapshot childSnapshot : childrenSnapshot) {
                                    String key = childSnapshot.getId();
                                    db.collection("Users")
                                            .document(FirebasePref.getUserKey(requireActivity()))
                                            .collection("Children")
                                            .document(key)
                                            .set(Backup.getUsersChild());
                                    babyIds.add(key);
                                }
                                Log.d("plusr", "PassTime4: " + (System.currentTimeMillis() - start));
                                getRecords(otherUserId, babyIds, selectBabyId);
                            })
                            .addOnFailureListener(e -> {
                                e.printStackTrace();
                                showErrorDialog(R.string.activity_receive_mode_error);
                            });
                })
                .addOnFailureListener(e -> {
                    e.printStackTrace();
                    showErrorDialog(R.string.activity_receive_mode_error);
                });

    }

    /**
     * Deletes every local baby and its data, then fetches each child and its records from
     * Firestore into the local tables. Completion is tracked only through finishCount and error.
     */
    private void getRecords(String otherUserId, List<String> babyIds, String selectBabyId) {
        // This local database shadows the Firestore field, which is why the Firestore calls below
        // go through this.db.
        final AppDatabase db = new AppDatabase(requireActivity());
        final List<BabyTbl> babyTblList = db.selectBabyTblAll();
        for (BabyTbl babyTbl : babyTblList) {
            db.deleteAll(babyTbl.getBabyId());
            db.deleteBabyTbl(babyTbl);
        }
        // One writable connection is shared by all the callbacks below, and is closed only once
        // every child has finished.
        final SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        for (int i = 0; i < babyIds.size(); i++) {
            int finalI = i;
            this.db.collection("Children")
                    .document(babyIds.get(i))
                    .get()
                    .addOnSuccessListener(documentSnapshot -> {
                        Log.d("plusr", "PassTime6: " + (System.currentTimeMillis() - start) + ", " + babyIds.get(finalI));
                        final BabyTbl babyTbl = Backup.getChild(documentSnapshot);
                        // Local baby ids are positions in the child list, not Firestore ids; with
                        // three children they become 0, 1 and 2.
                        babyTbl.setBabyId(finalI);
                        db.insertBabyTblForFamily(sqLiteDatabase, babyTbl);
                        // The selected-baby setting stores that position as a string, for example
                        // "1" for the second child.
                        if (babyIds.get(finalI).equals(selectBabyId)) {
                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_ID, String.valueOf(babyTbl.getBabyId()));
                        }
                        // Records are read oldest first by timestamp, so they are inserted in that
                        // order.
                        this.db.collection("Children")
                                .document(babyIds.get(finalI))
                                .collection("Records")
                                .orderBy("timestamp", Query.Direction.ASCENDING)
                                .get()
                                .addOnSuccessListener(queryDocumentSnapshots -> {
                                    Log.d("plusr", "PassTime7: " + (System.currentTimeMillis() - start) + ", " + babyIds.get(finalI));
                                    for (QueryDocumentSnapshot recordSnapshot : queryDocumentSnapshots) {
                                        RecordTbl recordTbl = Backup.getRecord(db.getRecordId_debug(sqLiteDatabase), otherUserId, babyTbl.getBabyId(), recordSnapshot);
                                        // Snapshots that Backup cannot turn into a record are
                                        // skipped.
                                        if (recordTbl == null) {
                                            continue;
                                        }
                                        Log.d("plusr", "batch:" + recordTbl.getServerId());
                                        // Records flagged as deleted are not inserted; only live
                                        // records get their detail rows and optional extra row.
                                        if (recordTbl.isDelete() == false) {
                                            Log.d("plusr", "insert:" + recordTbl.getServerId());
                                            db.insertRecordTbl_debug(sqLiteDatabase, recordTbl);
                                            for (DetailTbl detailTbl : recordTbl.getDetails()) {
                                                db.insertDetailTbl_debug(sqLiteDatabase, detailTbl);
                                            }
                                            if (recordTbl.getOther() != null) {
                                                db.insertOtherTbl_debug(sqLiteDatabase, recordTbl.getOther());
                                            }
                                        }
                                    }

                                    Log.d("plusr", "PassTime8: " + (System.currentTimeMillis() - start) + ", " + babyIds.get(finalI));
                                    // Counts the child only after all of its records are inserted,
                                    // so the polling thread cannot finish while rows are still
                                    // being written.
                                    finishCount++;
                                })
                                .addOnFailureListener(e -> {
                                    e.printStackTrace();
                                    error = true;
                                });
                    })
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        error = true;
                        finishCount++;
                    });
        }
        Log.d("plusr", "PassTime5: " + (System.currentTimeMillis() - start));
        // Poll until every child's records have been loaded, or an error occurs
        Thread th = new Thread(() -> {
            while (babyIds.size() != finishCount) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (error) {
                    handler.post(() -> showErrorDialog(R.string.activity_receive_mode_error));
                    return;
                }
            }
            // Success work runs on the main thread through the handler, after all counted inserts
            // are done.
            handler.post(() -> {
                sqLiteDatabase.close();
                // If the fragment can no longer show UI, only the connection is closed and no
                // settings change.
                if (DialogUtil.canOperateUI(this)) {
                    initProgressDialog.dismiss();
                    LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "true");
                    // The backup setting is updated when it exists and inserted otherwise, so it
                    // ends as "true" either way.
                    if (LibDatabase.getInstance().isExistSetting(AppConsts.SETTING_BACKUP)) {
                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_BACKUP, "true");
                    } else {
                        LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP, "true");
                    }
                    // ここで同期処理
                    DataSync.createInstance(requireActivity());
                    // Status 2 makes later listener setup return early and makes updateScreen show
                    // the start image and the right button.
                    FirebasePref.setFamilyWaitingStatus(requireActivity(), 2);
                    updateScreenAndSendGAEvents();

                    new AlertDialog.Builder(requireActivity())
                            .setMessage(R.string.apploval_message)
                            .setPositiveButton(R.string.btn_ok, null)
                            .create()
                            .show();
                }
            });
        });
        th.start();
    }

    /**
     * Dismisses the progress dialog if it is still showing, so the error dialog is not left behind
     * it.
     */
    private void showErrorDialog(int messageId) {
        if (DialogUtil.hasDismissNecessity(initProgressDialog)) {
            initProgressDialog.dismiss();
        }
        new AlertDialog.Builder(requireActivity()).setMessage(messageId).setNegativeButton(R.string.btn_close, null).create().show();
    }

}
