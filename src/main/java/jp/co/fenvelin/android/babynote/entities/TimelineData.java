package jp.co.fenvelin.android.babynote.entities;

/**
 * One row of the home timeline. dataType is a record type, 8/9 for feeds on both sides (left or
 * right first), 30 for a sleep start and 31 for a sleep end. timeGroup is the hour shown beside
 * the first row of that hour, -1 on the others.
 */
public class TimelineData {

    private long recordId;
    private int time; //HHmm
    private String note;
    private int dataType;
    private int value;
    private int count;
    private int term;
    private String other;
    private boolean openOkita;
    private int timeGroup;

    public TimelineData() {
    }

    public TimelineData(int timeGroup) {
        this.timeGroup = timeGroup;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public boolean isOpenOkita() {
        return openOkita;
    }

    public void setOpenOkita(boolean openOkita) {
        this.openOkita = openOkita;
    }

    public int getTimeGroup() {
        return timeGroup;
    }

    public void setTimeGroup(int timeGroup) {
        this.timeGroup = timeGroup;
    }
}
