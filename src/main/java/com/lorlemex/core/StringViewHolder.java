/*
 * Row holder that shows any object as text through its toString and keeps that object for later
 * lookup through getViewModel.
 */
package com.lorlemex.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class StringViewHolder extends RecyclerView.ViewHolder{

	TextView textView;

    Object viewModel;

	public StringViewHolder(View itemView, @IdRes int textViewId) {
		super(itemView);
        textView = (TextView) itemView.findViewById(textViewId);
	}

	/**
	 * The field is set before toString runs, and a null argument throws at toString.
	 */
	public void setViewModel(Object stringViewModel){
        this.viewModel = stringViewModel;
		textView.setText(stringViewModel.toString());
	}

    public Object getViewModel() {
        return viewModel;
    }
}
