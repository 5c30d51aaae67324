package com.cc.promote.effects;

import java.util.Random;

/**
 * Random values for the particle effects, from one shared generator.
 */
public final class RandomGenerator {
    private static final Random RANDOM = new Random();

    /** 0 to bound - 1; 0 when bound is not positive. */
    public static int nextInt(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    /** 0 (inclusive) to max (exclusive). */
    public static float nextFloat(float max) {
        return nextFloatInRange(0f, max);
    }

    /** min (inclusive) to max (exclusive), so a truncated result can index max items. */
    public static float nextFloatInRange(float min, float max) {
        if (max <= min) {
            return min;
        }
        float value = min + RANDOM.nextFloat() * (max - min);
        return value < max ? value : Math.nextAfter(max, min);
    }
}
