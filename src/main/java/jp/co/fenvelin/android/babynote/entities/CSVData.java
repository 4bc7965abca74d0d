/*
 * Mutable holder of one day's totals, with public fields and no methods. Each field starts at 0,
 * as Java long fields do, so a record type with no entries that day stays 0 in the export.
 */
package jp.co.fenvelin.android.babynote.entities;

/**
 * One baby's day in the CSV export: counts and sums per record type. Times are seconds, but
 * onennneTime is minutes.
 */
public class CSVData {
    public long jyunyuCount;
    public long jyunyuLeftCount;
    public long jyunyuLeftTime;
    public long jyunyuRightCount;
    public long jyunyuRightTime;
    public long milkCount;
    public long milkAmount;
    public long milkTime;
    public long breastMilkCount;
    public long breastMilkAmount;
    public long breastMilkTime;
    public long sakunyuuCount;
    public long sakunyuuAmount;
    public long sakunyuuTime;
    public long nyouCount;
    public long unchiCount;
    public long onennneCount;
    public long onennneTime;
    public long foodCount;
    /**
     * Food amounts are kept as two separate totals, grams and cups. Nothing here converts one into
     * the other.
     */
    public long foodGram;
    public long foodCup;
    public long otherCount;
    public long mokuyokuCount;
    public long taionCount;
    public long taionValue;
    public long odekakeCount;
    public long oyatsuCount;
    public long nomimonoCount;
    public long nomimonoValue;
    public long nakuCount;
    public long byouinCount;
    public long kusuriCount;
    public long hanamizuCount;
    public long hatsunetsuCount;
    public long hatsunetsuValue;
    public long sekiCount;
    public long hakuCount;
    public long hosshinCount;
    public long kegaCount;
}
