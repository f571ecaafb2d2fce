/*
 * Shows live-help category tiles on an overview card, with a title, a description and a "tell me
 * more" button whose texts come from MintLive's HOOK screen. getData stores that screen in the
 * inherited screen field, which drawFragment and onFirstDrawSinceResume later read. Before
 * building the horizontal adapter, drawFragment removes the "something else" category from the
 * shared experiment category list. Tapping a tile marks the matching categories selected, tracks
 * and reports the tap, then opens MintLiveActivity with pageExperience "overviewCategory". The
 * button opens the same activity with "tellMeMore" and FAQ content.
 */
package com.lorlemex.core.overview.v4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlemex.core.R
import com.lorlemex.core.databinding.OverviewLivehelpCategoriesFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.core.mintlive.categorisation.helper.CategorySelectionAdapter
import com.lorlemex.data.live.model.Categories
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace

class LiveHelpCategoriesFragment : MintLiveBaseCardFragment(), CategorySelectionAdapter.IListItemClickListener {
    private var dataBinding : OverviewLivehelpCategoriesFragmentBinding? = null
    private var categorySelectionAdapter: CategorySelectionAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view= inflater.inflate(R.layout.overview_livehelp_categories_fragment, container, false)
        dataBinding = DataBindingUtil.bind(view)
        return view
    }

    override fun getData() {
        val screen = MintLive.instance.screens?.get(MintLive.HOOK)
        this.screen = screen

    }
    override fun drawFragment() {
        dataBinding?.categoryContainer?.setHasFixedSize(true)
        dataBinding?.categoryContainer?.setLayoutManager(LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        val somethingElse = activity?.resources?.getString(R.string.ml_category_something_else)
        // Runs before the adapter is built, so that tile is never shown; it mutates the shared
        // MintLive list, so later draws find nothing left to remove.
        removeCustomCategory(somethingElse)
        // If the experiment or its list is missing, the adapter is null and setAdapter(null)
        // leaves the row empty.
        categorySelectionAdapter =  MintLive.instance.experiment?.categoryList?.list?.let {
            CategorySelectionAdapter(it, this@LiveHelpCategoriesFragment, R.layout.card_live_category_row_item)
        }
        categorySelectionAdapter?.tilesClickable = false
        dataBinding?.categoryContainer?.setAdapter(categorySelectionAdapter)
        dataBinding?.title?.setText(screen?.getString(MintLive.TITLE))
        dataBinding?.description?.setText(screen?.getString(MintLive.DESCRIPTION))
        dataBinding?.tellMeMore?.setText(screen?.getString(MintLive.BUTTON_LABEL_LATER))

        dataBinding?.tellMeMore?.setOnClickListener {
            view: View? ->
            SegmentInOnePlace.trackContentEngaged(activity,"overview","overview","link",screen?.getString(MintLive.BUTTON_LABEL_LATER).orEmpty(),
                "mint_live_recipe_"+MintLive.instance.experiment?.recipe, ApplicationConfigModel.getInstance().getMintLivePosition(),"MintLive")
            val intent = Intent()
            intent.putExtra("pageExperience", "tellMeMore")
            intent.putExtra("parent", segmentTrackingName)
            intent.putExtra("scope_area", segmentTrackingName)
            // FAQ text comes from the OFFERS screen and is null when screens are not loaded.
            intent.putExtra("content", MintLive.instance.screens?.get(MintLive.OFFERS)?.getString(MintLive.FAQ))
            intent.putExtra("title", activity?.getString(R.string.ml_learn_more))
            intent.setClass(getContext(), MintLiveActivity::class.java)
            startActivity(intent)
        }
    }
    override fun onItemClick(data: Categories.TileData) {
        // Throws NullPointerException when there is no category list. Titles match
        // case-insensitively, and the reported position is one-based: the third tile sends "3" and
        // category_index 3. isSelected stays set on the shared list items.
        MintLive.instance.experiment?.categoryList?.list?.let { categoryList ->
            categoryList.forEachIndexed { idx, item ->
                if (item.title.equals(data.title, true)) {
                    categoryList[idx].isSelected = true
                    SegmentInOnePlace.trackContentEngaged(activity,"overview","overview","tile",data.title,
                        "mint_live_recipe_"+MintLive.instance.experiment?.recipe,
                        "${idx+1}","MintLive")

                    MintLive.instance.reportEvent(App.getInstance(),
                        Event("MintLiveExpertHelpTriggered")
                            .addProp("category", data.title)
                            .addProp("category_index", idx+1),"overviewCategory")
                }
            }
            // The activity starts even if no title matched.
            val intent = Intent()
            intent.putExtra("pageExperience", "overviewCategory")
            intent.putExtra("parent", segmentTrackingName)
            intent.putExtra("scope_area", segmentTrackingName)
            intent.setClass(getContext(), MintLiveActivity::class.java)
            startActivity(intent)
        } ?: throw NullPointerException()
    }

    private fun removeCustomCategory(category: String?) {
        MintLive.instance.experiment?.categoryList?.list?.let { categoryList ->
            if(!categoryList.isNullOrEmpty()) {
                // Returning right after the removal stops the forEach from continuing over the
                // changed list, so only the first matching title is removed.
                categoryList.forEach { data->
                    if (data.title.equals(category, true)) {
                        MintLive.instance.experiment?.categoryList?.list?.remove(data)
                        return
                    }
                }
            }
        }
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        // The card title falls back to an empty string when the screen or its title is missing.
        SegmentInOnePlace.trackCardViewed(
            activity, "overview", "overview",
            "mint_live_recipe_"+MintLive.instance.experiment?.recipe,
            screen?.getString(MintLive.TITLE).orEmpty(),
            ApplicationConfigModel.getInstance().getMintLivePosition(), "default"
        )
        MintLive.instance.reportEvent(App.getInstance(),
            Event("MintLiveExpertHelpDisplayed"),"overviewCategory")
    }
}
