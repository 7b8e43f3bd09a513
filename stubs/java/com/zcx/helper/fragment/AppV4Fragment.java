// Stand-in for the private com.zcx.helper library: base fragment of the app's BaseFragment.
package com.zcx.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class AppV4Fragment extends Fragment {

    /** The layout that onCreateView inflates. */
    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /** Starts cls with the given intent, so its extras and flags go along. */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(requireContext(), cls));
    }
}
