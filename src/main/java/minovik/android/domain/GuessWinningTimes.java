/*
 * Two int counters, loseTimes and winningTimes, both 0 until set. No total or ratio is computed
 * here.
 */
package minovik.android.domain;

public class GuessWinningTimes {

    private int loseTimes;

    private int winningTimes;

    public int getLoseTimes() {
        return loseTimes;
    }

    public int getWinningTimes() {
        return winningTimes;
    }

    public void setLoseTimes(int loseTimes) {
        this.loseTimes = loseTimes;
    }

    public void setWinningTimes(int winningTimes) {
        this.winningTimes = winningTimes;
    }

}
