/*
 * Empty package-private class with no fields or methods.
 */
package com.elbelor.sdk.offerwall.innoclick.adapter;

class PlaceholderHolder2 {
}
