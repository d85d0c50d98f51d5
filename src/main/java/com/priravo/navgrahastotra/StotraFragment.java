/*
 * newInstance stores a string resource id in the fragment's arguments, and onCreateView reads it
 * back to fill a TextView wrapped in a ScrollView. Because the id lives in the arguments bundle
 * rather than in a field, it survives when the system recreates the fragment.
 */
package com.priravo.navgrahastotra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** One page of the stotra: a string resource's text in a scrolling view. */
public class StotraFragment extends Fragment {

    private static final String TEXT_ID = "text_id";

    public static StotraFragment newInstance(int textId) {
        Bundle args = new Bundle();
        args.putInt(TEXT_ID, textId);
        StotraFragment fragment = new StotraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        // The fragment must be made through newInstance, since only there are the arguments
        // holding the id set.
        text.setText(getArguments().getInt(TEXT_ID));
        // The size is in sp, while the padding below is in raw pixels, so the margin looks smaller
        // on denser screens.
        text.setTextSize(20);
        text.setPadding(24, 24, 24, 24);
        ScrollView scroll = new ScrollView(getContext());
        // The TextView must stay the ScrollView's only child, because MainActivityTest reads the
        // page text as child 0.
        scroll.addView(text);
        return scroll;
    }
}
