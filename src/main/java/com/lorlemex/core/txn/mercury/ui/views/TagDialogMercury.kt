/*
 * Shows a full-screen dialog in which a transaction's tags appear as chips in two groups: selected
 * tags, each with a twin in a second, non-clickable group, and unselected tags. onCreateView
 * assigns the binding, then init creates the view model and builds the first chips from its lists.
 * After that it registers two LiveData observers. Tapping a chip removes it at once and tells the
 * view model. The matching chip in the other group is built only when the view model's LiveData
 * reports that tag to one of the observers. Done saves through the view model and dismisses.
 */
package com.lorlemex.core.txn.mercury.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MintTagDialogMercuryBinding
import com.lorlemex.core.databinding.TagAllViewBinding
import com.lorlemex.core.databinding.TagSelectedAllViewBinding
import com.lorlemex.core.txn.TagDialog
import com.lorlemex.core.txn.mercury.viewmodel.TxnTagsViewModel
import com.lorlemex.core.txn.tracking.TxnSegmentTracker
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.TxnViewModelFactory
import com.lorlemex.data.mm.dto.TagDto
import com.lorlemex.data.util.AsyncAction

open class TagDialogMercury : TagDialog() {

    /**
     * Every access goes through a safe call, so chip building and visibility changes quietly do
     * nothing while this is null.
     */
    internal var binding: MintTagDialogMercuryBinding? = null
    /**
     * Stays null when no activity is attached at init, in which case all view-model calls and
     * observer registrations are skipped.
     */
    var tagsViewModel: TxnTagsViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be assigned before init runs, because the chip builders inside init add
        // views to binding's groups.
        binding = DataBindingUtil.inflate(inflater, R.layout.mint_tag_dialog_mercury, container, false)
        init(binding?.getRoot())
        binding?.done?.setOnClickListener {
            addToTransaction()
            // The count is the size of the selected list when Done is tapped, or null without a
            // view model.
            TxnSegmentTracker.trackTagsSavedClicked(context, tagsViewModel?.selectedTags_2?.size)
        }

        // The observers are registered after init because init creates tagsViewModel; registering
        // them earlier would find it null.
        addTagObservable()
        removeTagObservable()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports 0 selected tags when the view model or its list is missing.
        TxnSegmentTracker.trackTagsPageViewed(context, tagsViewModel?.selectedTags_2?.size ?: 0, getScreenName())
    }

    // Adds a chip to the selected groups whenever the view model reports a newly selected tag
    private fun addTagObservable() {
        tagsViewModel?.getSelectedId()?.observe(this, object : Observer<TagDto?> {
            override fun onChanged(tagDto: TagDto?) {
                // A null tag or id 0 adds no chip, but the header visibility is still refreshed
                // below.
                if (null != tagDto && tagDto.id != 0L) {
                    // The parent is passed only for layout params; attachToRoot is false, so the
                    // chip is added by hand further down.
                    val selectedViewBinding = DataBindingUtil.inflate<TagAllViewBinding>(layoutInflater,
                            R.layout.tag_all_view, binding?.selectedChoiceGroup, false)

                    val selectedDisableViewBinding = DataBindingUtil.inflate<TagSelectedAllViewBinding>(layoutInflater,
                            R.layout.tag_selected_all_view, binding?.selectedDisableChoiceGroup, false)

                    selectedViewBinding.tag.text = tagDto.name
                    // The tag id is stored as the chip's view id and read back as a Long on click,
                    // e.g. 42L becomes view id 42 and then 42L for updateDeselectedTags.
                    selectedViewBinding.tag.id = tagDto.id.toInt()

                    selectedDisableViewBinding.tagSelected.text = tagDto.name

                    selectedViewBinding.tag.closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_mint_cross_icon)
                    selectedViewBinding.tag.closeIconSize = resources.getDimension(R.dimen.base_10dp)
                    // The listener captures both bindings, so one tap removes the chip and its
                    // twin in the disabled group together.
                    selectedViewBinding.tag.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            binding?.selectedChoiceGroup?.removeView(selectedViewBinding.tag)
                            binding?.selectedDisableChoiceGroup?.removeView(selectedDisableViewBinding.tagSelected)
                            tagsViewModel?.updateDeselectedTags(selectedViewBinding.tag.id.toLong())
                        }
                    })
                    binding?.selectedChoiceGroup?.addView(selectedViewBinding.tag)
                    binding?.selectedDisableChoiceGroup?.addView(selectedDisableViewBinding.tagSelected)
                    TxnSegmentTracker.trackTagAdded(context)
                }
                // Runs for every emission, so the selected header and group follow the current
                // size of selectedTags_2.
                enableSelectedTagsView()
            }
        })
    }

    // Puts a chip back into the "all tags" group whenever the view model reports a deselected tag
    private fun removeTagObservable() {
        // Mirrors addTagObservable for the unselected group: a deselected tag comes back as a plus
        // chip that selects it again.
        tagsViewModel?.unSelectedID?.observe(this, object : Observer<TagDto?> {
            override fun onChanged(tagDto: TagDto?) {
                if (null != tagDto && tagDto.id != 0L) {
                    val selectedViewBinding = DataBindingUtil.inflate<TagAllViewBinding>(layoutInflater,
                            R.layout.tag_all_view, binding?.allTagsChoiceGroup, false)

                    selectedViewBinding.tag.text = tagDto.name
                    selectedViewBinding.tag.id = tagDto.id.toInt()
                    selectedViewBinding.tag.closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_mint_plus)
                    selectedViewBinding.tag.closeIconSize = resources.getDimension(R.dimen.base_12dp)
                    selectedViewBinding.tag.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Only the unselected chip is removed here; its selected version
                            // appears once getSelectedId reports the tag.
                            binding?.allTagsChoiceGroup?.removeView(selectedViewBinding.tag)
                            tagsViewModel?.updateSelectedTags(selectedViewBinding.tag.id.toLong())
                        }
                    })
                    binding?.allTagsChoiceGroup?.addView(selectedViewBinding.tag)
                }
                enableSelectedTagsView()
            }
        })
    }

    /**
     * Builds one plus chip per entry of unselectedTags, and nothing when the list is null.
     */
    private fun initiateAllUnSelectedTagView() {
        val aTags = tagsViewModel?.unselectedTags
        if (aTags != null) {
            for (i in aTags.indices) {
                val selectedViewBinding = DataBindingUtil.inflate<TagAllViewBinding>(layoutInflater,
                        R.layout.tag_all_view, binding?.allTagsChoiceGroup, false)
                selectedViewBinding.tag.text = aTags[i].name
                selectedViewBinding.tag.id = aTags[i].id.toInt()
                selectedViewBinding.tag.closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_mint_plus)
                selectedViewBinding.tag.closeIconSize = resources.getDimension(R.dimen.base_12dp)
                selectedViewBinding.tag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        binding?.allTagsChoiceGroup?.removeView(selectedViewBinding.tag)
                        tagsViewModel?.updateSelectedTags(selectedViewBinding.tag.id.toLong())
                    }
                })
                binding?.allTagsChoiceGroup?.addView(selectedViewBinding.tag)
            }
        }
    }

    open fun initialiseTagsViewModel() {
        // The provider is scoped to this fragment, and the factory is handed onTxnChangedListener,
        // which the view model is built with.
        tagsViewModel = if (activity != null) ViewModelProvider(this, TxnViewModelFactory(onTxnChangedListener)).get(TxnTagsViewModel::class.java) else null
    }

    private fun init(view: View?) {
        initialiseTagsViewModel()
        // Called before initiateSelectedTagView and initiateAllUnSelectedTagView read
        // selectedTags_2 and unselectedTags below.
        tagsViewModel?.initiateTags()
        if (applyMercuryTheme()) {
            // Replace the app bar content with the Mercury toolbar
            view?.findViewById<AppBarLayout>(R.id.app_bar_layout)?.let {
                it.removeAllViews()
                // The new toolbar layout is inflated with root only for layout params and then
                // placed inside the emptied app bar.
                it.addView(LayoutInflater.from(getActivity()).inflate(com.lorlemex.shared.R.layout.mint_toolbar_v4, view?.findViewById<View>(R.id.root) as? ViewGroup, false))
            }
        }
        // Looked up after the app bar may have been replaced, so it finds whichever toolbar the
        // view now holds.
        val toolbar: Toolbar? = view?.findViewById(R.id.toolbar)
        toolbar?.let {
            it.setNavigationContentDescription(R.string.mint_access_navigate_up_button)
            it.title = this.getString(R.string.tags_title)
            it.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dismissSelf()
                }
            })
        }
        // The status bar colour is set only when the dialog already exists.
        val myDialog = dialog
        if (myDialog != null) {
            MintUtils.setStatusBarColor(activity, myDialog.window)
        }

        actionKey = AsyncAction.Key(TagDialogMercury::class.java, 0)

        // Selected chips are built first; this call also sets the header visibility.
        initiateSelectedTagView()
        initiateAllUnSelectedTagView()
    }

    private fun addToTransaction() {
        // The save is requested before dismissing, while the view model is still reachable.
        tagsViewModel?.saveToTransaction()
        dismiss()
    }

    /**
     * Builds both selected groups in step, one clickable chip and one twin per tag in
     * selectedTags_2, so index i matches in both groups.
     */
    private fun initiateSelectedTagView() {
        val aTags = tagsViewModel?.selectedTags_2
        if (aTags != null) {
            for (i in aTags.indices) {
                val selectedViewBinding = DataBindingUtil.inflate<TagAllViewBinding>(layoutInflater,
                        R.layout.tag_all_view, binding?.selectedChoiceGroup, false)

                val selectedDisableViewBinding = DataBindingUtil.inflate<TagSelectedAllViewBinding>(layoutInflater,
                        R.layout.tag_selected_all_view, binding?.selectedDisableChoiceGroup, false)

                selectedViewBinding.tag.closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_mint_cross_icon)
                selectedViewBinding.tag.closeIconSize = resources.getDimension(R.dimen.base_10dp)
                selectedViewBinding.tag.text = aTags[i].name
                selectedViewBinding.tag.id = aTags[i].id.toInt()

                selectedDisableViewBinding.tagSelected.text = aTags[i].name
                selectedViewBinding.tag.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        binding?.selectedChoiceGroup?.removeView(selectedViewBinding.tag)
                        binding?.selectedDisableChoiceGroup?.removeView(selectedDisableViewBinding.tagSelected)
                        tagsViewModel?.updateDeselectedTags(selectedViewBinding.tag.id.toLong())
                    }
                })
                binding?.selectedChoiceGroup?.addView(selectedViewBinding.tag)
                binding?.selectedDisableChoiceGroup?.addView(selectedDisableViewBinding.tagSelected)
            }
        }
        // Called even when the list is null, so the header state is set once at start-up.
        enableSelectedTagsView()
    }

    internal fun enableSelectedTagsView() {
        // With a null view model, null == 0 is false and the else branch shows the section. Only a
        // list of size 0 hides it.
        if (tagsViewModel?.selectedTags_2?.size == 0) {
            // Only the title and the clickable group are toggled; selectedDisableChoiceGroup keeps
            // its visibility.
            binding?.txtSelectedTagTitle?.visibility = View.GONE
            binding?.selectedChoiceGroup?.visibility = View.GONE
        } else {
            binding?.txtSelectedTagTitle?.visibility = View.VISIBLE
            binding?.selectedChoiceGroup?.visibility = View.VISIBLE
        }
    }

    open fun dismissSelf() {
        // A null activity passes this check (null != true), so tracking and dismissal are skipped
        // only when the activity is known to be finishing or destroyed.
        if (activity?.isFinishing != true && activity?.isDestroyed != true) {
            TxnSegmentTracker.trackTagsPageClosed(context)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the style applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoActionBarDialog)
    }
}
