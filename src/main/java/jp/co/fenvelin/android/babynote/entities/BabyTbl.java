/*
 * Mutable record for one baby: a long id, name, birthday as a long, an int theme color, an
 * optional server id string, and a map of RecordTbl keyed by Long. Every field has both a getter
 * and a setter. The two value constructors differ only in whether serverId is filled.
 */
package jp.co.fenvelin.android.babynote.entities;

import java.util.HashMap;
import java.util.Map;

public class BabyTbl {

    private long babyId; //RDBIDのロング型
    private String babyName; //赤ちゃん名
    private long birthday; //誕生日
    private int themeColor; //テーマカラー

    /**
     * Starts as an empty HashMap, so getRecords returns null only if setRecords was given null.
     * getRecords hands out the live map, so a caller's changes to it show up here.
     */
    private Map<Long,RecordTbl> records = new HashMap<>();

    private String serverId;

    /**
     * Leaves babyId, birthday and themeColor at zero and babyName and serverId null; only the
     * records map is ready.
     */
    public BabyTbl() {

    }
    /**
     * serverId stays null with this constructor until setServerId is called.
     */
    public BabyTbl(long babyId, String babyName, long birthday, int themeColor) {
        super();
        this.babyId = babyId;
        this.babyName = babyName;
        this.birthday = birthday;
        this.themeColor = themeColor;
    }

    public BabyTbl(long babyId,
                   String babyName,
                   long birthday,
                   String serverId,
                   int themeColor) {
        super();
        this.babyId = babyId;
        this.babyName = babyName;
        this.birthday = birthday;
        this.serverId = serverId;
        this.themeColor = themeColor;
    }

    public long getBabyId() {
        return babyId;
    }

    public String getBabyName() {
        return babyName;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public Map<Long, RecordTbl> getRecords() {
        return records;
    }

    public void setRecords(Map<Long, RecordTbl> records) {
        this.records = records;
    }
}
