/*
 * Holds four shared TimeInterpolator instances and a linear interpolation helper.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/** Utility class for commonly used Interpolators. */
public class Interpolators {
  public static final TimeInterpolator FAST_OUT_SLOW_IN;
  public static final TimeInterpolator LINEAR_OUT_SLOW_IN;
  public static final TimeInterpolator FAST_OUT_LINEAR_IN;
  public static final TimeInterpolator DECELERATE;

  public Interpolators() {}

  /** Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}. */
  public static float lerp(float startValue, float endValue, float fraction) {
    // For example, lerp(10, 20, 0.25) gives 10 + 0.25 * 10 = 12.5. A fraction outside 0 to 1
    // extrapolates past the ends.
    return startValue + (fraction * (endValue - startValue));
  }

  static {
    // The final fields are assigned here once, when the class is first loaded, so every caller
    // shares the same instances.
    FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
    LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
    FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
    DECELERATE = new DecelerateInterpolator();
  }
}
