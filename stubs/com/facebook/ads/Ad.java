/* Stand-in for the Facebook Audience Network SDK class of this name: no ad network is reached, and no ad ever loads. */
package com.facebook.ads;

public interface Ad {
}
