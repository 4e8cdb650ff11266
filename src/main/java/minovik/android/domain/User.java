/*
 * Carries one user's profile, account and holding figures, follow counts, rank, a list of
 * UserCompetitions and a UserProfit as one Serializable object. Every accessor only reads or
 * writes its field, so no value is derived from another.
 */
package minovik.android.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户实体
 *
 */
public class User implements Serializable {

	/**
	 * A fixed id keeps serialized users readable after compatible changes to this class; changing
	 * it makes older serialized users fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7600025380002491948L;
	/** 账户余额 */
	private double balance;
	/** 关注人数 */
	private int followCount;
	/** 被关注人数 */
	private int followedCount;
	/** 金币 */
	private int goldcoins;
	/** 用户等级 */
	private int grade;
	/** 持仓数量 */
	private int holdCount;
	/** 持仓盈利 */
	private double holdProfit;
	/** 持仓盈利率 */
	private double holdProfitRate;
	/** 持仓市值 */
	private double holdValue;
	/** 用户手机号 */
	private String mobile;
	/** 昵称 */
	private String nickname;
	/** 用户头像 */
	private String picture;
	/** 用户签名 */
	private String sign;
	/** 账户资产 */
	private double totalValue;
	/** 用户对应的比赛数据 */
	private List<UserCompetitions> userCompetitionsList;
	/** 用户ID */
	private String userId;
	/** 用户收益对象 */
	private UserProfit userProfit;
	/** 当周排名 */
	private int weekRank;
	public double getBalance() {
		return balance;
	}
	public int getFollowCount() {
		return followCount;
	}
	public int getFollowedCount() {
		return followedCount;
	}
	public int getGoldcoins() {
		return goldcoins;
	}
	public int getGrade() {
		return grade;
	}
	public int getHoldCount() {
		return holdCount;
	}
	public double getHoldProfit() {
		return holdProfit;
	}
	public double getHoldProfitRate() {
		return holdProfitRate;
	}
	public double getHoldValue() {
		return holdValue;
	}
	public String getMobile() {
		return mobile;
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
	public double getTotalValue() {
		return totalValue;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes through it alter this user's list;
	 * null if it was never set.
	 */
	public List<UserCompetitions> getUserCompetitionsList() {
		return userCompetitionsList;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Null until setUserProfit is called. UserProfit also has a weekRank of its own, and nothing
	 * here keeps it equal to this class's weekRank.
	 */
	public UserProfit getUserProfit() {
		return userProfit;
	}
	public int getWeekRank() {
		return weekRank;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}
	public void setGoldcoins(int goldcoins) {
		this.goldcoins = goldcoins;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public void setHoldCount(int holdCount) {
		this.holdCount = holdCount;
	}
	public void setHoldProfit(double holdProfit) {
		this.holdProfit = holdProfit;
	}
	public void setHoldProfitRate(double holdProfitRate) {
		this.holdProfitRate = holdProfitRate;
	}
	public void setHoldValue(double holdValue) {
		this.holdValue = holdValue;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setTotalValue(double totalValue) {
		this.totalValue = totalValue;
	}
	/**
	 * Stores the caller's list reference. Every element must be Serializable too, or serializing
	 * this user throws NotSerializableException.
	 */
	public void setUserCompetitionsList(List<UserCompetitions> userCompetitionsList) {
		this.userCompetitionsList = userCompetitionsList;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserProfit(UserProfit userProfit) {
		this.userProfit = userProfit;
	}
	public void setWeekRank(int weekRank) {
		this.weekRank = weekRank;
	}
	public int getTraceCount() {
		return traceCount;
	}
	public void setTraceCount(int traceCount) {
		this.traceCount = traceCount;
	}
	/**
	 * Declared after its accessors; field order in the source has no effect in Java.
	 */
	private int traceCount;//跟单数
}
