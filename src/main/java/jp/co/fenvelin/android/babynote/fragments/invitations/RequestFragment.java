/*
 * Screen where a user joins someone else's family as a guest by entering a display name and a
 * pairing code. When the view is created, it fills the code field from the arguments and, if a
 * user key is already stored, looks in "Families" for a record with that key as familyUserKey;
 * exactly one match jumps straight to the waiting screen. Tapping request checks both fields,
 * hides the keyboard and asks for confirmation. request() then switches local state to family mode
 * and writes the Users document, and checkParingToken() turns the code into the owner's key and
 * adds a Families record with status 0. Success opens WaitingFragment for that record's id, and
 * each failure shows a close-only dialog.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.backup.Backup;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.UserProperties;
import jp.co.fenvelin.android.babynote.databinding.ReFragmentRequestBinding;
import jp.co.fenvelin.android.babynote.extentions.FragmentExKt;
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment;
import jp.co.fenvelin.android.babynote.networks.FirebasePref;
import jp.co.fenvelin.android.babynote.utils.Baby;
import jp.co.fenvelin.android.babynote.utils.DialogUtil;
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtil;
import jp.co.fenvelin.android.babynote.utils.Setting;
import jp.co.fenvelin.android.babynote.viewmodels.ThemeColor;
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogPref;

public class RequestFragment extends GA4Fragment {

    /**
     * Set in onCreateView; every handler and callback below reads views through it.
     */
    private ReFragmentRequestBinding binding;

    /**
     * Argument key under which newInstance stores the optional code; showContent copies the value
     * into the code field.
     */
    public final static String PAIRING_TOKEN = "PAIRING_TOKEN";

    /**
     * Id of the Families record, set either by the lookup in showContent or by the add in
     * checkParingToken; showWaitingScreen passes it on, so it must be assigned before that call.
     */
    private String familyId;

    /**
     * Stays null until init runs; request and checkParingToken show it without a null check.
     */
    private ProgressDialog initProgressDialog = null;

    public RequestFragment() {}

    public static RequestFragment newInstance(String pairingToken) {
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        // A null token leaves the bundle empty, so requireArguments still succeeds and
        // getString(PAIRING_TOKEN) later returns null.
        if(pairingToken != null) {
            args.putString(PAIRING_TOKEN, pairingToken);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ReFragmentRequestBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init runs before the listeners are attached, so the progress dialog exists before any
        // tap can reach request().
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
            requireActivity().getSupportFragmentManager().popBackStack();
        });

        // 共有する
        binding.request.setOnClickListener(v -> {
            // Only an exactly empty string is rejected; a name made only of spaces passes.
            if (binding.name.getText().toString().equals("")) {
                Toast.makeText(requireActivity(), R.string.request_name_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.code.getText().toString().equals("")) {
                Toast.makeText(requireActivity(), R.string.request_code_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // キーボード閉じる
            ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Not cancelable, so only the two buttons close it, and only OK goes on to request().
            new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.family_init_messsage_family)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> request())
                .setNegativeButton(R.string.tutorial_dialog_no, null)
                .setCancelable(false)
                .create()
                .show();
        });

    }

    private void init() {

        binding.header.navCenter.setText(R.string.family_waiting_title);

        // Once the baby setting is initialised, the close button is hidden; INVISIBLE keeps its
        // space in the header layout.
        if (Setting.Companion.isBabyInit()) {
            binding.header.navLeft.setVisibility(View.INVISIBLE);
        } else {
            binding.header.navLeft.setVisibility(View.VISIBLE);
        }

        // One dialog shared by request and checkParingToken, and dismissed in onDetach.
        initProgressDialog = DialogUtil.createProgressDialog(requireContext(), getString(R.string.family_progress_messsage));

        showContent();
    }

    public void showContent() {
        String userKey = FirebasePref.getUserKey(requireActivity());
        // The code is filled in before the user-key check, so a first-time user with no key still
        // sees the passed code.
        if (requireArguments().getString(PAIRING_TOKEN) != null) {
            binding.code.setText(requireArguments().getString(PAIRING_TOKEN));
        }
        // With no stored user key this device has no Users document yet, so it cannot already
        // belong to a family and the lookup is skipped.
        if (userKey == null) {
            return;
        }

        // 既に家族として登録済みなら待機画面へ
        FirebaseFirestoreUtil.getDocumentByOneField("Families", "familyUserKey", userKey, new FirebaseFirestoreUtil.QuerySnapshotListener() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {

                // Only a single match counts as already registered. Zero or several matches keep
                // this screen open, and a screen already closed moves nowhere.
                if (querySnapshot != null && querySnapshot.size() == 1 && DialogUtil.canOperateUI(RequestFragment.this)) {
                    DocumentSnapshot doc = querySnapshot.getDocuments().get(0);
                    // Stored before showWaitingScreen, which hands this id to WaitingFragment.
                    familyId = doc.getId();

                    showWaitingScreen();
                }
            }

            // Lookup failures do nothing, so the form simply stays usable.
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onFailure(FirebaseFirestoreException e) {
            }
        });

    }

    @Override
    public void onDetach() {
        // Before the fragment leaves its activity, the progress dialog is dismissed whenever
        // DialogUtil reports that it needs dismissing.
        if (DialogUtil.hasDismissNecessity(initProgressDialog)) {
            initProgressDialog.dismiss();
        }
        super.onDetach();
    }

    private void showWaitingScreen() {
        // Replaces the whole activity content area and adds the change to the back stack, so
        // pressing back returns to this form.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, WaitingFragment.newInstance(this.familyId))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public String screenName() {
        return "共有先用家族とつなぐ";
    }

    private void request() {
        // These local changes (agreement date, family mode, guest analytics properties,
        // default-coloured baby) are made before any network call.
        AgreeDialogPref.newInstance(requireContext()).saveInitialAgreeDate();

        initProgressDialog.show();
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_MODE, AppConsts.SETTING_MODE_FAMILY);
        GoogleAnalytics4.Companion.getInstance().setUserProperty(UserProperties.Share.ShareGuest);
        GoogleAnalytics4.Companion.getInstance().setUserProperty(UserProperties.FamilyNotification.ON);
        Baby.Companion.init(requireActivity(), null, null, ThemeColor.DEFAULT.getColorType());

        String userKey = FirebasePref.getUserKey(requireActivity());
        // With no key, a new Users document is added and its generated id stored as the user key;
        // checkParingToken runs only inside the success listener, because it reads that key as
        // familyUserKey.
        if (userKey == null) {
            // Usersにインサート
            FirebasePref.initFirebaseFirestore().collection("Users")
                    .add(Backup.getUsers(requireActivity(), null, true))
                    .addOnSuccessListener(documentReference -> {
                        String refid = (documentReference).getId();
                        FirebasePref.setUserKey(requireActivity(), refid);

                        checkParingToken();
                    })
                    .addOnFailureListener(e -> {
                        // If the Users insert fails, pairing is never attempted.
                        initProgressDialog.dismiss();
                        showErrorDialog(R.string.activity_receive_mode_error);
                    });
        } else {
            // Usersにアップデート
            FirebasePref.initFirebaseFirestore()
                    .collection("Users")
                    .document(FirebasePref.getUserKey(requireActivity()))
                    .set(Backup.getUsers(requireActivity(), null, true));

            checkParingToken();
        }
    }

    private void checkParingToken() {
        initProgressDialog.show();
        // KNInitTask looks up the typed code and passes the matching owner key to the callback; a
        // null or empty value means no match.
        KNInitTask.getMamaUserKey(binding.code.getText().toString(), mamaUserKey -> {
            // The dialog is closed as soon as the code is resolved, before the Families write
            // starts.
            initProgressDialog.dismiss();
            if (mamaUserKey != null && !mamaUserKey.equals("")) {
                // The new Families record links the owner key to this device's user key and the
                // typed name, with status starting at 0.
                Map<String, Object> data = new HashMap<>();
                data.put("mamaUserKey", mamaUserKey);
                data.put("familyUserKey", FirebasePref.getUserKey(requireActivity()));
                data.put("name", binding.name.getText().toString());
                data.put("status", 0);
                FirebaseFirestoreUtil.addDocument("Families", data, new FirebaseFirestoreUtil.DocumentReferenceListener() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        initProgressDialog.dismiss();
                        // The generated document id becomes familyId, which the waiting screen
                        // receives.
                        familyId = documentReference.getId();
                        showWaitingScreen();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        initProgressDialog.dismiss();
                        showErrorDialog(R.string.activity_receive_mode_error);
                    }

                    @Override
                    public void onFailure(FirebaseFirestoreException e) {
                        initProgressDialog.dismiss();
                        showErrorDialog(R.string.activity_receive_mode_error);
                    }
                });
            } else {
                // A null or empty owner key produces the code-not-found message and no Families
                // write.
                showErrorDialog(R.string.activity_receive_mode_code_notfound);
            }
        });
    }

    /**
     * Uses requireActivity, so it needs the fragment to still be attached when a callback calls
     * it.
     */
    private void showErrorDialog(int messageId) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(messageId)
                .setNegativeButton(R.string.btn_close, null)
                .create()
                .show();
    }
}
