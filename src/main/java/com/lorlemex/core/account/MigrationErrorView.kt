/*
 * Shows a provider's OAuth migration entries as swipeable cards in a ViewPager2 that is inflated
 * into this vertical LinearLayout. updatePane stores the ProviderViewModel and refills
 * oauthMigrationList from its provider, then tells the adapter to rebind. Each PageViewHolder then
 * reads its headline, subtext, icon visibility and first action for its position from that view
 * model. A single state field holds expanded or collapsed for every card; a toggle tap flips it
 * and redraws only the tapped card. Page changes, toggles and update-button taps reach the host
 * through IMigrationErrorViewListeners.
 */
package com.lorlemex.core.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.enums.ActionType
import com.lorlemex.core.R
import com.lorlemex.core.util.ProviderViewModel

/**
 * MigrationErrorView is a custom class pre-built with RecyclerView(ViewPager2) to show card.
 *
 * There are two custom listeners:
 * Expand - To toggle error details i.e., support text.
 * ItemClick - To handle the update now button action.
 *
 * State: It has two states - Expanded and Collapsed
 * i) Expanded state will show error details along with support text
 * ii) Collapsed state will show just error Headers.
 * */
class MigrationErrorView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context,attrs,defStyleAttr) {


    /**
     * Sets the adapter's item count, while card content is read by index from providerViewModel's
     * own migrations.
     */
    val oauthMigrationList: MutableList<CrossProviderOauthMigration> = mutableListOf()
    var providerViewModel: ProviderViewModel? = null
    var migratioViewListener: IMigrationErrorViewListeners? = null
    /**
     * Shared by all cards rather than kept per card. It starts expanded and is written by
     * updatePane and toggleState.
     */
    var state: Int = STATE_EXPANDED
    /**
     * Starts at -1 so the first selected page counts as a change. That page is only reported if a
     * view model is already set.
     */
    var currentPageIndex = -1


    /**
     * onExpand receives the state after a toggle. onItemClick receives the update button, whose
     * tag holds the card's first action. onChange receives the new page and the current view
     * model.
     */
    interface IMigrationErrorViewListeners {
        fun onExpand(expanded:Boolean)
        fun onItemClick(view: View)
        fun onChange(currentPage:Int,providerViewModel: ProviderViewModel)
    }

    init {
        // Attaching to this view puts the layout's children directly under it, so findViewById on
        // this view finds the container pager.
        LayoutInflater.from(context).inflate(R.layout.migration_errors_view, this, true)
        orientation = VERTICAL
        val view = findViewById<ViewPager2>(R.id.container)
        view.adapter = createViewPagerAdapter()
        findViewById<ViewPager2>(R.id.container).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                providerViewModel?.let { providerViewModel ->
                    val previousPageIndex = currentPageIndex
                    // For example, if currentPageIndex is 0 and page 1 is selected, the index
                    // becomes 1 and onChange(1, vm) fires; selecting page 1 again fires nothing.
                    if(previousPageIndex != position) {
                        currentPageIndex = position
                        migratioViewListener?.onChange(position, providerViewModel)
                    }
                }
            }

        })


    }

    private fun createViewPagerAdapter() = object : RecyclerView.Adapter<PageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val inflate =
                LayoutInflater.from(parent.context).inflate(R.layout.item_error_view, parent, false)
            return PageViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            holder.setCardContent(position)
        }

        override fun getItemCount(): Int {
            return oauthMigrationList.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }.apply {
        // With ids equal to positions, an id names a page slot rather than a particular migration.
        setHasStableIds(true)

    }

    /**
     * This method is called when there is a data change to update the error card.
     * @param expanded - State of the card
     * @param providerViewModel - data model provider viewModel
     * */
    fun updatePane(providerViewModel: ProviderViewModel, expanded: Boolean = true) {
        state = if (expanded) STATE_EXPANDED else STATE_COLLAPSED
        findViewById<ViewPager2>(R.id.container).adapter?.notifyDataSetChanged()
        this.providerViewModel = providerViewModel
        oauthMigrationList.clear()
        // If the provider or its migration list is null, oauthMigrationList stays empty and the
        // second notify is skipped.
        providerViewModel.provider?.oauthMigrations?.let {
            oauthMigrationList.addAll(it)
            findViewById<ViewPager2>(R.id.container).adapter?.notifyDataSetChanged()
        }

    }

    /**      1. Register the Listeners and view elements
     *       2. Bind the Data to the View
     *       3. Toggle state - Show Error Details or not.
     * */
    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val errorHeadLine: TextView = itemView.findViewById(R.id.error_headline)
        private val errorSubText: TextView = itemView.findViewById(R.id.error_subtext)
        private val pageInfoText: TextView = itemView.findViewById(R.id.page_info)
        private val rightPage: ImageButton = itemView.findViewById(R.id.right_page)
        private val leftPage: ImageButton = itemView.findViewById(R.id.left_page)
        private val errorIcon: ImageView = itemView.findViewById(R.id.error_icon)
        private val updateNow: Button = itemView.findViewById(R.id.update_now)
        private val pageInfoContainer: LinearLayout = itemView.findViewById(R.id.page_info_container)
        private val toggle: ImageView = itemView.findViewById(R.id.error_detail_toggle)
        private val errorDetails: View = itemView.findViewById(R.id.error_details)
        fun setCardContent(position: Int) {
            val providerViewModel = providerViewModel
            // With no view model, size is 0 and both texts become empty strings.
            val size = providerViewModel?.provider?.oauthMigrations?.size ?: 0
            errorHeadLine.text = providerViewModel?.getErrorHeadlineFromMigrationOuathByIndex(position) ?: ""
            errorSubText.text  = providerViewModel?.getErrorSubtextFromMigrationOuathByIndex(position) ?:""
            // INVISIBLE keeps the pager row's space, so card height does not change between single
            // and multi-card lists.
            if(size > 1) pageInfoContainer.visibility = VISIBLE else pageInfoContainer.visibility = INVISIBLE
            // A null action type leaves the icon visibility from the holder's previous bind.
            providerViewModel?.getMigrationActionType(position)?.let {
                when(it) {
                    ActionType.INFO ->{errorIcon.visibility = GONE}
                    ActionType.WARN,
                    ActionType.ERROR  -> {errorIcon.visibility = VISIBLE}
                }
            }
            // For example, position 0 of 3 passes 1 and 3 to the page_info format.
            pageInfoText.text = String.format(itemView.context.getString(R.string.page_info),position+1,size)
            // Only the first action is used; keeping it in the tag lets onItemClick read it from
            // the clicked view.
            if (!providerViewModel?.getActions(position).isNullOrEmpty()) {
                providerViewModel?.getActions(position)?.get(0)?.let {updatePane ->
                    updateNow.tag = updatePane
                    updateNow.text = updatePane.label
                }
            } else {
                // Cleared so that a recycled holder does not keep the previous card's action.
                updateNow.tag = null
                updateNow.text = ""
            }

            // These listeners are rebound on each bind with this position. With size 3 at position
            // 2, the right arrow does nothing, and at position 0 the left arrow does nothing.
            rightPage.setOnClickListener {
                if(position+1 < size) findViewById<ViewPager2>(R.id.container).setCurrentItem(position+1,true)
            }
            leftPage.setOnClickListener {
                if(position-1 >= 0) findViewById<ViewPager2>(R.id.container).setCurrentItem(position-1,true)
            }
            updateNow.setOnClickListener {
                migratioViewListener?.onItemClick(it)
            }
            // Applied before the edit-mode return, so the layout preview also shows the state.
            setState(state)
            if (isInEditMode) {
                return
            }
            toggle.setOnClickListener {
                toggleState(
                    state,
                    this@PageViewHolder
                )
                // This runs after toggleState, so true means the card was just expanded.
                migratioViewListener?.onExpand(state == STATE_EXPANDED)
            }
        }

        /**
         * The parameter shadows the field, so the shared field is written through the outer
         * instance. Other bound cards keep their old look until they are rebound.
         */
        private fun toggleState(state : Int , pageViewHolder: PageViewHolder?) {
            pageViewHolder?.let {
                this@MigrationErrorView.state = when (state) {
                    STATE_EXPANDED -> {
                        STATE_COLLAPSED
                    }
                    else -> STATE_EXPANDED
                }
                 it.setState(this@MigrationErrorView.state)
            }
        }

        /**
         * Any value other than the two constants leaves the views unchanged.
         */
        private fun setState(state: Int) {
            when(state) {
                STATE_COLLAPSED -> {
                    errorDetails.visibility = GONE
                    toggle.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_expand_more))
                }
                STATE_EXPANDED -> {
                    toggle.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_expand_less_24dp))
                    errorDetails.visibility = VISIBLE
                }
            }

        }
    }

    companion object {
        const val STATE_EXPANDED = 1
        const val STATE_COLLAPSED = 2
    }
}
