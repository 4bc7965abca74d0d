/*
 * Holds one record's columns, fixed by the constructor. Its details are added afterwards one at a
 * time through setDetails.
 */
package jp.co.fenvelin.android.babynote.entities;

import java.util.Map;
import java.util.TreeMap;

/**
 * One record of a day for the summary lists, with its details by SeqNo.
 */
public class OnedayData {

    private final long recordId;
    private final long babyId;
    private final long recDate;
    private final long recTime;
    private final long dataType;
    private final long value;
    private final String note;
    /**
     * TreeMap iterates in ascending seqNo whatever the insertion order, for example 2, 1, 3 come
     * back as 1, 2, 3. A second detail with the same seqNo replaces the first.
     */
    private final Map<Long, DetailTbl> details = new TreeMap<>();

    public OnedayData(long recordId, long babyId, long recDate, long recTime, long dataType, long value, String note) {
        this.recordId = recordId;
        this.babyId = babyId;
        this.recDate = recDate;
        this.recTime = recTime;
        this.dataType = dataType;
        this.value = value;
        this.note = note;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getBabyId() {
        return babyId;
    }

    public long getRecDate() {
        return recDate;
    }

    public long getRecTime() {
        return recTime;
    }

    public long getDataType() {
        return dataType;
    }

    public long getValue() {
        return value;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns the map itself, so changes a caller makes to it change this object.
     */
    public Map<Long, DetailTbl> getDetails() {
        return details;
    }

    /**
     * Adds or replaces one entry. The key is the seqNo argument, not read from detail.
     */
    public void setDetails(long seqNo, DetailTbl detail) {
        details.put(seqNo, detail);
    }
}
