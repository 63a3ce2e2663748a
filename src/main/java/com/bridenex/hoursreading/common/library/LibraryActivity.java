package com.bridenex.hoursreading.common.library;

import android.os.Bundle;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.bridenex.hoursreading.utils.StatusBarUtil;

/**
 * The library opened from the home tab: it only hosts LibraryFragment, whose back icon finishes it.
 */
public class LibraryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkColorStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        // After a restore the fragment manager already holds the fragment.
        if (findFragment(LibraryFragment.class) == null) {
            loadRootFragment(R.id.fl_container, LibraryFragment.newInstance());
        }
    }
}
