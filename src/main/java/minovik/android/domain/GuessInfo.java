/*
 * Holds bet limits, rule text, title and the user's coin count. Nothing checks that
 * minBetGoldcoins does not exceed maxBetGoldcoins, or that a bet falls between them.
 */
package minovik.android.domain;

public class GuessInfo {

    private int maxBetGoldcoins;

    private int minBetGoldcoins;

    private String rule;

    private String title;

    /**
     * The accessors spell GoldCoins with a capital C, unlike the bet-limit fields, so the bean
     * property is userGoldCoins.
     */
    private int userGoldCoins;

    public int getMaxBetGoldcoins() {
        return maxBetGoldcoins;
    }

    public int getMinBetGoldcoins() {
        return minBetGoldcoins;
    }

    public String getRule() {
        return rule;
    }

    public String getTitle() {
        return title;
    }

    public int getUserGoldCoins() {
        return userGoldCoins;
    }

    public void setMaxBetGoldcoins(int maxBetGoldcoins) {
        this.maxBetGoldcoins = maxBetGoldcoins;
    }

    public void setMinBetGoldcoins(int minBetGoldcoins) {
        this.minBetGoldcoins = minBetGoldcoins;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserGoldCoins(int userGoldCoins) {
        this.userGoldCoins = userGoldCoins;
    }

}
