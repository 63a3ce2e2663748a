// Stand-in for com.azhon.appupdate.listener.OnButtonClickListener (not served): the update dialog's buttons.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {

    void onButtonClick(int id);
}
