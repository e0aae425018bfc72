package com.valmefen.notitome.ui.fragment.main;

/**
 * The Today tab as NotiFmManager names it for old platform levels: the same screen as ExFragMainToday.
 */
public class FragMainToday extends ExFragMainToday {
}
