/*
 * Robolectric tests for the animation helpers, run on the JVM with the application as context.
 * They read MotionSpec from the platform fade_in animator, apply ChildrenAlphaProperty to a
 * FrameLayout, and check Interpolators.lerp and the shared interpolators at the ends of their
 * range.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import learning.recoverdeleteddata.contactrecover.apps.R;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void motionSpecReadsTheTimingsOfAnAnimatorResource() {
        MotionSpec spec = MotionSpec.createFromResource(context, android.R.animator.fade_in);

        assertTrue(spec.hasTiming("alpha"));
        MotionTiming alpha = spec.getTiming("alpha");
        assertTrue(alpha.getDuration() > 0);
        // The test expects a single alpha timing, so the total duration equals its delay plus its
        // duration.
        assertEquals(alpha.getDelay() + alpha.getDuration(), spec.getTotalDuration());
        // Two reads of one resource must be equal and hash alike. This works because MotionTiming
        // compares interpolators by class.
        assertEquals(spec, MotionSpec.createFromResource(context, android.R.animator.fade_in));
        assertEquals(spec.hashCode(), MotionSpec.createFromResource(context, android.R.animator.fade_in).hashCode());

        // An unknown property throws rather than returning null.
        assertThrows(IllegalArgumentException.class, () -> spec.getTiming("scaleX"));
        // A layout resource is not an animator, and the result is then null.
        assertNull(MotionSpec.createFromResource(context, R.layout.activity_main));
    }

    @Test
    public void childrenAlphaSetsEveryChildAndReadsBack() {
        FrameLayout group = new FrameLayout(context);
        // An empty group reads as fully opaque, that is 1.
        assertEquals(1f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
        group.addView(new View(context));
        group.addView(new View(context));

        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.25f);

        assertEquals(0.25f, group.getChildAt(0).getAlpha(), 0f);
        assertEquals(0.25f, group.getChildAt(1).getAlpha(), 0f);
        assertEquals(0.25f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
    }

    @Test
    public void lerpAndInterpolatorsSpanZeroToOne() {
        assertEquals(10f, Interpolators.lerp(10, 20, 0), 0f);
        assertEquals(20f, Interpolators.lerp(10, 20, 1), 0f);
        // lerp does not clamp: 10 + (20 - 10) * 1.5 = 25.
        assertEquals(25f, Interpolators.lerp(10, 20, 1.5f), 0f);
        for (TimeInterpolator interpolator : new TimeInterpolator[]{Interpolators.FAST_OUT_SLOW_IN,
                Interpolators.LINEAR_OUT_SLOW_IN, Interpolators.FAST_OUT_LINEAR_IN, Interpolators.DECELERATE}) {
            // Every curve must start at 0 and end at 1, within 0.001.
            assertEquals(0f, interpolator.getInterpolation(0), 0.001f);
            assertEquals(1f, interpolator.getInterpolation(1), 0.001f);
        }
    }
}
