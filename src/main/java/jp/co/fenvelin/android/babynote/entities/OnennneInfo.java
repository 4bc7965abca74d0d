package jp.co.fenvelin.android.babynote.entities;

/**
 * The open sleep of a baby, kept on BabyTbl: when it began (epoch ms) and its memo.
 */
public class OnennneInfo {

    private final long sleepingStart;
    private final String sleepingMemo;

    public OnennneInfo(long sleepingStart, String sleepingMemo) {
        this.sleepingStart = sleepingStart;
        this.sleepingMemo = sleepingMemo;
    }

    public long getSleepingStart() {
        return sleepingStart;
    }

    public String getSleepingMemo() {
        return sleepingMemo;
    }
}
