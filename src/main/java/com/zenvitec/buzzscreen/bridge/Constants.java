/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenvitec.buzzscreen.bridge;

public class Constants {
}
