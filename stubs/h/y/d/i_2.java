// Stand-in for the obfuscated Kotlin null-check helper the app still calls as h.y.d.i_2: each
// method hands on to kotlin.jvm.internal.Intrinsics.
package h.y.d;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {

    private i_2() {
    }

    /** Parameter check: Intrinsics.checkNotNullParameter. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Expression-value check: Intrinsics.checkNotNullExpressionValue. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Plain check: Intrinsics.checkNotNull. */
    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
