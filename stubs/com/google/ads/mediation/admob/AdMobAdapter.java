// Stand-in for Google Mobile Ads' AdMob adapter: only the key under which a request carries its
// network extras (npa = 1 asks for non-personalised ads). No network is used.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
