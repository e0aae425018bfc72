package com.valmefen.notitome.data;

/**
 * Kinds of ads the server lists (the AD_TYPE field of an ad).
 */
public class AdConfigData {

    public enum AD_TYPE {
        CPCC, CPCS, WBIM, CPCP, CPIE, CPIA, CPAW, CPAA, CPPW, CPPA, KAKL, SNSP
    }
}
