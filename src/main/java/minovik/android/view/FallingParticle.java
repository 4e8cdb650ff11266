/*
 * Holds the position, fall speed, rotation and bitmap of one falling particle. createFlake places
 * it at a random spot above the top edge, and ParticleUpdateListener moves it on each frame.
 */
package minovik.android.view;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 从天而降的粒子
 */
public class FallingParticle {

    /**
     * Shared by every particle and keyed by bitmap width only. Two sources with the same width
     * therefore share whichever bitmap was cached first.
     */
    static HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    float posX;

    float posY;

    float fallSpeed;

    float angle;

    float spin;

    int width;

    int height;

    Bitmap bitmap;

    /**
     * 创建一个位置、速度和角度随机的粒子
     */
    static FallingParticle createFlake(float maxWidth, Bitmap source) {
        FallingParticle particle = new FallingParticle();
        particle.width = source.getWidth();
        particle.height = source.getHeight();
        // Keeps the particle horizontally inside the area: maxWidth 1080 and width 80 give an x in
        // [0, 1000).
        particle.posX = (float) Math.random() * (maxWidth - particle.width);
        // Starts between one and two particle heights above the top edge, so it drifts into view
        // instead of appearing at once.
        particle.posY = 0 - (particle.height + ((float) Math.random() * particle.height));
        // Speeds are in pixels per second, because the update listener multiplies them by elapsed
        // seconds.
        particle.fallSpeed = 1500 + ((float) Math.random() * 200);
        particle.angle = (float) Math.random() * 180 - 90;
        particle.spin = ((float) Math.random() * 90) - 45;

        particle.bitmap = bitmapCache.get(particle.width);

        if (particle.bitmap == null) {
            particle.bitmap = Bitmap.createScaledBitmap(source, particle.width, particle.height, true);
            bitmapCache.put(particle.width, particle.bitmap);
        }

        return particle;
    }
}
