package com.lorlemex.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class StringViewModelViewHolder extends RecyclerView.ViewHolder{

	TextView label;

	public StringViewModelViewHolder(View itemView, @IdRes int labelId) {
		super(itemView);
        label = (TextView) itemView.findViewById(labelId);
	}

	/**
	 * Rows with null data and a labelId show the labelId string resource. All other rows show the plain label,
	 * including headers that carry data.
	 */
	public void setViewModel(StringViewModel stringViewModel){

        if(stringViewModel.getData() == null && stringViewModel.getLabelId() != 0) {
            label.setText(stringViewModel.getLabelId());
        }else {
            label.setText(stringViewModel.getLabel());
        }

		// The adapter's click handlers read this tag to find the row's model.
		itemView.setTag(stringViewModel);
	}
}
