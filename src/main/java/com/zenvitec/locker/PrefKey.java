/*
 * An empty public class with no fields, methods or constructors.
 */
package com.zenvitec.locker;

public class PrefKey {
}
