/*
 * Draws an inspector panel that follows the selected bar of a chart. The constructor inflates the
 * body layout, which the layout_id_body attribute can override, and wires the previous, next,
 * transactions and details clicks. onGroupChanged fills the title, the summed amount and the
 * transaction count from a TxnBarProvider. onPositionChanged animates the "position" property,
 * which drives setPosition to move the spacer and the pointer. The animator and the pending
 * runAfterAnimation are shared state guarded by synchronized(this). A group change that arrives
 * during an animation is deferred until BarAnimatorListener sees the animation end.
 */
package com.lorlemex.core.trends;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.mint.designsystem.charts.BarChart;
import com.intuit.mint.designsystem.charts.OnDirectionClickListener;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.feature.ApplicationMode;

public class BarChartInspector extends Inspector implements View.OnClickListener, BarChart.ChartSelectionListener{
    View pointerUp;
    View pointerSpacer;
    View inspectorBody;
    Interpolator interp = new AccelerateDecelerateInterpolator();
    protected TxnBarProvider barProvider;
    /**
     * Selected bar group; the transactions and details screens build their filter spec from it.
     */
    protected int groupIndex;
    /**
     * Last destination x, used both as the next animation's start and to ignore repeat positions.
     */
    private int oldX;
    OnDirectionClickListener onDirectionClickListener;

    public BarChartInspector(final Context context) {
        this(context,null);
    }

    public BarChartInspector(final Context context, final AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BarChartInspector(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        int layoutId = R.layout.mint_inspector_body;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MintLayoutID, defStyle, 0);
            layoutId = ta.getResourceId(R.styleable.MintLayoutID_layout_id_body, layoutId);
            ta.recycle();
        }

        // The body must be inflated into body_parent before inspector_body and the body views can
        // be found, because their ids live in that layout.
        ViewGroup group = (ViewGroup) rootView.findViewById(R.id.body_parent);
        LayoutInflater.from(context).inflate(layoutId, group, true);
        inspectorBody = rootView.findViewById(R.id.inspector_body);
        findBodyViews();

        pointerUp = rootView.findViewById(R.id.pointer_up);
        if (pointerUp != null) {
            pointerUp.setVisibility(View.VISIBLE);
        }

        pointerSpacer = rootView.findViewById(R.id.pointer_spacer);


        // Each arrow that exists gets its drawable, and this view is registered as its click
        // listener through InstrumentationCallbacks.
        if (previous != null) {
            previous.setImageDrawable(getResources().getDrawable(R.drawable.mint_insp_left));
            InstrumentationCallbacks.setOnClickListenerCalled(previous,this);
        }

        if (next != null) {
            next.setImageDrawable(getResources().getDrawable(R.drawable.mint_insp_right));
            InstrumentationCallbacks.setOnClickListenerCalled(next,this);
        }

        // tcv is clickable only when txnsCell is absent.
        if (txnsCell == null && tcv != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(tcv,this);
        }
        if (details != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(details,this);
        }
    }

    @Override
    public void onClick(View v) {

        // Every action needs a provider; without one, clicks are ignored.
        if (barProvider == null) {
            return;
        }

        Context context = getContext();
        int id = v.getId();
        // Previous and next are only passed on to the direction listener and do nothing when none
        // is set.
        if (id == R.id.next) {
            if(onDirectionClickListener!=null){
                onDirectionClickListener.onNextClicked();
            }
        } else if (id == R.id.previous) {
            if(onDirectionClickListener!=null){
                onDirectionClickListener.onPreviousClicked();
            }
        } else if (id == R.id.transactions) {
            if (barProvider != null) {
                Intent intent = new Intent();
                intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(barProvider.buildFilterSpec(this.groupIndex)));
                intent.putExtra("source", barProvider.getMixpanelSource());
                intent.putExtra("caller_screen", BarChartInspector.class.getName());
                intent.setClassName(context, MintConstants.getTransactionListActivity());
                context.startActivity(intent);
            }
        } else if (id == R.id.details) {
            if (barProvider != null) {
                Intent intent = new Intent();
                intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(barProvider.buildFilterSpec(this.groupIndex)));
                intent.putExtra("l1_query", true);
                intent.putExtra("source", "spending over time");
                intent.setClassName(context, ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Spending"));
                context.startActivity(intent);
            }
        }
    }

    public void setOnDirectionClickListener(OnDirectionClickListener listener){
        onDirectionClickListener = listener;
    }

    public void setBarProvider(TxnBarProvider barProvider) {
        this.barProvider = barProvider;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    @Override
    public void onGroupChanged(final int groupIndex) {
        // During an animation the change is stored as a runnable with the same index and replayed
        // when the animation ends; a later call overwrites it, so only the newest change runs.
        synchronized(this){
            if (animator != null) {
                runAfterAnimation = new Runnable(){
                    @Override
                    public void run() {
                        onGroupChanged(groupIndex);
                    };

                };
                return;
            }
        }
        this.groupIndex = groupIndex;
        if (barProvider == null) {
            return;
        }
        // A negative index is stored, but the texts are left as they are and only a layout pass is
        // requested.
        if (groupIndex >= 0) {
            if (titleTV != null) {
                String inspTitle = barProvider.getLongTitle(groupIndex);
                int length = inspTitle.length();

                SpannableString s = new SpannableString(inspTitle);
                if (MintUtils.isTablet()) {
                    s.setSpan(new StyleSpan(Typeface.BOLD), 0, length, 0);
                } else {
                    s.setSpan(new StyleSpan(Typeface.NORMAL), 0, length, 0);
                }
                titleTV.setText(s);
            }
            if (amount != null) {
                // Sums every item in the group, for example -20 and 5 give -15, which picks the
                // negative color and is shown without cents.
                double amt = 0;
                int itemCount = barProvider.getGroupSize();
                for (int i=0; i<itemCount; ++i) {
                    amt += barProvider.getAmount(groupIndex, i);
                }
                int colorId = amt >= 0 ? R.color.mint_inspector_amount_positive : R.color.mint_inspector_amount_negative;
                amount.setTextColor(getResources().getColor(colorId));
                amount.setText(MintFormatUtils.formatCurrencyNoCents(amt));
            }
            onGroupChangedExtra();
            setTransactionsText(barProvider.getTotalTransactionCount(groupIndex));
        }

        requestLayout();
    }

    /**
     * ObjectAnimator calls this for the "position" property on each frame; x is reduced by the
     * left padding to become content-relative.
     */
    public void setPosition(int x) {
        View root = rootView.findViewById(R.id.inspector_root);
        int left = root.getPaddingLeft();
        int right = root.getPaddingRight();
        x -= left;

        if (MintUtils.isTablet()) {
            int parentWidth = ((View) getParent()).getWidth();
            int bodyWidth = inspectorBody.getWidth();

            View spacer = rootView.findViewById(R.id.inspector_spacer);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spacer.getLayoutParams();

            // Centers the body on x but clamps it inside the padding; with parent 800, body 300,
            // padding 10 and 10, and x 100, x-150 is -50, min(480, -50) is -50, and max(10, -50)
            // gives 10.
            params.width = Math.max(left, Math.min(parentWidth - bodyWidth - left - right, x - bodyWidth/2));


            spacer.setLayoutParams(params);
        }
        if (pointerSpacer != null) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointerSpacer.getLayoutParams();
            if (pointerUp != null) {
                // Offsets by half the pointer width so the arrow's center sits on x.
                x -= pointerUp.getWidth()/2;
                params.width = x;
            }
            pointerSpacer.setLayoutParams(params);
        }
    }

    /**
     * Non-null only while an animation runs; its presence makes onGroupChanged defer.
     */
    Animator animator = null;
    Runnable runAfterAnimation;
    @Override
    public void onPositionChanged(final float x) {
        // A zero width means the first layout has not happened, so the call is retried later
        // through the view's message queue.
        if (inspectorBody.getWidth() == 0) {
            // not done drawing the initial view yet
            post(new Runnable(){public void run(){onPositionChanged(x);}});
            return;
        }

        int dest = (int)x;
        if (dest == oldX) {
            return;
        }

        setVisibility(View.VISIBLE);

        if (pointerUp != null) {
            pointerUp.setVisibility(View.VISIBLE);
        }

        synchronized(this){
            // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
            // would clear the new animator and run the pending group change early.
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
            // Always starts from the previous destination, not from wherever a cancelled animation
            // had reached.
            animator = ObjectAnimator.ofInt(this,"position", oldX, dest);
            // The square root is truncated before multiplying, so a distance of 100 gives 80 ms
            // and a distance of 50 gives 7*8, or 56 ms.
            animator.setDuration((long)Math.sqrt((double)Math.abs(dest - oldX)) * 8);
            animator.setInterpolator(interp);
            animator.addListener(new BarAnimatorListener());
            animator.start();
        }
        // Updated at once, so a call with the same x during the animation is ignored.
        oldX = dest;
    }

    /**
     * When an animation ends, clears the shared animator and runs any deferred group change once.
     * Because animator is then null, the replayed onGroupChanged applies immediately.
     */
    class BarAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            synchronized(BarChartInspector.this){
                animator = null;
                if (runAfterAnimation != null) {
                    runAfterAnimation.run();
                    runAfterAnimation = null;
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }
}
