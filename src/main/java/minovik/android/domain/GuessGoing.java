/*
 * Mutable holder for one guess record. Times are stored as doubles, values as floats, and bet,
 * result and type as bare ints, with no constraints or meanings encoded here.
 */
package minovik.android.domain;

public class GuessGoing {

    private double announcedTime;

    /**
     * Stored as a float and set from a float, but getAnnouncedValue widens it to double, while
     * getBettingTimeValue stays float. For example, setting 1.1f reads back as 1.100000023841858
     * through the double getter.
     */
    private float announcedValue;

    private int bet;

    private double bettingTime;

    private float bettingTimeValue;

    private double currrentTime;

    private String recordeId;

    /**
     * result and type are plain int codes whose meanings are not defined in this class. Both read
     * 0 until set.
     */
    private int result;

    private int type;

    public double getAnnouncedTime() {
        return announcedTime;
    }

    public double getAnnouncedValue() {
        return announcedValue;
    }

    public int getBet() {
        return bet;
    }

    public double getBettingTime() {
        return bettingTime;
    }

    public float getBettingTimeValue() {
        return bettingTimeValue;
    }

    public double getCurrrentTime() {
        return currrentTime;
    }

    public String getRecordeId() {
        return recordeId;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setAnnouncedTime(double announcedTime) {
        this.announcedTime = announcedTime;
    }

    public void setAnnouncedValue(float announcedValue) {
        this.announcedValue = announcedValue;
    }

    public void setBet(int bet) {
        this.bet = bet;
    }

    public void setBettingTime(double bettingTime) {
        this.bettingTime = bettingTime;
    }

    public void setBettingTimeValue(float bettingTimeValue) {
        this.bettingTimeValue = bettingTimeValue;
    }

    public void setCurrrentTime(double currrentTime) {
        this.currrentTime = currrentTime;
    }

    public void setRecordeId(String recordeId) {
        this.recordeId = recordeId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

}
