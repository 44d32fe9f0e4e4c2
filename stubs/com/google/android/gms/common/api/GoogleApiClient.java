// Stand-in for Google Play services' GoogleApiClient (not served here): it never connects.
package com.google.android.gms.common.api;

/**
 * Concrete and constructible with new here, unlike Play services, where GoogleApiClient is
 * abstract.
 */
public class GoogleApiClient {
}
