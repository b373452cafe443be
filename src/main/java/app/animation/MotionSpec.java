package app.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

/** A MotionSpec defines motion timings as MotionTiming or a group of MotionTimings. */
public class MotionSpec {
  private static final String TAG = "MotionSpec";
  private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

  /**
   * Returns MotionSpec which is defined in an animation resource file. This supports {@code
   * ObjectAnimator} and {@code AnimatorSet} tags as animation elements.
   *
   * @param context The application context.
   * @param id The resource id of the animation to load.
   */
  public static MotionSpec createFromResource(Context context, int id) {
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, id);
      if (animator instanceof AnimatorSet) {
        // Only the direct children of the set are read; a nested AnimatorSet makes
        // addAnimatorTiming throw, which the catch below turns into null.
        return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
      } else if (animator != null) {
        List<Animator> animators = new ArrayList<>();
        animators.add(animator);
        return createFromAnimators(animators);
      } else {
        return null;
      }
    } catch (Exception e) {
      // Any failure while inflating or converting is logged and yields null rather than
      // propagating.
      Log.w(TAG, "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
      return null;
    }
  }

  private static MotionSpec createFromAnimators(List<Animator> animators) {
    MotionSpec result = new MotionSpec();
    for (int i = 0, count = animators.size(); i < count; i++) {
      Animator animator = animators.get(i);
      addAnimatorTiming(result, animator);
    }
    return result;
  }

  private static void addAnimatorTiming(MotionSpec spec, Animator animator) {
    if (animator instanceof ObjectAnimator) {
      ObjectAnimator objectAnimator = (ObjectAnimator) animator;
      String propertyName = objectAnimator.getPropertyName();
      // Timings are keyed by the animated property name.
      spec.setTiming(propertyName, MotionTiming.createFromAnimator(objectAnimator));
    } else {
      throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
    }
  }

  public MotionSpec() {}

  /** Returns the total duration. */
  public long getTotalDuration() {
    long duration = 0;
    for (int i = 0, count = timings.size(); i < count; i++) {
      MotionTiming timing = timings.valueAt(i);
      // The total is the latest end time, not a sum: delay 100 + duration 200 and delay 0 +
      // duration 250 give 300. An empty spec gives 0.
      duration = Math.max(duration, timing.getDelay() + timing.getDuration());
    }
    return duration;
  }

  /**
   * Returns MotionTiming for the property.
   *
   * @param name The property name to support MotionTiming.
   */
  public MotionTiming getTiming(String name) {
    // An unknown name throws rather than returning null, so callers should check hasTiming first.
    if (!hasTiming(name)) {
      throw new IllegalArgumentException();
    }
    return timings.get(name);
  }

  /** Set the MotionTiming for the property. */
  public void setTiming(String name, MotionTiming timing) {
    timings.put(name, timing);
  }

  /**
   * Returns true if the MotionSpec has the MotionTiming supporting the property, false otherwise.
   */
  public boolean hasTiming(String name) {
    return timings.get(name) != null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match, so an instance of a subclass is never equal to a MotionSpec.
    if (o == null || MotionSpec.class != o.getClass()) {
      return false;
    }

    MotionSpec that = (MotionSpec) o;

    // Equality and hash depend only on the timings map.
    return timings.equals(that.timings);
  }

  @Override
  public int hashCode() {
    return timings.hashCode();
  }

  @Override
  public String toString() {
    return "\n"
        + MotionSpec.class.getName()
        + '{'
        + Integer.toHexString(System.identityHashCode(this))
        + " timings: "
        + timings
        + "}\n";
  }
}
