/*
 * Stand-in for the IGAWorks SSP SDK (com.igaworks.ssp), which no registry serves: every banner
 * and native ad load is answered "no ad".
 */
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50, BANNER_300x250
}
