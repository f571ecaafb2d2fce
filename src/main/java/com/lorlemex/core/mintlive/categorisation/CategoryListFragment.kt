/*
 * Runs the topic-selection step of the live-help flow. On initialize it fills headings from the
 * MintLive screen config and adds a "something else" tile to the shared experiment category list
 * if that list lacks one. It then binds the list to a RecyclerView adapter. Selection state is
 * read back from each tile's isSelected flag on that same shared list, not from the adapter.
 * Continue turns the selected tiles into a case description, reports analytics and navigates to
 * the customer-info screen. Tapping the "something else" tile shows or hides a free-text field
 * whose text is added to the description.
 */
package com.lorlemex.core.mintlive.categorisation

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlCategoryListFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.BaseFragment
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.core.mintlive.categorisation.helper.CategorySelectionAdapter
import com.lorlemex.data.live.model.Categories
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

class CategoryListFragment : BaseFragment<MlCategoryListFragmentBinding>(), View.OnClickListener, CategorySelectionAdapter.IListItemClickListener {

    override fun getTitle(): Int = R.string.ml_select_your_topic
    override fun getLayoutId(): Int = R.layout.ml_category_list_fragment
    override fun getScreenKey(): String = MintLive.CATEGORIES
    override fun isMenuEnabled(): Boolean = false

    private var adapter: CategorySelectionAdapter? = null

    override fun initialize() {
        (activity as MintLiveActivity).setHomeButton(true)
        val screens = MintLive.instance.screens
        val screen = screens?.get(MintLive.CATEGORIES)
        dataBinding?.titleView?.text = screen?.getString(MintLive.TITLE)
        dataBinding?.subtitleView?.text = screen?.getString(MintLive.SUBTITLE)
        dataBinding?.caption?.text = Html.fromHtml(screen?.getString(MintLive.CAPTION))
        val title = activity?.resources?.getString(R.string.ml_category_something_else)
        val icon = activity?.resources?.getString(R.string.ml_category_something_else_icon)
        // Runs before the adapter is built at the next steps, so the added tile is part of the
        // list the adapter shows.
        addCustomCategory(title, icon)
        dataBinding?.categoryContainer?.setHasFixedSize(true)
        dataBinding?.categoryContainer?.layoutManager = LinearLayoutManager(activity)
        dataBinding?.categoryContainer?.isNestedScrollingEnabled = false
        val categoryList = MintLive.instance.experiment?.categoryList?.list
        // The adapter wraps the same list instance that selectedCategories later walks, so flags
        // set through the tiles are visible there.
        adapter = categoryList?.let { CategorySelectionAdapter(it, this, R.layout.live_category_row_item) }
        adapter?.tilesClickable = true
        dataBinding?.categoryContainer?.adapter = adapter

        dataBinding?.continueButton?.setOnClickListener(this)

        // Read once so the displayed event and the picture/caption choice below use the same
        // value.
        val pageExperience = pageExperience
        MintLive.instance.reportEvent(context, Event("MintLiveCategorySelectionDisplayed"), pageExperience)

        // Picture and caption are only shown for these entry points
        when (pageExperience) {
            "overviewFab",
            "bottomNavigation",
            "overviewCategory" -> {
                dataBinding?.pictureView?.visibility = View.VISIBLE
                dataBinding?.caption?.visibility = View.VISIBLE
            }
            else -> {
                dataBinding?.pictureView?.visibility = View.GONE
                dataBinding?.caption?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        if (v == dataBinding?.continueButton) {
            // The getter has side effects (per-tile events plus one content-engaged call), so it
            // is read exactly once per click.
            val selectedCategories = selectedCategories
            // An empty result means no tile is selected, because each selected tile adds at least
            // " Category:...,".
            if (TextUtils.isEmpty(selectedCategories)) {
                val message = activity?.resources?.getString(R.string.ml_error_category_selection)
                val errorSnackbar: Snackbar = Snackbar.make(v, message.toString(),
                        Snackbar.LENGTH_LONG)
                (if (MintLive.instance.isBottomNavEnabled(activity)) { setSnackBarHeight(errorSnackbar) }

                else { errorSnackbar }
                        ).show()
                return
            }
            val caseSubject = MintLive.instance.caseSubject ?: ""
            val caseDescription = MintLive.instance.caseDescription ?: ""
            // The configured description is a format string that receives the selections. For
            // example, "Topics:%s" with Taxes selected gives "Topics: Category:Taxes,". A missing
            // description gives "".
            val caseDescriptionToSend = String.format(caseDescription, selectedCategories)
            val segmentTrackingName = getTrackingName(Reporter.Type.SEGMENT)
            val scopeArea = arguments?.getString("scope_area") ?: ""
            MintLive.instance.reportEvent(context, Event("MintLiveCategorySelectionContinueTriggered"), pageExperience)
            val action = CategoryListFragmentDirections.actionCategoryListFragmentToCustomerInfoFragment(caseSubject,caseDescriptionToSend,segmentTrackingName,scopeArea)
            findNavController().navigate(action)
        }
    }

    /**
     * Builds the description fragment and the analytics lists in one pass, where idx is the tile's
     * 1-based position. For example, with [Budget, Credit score], only Credit score selected gives
     * " Category:Credit score,", a tracked name of "Credit_score" and an index of 2.
     */
    private val selectedCategories: String
        get()
        {
            var selectedCategoriesTrimmed = ""
            val selectedCategoriesArray = ArrayList<String>()
            val categoryIds = ArrayList<Int>()
            var selectedCategories = ""
            var idx = 0
            for (data in MintLive.instance.experiment?.categoryList?.list.orEmpty()) {
                idx++
                if (data.isSelected) {
                    selectedCategories += " Category:" + data.title + ","
                    selectedCategoriesTrimmed = data.title.replace(' ', '_')
                    if (data.title == activity?.resources?.getString(R.string.ml_category_something_else).toString()) {
                        // Free text follows the comma of the "something else" entry, e.g. "
                        // Category:Something else,my question".
                        selectedCategories += dataBinding?.somethingElseData?.text;
                    }
                    selectedCategoriesArray.add(selectedCategoriesTrimmed)
                    categoryIds.add(idx)

                    MintLive.instance.reportEvent(context, Event("MintLiveCategorySelectionContinueTriggered").addProp("category", selectedCategoriesTrimmed).addProp("category_index", idx), pageExperience)
                }
            }

            // Called on every read, even when nothing is selected, with comma-joined names and
            // indices.
            SegmentInOnePlace.trackContentEngaged(activity,getTrackingName(Reporter.Type.SEGMENT),arguments?.getString("scope_area") ?: "","button", dataBinding?.somethingElseData?.text.toString(), selectedCategoriesArray.joinToString(), categoryIds.joinToString())
            return selectedCategories
        }

    /**
     * Only the "something else" tile matters here. It branches on that tile's isSelected value as
     * it stands when the callback arrives.
     */
    override fun onItemClick(data: Categories.TileData) {
        val title = activity?.resources?.getString(R.string.ml_category_something_else)
        if (data.title == title.toString()) {
            if (data.isSelected) {
                dataBinding?.somethingElseLayout?.visibility = View.VISIBLE
                // Clears old text each time the field is shown, so stale input is not sent.
                dataBinding?.somethingElseData?.setText("")
            } else {
                dataBinding?.somethingElseLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Compares titles ignoring case, so re-initializing against the shared singleton list adds no
     * duplicate tile. The !! throws if the list is null.
     */
    private fun addCustomCategory(title: String?, icon: String?) {
        for (tile in MintLive.instance.experiment?.categoryList?.list!!) {
            if (tile.title.equals(title, true)) {
                return
            }
        }
        val data = Categories.TileData()
        data.title = title ?: ""
        data.icon = icon ?: ""
        // Null title or icon becomes "".
        MintLive.instance.experiment?.categoryList?.list?.add(data)
    }

    override fun onBackPressed() {
        // popBackStack returns false when there is nothing to pop, and in that case the whole
        // activity is closed.
        if (!findNavController().popBackStack())
            activity?.finish()
    }

    /**
     * Both reporter types use the same screen name.
     */
    override fun getTrackingName(type : Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK ->
                "mint_live_topic_selection_screen"
            Reporter.Type.SEGMENT ->
                "mint_live_topic_selection_screen"
        }
    }

    override fun trackOnForwardNavigation() {
        // Going forward reports parent as the previous page and this screen as the current one.
        SegmentInOnePlace.trackPageEvent(activity, arguments?.getString("parent"), getTrackingName(Reporter.Type.SEGMENT),arguments?.getString("scope_area") )
    }

    override fun trackOnBackNavigation() {
        // Going back swaps the order: this screen is reported as the previous page and parent as
        // the current one.
        SegmentInOnePlace.trackPageEvent(activity, getTrackingName(Reporter.Type.SEGMENT),arguments?.getString("parent"),arguments?.getString("scope_area"))
        SegmentInOnePlace.trackContentEngaged(activity,getTrackingName(Reporter.Type.SEGMENT),arguments?.getString("scope_area") ?: "", "button","go_back")
    }
}
