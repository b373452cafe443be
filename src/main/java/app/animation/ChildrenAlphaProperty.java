/*
 * Exposes one shared Property that animates the alpha of every direct child of a ViewGroup. The
 * last value set is kept in a view tag so get can read it back.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import learning.recoverdeleteddata.contactrecover.apps.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  private ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public Float get(ViewGroup object) {
    Float value = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    // A group never set through this property reads as fully opaque, 1.
    return value != null ? value : 1f;
  }

  @Override
  public void set(ViewGroup object, Float value) {
    float alpha = value.floatValue();
    object.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(alpha));
    for (int i = 0, count = object.getChildCount(); i < count; i++) {
      object.getChildAt(i).setAlpha(alpha);
    }
  }
}
