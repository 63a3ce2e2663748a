/*
 * Shows a download progress dialog with a NumberProgressBar that starts at 0 and cannot be
 * dismissed by back press or an outside tap. onCreateView inflates the layout, then initView
 * caches the bar and the dialog and blocks cancelling, and initDialog repeats those two settings.
 * Callers reach the bar through getProgressBar and the dialog through getProgressBarDialog.
 * onDestroyView drops both cached references, so the bar getter returns null before the view is
 * created and after it is destroyed.
 */
package com.bridenex.hoursreading.down;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.bridenex.hoursreading.R;

import org.xutils.common.util.LogUtil;

public class DownProgressFragment extends DialogFragment {
    private Dialog dialog;
    private View inflate;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        Context context = inflater.getContext();

        // Passing the container with attachToRoot false lets layout parameters resolve while the
        // fragment attaches the view itself.
        inflate = LayoutInflater.from(context).inflate(R.layout.fragment_progress, container, false);
        initView();
        initDialog();
        initData();
        return inflate;

    }

    private NumberProgressBar numberProgressBar;


    /**
     * getDialog is read here, so the fragment must be shown as a dialog; otherwise it returns null
     * and the calls below throw.
     */
    private void initView() {
        numberProgressBar = inflate.findViewById(R.id.progress_bar);
        numberProgressBar.setProgress(0);
        dialog = getDialog();
        // With cancelling off, only code calling dismiss closes this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public NumberProgressBar getProgressBar() {
        return numberProgressBar;
    }

    /**
     * Reads the fragment's current dialog each time instead of the cached field, which
     * onDestroyView sets to null.
     */
    public Dialog getProgressBarDialog() {
        return getDialog();
    }

    private void initData() {

    }

    private void initDialog() {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Clearing these after the view is gone keeps the fragment from holding the old bar and
        // dialog.
        numberProgressBar = null;
        dialog = null;
        super.onDestroyView();
        LogUtil.e("DownProgressFragment:onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("DownProgressFragment:onDestroy");
    }
}
