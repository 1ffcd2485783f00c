// Stand-in shared by the content SDK stand-ins (not served by any reachable registry): the
// fragment that a widget gives. It shows a plain view saying what the widget shows, with the
// widget's overlay on top, and tells the widget when it is tapped, resumed and paused.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class WidgetFragment extends Fragment {
    public interface Host {
        String text();

        default View overlay(ViewGroup parent) {
            return null;
        }

        void onClick(Context context);

        void onResumed();

        void onPaused();
    }

    public Host host;

    public static WidgetFragment of(Host host) {
        WidgetFragment fragment = new WidgetFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(inflater.getContext());
        label.setText(host.text());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> host.onClick(v.getContext()));
        view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View overlay = host.overlay(view);
        if (overlay != null) {
            view.addView(overlay);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.onResumed();
    }

    @Override
    public void onPause() {
        host.onPaused();
        super.onPause();
    }
}
