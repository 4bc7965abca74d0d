/*
 * Mutable holder of the title of a free record, with a no-argument constructor for filling by
 * setters.
 */
package jp.co.fenvelin.android.babynote.entities;

/**
 * The title of a free record (type 11).
 */
public class OtherTbl {

    /**
     * Matches the recordId of the RecordTbl that carries this object through getOther.
     */
    private long recordId;
    private long babyId;
    private String title;

    public OtherTbl() {
    }

    public OtherTbl(long recordId, long babyId, String title) {
        this.recordId = recordId;
        this.babyId = babyId;
        this.title = title;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
