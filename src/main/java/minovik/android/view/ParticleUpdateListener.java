/*
 * Per-frame animator callback that moves each particle of a CoinRainView by elapsed wall-clock
 * time. Particles that fall past the bottom wrap back above the top, and then a redraw is
 * requested.
 */
package minovik.android.view;

import android.animation.ValueAnimator;

class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CoinRainView view;

    ParticleUpdateListener(CoinRainView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long l = System.currentTimeMillis();
        // Elapsed seconds since the last frame: a 16 ms gap gives 0.016, so a speed of 1500 moves
        // 24 pixels.
        float t = (l - view.lastUpdateTime) / 1000f;
        view.lastUpdateTime = l;
        for (int i = 0; i < view.particleCount; i++) {
            FallingParticle particle = view.particles.get(i);
            particle.posY += particle.fallSpeed * t;

            if (particle.posY > view.getHeight()) {
                // Wraps to one particle height above the top; x, speed and spin stay unchanged.
                particle.posY = 0 - particle.height;
            }

            particle.angle += particle.spin * t;
        }
        view.invalidate();
    }
}
