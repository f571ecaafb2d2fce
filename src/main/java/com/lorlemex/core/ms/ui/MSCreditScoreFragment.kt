/*
 * Renders a credit-score insight card inside the dynamic-card framework. The base class calls the
 * zero, null and data state hooks for the header, the content area and the action area. Each hook
 * fills views under the insightState, contentState, contentHolder and actionHolder containers of
 * the inflated layout. In the data state, each DataSet is mapped through MSFactory.layoutMapper to
 * a progress bar, a grouped progress list or a plain list, and taps route to credit screens or
 * dialogs while reporting events. Every hook reads views through requireView, so the hooks can run
 * only after onCreateView has returned a view.
 */
package com.lorlemex.core.ms.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.comp.FilledBar
import com.lorlemex.core.comp.MSProgressListItemView
import com.lorlemex.core.creditmonitor.CreditReportLearnMoreDialog
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.ms.ui.comp.MSListView1Item2Adapter
import com.lorlemex.core.ms.ui.comp.MSProgressListView3Adapter
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.dto.BandDto
import com.lorlemex.data.mm.dao.CreditDao
import com.lorlemex.data.mm.dao.InsightDao
import com.lorlemex.data.mm.dto.CreditReportDto
import com.lorlemex.data.mm.dto.CreditSectionDto
import com.lorlemex.data.ms.InsightDataProvider
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.DataSet
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

/**
 * Implements both adapters' click interfaces, so rows in either list type call back into
 * onListItemClick.
 */
class MSCreditScoreFragment : MSDynamicCardFragment(), MSListView1Item2Adapter.IListItemClickListener, MSProgressListView3Adapter.IListItemClickListener{
    /**
     * Fill fraction of the last bar drawn by handleDataStateProgressView2. It stays 0 until that
     * runs and is overwritten by each progress data set.
     */
    private var overallProgress: Float = 0f;
    /**
     * Thresholds are compared against progress values expressed as fractions of 1; for example
     * 0.25 counts as below thirtyPercent.
     */
    private val thirtyPercent = .3f;
    private val fiftyPercent = .5f;
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.ms_progress_list_view_3_layout, container, false)
    }

    /**
     * The background comes from the base class's getBackgroundResource for this card's position.
     */
    override fun setBackground(position: Int) {
        val rootView = requireView()
        rootView.findViewById<RelativeLayout>(R.id.insightState).setBackgroundResource(getBackgroundResource(position))
    }

    /**
     * Branches on the fragment's cardState field rather than the parameter. For DATA, the header
     * is rebuilt from MSFactory.uiStateMapper using the insight's type, and nothing is drawn if
     * that type is null or empty. In every other state, the given zero-state view config goes to
     * nullStateInsight.
     */
    override fun zeroStateInsight(cardState: State, insightView: MSFactory.StateView) {
        if (this.cardState == State.DATA) {
            if(!insight?.insightType.isNullOrEmpty()) {
            // This local shadows the parameter; the parameter is used only in the non-DATA branch.
            val insightView = MSFactory.uiStateMapper(insight?.insightType.toString(), State.DATA)
            dataStateInsight(State.DATA, insightView)
            }

        } else {
            nullStateInsight(cardState, insightView)
        }
    }

    /**
     * Uses the same DATA check on the field. The DATA path ignores insightView and renders from
     * the context alone.
     */
    override fun zeroStateContent(cardState: State, insightView: MSFactory.StateView) {
        if (this.cardState == State.DATA) {
            dataStateContent(State.DATA, getInsightContext())
        } else {
            nullStateContent(cardState, insightView, getInsightContext())
        }
    }

    /**
     * Outside DATA the action area is hidden rather than emptied, so any earlier button stays in
     * the hierarchy but is invisible.
     */
    override fun zeroStateAction(cardState: State, insightContext: Context) {
        if (this.cardState == State.DATA) {
            dataStateAction(State.DATA, insightContext)
        } else {
            val rootView = requireView()
            rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).visibility = View.GONE
        }

    }

    /**
     * Clears the header container, then inflates the zero-state layout into it with attachToRoot
     * true. Inflate then returns the container itself, so the lookups below search inside it.
     */
    override fun nullStateInsight(cardState: State, insightView: MSFactory.StateView) {
        val rootView = requireView()
        rootView.findViewById<RelativeLayout>(R.id.insightState).removeAllViews();
        val zeroStateView = layoutInflater.inflate(
            R.layout.ms_insight_zero_state_view, rootView.findViewById<RelativeLayout>(R.id.insightState), true
        )
        zeroStateView.findViewById<ImageView>(R.id.zeroStateIcon).setImageResource(insightView.icon)
        zeroStateView.findViewById<TextView>(R.id.zeroStateTitle).setText(insightView.title)
        zeroStateView.findViewById<TextView>(R.id.zeroStateSubtitle).setText(insightView.subTitle)
        zeroStateView.findViewById<Button>(R.id.zeroStateButton).setText(insightView.buttonLabel)
        zeroStateView.findViewById<Button>(R.id.zeroStateButton).setOnClickListener{
            // The reported action is the button's text read at tap time, which is
            // insightView.buttonLabel.
            navigateToCreditScore("MSInsightCardTapped", zeroStateView.findViewById<Button>(R.id.zeroStateButton).text.toString())
            sendClickEvent("card");
        }
    }

    /**
     * Falls back to a fixed subtitle string when the context's subtitle is null or empty, since
     * TextUtils.isEmpty treats both the same. The subtitle passes through applySpannableSubstring
     * so a matching phrase becomes a link. Links need LinkMovementMethod to receive taps, and the
     * transparent highlight hides the press highlight.
     */
    override fun nullStateContent(cardState: State, insightView: MSFactory.StateView, insightContext: Context) {
        val rootView = requireView()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).setText(insightView.contentTitle)
        val zeroStateSubtitle: String? = if (TextUtils.isEmpty(insightContext.subtitle)) {
            getString(R.string.ms_credit_score_content_zero_state_title_subtext)
        } else {
            insightContext.subtitle
        }
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).setText(applySpannableSubstring(zeroStateSubtitle))
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).movementMethod = LinkMovementMethod.getInstance()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).setHighlightColor(Color.TRANSPARENT)
        // Emptied before inflating, so repeated calls do not stack placeholder views.
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder).removeAllViews()
        val zeroStateView = layoutInflater.inflate(
            R.layout.ms_content_credit_score_zero_state_view, rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder), true
        )
        val zeroStateProgressListItemView = zeroStateView.findViewById<MSProgressListItemView>(R.id.zeroStateProgressListItemView)
        zeroStateProgressListItemView.findViewById<TextView>(R.id.topLeftLabel).setText(R.string.ms_credit_score_content_zero_state_progress_left_label)
        zeroStateProgressListItemView.findViewById<TextView>(R.id.topRightLabel).setText(R.string.ms_credit_score_content_progress_last_updated)
        // The placeholder bar gets a fixed 0.4 fill, the same colour code that getColorCode
        // returns for low values, and no animation.
        zeroStateProgressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillPercent(0.4f)
        zeroStateProgressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillColor(3)
        zeroStateProgressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).setAnimate(false)
        zeroStateProgressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).reset()
        zeroStateView.findViewById<TextView>(R.id.zeroStateContentMsg).setText(insightView.contentMsg)
    }

    /**
     * Hides the action area, the same as the non-DATA branch of zeroStateAction.
     */
    override fun nullStateAction(cardState: State, insightContext: Context) {
        val rootView = requireView()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).visibility = View.GONE
    }

    /**
     * Does nothing, so a data state without content adds no views.
     */
    override fun dataStateNullContent(cardState: State, insightContext: Context) {}

    /**
     * Replaces the header with an MSInsightView built from the current insight. Tapping it opens
     * the credit router with a null action, whereas the zero-state button passes its label.
     */
    override fun dataStateInsight(cardState: State, insightView: MSFactory.StateView) {
        val rootView = requireView()
        rootView.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        rootView.findViewById<RelativeLayout>(R.id.insightState).addView(
            MSInsightView(context, insightView.icon, insight) {
                navigateToCreditScore("MSInsightCardTapped", null)
                sendClickEvent("card")
            }
        )
    }

    /**
     * Title and subtitle come straight from the context with no fallback; a null or empty subtitle
     * becomes an empty SpannableString. The whole contentHolder is clickable and reports the title
     * text read at tap time. Data sets are inflated and appended in list order. A viewType that
     * the factory does not map to one of the three handled layouts is only logged.
     */
    override fun dataStateContent(cardState: State, insightContext: Context) {
        val rootView = requireView()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).setText(insightContext.title)
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).setText(applySpannableSubstring(insightContext.subtitle))
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).movementMethod = LinkMovementMethod.getInstance()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).setHighlightColor(Color.TRANSPARENT)
        val dataSetList = insightContext.dataSet
        // Cleared before the loop, so calling this again replaces the content rather than
        // appending to it.
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder).removeAllViews()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder).setOnClickListener {
                navigateToCreditScore("MSCTATapped", rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text.toString())
                sendClickEvent("content_below_card")
            }
        for (dataSet in dataSetList as List<DataSet>) {
            val layoutId: Int = MSFactory.layoutMapper(dataSet.viewType as String)
            // Matches on the resolved layout id, and each handler inflates that same id.
            when (layoutId) {
                R.layout.ms_progress_view_2      -> handleDataStateProgressView2(layoutId, dataSet)
                R.layout.ms_progress_list_view_2 -> handleDataStateProgressListView2(layoutId, dataSet)
                R.layout.ms_list_view_1          -> handleDataStateListView1(layoutId,dataSet)
                else -> Log.d(MintSights.TAG, "unsupported layout for id=" + dataSet.viewType)
            }
        }
    }

    /**
     * Delegates to renderActionView, which falls back to a default button when the context has no
     * actions.
     */
    override fun dataStateAction(cardState: State, insightContext: Context) {
        renderActionView(cardState,insightContext);
    }

    /**
     * Tries InsightDao first and queries InsightDataProvider only when that returns null. The
     * result is stored in the inherited insight field, which the state hooks and getTrackingName
     * read.
     */
    override fun getInsight(insightId: Long?) {

        insight =  InsightDao.getInstance().getInsightById(insightId);
        if (insight == null) {
        insight =  InsightDataProvider.getInstance().getInsightById(insightId);
        }
    }

    /**
     * Empty; views are filled only through the state hooks.
     */
    override fun updateView() {
    }

    /**
     * Uses only the first Datum. Its progress, or 0 if any link in the chain is null, drives the
     * fill, the colour and the checkpoint set. For example, 0.2 and 0.45 both give checkpoints 50
     * and 30 with a "30%" label and "50%" at the bottom right. 0.6 gives checkpoints 100 and 50
     * with "50%" and "100%". When data is empty, the bare layout is still added, with no bar.
     */
    private fun handleDataStateProgressView2(layoutId: Int, dataSet: DataSet) {
        val inflater = layoutInflater
        val rootView = requireView()
        // attachToRoot is false so the view takes layout params from contentHolder, while the add
        // is deferred until the view is filled at the end.
        val progressListView = inflater.inflate(layoutId, rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder), false)
        val dataSetListData = dataSet.data
        if (!dataSetListData.isNullOrEmpty()) {
            val progressListItemView = inflater.inflate(
                R.layout.ms_progress_view_item_1, progressListView.findViewById<RelativeLayout>(R.id.filledBarHolder), true
            )
            // Stored in the field, so the colour call and the checkpoint branch below read the
            // same value.
            overallProgress = dataSetListData[0].ui?.data?.progress?: 0.0f;
            progressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillPercent (overallProgress)
            // The colour threshold is strict: exactly 0.3 gets code 3, yet it falls in the 50/30
            // checkpoint branch because it is not below thirtyPercent.
            progressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillColor (getColorCode(overallProgress))
            var halfLabelValue ="";
            var oneLabelValue ="";
            var half = 0;
            var one = 0;
           if(overallProgress < thirtyPercent) {
                halfLabelValue = "50%"
                oneLabelValue = "30%"
                half = 50
                one = 30
            } else if(overallProgress < fiftyPercent) {
                halfLabelValue = "50%"
                oneLabelValue = "30%"
                half = 50
                one = 30
            } else {
                halfLabelValue = "100%"
                oneLabelValue = "50%"
                half = 100
                one = 50
           }

            progressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).showCheckPoint (
                true, true, 1, half, one, oneLabelValue)
            progressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).setAnimate (false)
            progressListItemView.findViewById<FilledBar>(R.id.filledBarProgress).reset ()
            // The safe-call chains yield null when values are missing, which leaves these labels
            // blank.
            progressListView.findViewById<TextView>(R.id.topLeftProgressLabel).text=dataSetListData[0].ui?.data?.topLeft?.toString();
            progressListView.findViewById<TextView>(R.id.topRightProgressLabel).text=dataSetListData[0].ui?.data?.topRight?.toString();
            progressListView.findViewById<TextView>(R.id.bottomRightProgressLabel).text=halfLabelValue;
        }
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder).addView(progressListView)
    }

    /**
     * Builds a flat list of headers and rows with groupItems and gives it to
     * MSProgressListView3Adapter, with this fragment as the click listener. The inflated root must
     * itself be a RecyclerView for the cast to succeed. Nested scrolling is off so the list
     * scrolls with the card. Unlike the list-view-1 handler, this one adds the view even when
     * there is no data.
     */
    private fun handleDataStateProgressListView2(layoutId: Int, dataSet: DataSet) {
        val listItems = groupItems(dataSet)
        val inflater = layoutInflater
        val rootView = requireView()
        val progressListView = inflater.inflate(layoutId, rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder), false)

        val recyclerView = progressListView as RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.layoutManager = LinearLayoutManager(activity);
        recyclerView.itemAnimator = DefaultItemAnimator();
        recyclerView.isNestedScrollingEnabled = false
        val adapter = MSProgressListView3Adapter(listItems, this)
        recyclerView.adapter = adapter

        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder).addView(recyclerView)

    }

    /**
     * Skips everything when the data set is null or empty, so no empty list is added. Rows get
     * vertical dividers, and taps come back through onListItemClick.
     */
    private fun handleDataStateListView1(layoutId: Int, dataSet: DataSet) {
        val dataSetListData = dataSet.data
        if (!dataSetListData.isNullOrEmpty()) {
            val inflater = layoutInflater
            val rootView = requireView()
            val listView = inflater.inflate(
                layoutId, rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder), false
            )
            val recyclerView = listView as RecyclerView
            recyclerView.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
            recyclerView.setHasFixedSize(true);
            recyclerView.layoutManager = LinearLayoutManager(activity);
            recyclerView.itemAnimator = DefaultItemAnimator();
            recyclerView.isNestedScrollingEnabled = false
            val adapter = MSListView1Item2Adapter(dataSetListData, this)
            recyclerView.adapter = adapter

            rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder).addView(recyclerView)
        }
    }

    /**
     * Splits rows by progress: below 0.3 goes to one group and 0.3 or more to the other, with
     * missing progress counting as 0. The result mixes Header and ListItem objects, with the
     * higher group first, and each group gets its header only if it has rows. For example,
     * progress values 0.1, 0.6 and 0.35 give: above-30 header, 0.6, 0.35, maintain-30 header, 0.1.
     * Input order is kept within each group.
     */
    private fun groupItems(dataSet: DataSet): List<Any> {
        val allListItems = dataSet.data
        val listItemsBelowThirty = mutableListOf<Datum>()
        val listItemsAbove50 = mutableListOf<Datum>()
        if (!allListItems.isNullOrEmpty()) {
            for (item in allListItems) {
                if ((item.ui?.data?.progress ?: 0.0f) < thirtyPercent) {
                    listItemsBelowThirty.add(item)
                } else {
                    listItemsAbove50.add(item)
                }
            }
        }
        val listItems = mutableListOf<Any>()
        if (listItemsAbove50.isNotEmpty()) {
            val header = MSProgressListView3Adapter.Header();
            header.title = getString(R.string.ms_credit_score_content_title_above_30)
            header.subTitile = getString(R.string.ms_credit_score_content_subtitle_above_30)
            listItems.add(header)
            for (item in listItemsAbove50) {
                val listItem = MSProgressListView3Adapter.ListItem();
                listItem.data = item;
                listItems.add(listItem)
            }
        }
        if (listItemsBelowThirty.isNotEmpty()) {
            val header = MSProgressListView3Adapter.Header();
            // Only a title is set for this header; its subtitle is left unset.
            header.title = getString(R.string.ms_credit_score_content_title_maintain_30)
            listItems.add(header)
            for (item in listItemsBelowThirty) {
                val listItem = MSProgressListView3Adapter.ListItem();
                listItem.data = item;
                listItems.add(listItem)
            }
        }
        return listItems;
    }

    /**
     * Ignores rows whose metaData has no factor. The derogatoryRemarks factor opens a dialog in
     * place. Any other factor opens the detail screen with the key from factorToSectionKeyMapper,
     * which is -1 for unknown names. The event is reported after navigation starts.
     */
    override fun onListItemClick(item: Datum) {
        val factor = item.ui?.metaData?.factor
        if (TextUtils.isEmpty(factor)) {
            return
        }
        if (TextUtils.equals(factor, "derogatoryRemarks")) {
            handleDerogatoryFactorClick()
        } else {
            navigateToCreditScoreDetailActivity(factorToSectionKeyMapper(factor))
        }
        Reporter.getInstance(activity).reportEvent(Event("MSCreditScoreFactorClicked").addProp("factor",factor));
        sendClickEvent("content_below_card");
    }

    /**
     * Targets the activity by the class-name string in MintConstants, not a class reference. The
     * parent extra carries the segment tracking name.
     */
    private fun navigateToCreditScoreDetailActivity(factorKeyForFragment: Int) {
        val intent = Intent()
        intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL)
        intent.putExtra("detailScreenKey", factorKeyForFragment)
        intent.putExtra("parent", getSegmentTrackingName())
        startActivity(intent)
    }

    /**
     * Any null result along the chain (DAO, latest report, vendor, section) ends the method
     * silently, so the tap then does nothing. Otherwise the dialog receives every band for the
     * section plus the band matching the report's band id, which can be null. It is shown on
     * childFragmentManager, tying it to this fragment.
     */
    private fun handleDerogatoryFactorClick() {

            val creditDao = CreditDao.getInstance();

        if (creditDao != null) {

            val creditReport: CreditReportDto? = creditDao.getLatestReport()

            if (creditReport != null) {
                val creditVendor = creditDao.getRelevantVendor();
                if (creditVendor != null) {
                    // section 5 is the derogatory marks section of the report
                    val creditSection: CreditSectionDto? = creditReport.getSection(5)
                    if (creditSection != null) {
                        val curBands: List<BandDto> = creditVendor.getBandsForSection(5)
                        val curBand: BandDto? = creditVendor.getBandForSection(5, creditSection.getBandId())
                        val dialog = CreditReportLearnMoreDialog()
                        dialog.setBands(curBands, curBand, 5)
                        dialog.setInfo(
                            R.string.mint_credit_about_derogatory_marks,
                            R.string.mint_credit_about_derogatory_marks_text
                        )
                        dialog.show(childFragmentManager, "msCreditScoreDerogatoryDialog")
                    }
                }
            }
        }
    }

    /**
     * A null or unlisted factor gives -1, which is still passed on to the detail screen.
     */
    private fun factorToSectionKeyMapper(factor: String?): Int {
        return when (factor) {
            "totalAccounts" -> 919
            "creditUsage" -> 917
            "paymentHistory" -> 956
            "ageOfCreditHistory" -> 962
            "creditInquiries" -> 935
            else -> -1
        }
    }

    /**
     * Tells the router whether a report exists by checking whether cardState is DATA. It then
     * reports the named event, with the action label (which may be null) and the SPLUNK tracking
     * name as page.
     */
    private fun navigateToCreditScore(name: String, action: String?) {
        val intent = Intent()
        intent.setClassName(activity,MintConstants.ACTIVITY_CREDIT_ROUTER)
        intent.putExtra("HAS_CREDIT_REPORT", cardState == State.DATA)
        startActivity(intent)
        Reporter.getInstance(activity).reportEvent(Event(name).addProp("action", action).addProp("page",getTrackingName(Reporter.Type.SPLUNK)));
    }

    /**
     * Finds the first occurrence of the fixed link phrase in text and makes only that range
     * clickable; null or empty text returns an empty span. For example, a phrase of length 10
     * found at index 5 gets a span from 5 up to 15. Text without the phrase comes back unstyled.
     */
    private fun applySpannableSubstring(text: String?): SpannableString {
        val spannableString: String = getString(R.string.ms_credit_score_content_zero_state_title_spannable)
        if (TextUtils.isEmpty(text)) {
            return SpannableString("")
        }
        val spannable = SpannableString(text)
        // A tap reports an event, then shows a generic dialog whose close button only dismisses
        // it. sendClickEvent runs right after show and does not wait for the dialog.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                Reporter.getInstance(activity).reportEvent(Event("MSCTATapped").addProp("action",spannableString).addProp("page",getTrackingName(Reporter.Type.SPLUNK)))
                AlertDialog.Builder(activity)
                    .setView(layoutInflater.inflate(R.layout.generic_dialog, null).apply {
                        findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.ms_credit_score_dialog_title)
                        findViewById<TextView>(R.id.dialogMessage).text = getString(R.string.ms_credit_score_dialog_message)
                    })
                    .setPositiveButton(R.string.ms_close_label) { _: DialogInterface, _: Int -> }
                    .setCancelable(true)
                    .create()
                    .show()
                    sendClickEvent("content_below_card");
            }

            // Drops the default underline and applies the turquoise_blue colour. requireActivity
            // throws if a redraw happens while the fragment is detached.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireActivity(), R.color.turquoise_blue)
            }
        }
        val start = text?.indexOf(spannableString) ?: -1
        // only the linked phrase becomes clickable; without it the text stays plain
        if (start == -1) {
            return spannable
        }
        spannable.setSpan(clickableSpan, start, start + spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    // fill colour codes passed to FilledBar
    private fun getColorCode(gauge: Float?): Int {
        // Code 1 only above 0.3, so for example 0.31 gives 1, while 0.3 or null gives 3.
        return if (gauge != null && gauge > thirtyPercent) {
            1
        } else {
            3
        }
    }

    /**
     * Falls back to getDefaultAction when the context has null or empty actions, so at least one
     * entry exists, and only the first entry is rendered. The area is cleared and made visible
     * because the null state may have hidden it. A tap navigates only when the first action's
     * first mobile href equals the credit score href that getDefaultAction sets; any other href
     * does nothing.
     */
    private fun renderActionView(cardState: State, insightContext: Context) {
        var actionItemList = insightContext.actions
        if (actionItemList.isNullOrEmpty()) {
            actionItemList = getDefaultAction(cardState)
        }
        val rootView = requireView()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).removeAllViews()
        rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).visibility = View.VISIBLE
        val actionView = layoutInflater.inflate(
            R.layout.ms_content_state_action_view, rootView.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder), true
        )
        actionView.findViewById<Button>(R.id.primaryButton).setText(actionItemList[0].text)
        actionView.findViewById<Button>(R.id.primaryButton).setOnClickListener {
            if (actionItemList?.getOrNull (0)?.cta?.mobile?.isNotEmpty() == true) {
                    if (TextUtils.equals(
                            actionItemList?.getOrNull (0)?.cta?.mobile?.get(0)?.href,
                            "mint://creditscore/"
                        )
                    ) {
                        navigateToCreditScore("MSCTATapped", actionView.findViewById<Button>(R.id.primaryButton).text.toString())
                        sendCtaClickEvent(actionView.findViewById<Button>(R.id.primaryButton).text.toString());
                    }
            }
        }
    }

    /**
     * Builds one action with the default primary label, whose single mobile CTA carries the href
     * that renderActionView checks for, so the fallback button always navigates.
     */
    fun getDefaultAction(cardState: State): List<Actions> {
        val actionList: MutableList<Actions> = ArrayList<Actions>()
        val action = Actions()
        val primaryBtnLabel = getString(R.string.ms_cc_rewards_default_primary_button_label)
        action.text = primaryBtnLabel

        val cta = Cta()
        val mobile: MutableList<Mobile> = ArrayList<Mobile>()
        val mobile1 = Mobile()
        mobile1.href = "mint://creditscore/"
        mobile.add(mobile1)
        cta.mobile = mobile
        action.cta = cta
        actionList.add(action)
        return actionList
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * The page name used in event properties. SPLUNK uses the loaded insight's type, falling back
     * to "Credit Score" when no insight is loaded. SEGMENT always gets a fixed name, and every
     * other type gets "Credit Score".
     */
    override fun getTrackingName(type: Reporter.Type): String {
        when (type) {
            Reporter.Type.SPLUNK -> {
                return insight?.insightType ?: "Credit Score"
            }
            Reporter.Type.SEGMENT -> {
                return "mintsights_credit_score"
            }
            else -> {
                return "Credit Score"
            }
        }

    }
}
