package com.miralio.activities;

/** The menu of any other navigation type: the same menu as MainActivity. */
public class ListMenu extends MainActivity {
}
