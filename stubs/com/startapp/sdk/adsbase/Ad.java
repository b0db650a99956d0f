/*
 * Stand-in for the StartApp ad SDK's ad type, which no package registry serves (see README).
 */
package com.startapp.sdk.adsbase;

public class Ad {
}
