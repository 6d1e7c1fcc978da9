package com.miralio.activities;

/** The menu of navigation type 2: the same menu as MainActivity. */
public class SlidingMenu extends MainActivity {
}
