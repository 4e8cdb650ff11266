/*
 * Plain mutable bean describing one contest, with a getter and setter per field and no logic of
 * its own. Nothing validates values, so rules such as startDate not exceeding endDate, or players
 * and fees being non-negative, are left to whatever fills the object. Unset primitives read 0, 0.0
 * or false, and unset Strings read null.
 */
package minovik.android.domain;

public class Contest {

    /**
     * endDate and startDate are bare doubles with no unit fixed by this class. When unset they
     * read 0.0, which cannot be told apart from a genuine zero.
     */
    private double endDate;

    private String color;

    private String competitionId;

    private String award;

    private double startDate;

    /**
     * players and raceFeeGoldcoins default to 0, and their setters accept any int, including
     * negatives.
     */
    private int players;

    /**
     * Defaults to false until setJoined runs. Its getter uses the is prefix, so the bean property
     * is named joined.
     */
    private boolean joined;

    private String prize;

    private String picture;

    private String content;

    private String thumbnail;

    private String rule;

    private int raceFeeGoldcoins;

    /**
     * Free text with no fixed set of allowed values enforced here.
     */
    private String status;

    private String title;

    public String getAward() {
        return award;
    }

    public String getColor() {
        return color;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getContent() {
        return content;
    }

    public double getEndDate() {
        return endDate;
    }

    public String getPicture() {
        return picture;
    }

    public int getPlayers() {
        return players;
    }

    public String getPrize() {
        return prize;
    }

    public int getRaceFeeGoldcoins() {
        return raceFeeGoldcoins;
    }

    public String getRule() {
        return rule;
    }

    public double getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndDate(double endDate) {
        this.endDate = endDate;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setRaceFeeGoldcoins(int raceFeeGoldcoins) {
        this.raceFeeGoldcoins = raceFeeGoldcoins;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStartDate(double startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
