package tmpactsz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Temporary smoke check of the actsz screens (deleted after the run).
@RunWith(RobolectricTestRunner.class)
public class TmpActszSmokeTest {
    private void open(Class<? extends Activity> c, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) i.putExtras(extras);
        try {
            Robolectric.buildActivity(c, i).setup();
            System.out.println("ACTSZ OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("ACTSZ FAIL " + c.getSimpleName() + " " + t);
            Throwable x = t; while (x.getCause() != null) x = x.getCause();
            for (StackTraceElement e : x.getStackTrace()) { if (e.getClassName().startsWith("minovik") || e.getClassName().startsWith("com.")) System.out.println("   at " + e); }
            System.out.println("   root " + x);
        }
    }

    @Test
    public void screens() {
        Bundle b;
        open(minovik.android.activity.SearchHoldsActivity.class, null);
        b = new Bundle(); b.putString("stockCode", "600000"); b.putString("stockName", "PF"); b.putInt("stockMarket", 1); b.putString("sellamount", "1000");
        open(minovik.android.activity.SellStockActivity.class, b);
        open(minovik.android.activity.ShowImageActivity.class, null);
        b = new Bundle(); b.putString("userId", "u1"); b.putBoolean("realTrade", false);
        open(minovik.android.activity.StockGodDetail.class, b);
        open(minovik.android.activity.StockGodRecommendMore.class, null);
        open(minovik.android.activity.StockMainActivity.class, null);
        open(minovik.android.activity.StockMarketSchoolActivity.class, null);
        b = new Bundle(); b.putString("stockCode", "600000"); b.putString("stockName", "PF"); b.putString("stockMarket", "1"); b.putString("stockPrice", "10.00"); b.putString("stockZF", "1.00%");
        open(minovik.android.activity.StockPriceRemindActivity.class, b);
        open(minovik.android.activity.TopicsActivity.class, null);
        b = new Bundle(); b.putString("topicId", "1"); b.putString("topicTitle", "#t#");
        open(minovik.android.activity.TopicsArticleActivity.class, b);
        open(minovik.android.activity.TracedHoldsActivity.class, null);
        b = new Bundle(); b.putString("holderId", "u1"); b.putInt("pageType", 0);
        open(minovik.android.activity.TracedStockGodActivity.class, b);
        open(minovik.android.activity.UpLoadImageActivity.class, null);
        open(minovik.android.activity.UpdatePasswordActivity.class, null);
        b = new Bundle(); b.putString("lefttextview", "修改昵称"); b.putString("rightedit", "x");
        open(minovik.android.activity.UpdatePersonalInfoActivity.class, b);
        open(minovik.android.activity.UserJoinedCompetetionActivity.class, null);
        open(minovik.android.activity.WelcomeActivity.class, null);
    }
}
