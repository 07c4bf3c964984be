/*
 * Base class for the main screen's tab fragments. It keeps the attach-time context, inflates the
 * subclass's layout, and then calls finishCreateView once the view exists. It mirrors
 * BaseActivity's helpers for stored values, opening screens and toasts. The loading dialog is not
 * its own: it goes through the host activity's dialog.
 */
package com.melbelio.blossom.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melbelio.blossom.config.MySharedPreferences;

/**
 * Base of the main screen's tabs: inflates {@link #getLayoutResId()}, then calls
 * {@link #finishCreateView(Bundle)} once the subclass has bound its views.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Gson mGson = new Gson();

    @LayoutRes
    public abstract int getLayoutResId();

    protected abstract void finishCreateView(Bundle state);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored-value, toast and open helpers all use mContext, so they only work between
        // onAttach and detach; before attach it is null.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // finishCreateView runs only after the view has been inflated and attached, so subclasses
        // can look up views there. The state argument is null on a first creation.
        finishCreateView(savedInstanceState);
    }

    public String getShardValue(String key) {
        return MySharedPreferences.getValueByKey(mContext, key);
    }

    public void saveShardValue(String key, String value) {
        MySharedPreferences.save(mContext, key, value);
    }

    public void removeShardValue(String key) {
        MySharedPreferences.remove(mContext, key);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The fragment's own startActivity is used, so the request goes through the host activity.
        startActivity(intent);
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        // Only the host's single dialog is used. If the host is not a BaseActivity, or the
        // fragment is detached so getActivity is null, the instanceof test fails and nothing is
        // shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        // Same rule as showLoadingDialog: with no BaseActivity host this does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
