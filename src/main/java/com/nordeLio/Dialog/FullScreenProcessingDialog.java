/*
 * Base for full-screen, non-cancelable dialogs whose background is a blurred snapshot of the host
 * activity. If the activity's root view has not been laid out yet, the blur waits for its first
 * layout pass. The subclass supplies the content layout and may supply a title.
 */
package com.nordeLio.Dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorlemex.shared.R;
import com.nordeLio.LayoutUtils.BlurBuilder;

public abstract class FullScreenProcessingDialog extends NoTitleDialog
{
    protected Activity activity;

    public FullScreenProcessingDialog(final Activity activity)
    {
        super(activity, R.style.Theme_AppCompat_Light_NoActionBar);
        this.activity = activity;

        final View content = activity.findViewById(android.R.id.content).getRootView();
        // A width of zero means the root has not been laid out, so the blur is deferred until
        // layout gives it a size.
        if (content.getWidth() > 0)
        {
            try
            {
                Bitmap image = BlurBuilder.blur(content);
                this.getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), image));
            }
            catch (OutOfMemoryError e)
            {
                // On OutOfMemoryError the blur is skipped and the transparent background from
                // NoTitleDialog stays.
                e.printStackTrace();
            }
        }
        else
        {
            ViewTreeObserver viewTreeObserver = content.getViewTreeObserver();
            // The listener removes itself after the first global layout, so the blur runs once.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    try
                    {
                        Bitmap image = BlurBuilder.blur(content);
                        FullScreenProcessingDialog.this.getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), image));
                    }
                    catch (OutOfMemoryError e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Back presses and outside touches do not close it; code must call dismiss.
        setCancelable(false);
        // getLayoutId is called from this constructor, before subclass fields are set, so it must
        // not read them.
        setContentView(getLayoutId());
    }

    protected void initTitle()
    {
        // Runs only when a subclass calls it, as ConfigurationProcessing does; the text comes from
        // getTitle, which is null unless overridden.
        setText(R.id.progress_title, getTitle());
    }

    protected String getTitle(){
        return null;
    }

    protected abstract int getLayoutId();

}
