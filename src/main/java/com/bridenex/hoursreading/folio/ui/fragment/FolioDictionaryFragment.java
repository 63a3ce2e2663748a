/*
 * Dialog that shows the word selected in the reader, passed as "selected_word", and can hand it to
 * a web search. Views are bound by ButterKnife in onCreateView and released in onDestroyView.
 */
package com.bridenex.hoursreading.folio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridenex.hoursreading.R;

/**
 * 查词 / 翻译弹窗（参数 "selected_word"）
 */
public class FolioDictionaryFragment extends DialogFragment {
    ImageView btnClose;
    Toolbar toolbar;
    ProgressBar progress;
    TextView noNetwork;
    Button btnGoogleSearch;
    RelativeLayout contentView;
    TextView tvTrs;
    View vLine;
    TextView tvContentSrc;
    TextView tvContentDst;
    LinearLayout layout_trs;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dictionary, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With no arguments, the source text shows empty.
        tvContentSrc.setText(getArguments() == null ? "" : getArguments().getString("selected_word"));
        return view;
    }

    /**
     * Every click closes the dialog. The search button first opens a browser view of a web search
     * for the shown text, URL-encoded so spaces and symbols survive.
     */
    void onViewClicked(View view) {
        if (view.getId() == R.id.btn_google_search) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/search?q=" + Uri.encode(tvContentSrc.getText().toString()))));
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the view is gone, so the view fields must not be used
        // after this point.
        unbinder.unbind();
    }
}
