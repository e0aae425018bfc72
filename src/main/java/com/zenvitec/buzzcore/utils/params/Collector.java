/*
 * Produces a string value that ParamsInjector fills into matching empty fields.
 */
package com.zenvitec.buzzcore.utils.params;

public interface Collector {
    String collect();
}
