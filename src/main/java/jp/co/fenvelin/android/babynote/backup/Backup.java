/*
 * Converts the app's local baby and record rows to Firestore-shaped maps and back, and sends them
 * to the server. A full backup builds one JSON body holding the user, every child and every
 * record, gives a Firestore ID to any row that lacks one, and POSTs it to the host's /backup
 * endpoint, returning a string resource ID as the result. The per-change methods write single
 * Children, Records or Users/{key}/Children documents straight to Firestore, most of them only
 * when the backup setting is non-empty, and several also send a push. getDataType and getData
 * share one numeric-type-to-kind mapping, and getRecord(long, String, long, DocumentSnapshot)
 * reverses it for snapshots read back from the server.
 */
package jp.co.fenvelin.android.babynote.backup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.Timestamp;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.storage.FirebaseStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.core.AnalyticsPref;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.entities.DetailTbl;
import jp.co.fenvelin.android.babynote.entities.OtherTbl;
import jp.co.fenvelin.android.babynote.entities.RecordTbl;
import jp.co.fenvelin.android.babynote.networks.FirebasePref;
import jp.co.fenvelin.android.babynote.networks.RecordLog;
import jp.co.fenvelin.android.babynote.utils.CampaignPref;
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtil;
import jp.co.fenvelin.android.babynote.utils.FirebaseFirestoreUtilKt;
import jp.co.fenvelin.android.babynote.utils.Logger;
import jp.co.fenvelin.android.babynote.utils.Setting;
import jp.co.fenvelin.android.babynote.viewmodels.ThemeColor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and nested types, so no state is kept between calls; all shared state
 * lives in AppDatabase, LibDatabase, FirebasePref and Setting.
 */
public class Backup {

    /**
     * Callback for the child writes: insertBaby and updateBaby pass false when the write succeeded
     * or backup is off, and true when a Firestore write failed, was cancelled or could not be
     * addressed.
     */
    public interface BackupListener {
        public void onComplete(boolean isFailed);
    }

    /**
     * Runs synchronously: it reads the database, sleeps one second and does a blocking HTTP POST,
     * so the caller's thread waits for the whole backup. The return value is R.string.backup_ok
     * only when the server answers 200 with a JSON body whose "result" is true; every other
     * outcome, including any exception, returns R.string.backup_error after logging through
     * RecordLog.
     */
    public static int toFirestoreViaCloudFunctions(Context context, AppDatabase app, String userKey) {
        // Declared outside the try so the JSONException handler can log whatever response body was
        // read before parsing failed.
        String responseMessage = "";
        HttpURLConnection con = null;
        try {
            FirebaseFirestore firestore = FirebasePref.initFirebaseFirestore();
            InputStream istr;
            int resultMessage;

            JSONObject json = new JSONObject();
            Map<String, Object> dataUsersDoc = new HashMap<>();
            // Passes null for selectedChild because the selected child's server ID is only known
            // after the loop; it is added at the end, and mamabKey is included for the full
            // backup.
            Map<String, Object> usersDoc = getUsers(context, null,true);
            Map<String, Object> dataUsersChilds = new HashMap<>();
            Map<String, Object> dataChildren = new HashMap<>();
            List<BabyTbl> babyTblList = app.selectBabyTblAll();
            // If no baby's local ID matches this value, selectedChildId stays an empty string and
            // is sent as such.
            long selectedBabyId = Setting.Companion.selectedBabyId();
            String selectedChildId = "";

            for (BabyTbl baby : babyTblList) {
                String childId = baby.getServerId();
                // A child with no server ID gets a fresh ID that is saved to the local row at
                // once, before its records are handled, because each record's ID is minted under
                // Children/{childId} and later incremental writes look the child up by this stored
                // ID.
                if (childId == null) {
                    // 新規
                    DocumentReference docRef = firestore.collection("Children").document();
                    childId = docRef.getId();
                    app.updateBabyTblAfterServer(baby.getBabyId(), childId);
                }

                if (baby.getBabyId() == selectedBabyId) {
                    // 選択されている子供のドキュメントIDをおぼえる
                    selectedChildId = childId;
                }

                // 子供 Children/{childId}
                Map<String, Object> usersChildDoc = getChild(userKey, baby);
                // Replaces the Timestamp that getChild put under "birthday" with the raw
                // millisecond value, so the JSON body carries a plain number.
                usersChildDoc.put("birthday", baby.getBirthday());

                // 子供の記録を取得
                long babyId = baby.getBabyId();
                List<RecordTbl> recTblList = app.selectRecordTblByBaby(babyId);
                // One writable handle is opened per child, passed to every record ID update in the
                // loop below, and closed once that child's records are done.
                SQLiteDatabase sqlite = app.getWritableDatabase();

                /* Records */
                JSONObject dataChildrenRec = new JSONObject();
                for (RecordTbl rec : recTblList) {

                    // 新規か確認して必要なら採番を行う
                    String recordId = rec.getServerId();
                    // Records follow the same rule as children: a missing server ID is minted
                    // under this child's Records collection and written back to the local row
                    // before the record is serialized.
                    if (recordId == null) {
                        DocumentReference docRef = firestore
                                .collection("Children")
                                .document(childId)
                                .collection("Records")
                                .document();
                        recordId = docRef.getId();
                        app.updateRecordTblAfterServer(sqlite, rec.getRecordId(), recordId);
                    }

                    Map<String, Object> recordDoc = new HashMap<>();
                    recordDoc.put("recorder", userKey);
                    // Unlike getRecord(String, RecordTbl), the full backup sends timestamp and
                    // updateAt as epoch milliseconds rather than Timestamp objects, and turns a
                    // null memo into an empty string.
                    recordDoc.put("timestamp", getRecordDate(rec));
                    recordDoc.put("memo", rec.getNote() == null ? "" : rec.getNote());
                    recordDoc.put("dataKind", getDataType(rec.getDataType()));
                    recordDoc.put("updateAt", System.currentTimeMillis());
                    Map<String, Object> data = getData(rec);
                    // For sleeping records getDataSleeping stores endTimestamp as a Timestamp; it
                    // is turned into milliseconds from whole seconds, so the sub-second part is
                    // dropped, e.g. an end of hh:mm:59.999 is sent as hh:mm:59.000.
                    if (rec.getDataType() == 7) {
                        long endTime = ((Timestamp) data.get("endTimestamp")).getSeconds() * 1000;
                        data.put("endTimestamp", endTime);
                    }
                    recordDoc.put("data", data);

                    // Records are keyed by their server ID, giving the body the shape
                    // Children.{childId}.Records.{recordId}.
                    dataChildrenRec.put(recordId, new JSONObject(recordDoc));
                }
                sqlite.close();

                usersChildDoc.put("Records", dataChildrenRec);
                // The user-side entry for each child is the fixed membership map with admin
                // permission and deleteFlg false.
                dataUsersChilds.put(childId, getUsersChild());
                dataChildren.put(childId, new JSONObject(usersChildDoc));
            }

            // Final body shape: {"Users":{userKey:{...settings, "selectedChild",
            // "Children":{childId:{permission, deleteFlg}}}}, "Children":{childId:{...child
            // fields, "Records":{...}}}}.
            usersDoc.put("selectedChild", selectedChildId);
            usersDoc.put("Children", new JSONObject(dataUsersChilds));
            dataUsersDoc.put(userKey, usersDoc);
            json.put("Users", new JSONObject(dataUsersDoc));
            json.put("Children", new JSONObject(dataChildren));

            // Waits one second before the request; an interruption is only printed and the upload
            // still goes ahead.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The endpoint host comes from KNInitTask.getHost(), and the connection is wrapped by
            // Firebase Performance so the request is traced.
            URL url = new URL(KNInitTask.getHost() + "/backup");
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            con.setRequestMethod("POST");
            con.setRequestProperty("content-type", "application/json");
            con.setRequestProperty("charset", "UTF-8");
            con.setDoInput(true);
            con.setDoOutput(true);
            // Obtaining the output stream already opens the connection, so the whole JSON body is
            // written and the writer closed before connect(), which then has nothing left to do.
            OutputStream os = con.getOutputStream();
            PrintWriter writer = new PrintWriter(os);
            writer.print(json.toString());
            writer.close();
            con.connect();
            // Reading the response code waits for the server's reply; only exactly 200 takes the
            // success branch.
            if(con.getResponseCode()== HttpURLConnection.HTTP_OK) {

                //通信に成功した
                //テキストを取得する
                istr = con.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(istr));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // バッファーとリーダーを閉じる
                reader.close();
                // An empty body becomes "", which the JSONObject constructor rejects with a
                // JSONException, so a 200 with no body ends in the JSONException handler and
                // returns backup_error.
                responseMessage = (sb.toString().length() == 0) ? "" : sb.toString();
                JSONObject response = new JSONObject(responseMessage);
                // A missing or non-boolean "result" also throws JSONException, handled below as an
                // error.
                if (response.getBoolean("result")) {
                    // バックアップに成功
                    resultMessage = R.string.backup_ok;
                } else {
                    resultMessage = R.string.backup_error;
                    // When the server reports failure, the full JSON body is uploaded to Firebase
                    // Storage as {userKey}_{yyyyMMddHHmmss}.json; the upload task is started but
                    // not waited on, so the method returns without knowing whether it succeeded.
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    storage.getReference(FirebasePref.getUserKey(context)
                            + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(new Date()) + ".json")
                            .putBytes(json.toString().getBytes());
                    // The server's "message" is added to the log text when present; otherwise a
                    // fixed placeholder is logged, both with a BackupException carrying the
                    // localized error string.
                    if (response.has("message")) {
                        RecordLog.Companion.send(userKey, "Backup failed. ResponseCode=200: " + response.getString("message"), new BackupException(context.getString(R.string.backup_error)));
                    } else {
                        RecordLog.Companion.send(userKey, "Backup failed. ResponseCode=200: 不明", new BackupException(context.getString(R.string.backup_error)));
                    }
                }

            } else {
                //通信に失敗した
                istr = con.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(istr));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // バッファーとリーダーを閉じる
                reader.close();
                responseMessage = (sb.toString().length() == 0) ? "" : sb.toString();
                // If the error body is not valid JSON this throws before the Storage upload below,
                // so in that case the payload is not saved and only the JSONException is logged.
                JSONObject response = new JSONObject(responseMessage);
                if (response.has("message")) {
                    RecordLog.Companion.send(userKey, "Backup failed. ResponseCode!=200: " + response.getString("message"), new BackupException(context.getString(R.string.backup_error)));
                } else {
                    RecordLog.Companion.send(userKey, "Backup failed. ResponseCode!=200: 不明", new BackupException(context.getString(R.string.backup_error)));
                }
                FirebaseStorage storage = FirebaseStorage.getInstance();
                storage.getReference(FirebasePref.getUserKey(context)
                        + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(new Date()) + ".json")
                        .putBytes(json.toString().getBytes());
                resultMessage = R.string.backup_error;
            }

            // The connection is closed here on the normal path and again in finally.
            con.disconnect();
            return resultMessage;
        } catch (JSONException e) {
            RecordLog.Companion.send(userKey, "Backup failed. JSONException:" + responseMessage, e);
            return R.string.backup_error;
        } catch (IOException e) {
            RecordLog.Companion.send(userKey, "Backup failed. IOException", e);
            return R.string.backup_error;
        } catch (Exception e) {
            RecordLog.Companion.send(userKey, "Backup failed. Other Exception", e);
            return R.string.backup_error;
        } finally {
            // Runs after every path, including exceptions thrown after the connection was opened;
            // con stays null if the failure happened before openConnection.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Builds the Users document map from local settings and preferences. Boolean settings use
     * Boolean.parseBoolean, so any stored value other than "true" (ignoring case), including null,
     * becomes false; the two alarm terms go through Integer.parseInt and throw
     * NumberFormatException if the stored text is not an integer.
     */
    public static Map<String, Object> getUsers(Context context, String selectedChild, Boolean includeMamabKey) {
        Map<String, Object> settingMap = new HashMap<>();
        // "alarm" is always sent as true, whatever the stored settings say.
        settingMap.put("alarm", true);
        settingMap.put("milkAlarm", Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK)));
        settingMap.put("lactationAlarm", Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU)));
        settingMap.put("milkAlarmTerm", Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK_TERM)));
        settingMap.put("lactationAlarmTerm", Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM)));

        Map<String, Object> userMap = new HashMap<>();
        userMap.put("setting", settingMap);
        // toFirestoreViaCloudFunctions passes true, so the full backup always carries the stored
        // mamabKey value.
        if (includeMamabKey) {
            userMap.put("mamabKey", LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V2));
        }
        if (selectedChild != null) {
            userMap.put("selectedChild", selectedChild);
        }
        // deviceToken is only written when one has been stored, so a user without a token gets no
        // such field rather than null.
        if (FirebasePref.getDeviceToken(context) != null) {
            userMap.put("deviceToken", FirebasePref.getDeviceToken(context));
        }
        userMap.put("isNotify", FirebasePref.isNotify(context));
        // The mode is sent as the string "1" for family mode and "0" for anything else, not as a
        // number.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE).equals(AppConsts.SETTING_MODE_FAMILY)) {
            userMap.put("mode", "1");
        } else {
            userMap.put("mode", "0");
        }

        // A relationship of -1 means none has been chosen, and the field is then left out.
        if (AnalyticsPref.getRelationship(context) != -1) {
            userMap.put("relationshipWithChildren", AnalyticsPref.getRelationship(context));
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // appVersion is written when this comparison with the stored update version is true;
            // if the package lookup fails, "unknown" is written instead.
            if (FirebasePref.getUpdateVersion(context) != pinfo.versionName) {
                // バージョンチェック
                userMap.put("appVersion", pinfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            userMap.put("appVersion", "unknown");
        }
        // キャンペーンに参加しているか
        CampaignPref pref = new CampaignPref(context);
        // The campaign flag is only ever added as true; a user who has not applied gets no field
        // at all.
        if (pref.getBoolean("is_applied_campaign", false)) {
            userMap.put("isAppliedCampaign", true);
        }
        return userMap;
    }

    /**
     * Entry stored under Users/{userKey}/Children/{childId}; deleteBaby takes this map and
     * switches deleteFlg to true.
     */
    public static Map<String, Object> getUsersChild() {
        Map<String, Object> usersChildMap = new HashMap<>();
        usersChildMap.put("permission", "admin");
        usersChildMap.put("deleteFlg", false);
        return usersChildMap;
    }

    /**
     * Builds the Children/{childId} document; birthday is turned from epoch milliseconds into a
     * Timestamp and deleteFlg is always false here. getChild(DocumentSnapshot) does the reverse.
     */
    public static Map<String, Object> getChild(String ownerId, BabyTbl baby) {
        Map<String, Object> childMap = new HashMap<>();
        childMap.put("localId", baby.getBabyId());
        childMap.put("ownerId", ownerId);
        childMap.put("name", baby.getBabyName());
        childMap.put("birthday", new Timestamp(new Date(baby.getBirthday())));
        childMap.put("deleteFlg", false);
        childMap.put("themeColor", baby.getThemeColor());
        return childMap;
    }

    /**
     * Record map for single-document writes: unlike the full backup, timestamp and updateAt are
     * Timestamp objects, and a null memo stays null. The "data" entry is null for any type getData
     * does not handle.
     */
    public static Map<String, Object> getRecord(String userKey, RecordTbl record) {
        Map<String, Object> recordMap = new HashMap<>();
        recordMap.put("recorder", userKey);
        recordMap.put("timestamp", new Timestamp(new Date(getRecordDate(record))));
        recordMap.put("memo", record.getNote());
        recordMap.put("dataKind", getDataType(record.getDataType()));
        recordMap.put("data", getData(record));
        recordMap.put("updateAt", new Timestamp(new Date()));
        return recordMap;
    }

    /**
     * Dispatches on the local numeric type; 4 and 12 both become Sucking, told apart later by
     * milkType. A type not listed here returns null, which is then written as the record's data.
     */
    public static Map<String, Object> getData(RecordTbl record) {
        Map<String, Object> res = null;
        if (record.getDataType() == 1) {
            res = getDataLactation(record);
        } else if (record.getDataType() == 4 ||
                record.getDataType() == 12) {
            res = getDataSucking(record);
        } else if (record.getDataType() == 7) {
            res = getDataSleeping(record);
        } else if (record.getDataType() == 6) {
            res = getDataElimination(record);
        } else if (record.getDataType() == 5) {
            res = getDataExpression(record);
        } else if (record.getDataType() == 10) {
            res = getDataFood(record);
        } else if (record.getDataType() == 11) {
            res = getDataOtherData(record);
        } else if (record.getDataType() == 13) {
            res = getDataBath(record);
        } else if (record.getDataType() == 14) {
            res = getDataTemperature(record);
        } else if (record.getDataType() == 15) {
            res = getDataOuting(record);
        } else if (record.getDataType() == 19) {
            res = getDataSnack(record);
        } else if (record.getDataType() == 20) {
            res = getDataDrink(record);
        } else if (record.getDataType() == 21) {
            res = getDataCrying(record);
        } else if (record.getDataType() == 22) {
            res = getDataHospital(record);
        } else if (record.getDataType() == 23) {
            res = getDataMedicine(record);
        } else if (record.getDataType() == 24) {
            res = getDataRunnyNose(record);
        } else if (record.getDataType() == 25) {
            res = getDataFever(record);
        } else if (record.getDataType() == 26) {
            res = getDataCough(record);
        } else if (record.getDataType() == 27) {
            res = getDataVomiting(record);
        } else if (record.getDataType() == 28) {
            res = getDataRash(record);
        } else if (record.getDataType() == 29) {
            res = getDataInjury(record);
        }
        return res;
    }

    /**
     * Left sides are details of type 2 and right sides type 3, each value being an elapsed time.
     * With one detail only that side is filled and the other sent as 0; a lone detail of any other
     * type yields an empty map. An empty list falls into the loop branch and sends isStartLeft
     * true with both totals 0.
     */
    private static Map<String, Object> getDataLactation(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        List<DetailTbl> details = record.getDetails();

        if (details.size() == 1) {
            // 片側の記録しかない場合
            if (details.get(0).getDataType() == 2L) {
                data.put("isStartLeft", true);
                data.put("leftElapsedTime", details.get(0).getValue());
                data.put("rightElapsedTime", 0);
            } else if (details.get(0).getDataType() == 3L) {
                data.put("isStartLeft", false);
                data.put("leftElapsedTime", 0);
                data.put("rightElapsedTime", details.get(0).getValue());
            }
        } else {
            long leftElapsedTotal = 0;
            long rightElapsedTotal = 0;
            boolean isStartLeft = true;
            // Worked example: details [right 300, left 120] give rightElapsedTime 300,
            // leftElapsedTime 120 and, since the last detail is left, isStartLeft true; a last
            // detail of any type other than 2 makes it false even if that detail is not summed.
            for (int i = 0; i < details.size(); i++) {
                // 最後に入っている値が何かで初めにみた方向が分かる
                isStartLeft = details.get(i).getDataType() == 2L;
                // 右左の値を合計
                if (details.get(i).getDataType() == 2L) {
                    leftElapsedTotal += details.get(i).getValue();
                } else if (details.get(i).getDataType() == 3L) {
                    rightElapsedTotal += details.get(i).getValue();
                }
            }
            data.put("isStartLeft", isStartLeft);
            data.put("leftElapsedTime", leftElapsedTotal);
            data.put("rightElapsedTime", rightElapsedTotal);
        }
        return data;
    }

    /**
     * Reads only the first detail, so a non-null details list must hold at least one entry.
     * milkType is 0 for type 4 and 1 for type 12, which the reverse converter maps back.
     */
    private static Map<String, Object> getDataSucking(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        if (record.getDetails() != null) {
            data.put("elapsedTime", record.getDetails().get(0).getValue());
        } else {
            data.put("elapsedTime", 0);
        }
        data.put("milkType", getMilkType(record.getDataType()));
        data.put("volume", record.getValue());
        return data;
    }

    /**
     * Reads the first detail with no null check, so an expression record must have its details
     * loaded and non-empty.
     */
    private static Map<String, Object> getDataExpression(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        data.put("elapsedTime", record.getDetails().get(0).getValue());
        data.put("volume", record.getValue());
        return data;
    }

    /**
     * The record value is the gram amount and the first detail's value the dish count; both are
     * mapped back the same way when restoring.
     */
    private static Map<String, Object> getDataFood(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        DetailTbl detail = record.getDetails().get(0);
        data.put("gram", record.getValue());
        data.put("dishes", detail.getValue());
        return data;
    }

    /**
     * Needs the record's OtherTbl loaded; insertRecord and updateRecord reload it from the
     * database before calling getRecord.
     */
    private static Map<String, Object> getDataOtherData(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", record.getOther().getTitle());
        return data;
    }

    /**
     * Bath records carry no data fields; the dataKind alone restores them to type 13.
     */
    private static Map<String, Object> getDataBath(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    /**
     * The local value is in hundredths of a degree: 3657 becomes 36.57, and the reverse converter
     * multiplies by 100 and rounds.
     */
    private static Map<String, Object> getDataTemperature(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        data.put("temperature", record.getValue() / 100.0);
        return data;
    }

    /**
     * Outing sends an empty data map; only the type 15 is restored from the kind.
     */
    private static Map<String, Object> getDataOuting(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    /**
     * Snack has no data fields; restoring maps the kind back to type 19.
     */
    private static Map<String, Object> getDataSnack(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    /**
     * Drink carries only the volume; a missing volume is restored as 0.
     */
    private static Map<String, Object> getDataDrink(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        data.put("volume", record.getValue());
        return data;
    }

    /**
     * Crying, like the symptom and visit kinds below, sends an empty map and is restored by its
     * kind alone.
     */
    private static Map<String, Object> getDataCrying(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    private static Map<String, Object> getDataHospital(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    private static Map<String, Object> getDataMedicine(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    private static Map<String, Object> getDataRunnyNose(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    /**
     * Fever uses the same hundredths scale as temperature, e.g. 3805 becomes 38.05.
     */
    private static Map<String, Object> getDataFever(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        data.put("temperature", record.getValue() / 100.0);
        return data;
    }

    private static Map<String, Object> getDataCough(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    private static Map<String, Object> getDataVomiting(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    private static Map<String, Object> getDataRash(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    private static Map<String, Object> getDataInjury(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        return data;
    }

    /**
     * Builds Crashlytics custom keys for error logs: the timestamp is added only when it is a
     * Timestamp and dataKind only when it is a String, so the delete map, which has neither,
     * contributes just the two IDs.
     */
    private static CustomKeysAndValues getCustomKeyAndValues(Map<String, Object> recordMap, String recordId, String childId) {
        CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
        Object timestamp = recordMap.get("timestamp");
        if (timestamp instanceof Timestamp) {
            builder.putString("timestamp", ((Timestamp) timestamp).toDate().toString());
        }
        Object dataKind = recordMap.get("dataKind");
        if (dataKind instanceof String) {
            builder.putString("dataKind", (String) dataKind);
        }
        builder.putString("Records", recordId);
        builder.putString("Children", childId);

        return builder.build();
    }

    // 記録を追加する
    public static void insertRecord(Context context, RecordTbl record) {
        // An empty backup setting means the user has no backup, and the insert is skipped with
        // nothing written locally or remotely.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
            // なにもしない
            return;
        }
        AppDatabase appdb = new AppDatabase(context);
        BabyTbl baby = appdb.selectBabyTblById(record.getBabyId());
        long recordId = record.getRecordId();
        // 関連付けるため改めて取得
        record.setDetails(appdb.selectDetailTblAll(record.getRecordId()));
        record.setOther(appdb.selectOtherTblById(record.getRecordId()));

        String userKey = FirebasePref.getUserKey(context);
        Map<String, Object> recordMap = getRecord(userKey, record);
        // Without the child's server ID the record has no path to go to; the attempt is logged
        // with its custom keys and the local row is left without a server ID.
        if (baby.getServerId() == null) {
            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(recordMap, record.getServerId(), baby.getServerId());
            Logger.e(new RuntimeException("insert aborted because serverId is null"), "", userKey, customKeyAndValues);
            return;
        }
        // The ID is minted on the client and stored on the local row before the write is issued,
        // so the row is linked even if the write later fails; failure and cancellation are only
        // logged.
        DocumentReference docRef = FirebasePref.initFirebaseFirestore()
                .collection("Children")
                .document(baby.getServerId())
                .collection("Records")
                .document();
        appdb.updateRecordTblAfterServer(recordId, docRef.getId());
        // set() is asynchronous; the method carries on to the push without waiting for the write
        // to finish.
        docRef.set(recordMap)
                .addOnFailureListener(e -> {
                            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(recordMap, docRef.getId(), baby.getServerId());
                            Logger.e(new RuntimeException(), "insert record failed", userKey, customKeyAndValues);
                        }
                ).addOnCanceledListener(() -> {
                            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(recordMap, docRef.getId(), baby.getServerId());
                            Logger.e(new RuntimeException(), "insert record canceled", userKey, customKeyAndValues);
                        }
                );
        String data = null;
        // For type 11 the title goes with the push as extra data; every other type sends null.
        if (record.getDataType() == 11) {
            data = record.getOther().getTitle();
        }
        // The push kind comes from the map built above, so a type getDataType does not know sends
        // a null kind.
        KNInitTask.sendPush(userKey, (String) recordMap.get("dataKind"), "ADDED", data);
    }

    // 既存の記録を上書きする
    public static void updateRecord(Context context, RecordTbl record) {
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
            // なにもしない
            return;
        }
        AppDatabase appdb = new AppDatabase(context);
        BabyTbl baby = appdb.selectBabyTblById(record.getBabyId());
        // 関連付けるため改めて取得
        record.setDetails(appdb.selectDetailTblAll(record.getRecordId()));
        record.setOther(appdb.selectOtherTblById(record.getRecordId()));

        String userKey = FirebasePref.getUserKey(context);
        Map<String, Object> recordMap = getRecord(userKey, record);
        // An update needs both the child's and the record's server IDs; if either is missing it is
        // logged and nothing is written.
        if (baby.getServerId() == null || record.getServerId() == null) {
            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(recordMap, record.getServerId(), baby.getServerId());
            Logger.e(new RuntimeException("update aborted because serverId is null"), "", userKey, customKeyAndValues);
            return;
        }
        // set() without merge replaces the whole document with the rebuilt map, so any field not
        // in recordMap, such as isDelete, is removed from the stored record.
        FirebasePref.initFirebaseFirestore()
                .collection("Children")
                .document(baby.getServerId())
                .collection("Records")
                .document(record.getServerId())
                .set(recordMap)
                .addOnFailureListener(e -> {
                            // The error keys here carry no record ID, only the child's server ID.
                            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(recordMap, null, baby.getServerId());
                            Logger.e(new RuntimeException(), "update record failed", userKey, customKeyAndValues);
                        }
                ).addOnCanceledListener(() -> {
                            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(recordMap, null, baby.getServerId());
                            Logger.e(new RuntimeException(), "update record canceled", userKey, customKeyAndValues);
                        }
                );
        String data = null;
        if (record.getDataType() == 11) {
            data = record.getOther().getTitle();
        }
        // Sent with "MODIFIED" so listeners can tell an edit from an insert.
        KNInitTask.sendPush(userKey, (String) recordMap.get("dataKind"), "MODIFIED", data);
    }

    // 既存の記録を削除する
    public static void deleteRecord(Context context, RecordTbl record) {
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
            // なにもしない
            return;
        }
        AppDatabase appdb = new AppDatabase(context);
        BabyTbl baby = appdb.selectBabyTblById(record.getBabyId());
        String userKey = FirebasePref.getUserKey(context);
        // A soft delete: update() changes only isDelete and updateAt, keeps the other fields, and
        // fails, which is logged, if the document does not exist.
        Map<String, Object> deleteMap = new HashMap<>();
        deleteMap.put("isDelete", true);
        deleteMap.put("updateAt", new Timestamp(new Date()));
        if (baby.getServerId() == null || record.getServerId() == null) {
            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(deleteMap, record.getServerId(), baby.getServerId());
            Logger.e(new RuntimeException("delete aborted because serverId is null"), "", userKey, customKeyAndValues);
            return;
        }
        FirebasePref.initFirebaseFirestore()
                .collection("Children")
                .document(baby.getServerId())
                .collection("Records")
                .document(record.getServerId())
                .update(deleteMap)
                .addOnFailureListener(e -> {
                    CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(deleteMap, null, baby.getServerId());
                    Logger.e(new RuntimeException(), "delete record failed", userKey, customKeyAndValues);
                }
                ).addOnCanceledListener(() -> {
                            CustomKeysAndValues customKeyAndValues = getCustomKeyAndValues(deleteMap, null, baby.getServerId());
                            Logger.e(new RuntimeException(), "delete record canceled", userKey, customKeyAndValues);
                        }
                );

        // Unlike insert and update, the OtherTbl is not reloaded here, so for type 11 the caller
        // must pass a record that already has it set.
        String data = null;
        if (record.getDataType() == 11) {
            data = record.getOther().getTitle();
        }
        // There is no record map here, so the push kind is computed straight from the numeric
        // type.
        KNInitTask.sendPush(userKey, getDataType(record.getDataType()), "REMOVED", data);
    }

    // 子供を追加する
    public static void insertBaby(Context context, BabyTbl baby, BackupListener listener) {

        // With backup off the listener is told success, so callers continue as if the write had
        // worked.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
            listener.onComplete(false);
            return;
        }
        FirebaseFirestore firestore = FirebasePref.initFirebaseFirestore();
        AppDatabase appdb = new AppDatabase(context);
        String userKey = FirebasePref.getUserKey(context);
        // Two writes run in sequence: the Children document first, then, only after it succeeds,
        // the local row is linked and the membership entry under Users/{userKey}/Children is
        // written with the same ID.
        DocumentReference docRef = firestore
                .collection("Children")
                .document();
        docRef.set(getChild(userKey, baby))
                .addOnSuccessListener(value -> {
                    // The local row gets its server ID as soon as the first write succeeds, so it
                    // stays linked even if the membership write below fails.
                    appdb.updateBabyTblAfterServer(baby.getBabyId(), docRef.getId());

                    DocumentReference userChildRef = firestore
                            .collection("Users")
                            .document(userKey)
                            .collection("Children")
                            .document(docRef.getId());
                    // The listener hears the outcome of this second write; a failure or
                    // cancellation of either write reports an error.
                    userChildRef
                            .set(getUsersChild())
                            .addOnSuccessListener(value1 -> {
                                listener.onComplete(false);
                            })
                            .addOnFailureListener(e -> {
                                        Logger.e(e, "insert baby failed", userKey, null);
                                        listener.onComplete(true);
                                    }
                            )
                            .addOnCanceledListener(() -> {
                                Logger.e(new RuntimeException("insert baby cancelled"), "", userKey, null);
                                listener.onComplete(true);
                            });
                })
                .addOnFailureListener(e -> listener.onComplete(true))
                .addOnCanceledListener(() -> listener.onComplete(true));
    }

    // 子供を編集する
    public static void updateBaby(Context context, BabyTbl baby, BackupListener listener) {
        // Overwrites Children/{serverId} with set(). A missing server ID or a cancellation
        // reports an error.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
            listener.onComplete(false);
            return;
        }
        FirebaseFirestore firestore = FirebasePref.initFirebaseFirestore();
        String userKey = FirebasePref.getUserKey(context);
        if (baby.getServerId() == null) {
            Logger.e(new RuntimeException("update baby aborted because serverId is null"), "", userKey, null);
            listener.onComplete(true);
            return;
        }
        // getChild always sets deleteFlg false, so this overwrite also stores false for the child.
        firestore.collection("Children")
                .document(baby.getServerId())
                .set(getChild(userKey, baby))
                .addOnSuccessListener(value -> listener.onComplete(false))
                .addOnFailureListener(e -> {
                            // The listener is notified before the failure is logged.
                            listener.onComplete(true);
                            Logger.e(e, "update baby failed", userKey, null);
                        }
                ).addOnCanceledListener(() -> {
                            Logger.e(new RuntimeException("update baby cancelled"), "", userKey, null);
                            listener.onComplete(true);
                        }
                );
    }

    // 子供を削除する
    public static void deleteBaby(Context context, BabyTbl baby) {
        // Has no listener, so callers get no report of either outcome.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
            return;
        }
        FirebaseFirestore firestore = FirebasePref.initFirebaseFirestore();
        String userKey = FirebasePref.getUserKey(context);
        // The map is built before the ID check, and with deleteFlg true it soft-deletes the child
        // by replacing the whole Children document.
        Map<String, Object> docData = getChild(userKey, baby);
        docData.put("deleteFlg", true);
        if (baby.getServerId() == null) {
            Logger.e(new RuntimeException("delete baby failed because babyServerId is null"), "", userKey, null);
            return;
        }
        // This first write has no listeners, so its failure goes unlogged; only the membership
        // write below reports failure or cancellation.
        firestore.collection("Children")
                .document(baby.getServerId())
                .set(docData);
        Map<String, Object> usersChildMap = getUsersChild();
        usersChildMap.put("deleteFlg", true);
        firestore
                .collection("Users")
                .document(userKey)
                .collection("Children")
                .document(baby.getServerId())
                .set(usersChildMap)
                .addOnFailureListener(e -> {
                    Logger.e(e, "delete baby failed", userKey, null);
                }).addOnCanceledListener(() -> {
                    Logger.e(new RuntimeException(), "delete baby cancelled", userKey, null);
                });
    }

    /**
     * recDate is an integer Y*10000 + M*100 + D and recTime is H*100 + Min; e.g. recTime 1345
     * gives hour 13, minute 45. The month is stored 1-based and set 0-based on the Calendar. For
     * types other than 7 the current clock's seconds and milliseconds stay in the result.
     */
    public static long getRecordDate(RecordTbl record) {
        int year = (int) ((record.getRecDate() - record.getRecDate() % 10000) / 10000);
        int month = (int) ((record.getRecDate() - record.getRecDate() % 100) / 100) - year * 100;
        int day = (int) (record.getRecDate() % 100);
        long hour = (record.getRecTime() - record.getRecTime() % 100) / 100;
        long min = record.getRecTime() % 100;

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, (int) hour);
        cal.set(Calendar.MINUTE, (int) min);
        // Paired with getDataSleeping, which sets the end to second 59, millisecond 999, so a
        // sleep covers whole minutes at both ends.
        if (record.getDataType() == 7) {
            // 開始時刻の秒以下を切り捨てる
            cal.set(Calendar.SECOND, 00);
            cal.set(Calendar.MILLISECOND, 000);
        }
        return cal.getTimeInMillis();
    }

    // データを丸ごと移行するための変換メソッド
    public static RecordTbl getRecord(long recordId, String userKey, long babyId, DocumentSnapshot record) {
        // Restores one record from its snapshot under the given local IDs. It returns null, after
        // logging through RecordLog, when the timestamp is neither a Date nor a Timestamp, when a
        // sleeping end time has another type, or when the kind is unknown.
        long timestampMS;
        if (record.get("timestamp") instanceof Date) {
            timestampMS = record.getDate("timestamp").getTime();
        } else if (record.get("timestamp") instanceof Timestamp) {
            timestampMS = record.getTimestamp("timestamp").toDate().getTime();
        } else {
            try {
                // If the field is missing, get returns null and getClass throws; the catch below
                // then sends a fixed message instead.
                String message = recordId + ": timestampのデータ型が違う(" + record.get("timestamp").getClass() + ")";
                RecordLog.Companion.send(userKey, message, new RuntimeException(message));
            } catch (Exception e) {
                RecordLog.Companion.send(userKey, "APP_DEV-3397の事象が発生しました", new RuntimeException("APP_DEV-3397の事象が発生しました"));
            }
            return null;
        }
        Calendar timestampCal = Calendar.getInstance();
        timestampCal.setTimeInMillis(timestampMS);
        // Unchecked cast; kinds that read data (Lactation, Sucking, Elimination, Expression, Food,
        // OtherData, Temperature, Drink, Fever) need this map present.
        Map<String, Object> data = (Map<String, Object>) record.get("data");

        RecordTbl recTbl = new RecordTbl();
        recTbl.setRecordId(recordId);
        recTbl.setBabyId(babyId);
        // Rebuilds the local integer date and time from the device's time zone; Calendar months
        // are 0-based, hence the +1, e.g. 9:05 becomes recTime 905.
        recTbl.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
        recTbl.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
        recTbl.setNote(record.getString("memo"));
        // A document with no isDelete field counts as not deleted.
        if (record.contains("isDelete")) {
            recTbl.setDelete(record.getBoolean("isDelete"));
        } else {
            recTbl.setDelete(false);
        }
        // The recorder is set to the given userKey, not read from the document's "recorder" field.
        recTbl.setRecorder(userKey);
        recTbl.setServerId(record.getId());

        String dataKind = record.getString("dataKind");
        if (dataKind.equals("Lactation")) {
            recTbl.setDataType(1);
            // Values go through toString before parsing, so numbers stored as Long or as numeric
            // strings are both accepted.
            boolean isStartLeft = Boolean.parseBoolean(data.get("isStartLeft").toString());
            long leftElapsedTime = Long.parseLong(data.get("leftElapsedTime").toString());
            long rightElapsedTime = Long.parseLong(data.get("rightElapsedTime").toString());
            // Rebuilds the detail rows, the starting side getting seqNo 0: with isStartLeft true
            // and right 0 only a left detail is made (even if left is 0 too); otherwise left seq 0
            // and right seq 1. E.g. isStartLeft false, left 120, right 300 gives seq 0 type 3
            // value 300, then seq 1 type 2 value 120.
            if (isStartLeft) {
                if (rightElapsedTime == 0) {
                    DetailTbl detail = new DetailTbl();
                    detail.setRecordId(recTbl.getRecordId());
                    detail.setSeqNo(0);
                    detail.setBabyId(babyId);
                    detail.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
                    detail.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
                    detail.setDataType(2L);
                    detail.setValue(Long.parseLong(data.get("leftElapsedTime").toString()));
                    recTbl.getDetails().add(detail);
                } else {
                    DetailTbl detail = new DetailTbl();
                    detail.setRecordId(recTbl.getRecordId());
                    detail.setSeqNo(0);
                    detail.setBabyId(babyId);
                    detail.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
                    detail.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
                    detail.setDataType(2L);
                    detail.setValue(Long.parseLong(data.get("leftElapsedTime").toString()));
                    recTbl.getDetails().add(detail);
                    DetailTbl detail2 = new DetailTbl();
                    detail2.setRecordId(recTbl.getRecordId());
                    detail2.setSeqNo(1);
                    detail2.setBabyId(babyId);
                    detail2.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
                    detail2.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
                    detail2.setDataType(3L);
                    detail2.setValue(Long.parseLong(data.get("rightElapsedTime").toString()));
                    recTbl.getDetails().add(detail2);
                }
            } else {
                if (leftElapsedTime == 0) {
                    DetailTbl detail = new DetailTbl();
                    detail.setRecordId(recTbl.getRecordId());
                    detail.setSeqNo(0);
                    detail.setBabyId(babyId);
                    detail.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
                    detail.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
                    detail.setDataType(3L);
                    detail.setValue(Long.parseLong(data.get("rightElapsedTime").toString()));
                    recTbl.getDetails().add(detail);
                } else {
                    DetailTbl detail2 = new DetailTbl();
                    detail2.setRecordId(recTbl.getRecordId());
                    detail2.setSeqNo(0);
                    detail2.setBabyId(babyId);
                    detail2.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
                    detail2.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
                    detail2.setDataType(3L);
                    detail2.setValue(Long.parseLong(data.get("rightElapsedTime").toString()));
                    recTbl.getDetails().add(detail2);
                    DetailTbl detail = new DetailTbl();
                    detail.setRecordId(recTbl.getRecordId());
                    detail.setSeqNo(1);
                    detail.setBabyId(babyId);
                    detail.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
                    detail.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
                    detail.setDataType(2L);
                    detail.setValue(Long.parseLong(data.get("leftElapsedTime").toString()));
                    recTbl.getDetails().add(detail);
                }
            }
        } else if (dataKind.equals("Sucking")) {
            // Firestore returns integers as Long, and this cast needs one. milkType 0 restores
            // type 4 and 1 restores type 12; any other value leaves the record's type unset here.
            long milkType = (long) data.get("milkType");
            if (milkType == 0) {
                recTbl.setDataType(4);
            } else if (milkType == 1) {
                recTbl.setDataType(12);
            }
            // A missing volume is restored as 0; a present one must be a Long for the cast.
            if (data.get("volume") == null) {
                recTbl.setValue(0);
            } else {
                recTbl.setValue((long) data.get("volume"));
            }
            DetailTbl detail = new DetailTbl();
            detail.setRecordId(recTbl.getRecordId());
            detail.setSeqNo(0);
            detail.setBabyId(babyId);
            detail.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
            detail.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
            // The single detail takes the record's type, 4 or 12, and holds the elapsed time, 0
            // when the field is absent.
            detail.setDataType(recTbl.getDataType());
            if (data.containsKey("elapsedTime")) {
                detail.setValue((long) data.get("elapsedTime"));
            } else {
                detail.setValue(0);
            }
            recTbl.getDetails().add(detail);
        } else if (dataKind.equals("Sleeping")) {
            // The end time is kept as full epoch milliseconds in the value, which getDataSleeping
            // later treats as absolute because it is at least 10000. A Timestamp end keeps only
            // whole seconds.
            recTbl.setDataType(7);
            Map mapData = (Map) record.get("data");
            long sleepingEndMillis;
            if (mapData.get("endTimestamp") instanceof Date) {
                sleepingEndMillis = ((Date) mapData.get("endTimestamp")).getTime();
            } else if (mapData.get("endTimestamp") instanceof Timestamp) {
                sleepingEndMillis = ((Timestamp) mapData.get("endTimestamp")).getSeconds() * 1000;
            } else {
                Object endTimestamp = mapData.get("endTimestamp");
                String message = recordId + ": endTimestampのデータ型が違う(" + (endTimestamp == null ? null : endTimestamp.getClass()) + ")";
                RecordLog.Companion.send(userKey, message, new RuntimeException(message));
                return null;
            }
            Calendar sleepingEnd = Calendar.getInstance();
            sleepingEnd.setTimeInMillis(sleepingEndMillis);
            recTbl.setValue(sleepingEndMillis);
        } else if (dataKind.equals("Elimination")) {
            recTbl.setDataType(6);
            // Reverse of getEliminationType: 0→1, 1→2, 2→3; any other value leaves the record
            // value at its default.
            long eliminationType = (long) data.get("eliminationType");
            if (eliminationType == 0) {
                recTbl.setValue(1);
            } else if (eliminationType == 1) {
                recTbl.setValue(2);
            } else if (eliminationType == 2) {
                recTbl.setValue(3);
            }
        } else if (dataKind.equals("Expression")) {
            // An expression restores its volume and one detail of type 5 holding the elapsed time,
            // each defaulting to 0 when absent.
            recTbl.setDataType(5);
            if (data.containsKey("volume")) {
                recTbl.setValue((long) data.get("volume"));
            } else {
                recTbl.setValue(0);
            }
            DetailTbl detail = new DetailTbl();
            detail.setRecordId(recTbl.getRecordId());
            detail.setSeqNo(0);
            detail.setBabyId(babyId);
            detail.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
            detail.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
            detail.setDataType(recTbl.getDataType());
            if (data.containsKey("elapsedTime")) {
                detail.setValue((long) data.get("elapsedTime"));
            } else {
                detail.setValue(0);
            }
            recTbl.getDetails().add(detail);
        } else if (dataKind.equals("Food")) {
            // Food restores grams as the record value and dishes as the single detail's value,
            // each 0 when missing.
            recTbl.setDataType(10);
            if (data.containsKey("gram")) {
                recTbl.setValue((long) data.get("gram"));
            } else {
                recTbl.setValue(0);
            }
            DetailTbl detail = new DetailTbl();
            detail.setRecordId(recTbl.getRecordId());
            detail.setSeqNo(0);
            detail.setBabyId(babyId);
            detail.setRecDate(timestampCal.get(Calendar.YEAR) * 10000 + (timestampCal.get(Calendar.MONTH) + 1) * 100 + timestampCal.get(Calendar.DAY_OF_MONTH));
            detail.setRecTime(timestampCal.get(Calendar.HOUR_OF_DAY) * 100 + timestampCal.get(Calendar.MINUTE));
            detail.setDataType(recTbl.getDataType());
            if (data.containsKey("dishes")) {
                detail.setValue((long) data.get("dishes"));
            } else {
                detail.setValue(0);
            }
            recTbl.getDetails().add(detail);
        } else if (dataKind.equals("OtherData")) {
            // The OtherTbl shares the record's and baby's local IDs; a missing title is restored
            // as null.
            recTbl.setDataType(11);
            OtherTbl other = new OtherTbl();
            other.setRecordId(recTbl.getRecordId());
            other.setBabyId(babyId);
            other.setTitle((String) data.get("title"));
            recTbl.setOther(other);
        } else if (dataKind.equals("Bath")) {
            recTbl.setDataType(13);
        } else if (dataKind.equals("Temperature")) {
            // The temperature may come back as Double or Long; it is scaled to hundredths and
            // rounded, so 36.57 gives 3657 and a Long 37 gives 3700.
            recTbl.setDataType(14);
            double dataTemperatureDouble;
            if (data.get("temperature") instanceof Double) {
                dataTemperatureDouble = (double) data.get("temperature");
            } else {
                dataTemperatureDouble = (long) data.get("temperature");
            }
            recTbl.setValue(Math.round(dataTemperatureDouble * 100));
        } else if (dataKind.equals("Outing")) {
            recTbl.setDataType(15);
        } else if (dataKind.equals("Snack")) {
            recTbl.setDataType(19);
        } else if (dataKind.equals("Drink")) {
            recTbl.setDataType(20);
            if (data.containsKey("volume")) {
                recTbl.setValue((long) data.get("volume"));
            } else {
                recTbl.setValue(0);
            }
        } else if (dataKind.equals("Crying")) {
            recTbl.setDataType(21);
        } else if (dataKind.equals("Hospital")) {
            recTbl.setDataType(22);
        } else if (dataKind.equals("Medicine")) {
            recTbl.setDataType(23);
        } else if (dataKind.equals("RunnyNose")) {
            recTbl.setDataType(24);
        } else if (dataKind.equals("Fever")) {
            recTbl.setDataType(25);
            double dataTemperatureDouble;
            if (data.get("temperature") instanceof Double) {
                dataTemperatureDouble = (double) data.get("temperature");
            } else {
                dataTemperatureDouble = (long) data.get("temperature");
            }
            recTbl.setValue(Math.round(dataTemperatureDouble * 100));
        } else if (dataKind.equals("Cough")) {
            recTbl.setDataType(26);
        } else if (dataKind.equals("Vomiting")) {
            recTbl.setDataType(27);
        } else if (dataKind.equals("Rash")) {
            recTbl.setDataType(28);
        } else if (dataKind.equals("Injury")) {
            recTbl.setDataType(29);
        } else {
            // An unknown kind is logged with the local record ID and the record is dropped by
            // returning null.
            String message = recordId + ": dataKindの値が違う(" + dataKind + ")";
            RecordLog.Companion.send(userKey, message, new RuntimeException(message));
            return null;
        }
        return recTbl;
    }


    /**
     * Reverse of getChild(String, BabyTbl): localId is only copied when present, a missing name
     * becomes "", a missing birthday 0, and a missing theme color the default theme's color type.
     */
    public static BabyTbl getChild(DocumentSnapshot docRef) {
        BabyTbl child = new BabyTbl();

        // local
        if (docRef.contains("localId")) {
            child.setBabyId(docRef.getLong("localId"));
        }

        // server
        child.setServerId(docRef.getId());

        // common
        if (docRef.getString("name") == null) {
            child.setBabyName("");
        } else {
            child.setBabyName(docRef.getString("name"));
        }
        if (docRef.getDate("birthday") == null) {
            child.setBirthday(0);
        } else {
            child.setBirthday(docRef.getDate("birthday").getTime());
        }
        if (docRef.getLong("themeColor") == null) {
            child.setThemeColor(ThemeColor.DEFAULT.getColorType());
        } else {
            child.setThemeColor(docRef.getLong("themeColor").intValue());
        }

        return child;
    }

    /**
     * Writes the sleep start and memo of the selected baby onto its
     * Users/{key}/Children/{childServerId} entry. Unlike most methods here it is gated by
     * Setting.isBackedUp() rather than the backup setting. In family mode it writes under the
     * mother's user key, taken from the cache or looked up in Families by familyUserKey.
     */
    public static void neta(Context context, long sleepingTimeStart, String sleepingMemo) {

        if (!Setting.Companion.isBackedUp()) {
            // 未バックアップだった場合は処理をしない
            return;
        }

        Map<String, Object> mapSleeping = new HashMap<String, Object>();
        // The start is sent as a Timestamp built from epoch milliseconds.
        mapSleeping.put("sleeping_start", new Timestamp(new Date(sleepingTimeStart)));
        mapSleeping.put("sleeping_memo", sleepingMemo);
        String userKey = FirebasePref.getUserKey(context);

        AppDatabase appdb = new AppDatabase(context);
        BabyTbl baby = appdb.selectBabyTblById(Setting.Companion.selectedBabyId());
        if (!Setting.Companion.isFamily()) {
            netaOkita(userKey, baby.getServerId(), mapSleeping);
        } else {
            // お母さんのユーザーKeyが事前にわかる場合そのまま送信・わからない場合まず検索する
            String mamaKey = FirebasePref.getMamaUserIdForFamily(context);
            if (mamaKey == null) {
                FirebaseFirestoreUtil.getDocumentByOneField(
                        "Families",
                        "familyUserKey",
                        userKey,
                        new FirebaseFirestoreUtil.QuerySnapshotListener(){
                            @Override
                            public void onSuccess(QuerySnapshot querySnapshot) {
                                // Anything but exactly one matching family document writes nothing
                                // and caches nothing; both failure callbacks are empty, so errors
                                // are silent.
                                if (querySnapshot.size() != 1) {
                                    return;
                                }
                                String mamaUserKey = FirebaseFirestoreUtilKt.getMamaUserKey(querySnapshot);
                                // 次に備えて保存
                                FirebasePref.setMamaUserIdForFamily(context, mamaUserKey);
                                netaOkita(mamaUserKey, baby.getServerId(), mapSleeping);
                            }
                            @Override
                            public void onFailure(FirebaseFirestoreException e) {
                            }
                            @Override
                            public void onFailure(Exception e) {
                            }
                        }
                );
            } else {
                netaOkita(mamaKey, baby.getServerId(), mapSleeping);
            }
        }
    }

    /**
     * Clears the sleep state by writing null to both fields, routed to the same user key as neta;
     * this one is gated by the backup setting instead.
     */
    public static void okita(Context context) {
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP).equals("")) {
            return;
        }
        Map<String, Object> mapSleeping = new HashMap<String, Object>();
        // update() with a null value stores the field as null; it does not delete the field.
        mapSleeping.put("sleeping_start", null);
        mapSleeping.put("sleeping_memo", null);
        AppDatabase appdb = new AppDatabase(context);
        BabyTbl baby = appdb.selectBabyTblById(Setting.Companion.selectedBabyId());
        String userKey = FirebasePref.getUserKey(context);
        if (!Setting.Companion.isFamily()) {
            netaOkita(userKey, baby.getServerId(), mapSleeping);
        } else {
            // お母さんのユーザーKeyが事前にわかる場合そのまま送信・わからない場合まず検索する
            String mamaKey = FirebasePref.getMamaUserIdForFamily(context);
            if (mamaKey == null) {
                FirebaseFirestoreUtil.getDocumentByOneField(
                        "Families",
                        "familyUserKey",
                        userKey,
                        new FirebaseFirestoreUtil.QuerySnapshotListener(){
                            @Override
                            public void onSuccess(QuerySnapshot querySnapshot) {
                                if (querySnapshot.size() != 1) {
                                    return;
                                }
                                String mamaUserKey = FirebaseFirestoreUtilKt.getMamaUserKey(querySnapshot);
                                // 次に備えて保存
                                FirebasePref.setMamaUserIdForFamily(context, mamaUserKey);
                                netaOkita(mamaUserKey, baby.getServerId(), mapSleeping);
                            }
                            @Override
                            public void onFailure(FirebaseFirestoreException e) {
                            }
                            @Override
                            public void onFailure(Exception e) {
                            }
                        }
                );
            } else {
                netaOkita(mamaKey, baby.getServerId(), mapSleeping);
            }
        }
    }

    /**
     * Shared by neta and okita: update() only changes the given fields and fails, which is logged,
     * when the membership document is absent. A null child server ID is logged and nothing is
     * written.
     */
    private static void netaOkita(String userKey, String babyServerId, Map<String, Object>dataMap) {

        FirebaseFirestore firestore = FirebasePref.initFirebaseFirestore();
        if (babyServerId == null) {
            Logger.e(new RuntimeException("netaOkita aborted because babyServerId is null"), "", userKey, null);
            return;
        }
        firestore
                .collection("Users")
                .document(userKey)
                .collection("Children")
                .document(babyServerId)
                .update(dataMap)
                .addOnCanceledListener(() ->
                        Logger.e(new RuntimeException(), "insert netaOkita canceled", userKey, null)
                )
                .addOnFailureListener(e ->
                        Logger.e(e, "insert netaOkita failed", userKey, null)
                );
    }

    /**
     * Has no backup check and no listeners; update() on Users/{userKey} fails if that document
     * does not exist, and the failure is not reported.
     */
    public static void updateMamabKey(Context context, String mamabKey) {
        String userKey = FirebasePref.getUserKey(context);
        FirebasePref.initFirebaseFirestore().collection("Users").document(userKey).update("mamabKey", mamabKey);
    }

    /**
     * Numeric type to Firestore kind; both 4 and 12 map to Sucking, and any number not listed,
     * such as 2 or 3, returns null. getRecord(long, String, long, DocumentSnapshot) holds the
     * reverse mapping.
     */
    public static String getDataType(int dataType) {
        String dataKind = null;
        if (dataType == 1) {
            dataKind = "Lactation";
        } else if (dataType == 4 ||
                dataType == 12) {
            dataKind = "Sucking";
        } else if (dataType == 7) {
            dataKind = "Sleeping";
        } else if (dataType == 6) {
            dataKind = "Elimination";
        } else if (dataType == 5) {
            dataKind = "Expression";
        } else if (dataType == 10) {
            dataKind = "Food";
        } else if (dataType == 11) {
            dataKind = "OtherData";
        } else if (dataType == 13) {
            dataKind = "Bath";
        } else if (dataType == 14) {
            dataKind = "Temperature";
        } else if (dataType == 15) {
            dataKind = "Outing";
        } else if (dataType == 19) {
            dataKind = "Snack";
        } else if (dataType == 20) {
            dataKind = "Drink";
        } else if (dataType == 21) {
            dataKind = "Crying";
        } else if (dataType == 22) {
            dataKind = "Hospital";
        } else if (dataType == 23) {
            dataKind = "Medicine";
        } else if (dataType == 24) {
            dataKind = "RunnyNose";
        } else if (dataType == 25) {
            dataKind = "Fever";
        } else if (dataType == 26) {
            dataKind = "Cough";
        } else if (dataType == 27) {
            dataKind = "Vomiting";
        } else if (dataType == 28) {
            dataKind = "Rash";
        } else if (dataType == 29) {
            dataKind = "Injury";
        }
        return dataKind;
    }

    /**
     * The value is either an end time in HHmm form (below 10000) on the record's date, or absolute
     * epoch milliseconds. E.g. a start of 2230 and a value of 615: hour 22 > 6, so the end is the
     * next day at 06:15:59.999.
     */
    private static Map<String, Object> getDataSleeping(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        int year = (int) ((record.getRecDate() - record.getRecDate() % 10000) / 10000);
        int month = (int) ((record.getRecDate() - record.getRecDate() % 100) / 100) - year * 100;
        int day = (int) (record.getRecDate() % 100);
        long recHour = (record.getRecTime() - record.getRecTime() % 100) / 100;
        long endTimestamp;
        if (record.getValue() < 10000) {
            // 値がHHmm形式の場合は記録日の時刻として扱う
            long hour = (record.getValue() - record.getValue() % 100) / 100;
            long min = record.getValue() % 100;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.HOUR_OF_DAY, (int) hour);
            cal.set(Calendar.MINUTE, (int) min);
            // The end is pushed to the last millisecond of its minute, matching the start
            // truncation in getRecordDate.
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);

            // 開始時より前の時刻なら翌日とみなす
            if (recHour > hour) {
                cal.add(Calendar.DATE, 1);
            }
            endTimestamp = cal.getTimeInMillis();
        } else {
            endTimestamp = record.getValue();
        }

        data.put("endTimestamp", new Timestamp(new Date(endTimestamp)));

        return data;
    }

    private static Map<String, Object> getDataElimination(RecordTbl record) {
        Map<String, Object> data = new HashMap<>();
        data.put("eliminationType", getEliminationType(record.getValue()));
        return data;
    }

    /**
     * Local elimination values 1, 2, 3 become 0, 1, 2; any other value is also sent as 0.
     */
    private static int getEliminationType(long dataType) {
        if (dataType == 1) {
            return 0;
        } else if (dataType == 2) {
            return 1;
        } else if (dataType == 3) {
            return 2;
        }
        return 0;
    }

    /**
     * Only called with 4 or 12 from getDataSucking; -1 marks any other type.
     */
    private static int getMilkType(int dataType) {
        if (dataType == 4) {
            return 0;
        } else if (dataType == 12) {
            return 1;
        }
        return -1;
    }


    /**
     * Attached to RecordLog reports in toFirestoreViaCloudFunctions when the server rejects a
     * backup; its message is the localized backup_error text.
     */
    private static class BackupException extends Exception {
        public BackupException(String message) {
            super(message);
        }
    }
}
