/*
 * Full-screen processing indicator showing one line of text, by default the processing string
 * resource.
 */
package com.nordeLio;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.shared.R;
import com.nordeLio.Dialog.NoTitleDialog;

public class ProcessingDialog extends NoTitleDialog
{
    public ProcessingDialog(Activity ctx)
    {
        this(ctx, ctx.getString(R.string.processing));
    }

    public ProcessingDialog(Activity ctx, String text)
    {
        super(ctx, R.style.Theme_AppCompat_Light_NoActionBar);
        setContentView(R.layout.processing_animation_layout);
        setText(text);
        // The perf name includes the text; for example, text "Loading" from HomeActivity gives
        // "ProcessingDialog-HomeActivity-Loading".
        setPerfName("ProcessingDialog-" + ctx.getClass().getSimpleName() + "-" + text);
    }

    /**
     * Sets plain text, not HTML, unlike the inherited setText overloads; the layout must contain
     * firstText.
     */
    public void setText(String text)
    {
        ((TextView)findViewById(R.id.firstText)).setText(text);
    }

    public void hideText()
    {
        ((TextView)findViewById(R.id.firstText)).setVisibility(View.GONE);
    }
}
