/*
 * Mutable bean for a user's profile, social counts, rates, profits and a list of HolderHolds, with
 * getters and setters only. The holds list is stored and returned as the very reference passed in,
 * so changes made through getHolds or to the list given to setHolds are visible through this
 * object. No field is derived from another.
 */
package minovik.android.domain;

import java.util.List;

public class HolderDetail {
    private int articleCount;

    /**
     * followed, realTrade and traced are independent flags that default to false.
     */
    private boolean followed;

    private int followedCount;

    private int grade;

    /**
     * The field name gives the getter isHasAnother, and the bean property is hasAnother.
     */
    private boolean hasAnother;

    /**
     * holdProfit and holdValue are kept as given. Neither is computed from the other or from
     * holds.
     */
    private double holdProfit;

    private double holdValue;

    /**
     * Null until setHolds runs, because there is no empty-list default. Code iterating it must
     * handle null.
     */
    private List<HolderHolds> holds;

    /**
     * weekRate, monthRate and yearRate are doubles with no scale fixed here. Whether 0.05 or 5
     * means five percent depends on whoever sets them.
     */
    private double monthRate;

    private String nickname;

    private String picture;

    private boolean realTrade;

    private String sign;

    private boolean traced;

    private String userId;

    private double weekRate;

    private double yearProfit;

    /**
     * Held as a long, unlike the int counters, so ranks beyond the int range fit. It reads 0 when
     * unset.
     */
    private long yearRank;

    private double yearRate;

    public int getArticleCount() {
        return articleCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public int getGrade() {
        return grade;
    }

    public double getHoldProfit() {
        return holdProfit;
    }

    public double getHoldValue() {
        return holdValue;
    }

    public List<HolderHolds> getHolds() {
        return holds;
    }

    public double getMonthRate() {
        return monthRate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getSign() {
        return sign;
    }

    public String getUserId() {
        return userId;
    }

    public double getWeekRate() {
        return weekRate;
    }

    public double getYearProfit() {
        return yearProfit;
    }

    public long getYearRank() {
        return yearRank;
    }

    public double getYearRate() {
        return yearRate;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isHasAnother() {
        return hasAnother;
    }

    public boolean isRealTrade() {
        return realTrade;
    }

    public boolean isTraced() {
        return traced;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHasAnother(boolean hasAnother) {
        this.hasAnother = hasAnother;
    }

    public void setHoldProfit(double holdProfit) {
        this.holdProfit = holdProfit;
    }

    public void setHoldValue(double holdValue) {
        this.holdValue = holdValue;
    }

    public void setHolds(List<HolderHolds> holds) {
        this.holds = holds;
    }

    public void setMonthRate(double monthRate) {
        this.monthRate = monthRate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRealTrade(boolean realTrade) {
        this.realTrade = realTrade;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTraced(boolean traced) {
        this.traced = traced;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekRate(double weekRate) {
        this.weekRate = weekRate;
    }

    public void setYearProfit(double yearProfit) {
        this.yearProfit = yearProfit;
    }

    public void setYearRank(long yearRank) {
        this.yearRank = yearRank;
    }

    public void setYearRate(double yearRate) {
        this.yearRate = yearRate;
    }
}
