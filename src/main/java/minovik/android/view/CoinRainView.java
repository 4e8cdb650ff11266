/*
 * Keeps a list of FallingParticle objects, rebuilt with COIN_COUNT entries from the goldcoin
 * bitmap whenever the view's size changes, and draws each one at its position and angle. A
 * ValueAnimator that repeats without end notifies a ParticleUpdateListener, which is given this
 * view, on each frame. startAnimation records lastUpdateTime just before starting it, and
 * stopAnimation cancels it.
 */
package minovik.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.fentalin.minovik.R;

/**
 * Gold coins falling down the whole view, each turning as it falls (GoldcoinsDialog).
 */
public class CoinRainView extends View {

    private static final int COIN_COUNT = 24;

    long lastUpdateTime;
    int particleCount;
    List<FallingParticle> particles = new ArrayList<FallingParticle>();

    private final Bitmap coin;
    private final Matrix matrix = new Matrix();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

    public CoinRainView(Context context) {
        super(context);
        coin = BitmapFactory.decodeResource(getResources(), R.drawable.goldcoin);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Each repeat lasts 3000 ms; with INFINITE repeats the animator ends only when cancelled.
        animator.setDuration(3000);
        animator.addUpdateListener(new ParticleUpdateListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing first means each size change leaves exactly COIN_COUNT coins placed for the new
        // width.
        particles.clear();
        for (int i = 0; i < COIN_COUNT; i++) {
            particles.add(FallingParticle.createFlake(w, coin));
        }
        particleCount = particles.size();
    }

    public void startAnimation() {
        lastUpdateTime = System.currentTimeMillis();
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < particleCount; i++) {
            FallingParticle particle = particles.get(i);
            // Rotates around the coin's centre: the centre is moved to the origin, turned by angle
            // degrees, then moved to posX/posY plus half the size, so posX/posY is the top-left
            // corner of the unrotated coin.
            matrix.setTranslate(-particle.width / 2, -particle.height / 2);
            matrix.postRotate(particle.angle);
            matrix.postTranslate(particle.posX + particle.width / 2, particle.posY + particle.height / 2);
            canvas.drawBitmap(particle.bitmap, matrix, null);
        }
    }
}
