/*
 * Full-screen, non-cancelable dialog that walks through three labelled steps, each row revealing a
 * progress image once it is reached. The constructor fills the rows from the subclass's three
 * texts and marks the first, advanceProgress marks the second, and dismiss marks the third before
 * closing. lastProgressId records how far the walk has got.
 */
package com.nordeLio.Dialog;

import android.view.View;
import android.widget.TextView;

import com.lorlemex.shared.R;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.base.NordeLioBaseActivity;

public abstract class ConfigurationProcessing extends FullScreenProcessingDialog
{
    protected NordeLioBaseActivity activity;
    private int lastProgressId;

    public ConfigurationProcessing(NordeLioBaseActivity activity)
    {
        super(activity);
        this.activity = activity;
        // initProgress runs inside the constructor, so the subclass's getFirstText, getSecondText
        // and getThirdText are called before its own fields are assigned and must not depend on
        // them.
        initProgress();
    }

    protected void initProgress()
    {
        initTitle();

        //initialize the progress bar
        String firstText = getFirstText();
        String secondText = getSecondText();
        String thirdText = getThirdText();
        String[] lines = {firstText, secondText, thirdText};

        if (lines.length != 3)
        {
            return;
        }
        // The layout from getLayoutId must contain all three step rows, each with progress_line
        // and progress_image, or the lookups below throw NullPointerException.
        View fdl1 = findViewById(R.id.do_first_step);
        View fdl2 = findViewById(R.id.do_second_step);
        View fdl3 = findViewById(R.id.do_third_step);
        setText((TextView)fdl1.findViewById(R.id.progress_line), lines[0]);
        setText((TextView)fdl2.findViewById(R.id.progress_line), lines[1]);
        setText((TextView)fdl3.findViewById(R.id.progress_line), lines[2]);

        showView(fdl1.findViewById(R.id.progress_image));
        // The later images are INVISIBLE rather than GONE, so the rows keep their size before they
        // are reached.
        transparentView(fdl2.findViewById(R.id.progress_image));
        transparentView(fdl3.findViewById(R.id.progress_image));

        lastProgressId = R.id.do_first_step;
    }

    @Override
    public void dismiss()
    {
        // Closing always reveals the third row's image at full alpha, whether or not
        // advanceProgress ran.
        View fdl3 = findViewById(R.id.do_third_step);
        ViewUtil.setAlpha(fdl3, 255);
        showView(fdl3.findViewById(R.id.progress_image));
        super.dismiss();
    }

    /**
     * Trace: after init, lastProgressId is the first row. One call moves it to the second;
     * updateProgress then shows the second row's image and sets lastProgressId to the third, so
     * every later call changes nothing.
     */
    public void advanceProgress()
    {
        if (findViewById(lastProgressId) == null)
        {
            return;
        }

        if (lastProgressId == R.id.do_first_step)
        {
            lastProgressId = R.id.do_second_step;
            updateProgress(R.id.do_third_step, lastProgressId);
        }
    }

    private void updateProgress(int progressId, int idToUpdate)
    {
        // Reveals idToUpdate and only then moves lastProgressId to progressId; a missing row
        // leaves lastProgressId where advanceProgress put it.
        View fdl = findViewById(idToUpdate);
        if (fdl != null)
        {
            ViewUtil.setAlpha(fdl, 255);
            showView(fdl.findViewById(R.id.progress_image));
            lastProgressId = progressId;
        }
    }

    protected abstract String getFirstText();

    protected abstract String getSecondText();

    protected abstract String getThirdText();
}
