/*
 * A FrameLayout that inflates the badge layout and shows the text from a BadgeViewModel, hiding
 * itself (GONE) when the model says it should not be shown. addTo binds the model and subscribes
 * as its Observer. Window attach and detach then subscribe and unsubscribe again, so a detached
 * badge receives no updates. Notifications are posted to the view's queue before the label
 * changes.
 */
package com.nordeLio.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.shared.R;

import java.util.Observable;
import java.util.Observer;

public class BadgeView extends FrameLayout implements Observer {

    TextView textView;
    BadgeViewModel viewModel;

    public BadgeView(@NonNull Context context) {
        this(context, null, 0);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.badge, this);
        textView = findViewById(R.id.badge_label);
    }

    public void addTo(ViewGroup parent, BadgeViewModel viewModel) {
        this.viewModel = viewModel;
        // java.util.Observable ignores an observer that is already registered, so the addObserver
        // in onAttachedToWindow does not add this view twice.
        viewModel.addObserver(this);
        // With a null parent the model is still bound, and the caller places the view itself.
        if (parent != null) {
            parent.addView(this);
        }
        requestLayout();
        textView.setText(viewModel.getValue());
        setVisibility(viewModel.shouldShow() ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Before addTo is called, viewModel is null, so attaching and detaching do nothing.
        if (viewModel != null) {
            viewModel.deleteObserver(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewModel != null) {
            viewModel.addObserver(this);
            textView.setText(viewModel.getValue());
            setVisibility(viewModel.shouldShow() ? VISIBLE : GONE);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Observable calls update on whichever thread calls notifyObservers, so the label and
        // visibility change is posted to run on the view's thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (viewModel != null) {
                    textView.setText(viewModel.getValue());
                    setVisibility(viewModel.shouldShow() ? VISIBLE : GONE);
                }
            }
        });
    }
}
