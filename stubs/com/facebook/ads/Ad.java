// Stand-in for Audience Network's Ad (the type its listeners are handed).
package com.facebook.ads;

public interface Ad {
}
