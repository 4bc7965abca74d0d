/*
 * Shows an invitation code for linking family members and, for the account holder, a live list of
 * family requests that can be approved or removed. showContent branches on the stored setting
 * mode. Outside family mode it asks for consent, makes sure a Firebase user key exists, and backs
 * up local data on a worker thread if that has not been done yet. It then fetches a pairing token
 * and starts a Firestore listener on the Families documents whose mamaUserKey is this user. In
 * family mode it resolves the linked user id, from preferences or from an approved Families
 * document, and shows that user's token.
 */
package jp.co.fenvelin.android.babynote.fragments.commons;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.adapters.FamilyPagerAdapter;
import jp.co.fenvelin.android.babynote.backup.Backup;
import jp.co.fenvelin.android.babynote.backup.DataSync;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.KNConst;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.core.PRAnalytics;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentFamilySubBinding;
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment;
import jp.co.fenvelin.android.babynote.managers.SettingManager;
import jp.co.fenvelin.android.babynote.networks.FirebasePref;
import jp.co.fenvelin.android.babynote.networks.RecordLog;
import jp.co.fenvelin.android.babynote.utils.DialogUtil;
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtil;
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtilKt;
import jp.co.fenvelin.android.babynote.utils.Navigations;
import jp.co.fenvelin.android.babynote.utils.Setting;
import jp.co.fenvelin.android.babynote.viewmodels.campaign.ListenRemoteCampaignStateViewModel;
import jp.co.fenvelin.android.babynote.views.ViewAdapter;

public class FamilySubFragment extends GA4Fragment {

    /**
     * Mode values double as indexes into TRACKING_SHARE and TRACKING_APPROVE, so 0 picks the first
     * label and 1 the second; any other value throws ArrayIndexOutOfBoundsException when those
     * arrays are read.
     */
    public static final int MODE_SETTING = 0;
    public static final int MODE_RECOMMEND = 1;
    private static final String IS_FIRST = "isFirst";
    private static final String MODE = "mode";
    private final String[] TRACKING_SHARE = {"設定_招待コードを送る", "家族とつなごう_招待コードを送る"};
    private final String[] TRACKING_APPROVE = {"設定_承認", "家族とつなごう_承認"};
    /**
     * Created in startBackup and bound to the looper of the thread that calls it; BackupTask posts
     * its outcome through it so the dialogs and views are touched on that thread.
     */
    private Handler handler;
    private ReFragmentFamilySubBinding binding;
    /**
     * Live snapshot listener set up by showFamilyList; onDetach removes it so callbacks stop
     * touching binding after the fragment leaves.
     */
    private ListenerRegistration listenerRegistration;
    /**
     * Families document ids already seen by the listener; used to tell new requests apart from
     * existing ones between snapshots.
     */
    private List<String> family;
    /**
     * One progress dialog shared by every asynchronous step; each success or failure path must
     * dismiss it.
     */
    private ProgressDialog getCodeProgressDialog = null;
    private ListenRemoteCampaignStateViewModel listenRemoteCampaignStateViewModel;

    /**
     * mode must be MODE_SETTING or MODE_RECOMMEND; isFirst switches the share button to the
     * initial-setup analytics label.
     */
    public static FamilySubFragment newInstance(int mode, boolean isFirst) {
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        args.putBoolean(IS_FIRST, isFirst);
        FamilySubFragment fragment = new FamilySubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReFragmentFamilySubBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showContent();

        // Shares the text in binding.code as read at tap time; that view is filled only after a
        // pairing token has been fetched.
        binding.mode.setOnClickListener(v -> {
            boolean isFirst = getArguments().getBoolean(IS_FIRST, false);
            NormalEvents.TapSendInvitationCode.sendLog(null);
            if (isFirst) {
                PRAnalytics.getInstance().log("1_初期設定", "初回共有画面_招待コードを送る", "");
            } else {
                PRAnalytics.getInstance().log(TRACKING_SHARE[getArguments().getInt(MODE)]);
            }
            Navigations.createCustomIntent(requireActivity(), binding.code.getText().toString());
        });
        // Scoped to the activity, so fragments of the same activity share this instance; it is
        // used only when a first approval happens on a device that is not yet backed up.
        listenRemoteCampaignStateViewModel = new ViewModelProvider(requireActivity()).get(ListenRemoteCampaignStateViewModel.class);
    }

    /**
     * Also re-run from showErrorDialog's OK button, so every step here must tolerate repetition:
     * the pager adapter is rebuilt and the progress dialog is created again.
     */
    public void showContent() {
        boolean isFirst = getArguments().getBoolean(IS_FIRST, false);
        if (isFirst) {
            PRAnalytics.getInstance().log("1_初期設定", "初回共有画面表示", "");
        }

        binding.explain.setAdapter(new FamilyPagerAdapter(requireActivity()));
        binding.explain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        // Every mode except family mode takes the account-holder path. That path opens a
        // non-cancelable consent dialog: OK starts code retrieval, and Cancel leaves the screen.
        if (!LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE).equals(AppConsts.SETTING_MODE_FAMILY))
        {
            binding.mamaPanel.setVisibility(View.VISIBLE); //mamaモード
            new AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.family_init_messsage)
                    .setCancelable(false)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        getCodeProgressDialog = DialogUtil.createProgressDialog(
                                requireContext(),
                                getString(R.string.family_progress_messsage_get_code)
                        );
                        getCodeProgressDialog.show();
                        // A pairing token cannot be requested without a Firebase user key. So one
                        // is created and saved first, and only then does the backup start; a
                        // failed creation ends in the error dialog.
                        if (FirebasePref.getUserKey(requireActivity()) == null) { //Firebaseにユーザーデータが無いなら
                            KNInitTask.createUser(requireActivity(), (failed, key) -> {
                                if (failed) {
                                    getCodeProgressDialog.dismiss();
                                    showErrorDialog(R.string.network_error);
                                } else {
                                    FirebasePref.setUserKey(requireActivity(), key);
                                    startBackup(); //バックアップ後に、家族招待画面を表示
                                }
                            });
                        } else {
                            startBackup();
                        }
                    }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                NormalEvents.TapCancelInvitationCodeDialog.sendLog(null);
                requireActivity().getSupportFragmentManager().popBackStack();
            }).create().show();
        } else {
            // Family-mode devices only show the linked user's code and get no request list.
            binding.familyPanel.setVisibility(View.VISIBLE);
            getCodeProgressDialog = DialogUtil.createProgressDialog(
                    requireContext(),
                    getString(R.string.family_progress_messsage_get_code)
            );
            getCodeProgressDialog.show();
            String myUserId = FirebasePref.getUserKey(requireActivity());
            String mamaId = FirebasePref.getMamaUserIdForFamily(requireActivity());

            // The linked user id is cached in preferences; when it is absent, the code looks it up
            // from the Families document whose familyUserKey is this device's user key.
            if (mamaId == null) {
                FirebaseFirestoreUtil.getDocumentByOneField("Families", "familyUserKey", myUserId, new FirebaseFirestoreUtil.QuerySnapshotListener() {
                    @Override
                    public void onSuccess(QuerySnapshot snap) {
                        // Exactly one matching document is required: zero or several documents, or
                        // one not yet approved, are all shown as a network error.
                        if (snap.getDocuments().size() != 1) {
                            getCodeProgressDialog.dismiss();
                            showErrorDialog(R.string.network_error);
                        } else if (snap.getDocuments().get(0).getLong("status") != KNConst.APPROVED) {
                            getCodeProgressDialog.dismiss();
                            showErrorDialog(R.string.network_error);
                        } else {
                            String mamaId = FirebaseFirestoreUtilKt.getMamaUserKey(snap);
                            // Cached, so later visits skip the Firestore query and go straight to
                            // getPairingToken.
                            FirebasePref.setMamaUserIdForFamily(requireActivity(), mamaId);
                            getPairingToken(mamaId);
                        }
                    }

                    @Override
                    public void onFailure(FirebaseFirestoreException e) {
                        getCodeProgressDialog.dismiss();
                        showErrorDialog(R.string.network_error);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        getCodeProgressDialog.dismiss();
                        showErrorDialog(R.string.network_error);
                    }
                });
            } else {
                getPairingToken(mamaId);
            }
        }
    }

    /**
     * Family-mode path: fetches the token of the given linked user and shows it, without starting
     * the request list.
     */
    private void getPairingToken(String userId) {
        KNInitTask.getPairingToken(userId, (pairing_token) -> {
            getCodeProgressDialog.dismiss();
            if (pairing_token == null) {
                showErrorDialog(R.string.network_error);
            } else {
                binding.code.setText(pairing_token);
            }
        });
    }

    /**
     * The backup runs only while Setting reports no backup yet. It runs on a new Thread, and
     * BackupTask hands the result back through handler. Otherwise the token is fetched at once.
     */
    private void startBackup() {
        if (!Setting.Companion.isBackedUp()) {
            handler = new Handler();
            new Thread(new BackupTask()).start();
        } else {
            getParingToken();
        }
    }

    /**
     * ペアリングトークンを取得して家族申請一覧画面を表示する
     */
    private void getParingToken() {
        // The token request is asynchronous and the fragment may be gone by the time the callback
        // runs, so the UI is touched only while canOperateUI allows it, both before the request
        // and again inside the callback.
        if (DialogUtil.canOperateUI(this)) {
            getCodeProgressDialog.show();
            // Uses this device's own user key, unlike the family-mode path, which uses the linked
            // user's id.
            KNInitTask.getPairingToken(FirebasePref.getUserKey(requireActivity()), (pairing_token) -> {
                if (DialogUtil.canOperateUI(this)) {
                    getCodeProgressDialog.dismiss();
                    if (pairing_token == null) {
                        //ペアリングトークン取得に失敗
                        showErrorDialog(R.string.network_error);
                    } else {
                        binding.code.setText(pairing_token);
                        // The request list starts only after a token is shown, so any failure
                        // before this point leaves no listener registered.
                        showFamilyList();
                    }
                }
            });
        }
    }

    /**
     * OK retries by running showContent again from the start; Close pops the back stack. The
     * dialog keeps AlertDialog's default cancelable setting, so dismissing it with back does
     * neither.
     */
    private void showErrorDialog(int messageID) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(messageID)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> showContent())
                .setNegativeButton(R.string.btn_close, (dialog, which) -> requireActivity().getSupportFragmentManager().popBackStack())
                .create().show();
    }

    /**
     * The snapshot listener calls onSuccess on every change to the matching Families documents,
     * and each call rebuilds the whole list from that snapshot.
     */
    private void showFamilyList() {
        if (getActivity() == null) {
            return;
        }
        listenerRegistration = FirebaseFirestoreUtil.getDocumentRegistration("Families", "mamaUserKey", FirebasePref.getUserKey(getActivity()),
                new FirebaseFirestoreUtil.QuerySnapshotListener() {
                    @Override
                    public void onSuccess(QuerySnapshot snap) {
                        // The first snapshot (no adapter set yet) only seeds family and raises no
                        // toast; later snapshots toast the name of the first unseen id. Example:
                        // first snapshot A,B gives family=[A,B] and no toast; the next snapshot
                        // A,B,C adds C and toasts C's name.
                        boolean dontSendAlert = false;
                        if (binding.list.getAdapter() == null) {
                            family = new ArrayList<>();
                            dontSendAlert = true;
                        }
                        boolean isExistFixedFamily = false;
                        String name = "";
                        ViewAdapter adapter = new ViewAdapter();
                        int numberOfFamily = 0;
                        if (snap != null) {
                            for (QueryDocumentSnapshot document : snap) {
                                final String familyDocumentId = document.getId();

                                // Each snapshot inflates fresh row views, which are collected in a
                                // new ViewAdapter.
                                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_family, null);
                                TextView nameText = itemView.findViewById(R.id.text);

                                nameText.setText(document.getString("name"));
                                // UNAPPROVED rows get an approve button, and APPROVED rows get a
                                // delete button and count toward numberOfFamily; rows with any
                                // other status show only the name.
                                if (document.getLong("status") == KNConst.UNAPPROVED) {
                                    itemView.findViewById(R.id.regist).setVisibility(View.VISIBLE);
                                    itemView.findViewById(R.id.regist).setOnClickListener(v -> {
                                        PRAnalytics.getInstance().log(TRACKING_APPROVE[getArguments().getInt(MODE)]);
                                        // On a device not yet backed up, approval also turns
                                        // backup on in the settings table: the value is inserted
                                        // when selectSetting returns an empty string and updated
                                        // otherwise. It then starts DataSync watching and the
                                        // campaign listener. On a device already backed up, only
                                        // the approval runs.
                                        if (!Setting.Companion.isBackedUp()) {
                                            if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
                                                LibDatabase.getInstance().insertSetting(AppConsts.SETTING_BACKUP, "true");
                                            } else {
                                                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_BACKUP, "true");
                                            }
                                            approval(familyDocumentId);
                                            DataSync.createInstance(getActivity());
                                            DataSync.getInstance().watchAfterPrepare(getActivity());
                                            listenRemoteCampaignStateViewModel.listenAppliedCampaignOnlyIfFamilyShared();
                                        } else {
                                            approval(familyDocumentId);
                                        }
                                    });
                                } else if (document.getLong("status") == KNConst.APPROVED) {
                                    numberOfFamily++;
                                    isExistFixedFamily = true;
                                    itemView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                                    itemView.findViewById(R.id.delete).setOnClickListener(v -> {
                                        new AlertDialog.Builder(requireContext())
                                                .setTitle(R.string.family_delete_confirm_title)
                                                .setMessage(R.string.family_delete_confirm_message)
                                                .setCancelable(true)
                                                .setPositiveButton(R.string.btn_delete, (dialog, which) -> {
                                                    // Deleting the document makes the listener deliver a
                                                    // new snapshot, which rebuilds the list without that
                                                    // row.
                                                    FirebaseFirestoreUtil.deleteDocument("Families", familyDocumentId);
                                                    new AlertDialog.Builder(getActivity())
                                                            .setMessage(R.string.reject_message)
                                                            .setPositiveButton(R.string.btn_ok, null)
                                                            .create()
                                                            .show();
                                                }).setNegativeButton(R.string.btn_cancel2, null)
                                                .create()
                                                .show();
                                    });
                                }
                                adapter.add(itemView);
                                if (dontSendAlert) {
                                    family.add(document.getId());
                                } else if (family.indexOf(document.getId()) == -1) {
                                    family.add(document.getId());
                                    if (name.equals("")) {
                                        name = document.getString("name");
                                    }
                                }
                            }
                        }
                        // Records whether this snapshot holds at least one approved member.
                        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_IS_CONNECTED, String.valueOf(isExistFixedFamily));
                        binding.list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        if (!name.equals(""))
                            Toast.makeText(getActivity(), name + "さん からリクエストがありました", Toast.LENGTH_SHORT).show();

                        // numberOfFamily counts only approved documents, not pending requests.
                        FirebasePref.setNumberOfFamily(requireContext(), numberOfFamily);
                        UserProperties.INSTANCE.setShareMode(requireContext());
                    }

                    @Override
                    public void onFailure(FirebaseFirestoreException e) {
                        // Listener errors can arrive after the fragment is gone, so the dialog is
                        // shown only while the UI can still be used.
                        if (DialogUtil.canOperateUI(FamilySubFragment.this)) {
                            showErrorDialog(R.string.network_error);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (DialogUtil.canOperateUI(FamilySubFragment.this)) {
                            showErrorDialog(R.string.network_error);
                        }
                    }
                }
        );
    }

    /**
     * Marks one request approved, stamping permittedAt from the device clock through
     * Timestamp.now(). It also switches this device to SETTING_MODE_MAMA, marks family setup done,
     * sets the analytics user properties and pushes the settings through SettingManager.
     */
    private void approval(String docName) {
        Map<String, Object> data = new HashMap<>();
        data.put("status", KNConst.APPROVED);
        data.put("permittedAt", Timestamp.now());
        FirebaseFirestoreUtil.updateDocument("Families", docName, data);
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_MODE, AppConsts.SETTING_MODE_MAMA);
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "true");
        GoogleAnalytics4.Companion.getInstance().setUserProperty(UserProperties.Share.ShareHost);
        GoogleAnalytics4.Companion.getInstance().setUserProperty(UserProperties.FamilyNotification.ON);
        NormalEvents.TapApproval.sendLog(null);

        SettingManager.Companion.sendUpdate(requireActivity());
    }

    /**
     * Removes the listener and closes any open progress dialog, so neither can reach the fragment
     * after it is detached.
     */
    @Override
    public void onDetach() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }

        if (DialogUtil.hasDismissNecessity(getCodeProgressDialog)) {
            getCodeProgressDialog.dismiss();
        }
        super.onDetach();
    }

    @Override
    public String screenName() {
        return "家族とつなぐ";
    }

    /**
     * Runs off the UI thread. result stays backup_error unless Backup.toFirestoreViaCloudFunctions
     * returns something else, so a missing activity or a missing user id both end in the error
     * branch.
     */
    private class BackupTask implements Runnable {

        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            int result = R.string.backup_error;

            if (activity != null) {
                AppDatabase database = new AppDatabase(activity);
                String userId = FirebasePref.getUserKey(activity);

                if (userId != null) {
                    result = Backup.toFirestoreViaCloudFunctions(activity, database, userId);
                } else {
                    RecordLog.Companion.send("no_id", "Family share Backup failed. FirebaseのユーザーID取得失敗", null);
                }
            }

            if (result == R.string.backup_ok) {
                // On success the token fetch is posted; getParingToken checks canOperateUI itself.
                handler.post(() -> getParingToken());
            } else {
                handler.post(() -> {
                    if (DialogUtil.canOperateUI(FamilySubFragment.this)) {
                        getCodeProgressDialog.dismiss();
                        showErrorDialog(R.string.network_error);
                    }
                });
            }
        }
    }
}
