/*
 * Gives tabs the same GET-and-callback flow as BaseActivity, through BaseActivity.get. onStart can
 * run first, before the request goes out.
 */
package com.galnelor.food.cuisine;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A tab that loads data from the food server: sendRequest calls onStart when it shows loading,
 * then answers on the main thread to onSuccess or onError.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public void sendRequest(final String url, boolean showLoading) {
        if (showLoading) {
            // Runs synchronously before the request starts, so loading can show before any answer
            // arrives.
            onStart(url);
        }
        BaseActivity.get(url, new BaseActivity.Answer() {
            @Override
            public void onAnswer(int code, String body) {
                // The answer can arrive after the fragment left its activity, where getString
                // would throw, so the answer is dropped instead.
                if (!isAdded()) {
                    return;
                }
                if (body != null) {
                    onSuccess(url, body);
                } else {
                    onError(url, getString(R.string.title_load_data_error), code);
                }
            }
        });
    }

    public void onStart(String url) {
    }

    public void onSuccess(String url, String data) {
    }

    public void onError(String url, String errorMessage, int requestCode) {
    }

    public void clearFindViewCache() {
    }

    @Override
    public void onClick(View view) {
    }
}
