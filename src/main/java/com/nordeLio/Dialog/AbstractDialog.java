/*
 * Base dialog for the app's screens. It shows and dismisses itself while swallowing any exception
 * the window raises, and it starts a Stopper each time it is shown. It also gives subclasses
 * null-tolerant helpers that look views up by id to change their visibility, set HTML text or
 * attach click listeners.
 */
package com.nordeLio.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.nordeLio.LayoutUtils.Stopper;

public class AbstractDialog extends Dialog
{
    /**
     * Created fresh on every show; dismiss reads its elapsed time only after a show has happened.
     */
    private Stopper _stopper;
    /**
     * Built from the host context and the runtime dialog class; for example, a HomeActivity
     * showing a subclass named AddDone gives "HomeActivity-AddDone". setPerfName replaces it.
     */
    private String _perfName;

    public AbstractDialog(Context context)
    {
        // Without an explicit theme, the platform Holo dialog theme is used.
        super(context, android.R.style.Theme_Holo_Dialog);
        _perfName = context.getClass().getSimpleName() + "-" + this.getClass().getSimpleName();
    }

    public AbstractDialog(Context context, int theme)
    {
        super(context, theme);
        _perfName = context.getClass().getSimpleName() + "-" + this.getClass().getSimpleName();
    }

    public void dismiss()
    {
        try
        {
            // Dismissing a dialog whose window is already gone can throw; the catch keeps that
            // from reaching the caller.
            super.dismiss();
            if (_stopper != null)
            {
                String time = _stopper.elapsedTime() + "";
                String ga_desc = "Dialog-" + _perfName;
            }
        }
        catch (Exception e)
        {
        }
    }

    public void setPerfName(String perfName)
    {
        _perfName = perfName;
    }

    public void show()
    {
        // reportEvent runs before the timer starts. The base version does nothing, so only
        // overriding subclasses report anything.
        reportEvent("PV-");
        _stopper = new Stopper().start();
        try
        {
            super.show();
        }
        catch (Exception e)
        {
        }
    }

    // show, hide, transparent and set text methods
    protected void hideView(int id)
    {
        // Each id-based helper looks the view up in this dialog and does nothing when the id is
        // not found.
        hideView(findViewById(id));
    }

    protected void hideView(View v)
    {
        if (v != null)
        {
            v.setVisibility(View.GONE);
        }
    }

    protected void showView(int id)
    {
        showView(findViewById(id));
    }

    protected void showView(View v)
    {
        if (v != null)
        {
            v.setVisibility(View.VISIBLE);
        }
    }

    protected void transparentView(int id)
    {
        transparentView(findViewById(id));
    }

    protected void transparentView(View v)
    {
        if (v != null)
        {
            // INVISIBLE hides the view but keeps its space, unlike hideView, which uses GONE and
            // lets the layout collapse.
            v.setVisibility(View.INVISIBLE);
        }
    }

    protected void setText(TextView tv, String text)
    {
        if (tv == null)
        {
            return;
        }
        try
        {
            // The text is parsed as HTML, so markup such as <b> is rendered; if parsing throws,
            // the view is emptied instead.
            tv.setText(Html.fromHtml(text));
        }
        catch (Exception e)
        {
            tv.setText("");
        }
    }

    protected void setText(int textViewId, String text)
    {
        setText((TextView)findViewById(textViewId), text);
    }

    protected void setOnClick(int id, View.OnClickListener listener)
    {
        View view = findViewById(id);
        if (view != null)
        {
            // Listeners go through the instrumentation wrapper rather than view.setOnClickListener
            // directly; a missing id is skipped.
            InstrumentationCallbacks.setOnClickListenerCalled(view, listener);
        }
    }

    protected void reportEvent(String reportName)
    {
    }

}
