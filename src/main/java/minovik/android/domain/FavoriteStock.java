/*
 * Data holder for a stock's code, name, int market and remind flag, with the fields declared after
 * their accessors. Until it is set, remind reads false and stockMarket reads 0.
 */
package minovik.android.domain;

public class FavoriteStock {

    public String getStockCode() {
        return stockCode;
    }

    public int getStockMarket() {
        return stockMarket;
    }

    public String getStockName() {
        return stockName;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockMarket(int stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    private String stockCode;

    private int stockMarket;

    private String stockName;

    private boolean remind;
}
