/*
 * Provides inflate and bind entry points for the player_picture_choice_chip layout, a binding with
 * no view handles and no variables. Each overload without a component fills in DataBindingUtil's
 * default one. Every overload ends in DataBindingUtil.inflate or ViewDataBinding.bind keyed on
 * that layout id and returns the result cast to this type.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public abstract class PlayerPictureChoiceChipBinding extends ViewDataBinding {
    protected PlayerPictureChoiceChipBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        // Passes localFieldCount straight through; this class keeps no state of its own.
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static PlayerPictureChoiceChipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlayerPictureChoiceChipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return (PlayerPictureChoiceChipBinding)DataBindingUtil.<PlayerPictureChoiceChipBinding>inflate(inflater, R.layout.player_picture_choice_chip, root, attachToRoot, component);
    }
    @NonNull
    public static PlayerPictureChoiceChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlayerPictureChoiceChipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Passes a null parent with attachToRoot false, so the caller must attach the returned
        // root view.
        return (PlayerPictureChoiceChipBinding)DataBindingUtil.<PlayerPictureChoiceChipBinding>inflate(inflater, R.layout.player_picture_choice_chip, null, false, component);
    }
    public static PlayerPictureChoiceChipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PlayerPictureChoiceChipBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Wraps a view that was already inflated from this layout id.
        return (PlayerPictureChoiceChipBinding)bind(component, view, R.layout.player_picture_choice_chip);
    }
}
