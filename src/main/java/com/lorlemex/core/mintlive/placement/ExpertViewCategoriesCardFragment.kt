/*
 * Shows an overview card with a horizontal row of category tiles from the shared MintLive
 * experiment, plus a title, a description and a "tell me more" button whose texts come from the
 * HOOK screen. getData must run before drawFragment, because drawFragment reads `screen` for every
 * text it sets. drawFragment deletes the "something else" category from the shared experiment list
 * before building the adapter, so the deletion lasts for every later reader of that list. A tile
 * tap marks the matching entries selected, sends tracking and opens MintLiveActivity as
 * "overviewCategory". The button opens it as "tellMeMore" with the FAQ text of the OFFERS screen.
 */
package com.lorlemex.core.mintlive.placement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlOverviewCategoriesCardBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.core.mintlive.categorisation.helper.CategorySelectionAdapter
import com.lorlemex.data.live.model.Categories
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace

class ExpertViewCategoriesCardFragment : MintLiveBaseCardFragment<MlOverviewCategoriesCardBinding>(),
    CategorySelectionAdapter.IListItemClickListener {

    /**
     * Stays null when the experiment, its category list or the list itself is missing, and the
     * container then gets no adapter.
     */
    private var categorySelectionAdapter: CategorySelectionAdapter? = null

    override fun getData() {
        // Stays null when MintLive has no screens or no HOOK entry, and each text set in
        // drawFragment then becomes null.
        screen = MintLive.instance.screens?.get(MintLive.HOOK)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.ml_overview_categories_card, container, false)
        // The layout is inflated first and then bound, so the binding is attached to the view this
        // method returns.
        dataBinding = DataBindingUtil.bind(view)

        return view
    }

    override fun drawFragment() {
        dataBinding?.categoryContainer?.setHasFixedSize(true)
        dataBinding?.categoryContainer?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        val mSomeElse: String? = activity?.resources?.getString(R.string.ml_category_something_else)
        // Runs before the adapter is built, so the removed category never appears as a tile.
        removeCustomCategory(mSomeElse)

        categorySelectionAdapter = MintLive.instance.experiment?.categoryList?.list?.let {
            CategorySelectionAdapter(it, this, R.layout.card_live_category_row_item)
        }

        categorySelectionAdapter?.tilesClickable = false
        dataBinding?.categoryContainer?.adapter = categorySelectionAdapter
        dataBinding?.title?.text = screen?.getString(MintLive.TITLE)
        dataBinding?.description?.text = screen?.getString(MintLive.DESCRIPTION)
        dataBinding?.tellMeMore?.text = screen?.getString(MintLive.BUTTON_LABEL_LATER)

        dataBinding?.tellMeMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The engagement is reported with the configured MintLive position as its position
                // value, not a tile index.
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "overview",
                    "overview",
                    "link",
                    screen?.getString(MintLive.BUTTON_LABEL_LATER) ?: "",
                    "mint_live_recipe_" + MintLive.instance.experiment?.recipe,
                    ApplicationConfigModel.getInstance().getMintLivePosition(),
                    "MintLive")
                val intent = Intent()
                intent.putExtra("pageExperience", "tellMeMore")
                intent.putExtra("parent", segmentTrackingName)
                intent.putExtra("scope_area", segmentTrackingName)
                // Carries the FAQ text of the OFFERS screen, not of HOOK, and is null when that
                // screen or key is missing.
                intent.putExtra("content", MintLive.instance.screens?.get(MintLive.OFFERS)?.getString(MintLive.FAQ))
                intent.putExtra("title", activity?.getString(R.string.ml_learn_more))
                intent.setClass(context, MintLiveActivity::class.java)
                startActivity(intent)
            }
        })
    }

    /**
     * Compares titles case-insensitively and acts on each entry that matches, so two tiles with
     * the same title are both selected and both tracked. Positions are reported 1-based: the third
     * tile, index 2, is sent as "3". The activity is still started when no title matches.
     */
    override fun onItemClick(data: Categories.TileData) {
        val list = MintLive.instance.experiment?.categoryList?.list
        list!!.forEachIndexed { index, value ->
            if(value.title.equals(data.title, true)) {
                // Sets the flag on the shared experiment list rather than a copy, so the selection
                // stays visible to later readers of that list.
                list[index].isSelected = true
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "overview",
                    "overview",
                    "tile",
                    data.title,
                    "mint_live_recipe_" + MintLive.instance.experiment?.recipe,
                    (index + 1).toString(),
                    "MintLive")
                MintLive.instance.reportEvent(
                        App.getInstance() as Context,
                        Event("MintLiveExpertHelpTriggered")
                                .addProp("category", data.title)
                                .addProp("category_index", index + 1),
                        "overviewCategory")
            }
        }

        // Unlike the "tellMeMore" intent, this one carries no "content" or "title" extra.
        val intent = Intent()
        intent.putExtra("pageExperience", "overviewCategory")
        intent.putExtra("parent", segmentTrackingName)
        intent.putExtra("scope_area", segmentTrackingName)
        intent.setClass(context, MintLiveActivity::class.java)
        startActivity(intent)
    }

    /**
     * Removes at most one entry, the first whose title matches case-insensitively. It changes the
     * list held by MintLive.instance, not a local copy.
     */
    private fun removeCustomCategory(mCustomTitle: String?) {
        MintLive.instance.experiment?.categoryList?.list?.let { list ->
            if (!list.isNullOrEmpty()) {
                for (data in list) {
                    if (data.title.equals(mCustomTitle, true)) {
                        MintLive.instance.experiment?.categoryList?.list?.remove(data)
                        // Leaves the for-loop right after the removal, so the iterator is never
                        // advanced over a list that changed under it.
                        break
                    }
                }
            }
        }
    }

    override fun onFirstDrawSinceResume() {
        // The base class is called before tracking, then the card view and the displayed event are
        // reported on each first draw after a resume.
        super.onFirstDrawSinceResume()
        SegmentInOnePlace.trackCardViewed(
            activity,
            "overview",
            "overview",
            "mint_live_recipe_" + MintLive.instance.experiment?.recipe,
            screen?.getString(MintLive.TITLE) ?: "",
            ApplicationConfigModel.getInstance().getMintLivePosition(),
            "default")

        MintLive.instance.reportEvent(
            App.getInstance() as Context,
            Event("MintLiveExpertHelpDisplayed"),
            "overviewCategory")
    }
}
