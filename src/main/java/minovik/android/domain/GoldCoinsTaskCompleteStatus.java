/*
 * Tracks nine tasks, each as a boolean flag paired with a String reward, plus one int goldcoins
 * total, using only getters and setters. Each flag and reward pair is independent. Nothing ties a
 * reward to whether its flag is true, and goldcoins is not derived from the rewards. Unset flags
 * read false, unset rewards read null and goldcoins reads 0.
 */
package minovik.android.domain;

public class GoldCoinsTaskCompleteStatus {

    /**
     * The flag is followed by its reward field, and this flag-then-reward layout repeats for every
     * task in the class.
     */
    private boolean addFavority;

    /**
     * Rewards are Strings, unlike the int goldcoins, and nothing here checks that they hold a
     * number. Any arithmetic combining them with goldcoins needs them parsed first.
     */
    private String addFavorityReward;

    private boolean buyStock;

    private String buyStockReward;

    private boolean dailyPostReplies;

    private String dailyPostRepliesReward;

    /**
     * goldcoins is the only numeric field. Its setter accepts any int, including negatives.
     */
    private int goldcoins;

    private boolean setAvatar;

    private String setAvatarReward;

    private boolean setMobile;

    private String setMobileReward;

    private boolean setNickname;

    private String setNicknameReward;

    private boolean setSign;

    private String setSignReward;

    /**
     * Accessor names follow the field spelling exactly (isSignCollarGldcoins,
     * setSignCollarGldcoins). Renaming the field means renaming both accessors to keep the
     * property name consistent.
     */
    private boolean signCollarGldcoins;

    private String signCollarGldcoinsReward;

    private boolean toShareFriends;

    private String toShareFriendsReward;

    public String getAddFavorityReward() {
        return addFavorityReward;
    }

    public String getBuyStockReward() {
        return buyStockReward;
    }

    public String getDailyPostRepliesReward() {
        return dailyPostRepliesReward;
    }

    public int getGoldcoins() {
        return goldcoins;
    }

    public String getSetAvatarReward() {
        return setAvatarReward;
    }

    public String getSetMobileReward() {
        return setMobileReward;
    }

    public String getSetNicknameReward() {
        return setNicknameReward;
    }

    public String getSetSignReward() {
        return setSignReward;
    }

    public String getSignCollarGldcoinsReward() {
        return signCollarGldcoinsReward;
    }

    public String getToShareFriendsReward() {
        return toShareFriendsReward;
    }

    /**
     * Boolean getters use the is prefix, so bean introspection sees properties such as
     * addFavority, with no get prefix.
     */
    public boolean isAddFavority() {
        return addFavority;
    }

    public boolean isBuyStock() {
        return buyStock;
    }

    public boolean isDailyPostReplies() {
        return dailyPostReplies;
    }

    public boolean isSetAvatar() {
        return setAvatar;
    }

    public boolean isSetMobile() {
        return setMobile;
    }

    public boolean isSetNickname() {
        return setNickname;
    }

    public boolean isSetSign() {
        return setSign;
    }

    public boolean isSignCollarGldcoins() {
        return signCollarGldcoins;
    }

    public boolean isToShareFriends() {
        return toShareFriends;
    }


    public void setAddFavority(boolean addFavority) {
        this.addFavority = addFavority;
    }

    public void setAddFavorityReward(String addFavorityReward) {
        this.addFavorityReward = addFavorityReward;
    }

    public void setBuyStock(boolean buyStock) {
        this.buyStock = buyStock;
    }

    public void setBuyStockReward(String buyStockReward) {
        this.buyStockReward = buyStockReward;
    }

    public void setDailyPostReplies(boolean dailyPostReplies) {
        this.dailyPostReplies = dailyPostReplies;
    }

    public void setDailyPostRepliesReward(String dailyPostRepliesReward) {
        this.dailyPostRepliesReward = dailyPostRepliesReward;
    }

    public void setGoldcoins(int goldcoins) {
        this.goldcoins = goldcoins;
    }

    /**
     * The prefix doubles to setSetAvatar because the field itself starts with "set". Bean
     * introspection still maps the pair back to the property setAvatar.
     */
    public void setSetAvatar(boolean setAvatar) {
        this.setAvatar = setAvatar;
    }

    public void setSetAvatarReward(String setAvatarReward) {
        this.setAvatarReward = setAvatarReward;
    }

    public void setSetMobile(boolean setMobile) {
        this.setMobile = setMobile;
    }

    public void setSetMobileReward(String setMobileReward) {
        this.setMobileReward = setMobileReward;
    }

    public void setSetNickname(boolean setNickname) {
        this.setNickname = setNickname;
    }

    public void setSetNicknameReward(String setNicknameReward) {
        this.setNicknameReward = setNicknameReward;
    }

    public void setSetSign(boolean setSign) {
        this.setSign = setSign;
    }

    public void setSetSignReward(String setSignReward) {
        this.setSignReward = setSignReward;
    }

    public void setSignCollarGldcoins(boolean signCollarGldcoins) {
        this.signCollarGldcoins = signCollarGldcoins;
    }

    public void setSignCollarGldcoinsReward(String signCollarGldcoinsReward) {
        this.signCollarGldcoinsReward = signCollarGldcoinsReward;
    }

    public void setToShareFriends(boolean toShareFriends) {
        this.toShareFriends = toShareFriends;
    }

    public void setToShareFriendsReward(String toShareFriendsReward) {
        this.toShareFriendsReward = toShareFriendsReward;
    }

}
