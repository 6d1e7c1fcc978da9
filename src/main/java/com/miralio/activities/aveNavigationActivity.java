package com.miralio.activities;

/** The menu of navigation type 1: the same menu as MainActivity. */
public class aveNavigationActivity extends MainActivity {
}
