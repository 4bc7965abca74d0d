/*
 * Mutable record row. The seven-argument constructor sets the record columns, and the
 * nine-argument one adds serverId and recorder by delegating to it. Details and the free-record
 * title are attached afterwards through setters. Details start as an empty list and other starts
 * as null, so getOther returns null for any record that never had one set.
 */
package jp.co.fenvelin.android.babynote.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of RecordTbl, with its DetailTbl rows and, for a free record (type 11), its OtherTbl row.
 */
public class RecordTbl {

    private long recordId;
    private long babyId;
    private long recDate; //yyyyMMdd
    /**
     * Stored as a number, so 9:05 is 905 with no leading zero. Compare and sort it numerically.
     */
    private long recTime; //HHmm
    /**
     * This is an int here, while DetailTbl and OnedayData hold the type as a long.
     */
    private int dataType;
    private long value;
    private String note;
    /**
     * serverId and recorder stay null when the seven-argument constructor is used.
     */
    private String serverId;
    private String recorder;
    /**
     * Defaults to false, so a record counts as not deleted unless setDelete(true) is called.
     */
    private boolean delete;
    /**
     * Starts as an empty list, so getDetails returns null only after setDetails(null).
     */
    private List<DetailTbl> details = new ArrayList<>();
    private OtherTbl other;

    public RecordTbl() {
    }

    public RecordTbl(long recordId, long babyId, long recDate, long recTime, int dataType, long value, String note) {
        this.recordId = recordId;
        this.babyId = babyId;
        this.recDate = recDate;
        this.recTime = recTime;
        this.dataType = dataType;
        this.value = value;
        this.note = note;
    }

    public RecordTbl(long recordId, long babyId, long recDate, long recTime, int dataType, long value, String note,
                     String serverId, String recorder) {
        // Delegating keeps the assignment of the shared columns in one constructor.
        this(recordId, babyId, recDate, recTime, dataType, value, note);
        this.serverId = serverId;
        this.recorder = recorder;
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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Returns the list itself, so adding to it adds details to this record.
     */
    public List<DetailTbl> getDetails() {
        return details;
    }

    /**
     * Stores the given list, not a copy, so the caller's later changes to that list show up here.
     */
    public void setDetails(List<DetailTbl> details) {
        this.details = details;
    }

    public OtherTbl getOther() {
        return other;
    }

    public void setOther(OtherTbl other) {
        this.other = other;
    }
}
