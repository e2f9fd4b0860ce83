package kotlin.c;

/**
 * Stands in for the Kotlin standard library's short name of kotlin.math (MathKt), as its Kotlin caller
 * uses it: a(x) = x.roundToInt(), the nearest Int, halves rounded up; NaN can't be rounded.
 */
public final class a {
    private a() {
    }

    public static int a(float x) {
        if (Float.isNaN(x)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(x);
    }
}
