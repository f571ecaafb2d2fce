/*
 * Shows the error providers as a list inside a bottom sheet that can be dismissed. onViewCreated
 * wires the close button, sets up the RecyclerView and creates the adapter from the list and
 * listener passed to the constructor. The same listener receives row actions from the adapter and
 * closeModal when the sheet is dismissed. update swaps the list afterward, so it must run only
 * after onViewCreated has set the adapter.
 */
package com.lorlemex.core.ftu.post.ui.helper

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.comp.RecyclerViewDividerItemDecorator
import com.lorlemex.core.util.ProviderViewModel

/**
 * The listener is shared with the adapter, so both row actions and the sheet's own dismissal
 * report to the same object.
 */
class ErrorStateBottomExpanderFragment(
    private var providerViewModels: ArrayList<ProviderViewModel>,
    private val listener: IErrorActionListener
) :
    BottomSheetDialogFragment() {

    /**
     * Assigned only in onViewCreated, so calling update before then throws because the lateinit
     * property is still unset.
     */
    private lateinit var adapter: ErrorProvidersAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.error_state_bottom_expander_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissing here also runs onDismiss below, which notifies the listener.
        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }

        // Draws a divider drawable between rows.
        requireView().findViewById<RecyclerView>(R.id.providersContainer).addItemDecoration(
            RecyclerViewDividerItemDecorator(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.recyclerview_item_divider
                )!!
            )
        );

        requireView().findViewById<RecyclerView>(R.id.providersContainer).setItemAnimator(
            DefaultItemAnimator()
        );
        requireView().findViewById<RecyclerView>(R.id.providersContainer).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.providersContainer).layoutManager =
            LinearLayoutManager(requireActivity())
        // With nested scrolling off, the RecyclerView does not report its scrolls to the parent
        // bottom sheet as nested scrolls.
        requireView().findViewById<RecyclerView>(R.id.providersContainer).isNestedScrollingEnabled =
            false
        adapter = ErrorProvidersAdapter(providerViewModels, listener)
        requireView().findViewById<RecyclerView>(R.id.providersContainer).adapter = adapter

    }

    fun update(providerViewModels: ArrayList<ProviderViewModel>) {
        this.providerViewModels = providerViewModels
        // The adapter keeps this same list and calls notifyDataSetChanged, so every visible row is
        // rebound.
        this.adapter.setItems(this.providerViewModels)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one from the close button, so the listener learns
        // the sheet is gone.
        listener.closeModal()
    }
}
