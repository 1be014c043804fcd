// Stand-in for the native ad service's ad type: there is no ad server here. See README.
package com.facebook.ads;

/**
 * Empty, unlike the real interface, which declares destroy and getPlacementId.
 */
public interface Ad {
}
