/*
 * Hosts one page of a category pager. It inflates a layout chosen by the page's position, then
 * places a CategoryDialogFullScreenMercuryV2 for the page's category type into a container inside
 * that layout. The layout and the container are both found by a resource name built from the
 * position, so each position needs a matching pair of resources. The transaction-detail listener
 * calls pass on to the parent fragment when it is a CategoryV2ViewpagerFragment, and otherwise
 * return null or false, or do nothing.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.lorlemex.core.txn.TxnDetailListener
import com.lorlemex.reports.IReporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BaseFragmentForCategoryPage : Hilt_BaseFragmentForCategoryPage(), TxnDetailListener {

    @Inject
    lateinit var reporter: IReporter

    /**
     * Resource names are these prefixes plus "_" and the position, so position 2 gives the layout
     * mint_base_fragment_for_category_page_2 and the id base_fragment_root_2.
     */
    private val prefixForCateogyPage = "mint_base_fragment_for_category_page"
    private val prefixForViewId = "base_fragment_root"
    private val LAYOUT = "layout"
    private val ID = "id"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing position argument counts as 0, and getIdentifier returns 0 when no resource
        // has the built name.
        return inflater.inflate(
            getLayoutIdAndViewId(arguments?.getInt("position") ?: 0).first,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categoryType = arguments?.getString("categoryType") ?: ""
        val layoutIdAndViewId =
            getLayoutIdAndViewId(arguments?.getInt("position") ?: 0)
        // The dialog goes into this page's own fragment manager, so its parent fragment is this
        // page's parent, and the dialog's delegating calls depend on that.
        requireFragmentManager().beginTransaction().also { ft: FragmentTransaction ->
            CategoryDialogFullScreenMercuryV2(categoryType).apply {
                this.setTargetFragment(this@BaseFragmentForCategoryPage, 0)
                // Pass data to dialog fragment
                this.arguments = Bundle().apply {
                    putString("categoryType", categoryType)
                }
                ft.replace(layoutIdAndViewId.second, this)
            }.also {
                // This commits even after the host's state is saved, instead of throwing.
                ft.commitAllowingStateLoss()
            }
        }
    }

    // Resolves the layout and container view ids for the page at the given position by resource name
    private fun getLayoutIdAndViewId(position: Int): Pair<Int, Int> {
        val ctx = requireContext()
        val res = ctx.resources
        val layoutId = res.getIdentifier(
            "${prefixForCateogyPage}_${position}",
            LAYOUT, ctx.packageName
        )
        val viewId = res.getIdentifier(
            "${prefixForViewId}_${position}",
            ID, ctx.packageName
        )
        return Pair(layoutId, viewId)
    }

    override fun getFragment(): Fragment? {

        return parentFragment as? CategoryV2ViewpagerFragment
    }

    override fun showProgressSpinner(show: Boolean) {
        (parentFragment as? CategoryV2ViewpagerFragment)?.showProgressSpinner(
            show
        )
    }

    override fun backgroundQueryAndUpdate(showProgress: Boolean) {
    }

    override fun getOnTxnChangedListener() =
        (parentFragment as? CategoryV2ViewpagerFragment)?.getOnTxnChangedListener()

    override fun isManualTxn() =
        (parentFragment as? CategoryV2ViewpagerFragment)?.isManualTxn() ?: false

}
