package com.cytalin.unificationattendancemodule.ui.daka.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the attendance pages: a support Fragment that carries the page title (shown on tabs and
 * pager dots), an id (attendance group or member id) and an index (a type code). Fields not given
 * to the constructor stay "", so subclasses may call equals on them.
 */
public abstract class BaseKaoQinFragment extends Fragment {

    protected String title = "";
    protected String keyid = "";
    protected String index = "";

    /**
     * The system recreates fragments through this constructor, so after recreation title, keyid
     * and index are all "".
     */
    public BaseKaoQinFragment() {
    }

    public BaseKaoQinFragment(String title) {
        this.title = title;
    }

    public BaseKaoQinFragment(String title, String keyid) {
        this.title = title;
        this.keyid = keyid;
    }

    /**
     * A null argument replaces the "" default, so calling equals on that field would then throw.
     */
    public BaseKaoQinFragment(String title, String keyid, String index) {
        this.title = title;
        this.keyid = keyid;
        this.index = index;
    }

    public abstract String getTitle();
}
