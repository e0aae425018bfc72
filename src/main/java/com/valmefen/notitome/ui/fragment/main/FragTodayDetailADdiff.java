package com.valmefen.notitome.ui.fragment.main;

/**
 * The Today ad detail opened from the noti-recommend page (FragmentsName.MainTodayDetaildiff); the
 * main screen sends back from it to that page.
 */
public class FragTodayDetailADdiff extends FragTodayDetailAD {
}
