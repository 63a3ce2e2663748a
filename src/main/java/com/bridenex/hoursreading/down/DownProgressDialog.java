/*
 * Shows a dialog fragment whose layout holds an ArcSeekBar, which starts at progress 0.
 * newInstance creates the fragment with an empty argument Bundle, and onCreateView inflates the
 * layout, binds the view, then resets the bar.
 */
package com.bridenex.hoursreading.down;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridenex.hoursreading.R;
import com.king.view.arcseekbar.ArcSeekBar;

public class DownProgressDialog extends DialogFragment {

    /**
     * Filled by ButterKnife.bind through the DownProgressDialog_ViewBinding class, so it must not
     * be private.
     */
    @BindView(R.id.arc_seek_bar)
    ArcSeekBar arcSeekBar;

    public static DownProgressDialog newInstance() {

        Bundle bundle = new Bundle();
        DownProgressDialog fragment = new DownProgressDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflating with a null parent means the root view's layout parameters are not resolved
        // against the dialog's container.
        View v = inflater.inflate(R.layout.fragment_progress2, null);
        // Must run before initView, since arcSeekBar stays null until binding sets it.
        ButterKnife.bind(this, v);
        initView();
        return v;


    }

    private void initView() {
        arcSeekBar.setProgress(0);

    }

}
