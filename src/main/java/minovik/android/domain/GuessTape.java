/*
 * Groups a GuessGoing, a GuessInfo and a GuessWinningTimes into one object. Each part stays null
 * until its setter runs, so readers must check before dereferencing.
 */
package minovik.android.domain;

public class GuessTape {

    private GuessGoing going;

    private GuessInfo info;

    private GuessWinningTimes winningTimes;

    public GuessGoing getGoing() {
        return going;
    }

    public GuessInfo getInfo() {
        return info;
    }

    public GuessWinningTimes getWinningTimes() {
        return winningTimes;
    }

    public void setGoing(GuessGoing going) {
        this.going = going;
    }

    public void setInfo(GuessInfo info) {
        this.info = info;
    }

    public void setWinningTimes(GuessWinningTimes winningTimes) {
        this.winningTimes = winningTimes;
    }

}
