/*
 * Base class for the app's screens. On create it records itself as the context and registers with
 * AppManager, and on destroy it closes its loading dialog and unregisters. In between it offers
 * subclasses shortcuts for stored key/value strings, opening other activities, short toasts and a
 * single reusable loading dialog.
 */
package com.melbelio.blossom.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melbelio.blossom.R;
import com.melbelio.blossom.config.MySharedPreferences;

/**
 * Base of the app's screens: shared preferences, screen opening, toasts and the loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Gson mGson = new Gson();
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses and callbacks can use mContext once super.onCreate has returned; before that
        // it is null.
        mContext = this;
        // Registration lets AppManager.getActivity find this screen until onDestroy removes it
        // again.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes away, so it is not left attached to a
        // destroyed window.
        dismissLoadingDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public Context getContext() {
        return mContext;
    }

    public String getShardValue(String key) {
        return MySharedPreferences.getValueByKey(this, key);
    }

    public void saveShardValue(String key, String value) {
        MySharedPreferences.save(this, key, value);
    }

    public void removeShardValue(String key) {
        MySharedPreferences.remove(this, key);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        // The dialog is built on the first call and then reused, so repeated calls never stack
        // dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.loading));
        }
        // Showing a dialog on a finishing activity can fail, so in that case the dialog stays
        // hidden.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The null check covers the case where showLoadingDialog was never called, so calling this
        // first is harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
