package com.bridenex.hoursreading.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenex.hoursreading.entity.bean.user.UserInfoBean;

import me.yokeyword.fragmentation.SupportFragment;

import org.xutils.x;

/**
 * BaseFragment which is the base of all the fragments. The user and request helpers are the host
 * BaseActivity's.
 */
public class BaseFragment extends SupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the @ContentView layout and binds @ViewInject/@Event, so the views are ready in
        // onViewCreated.
        return x.view().inject(this, inflater, container);
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    public boolean checkMSG(String msg) {
        return getBaseActivity().checkMSG(msg);
    }

    public void checkFail(Throwable throwable) {
        getBaseActivity().checkFail(throwable);
    }

    public boolean isLogin() {
        return getBaseActivity().isLogin();
    }

    public String getPhone() {
        return getBaseActivity().getPhone();
    }

    public UserInfoBean getUserInfoBean() {
        return getBaseActivity().getUserInfoBean();
    }

    public void gotoLoginActivity() {
        getBaseActivity().gotoLoginActivity();
    }

    public void gotoLoginActivityWithNotFinish() {
        getBaseActivity().gotoLoginActivityWithNotFinish();
    }
}
