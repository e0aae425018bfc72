package com.zenvitec.buzzcore.utils;

import java.util.Random;

/**
 * Static helpers for random longs; each call creates a fresh java.util.Random rather than sharing
 * one instance.
 */
public class RandomCompat {

    public static final long nextLong() {
        return new Random().nextLong();
    }

    /**
     * Returns a pseudorandom value between origin (inclusive) and bound (exclusive).
     *
     * @param origin inclusive
     * @param bound exclusive
     * @return pseudorandom value
     */
    public static long nextLong(long origin, long bound) {
        long r = nextLong();
        if (origin < bound) {
            long n = bound - origin;
            long m = n - 1;
            // When n is a power of two, masking with n - 1 keeps the low bits, giving an unbiased
            // value in [0, n); for example n = 8 keeps the low 3 bits.
            if ((n & m) == 0L)  // power of two
                r = (r & m) + origin;
            else if (n > 0L) {  // reject over-represented candidates
                // Shifting right by one makes u nonnegative; if u + m - r overflows below zero, u
                // falls in the incomplete final block of size n and is drawn again.
                for (long u = r >>> 1;            // ensure nonnegative
                     u + m - (r = u % n) < 0L;    // rejection check
                     u = nextLong() >>> 1) // retry
                    ;
                r += origin;
            } else {              // range not representable as long
                // A negative n means bound - origin overflowed, so whole longs are drawn until one
                // lands in range.
                while (r < origin || r >= bound)
                    r = nextLong();
            }
        }
        // If origin >= bound, the raw unbounded value is returned unchanged.
        return r;
    }
}
