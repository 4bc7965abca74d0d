/*
 * Mutable row holder with a no-argument constructor for filling by setters and a full constructor.
 * recordId ties each detail to its RecordTbl row, and seqNo tells apart the details of one record,
 * which is the key OnedayData sorts them by.
 */
package jp.co.fenvelin.android.babynote.entities;

/**
 * One row of DetailTbl: a side of a feeding or the seconds of a record (food: the dish count).
 */
public class DetailTbl {

    /**
     * With seqNo, this identifies the detail within its record. babyId, recDate and recTime repeat
     * the owning record's columns.
     */
    private long recordId;
    private long seqNo;
    private long babyId;
    private long recDate;
    private long recTime;
    private long dataType;
    private long value;

    public DetailTbl() {
    }

    /**
     * Every parameter is a long, so arguments passed in the wrong order still compile. They must
     * follow the field order shown.
     */
    public DetailTbl(long recordId, long seqNo, long babyId, long recDate, long recTime, long dataType, long value) {
        this.recordId = recordId;
        this.seqNo = seqNo;
        this.babyId = babyId;
        this.recDate = recDate;
        this.recTime = recTime;
        this.dataType = dataType;
        this.value = value;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public long getRecDate() {
        return recDate;
    }

    public void setRecDate(long recDate) {
        this.recDate = recDate;
    }

    public long getRecTime() {
        return recTime;
    }

    public void setRecTime(long recTime) {
        this.recTime = recTime;
    }

    public long getDataType() {
        return dataType;
    }

    public void setDataType(long dataType) {
        this.dataType = dataType;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
