/*
 * Progress dialog that walks through three step rows while an account is linked. When built from a
 * ProviderLinkState, the title, step texts and layout come from that state; otherwise they come
 * from fixed string resources and the title resource id. initProgress fills the rows, hides their
 * check images and bolds the first row. connected, authenticate and checked are meant to run in
 * that order after initProgress, because they use the row views it stores. Each one unbolds the
 * current row, shows its image and bolds the next row. editSuccess hides all three rows and can
 * replace the title.
 */
package com.lorlemex.core.provider;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.nordeLio.Dialog.ConfigurationProcessing;
import com.nordeLio.base.NordeLioBaseActivity;

public class AddAccountDialog extends ConfigurationProcessing {

    /**
     * String resource id for the title, used only when there is no state; 0 means an empty title.
     */
    int title;
    ProviderLinkState state;
    View firstContainer;
    View secondContainer;
    View thirdContainer;
    Typeface originalTypeface;

    public AddAccountDialog(NordeLioBaseActivity activity, int title) {
        super(activity);
        this.title = title;
        initTitle();
    }

    /**
     * The state's activity is cast to NordeLioBaseActivity, so it must be one.
     */
    public AddAccountDialog(ProviderLinkState state) {
        super((NordeLioBaseActivity) state.getActivity());
        this.state = state;
        initTitle();
    }


    @Override
    protected void initProgress() {
        String[] lines = new String[]{getFirstText(), getSecondText(), getThirdText()};
        if (lines.length != 3) {
            return;
        }
        firstContainer = findViewById(R.id.do_first_step);
        secondContainer = findViewById(R.id.do_second_step);
        thirdContainer = findViewById(R.id.do_third_step);

        setText((TextView) firstContainer.findViewById(R.id.progress_line), lines[0]);
        setText((TextView) secondContainer.findViewById(R.id.progress_line), lines[1]);
        setText((TextView) thirdContainer.findViewById(R.id.progress_line), lines[2]);
        // The typeface is captured before any bolding so that setNormal can restore the plain
        // style.
        originalTypeface = ((TextView) firstContainer.findViewById(R.id.progress_line)).getTypeface();
        // Check images stay transparent until setFinished shows them for a completed step.
        transparentView(firstContainer.findViewById(R.id.progress_image));
        transparentView(secondContainer.findViewById(R.id.progress_image));
        transparentView(thirdContainer.findViewById(R.id.progress_image));
        setBold(firstContainer);
    }

    @Override
    protected String getFirstText() {
        if (state != null) {
            return state.getLoadingTextFirst();
        }
        return getContext().getResources().getString(R.string.mint_provider_linking_first);
    }

    @Override
    protected String getSecondText() {
        if (state != null) {
            return state.getLoadingTextSecond();
        }
        return getContext().getResources().getString(R.string.mint_provider_linking_second);
    }

    @Override
    protected String getThirdText() {
        if (state != null) {
            return state.getLoadingTextThird();
        }
        return getContext().getResources().getString(R.string.mint_provider_linking_third);
    }

    @Override
    protected int getLayoutId() {
        if (state != null) {
            return state.getLoadingLayout();
        }
        return R.layout.do_progress;
    }

    @Override
    protected String getTitle() {
        if (state != null) {
            return state.getLoadingTextTitle();
        }
        // Resources.getString(0) would throw, so an id of 0 becomes an empty title.
        if (title == 0) {
            return "";
        }
        return getContext().getResources().getString(title);
    }

    public void connected() {
        setNormal(firstContainer);
        setFinished(firstContainer);
        setBold(secondContainer);
    }

    public void authenticate() {
        setNormal(secondContainer);
        setFinished(secondContainer);
        setBold(thirdContainer);
    }

    public void checked() {
        setNormal(thirdContainer);
        setFinished(thirdContainer);
    }

    public void editSuccess() {
        String updateTitle = getUpdateTitle();
        if (updateTitle != null) {
            // When there is no state the update title is null and the current title is kept.
            setText(R.id.progress_title, updateTitle);
        }
        transparentView(firstContainer);
        transparentView(secondContainer);
        transparentView(thirdContainer);
    }

    private String getUpdateTitle() {
        if (state != null) {
            return state.getUpdateTitle();
        }
        return null;
    }

    protected void setFinished(View containerView) {
        showView(containerView.findViewById(R.id.progress_image));
    }

    protected void setBold(View containerView) {

        TextView line = (TextView) containerView.findViewById(R.id.progress_line);
        // Keeps the current font family and adds bold. The row is also set to full opacity, which
        // marks it as the active step.
        line.setTypeface(line.getTypeface(), Typeface.BOLD);
        containerView.setAlpha(1.0F);
    }

    protected void setNormal(View containerView) {
        TextView line = (TextView) containerView.findViewById(R.id.progress_line);
        // Restores the typeface recorded in initProgress; the row's opacity is left as setBold set
        // it.
        line.setTypeface(originalTypeface);
    }
}
