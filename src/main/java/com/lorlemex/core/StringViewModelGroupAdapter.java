/*
 * Shows groups of StringViewModel rows in a RecyclerView, with an optional page header row before
 * them and an optional footer row after. setData flattens every group into the cells array, header
 * first and then its content. getItemViewType and onBindViewHolder map adapter positions onto that
 * array by skipping the page header. Group headers and data rows are bound through
 * StringViewModelViewHolder, which stores each row's StringViewModel as the view's tag, and click
 * handlers read that tag when the click happens.
 */
package com.lorlemex.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StringViewModelGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the clicked row's tag, which is its StringViewModel rather than that model's data.
     */
    public interface OnClickListener {

        void onClick(Object data);
    }

	/**
	 * Null until setData runs, and getItemCount reads its length, so setData must come before the
	 * adapter is used.
	 */
	StringViewModel[] cells;

    /**
     * 0 means no page header row; getHeaderCount turns this into an offset of 0 or 1.
     */
    @LayoutRes
	int headerLayoutRes;

    /**
     * 0 means no footer row.
     */
    @LayoutRes
    int footerLayoutRes;

	OnClickListener onClickListener;

	Context context;

	/**
	 * groupHeaderButtonId is 0 when the six-argument constructor is used, which leaves header
	 * buttons unwired.
	 */
	int

            groupHeaderButtonId,
            dataLayoutRes,
            dataLabelId,
            groupHeaderLayoutRes,
            groupHeaderLabelId;

	/**
	 * View type codes returned by getItemViewType and handled in onCreateViewHolder.
	 */
	public static final int LIST_HEADER = 0, GROUP_HEADER = 1, DATA = 2, FOOTER = 3;

	public StringViewModelGroupAdapter(final OnClickListener onClickListener,
                                       Context context,
                                       int dataLayoutRes,
                                       int dataLabelId,
                                       int groupHeaderLayoutRes,
                                       int groupHeaderLabelId) {

        this(onClickListener, context, dataLayoutRes, dataLabelId, groupHeaderLayoutRes, groupHeaderLabelId, 0);
    }

    public StringViewModelGroupAdapter(final OnClickListener onClickListener,
                                       Context context,
                                       int dataLayoutRes,
                                       int dataLabelId,
                                       int groupHeaderLayoutRes,
                                       int groupHeaderLabelId,
                                       @IdRes int groupHeaderButtonId) {

        this.onClickListener = onClickListener;

        this.context = context;

        this.dataLayoutRes = dataLayoutRes;

        this.dataLabelId = dataLabelId;

        this.groupHeaderLayoutRes = groupHeaderLayoutRes;

        this.groupHeaderLabelId = groupHeaderLabelId;

        this.groupHeaderButtonId = groupHeaderButtonId;

	}

	@Override
	synchronized public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

		if (viewType == GROUP_HEADER){

			final ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(
					groupHeaderLayoutRes, parent, false);

            // Only a positive id is looked up, and a layout without that view gets no button
            // listener.
            if(groupHeaderButtonId > 0){

                View headerButton = itemView.findViewById(groupHeaderButtonId);

                if(headerButton != null) {

                    headerButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The tag is read on click, so after recycling it is the model last
                            // bound to this holder.
                            onClickListener.onClick(itemView.getTag());
                        }
                    });
                }
            }

			return new StringViewModelViewHolder(itemView, groupHeaderLabelId);

		} else if (viewType == DATA){

			final ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(
					dataLayoutRes, parent, false);

			// The whole data row is clickable and passes its bound StringViewModel.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onClickListener.onClick(v.getTag());
				}
			});

			return new StringViewModelViewHolder(itemView, dataLabelId);

		} else if (viewType == LIST_HEADER){

            final ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(
                    headerLayoutRes, parent, false);

            // Page header and footer use static holders, which onBindViewHolder leaves alone.
            return new StaticViewHolder(itemView);
        }else if (viewType == FOOTER){

            final ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(
                    footerLayoutRes, parent, false);

            return new StaticFooterViewHolder(itemView);
        }

		// Any other view type yields null.
		return null;

	}

	@Override
	synchronized public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Positions are shifted by the page header, so with a header, position 1 binds cells[0].
		if (holder instanceof StringViewModelViewHolder){

			((StringViewModelViewHolder) holder).setViewModel(cells[position - getHeaderCount()]);

		}
	}

	/**
	 * Example: a header, a footer and cells [H, a, b, H2] give 6 items: 0 LIST_HEADER, 1
	 * GROUP_HEADER, 2 and 3 DATA, 4 GROUP_HEADER, 5 FOOTER.
	 */
	@Override
	public int getItemViewType(int position) {

	    // At position 0 without a page header, cells[0] is the first group's header, because
	    // setData always places a header first.
	    if(position == 0){
            return headerLayoutRes != 0 && position == 0 ? LIST_HEADER : GROUP_HEADER;
        }

		// Rows before the footer are group headers when flagged as headers or when their data is
		// null; all others are data rows.
		if(position < getItemCount() - getFooterCount()) {
            return cells[position - getHeaderCount()].isHeader() || cells[(position - getHeaderCount())].getData() == null
                    ? GROUP_HEADER : DATA;
        } else {
            // Past the cells, the last position is the footer when one is set.
            return footerLayoutRes !=0 && position == getItemCount() - 1 ? FOOTER: DATA;
        }
	}

    /**
     * Indicate page header layout
     * @param headerLayoutRes page header layout id
     */
    public void setHeader(@LayoutRes  int headerLayoutRes){
        // Changes the item count without notifying the RecyclerView, so set it before setData,
        // whose notifyDataSetChanged refreshes the list.
        this.headerLayoutRes = headerLayoutRes;
    }

    /**
     * Indicate page footer layout
     * @param footerLayoutRes page footer layout id
     */
    public void setFooter(@LayoutRes  int footerLayoutRes){
        // Like setHeader, this takes effect on the next full refresh.
        this.footerLayoutRes = footerLayoutRes;
    }

    private int getHeaderCount(){
        return headerLayoutRes != 0 ? 1 : 0;
    }

    private int getFooterCount(){
        return footerLayoutRes != 0 ? 1 : 0;
    }

	public synchronized void setData(List<StringViewModelGroup> stringViewModelGroupList){

		// The first pass counts one header plus the content size per group, so groups with 2 and 0
		// rows give 1+2+1+0 = 4 cells. A group with null content throws here.
		int count = 0;

		for (StringViewModelGroup stringViewModelGroup : stringViewModelGroupList){

			// add header
			count ++;

			// add content
			count += stringViewModelGroup.getContent().size();
		}

		// The old array is replaced, not resized, so positions from before this call no longer
		// apply.
		cells = new StringViewModel[count];

		count = 0;

		for (StringViewModelGroup stringViewModelGroup : stringViewModelGroupList){

			// insert header
			cells[count] = stringViewModelGroup.getHeaderViewModel();

			count ++;

			// insert content
			for (StringViewModel stringViewModel : stringViewModelGroup.getContent()){

				cells[count] = stringViewModel;

				count ++;
			}
		}

		// A full refresh, since rows may have changed anywhere.
		notifyDataSetChanged();
	}

	@Override
	synchronized public int getItemCount() {
		// Each group header counts as one cell, and the page header and footer add one each when
		// set.
		return cells.length + getHeaderCount() + getFooterCount();
	}

    static class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView){
            super(itemView);
        }
    }

    static class StaticFooterViewHolder extends RecyclerView.ViewHolder {
        public StaticFooterViewHolder(View itemView){
            super(itemView);
        }
    }
}
