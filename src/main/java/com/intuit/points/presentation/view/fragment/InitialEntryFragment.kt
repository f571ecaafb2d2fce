/*
 * Collects a user's two-letter initials and passes them to the LeaderboardViewModel, which is
 * shared across the activity. The button is enabled only while the field holds exactly two
 * characters. Pressing it sends the text to setInitials and locks the field and button. A loading
 * result on the initials stream starts the join and group-info requests. Any non-loading result on
 * the initials or join stream hides the spinner and unlocks the inputs.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.intuit.points.R
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultLoading
import com.intuit.shared.model.points.JoinGroupResponse
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InitialEntryFragment : Hilt_InitialEntryFragment(R.layout.fragment_initial_entry) {



    /**
     * Scoped to the host activity, so results posted here also reach
     * LeaderboardContainerFragment's observers of the same view model.
     */
    val viewModel: LeaderboardViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initialEntry = view.findViewById<EditText>(R.id.initial_entry)
        val initialEntryBtn = view.findViewById<Button>(R.id.initial_entry_btn)
        val loadingSpinner = view.findViewById<CircularProgressIndicator>(R.id.loading_spinner)

        viewModel.initialResponse().observe(viewLifecycleOwner, object : Observer<Result<String>> {
            override fun onChanged(result: Result<String>) {
                // The join and group refresh start from here, so they run on each loading emission
                // of the initials response, not directly from the click.
                if(result is ResultLoading){
                    viewModel.joinGroup()
                    viewModel.getGroupInfo()
                } else {
                    loadingSpinner.isVisible = false
                    initialEntry.isEnabled = true
                    initialEntryBtn.isEnabled = true
                }
            }
        })

        viewModel.joinGroupResponse()
            .observe(viewLifecycleOwner, object : Observer<Result<JoinGroupResponse>> {
                override fun onChanged(result: Result<JoinGroupResponse>) {
                    if(result is ResultLoading){
                    } else {
                        loadingSpinner.isVisible = false
                        initialEntry.isEnabled = true
                        initialEntryBtn.isEnabled = true
                    }
                }
            })

        initialEntry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text compares false, so the button stays disabled; for example "AB" enables
                // it, while "A" or "ABC" disables it.
                val enabled = s?.length == 2
                initialEntryBtn.isEnabled = enabled
            }
        })

        initialEntryBtn.setOnClickListener {
            viewModel.setInitials(initialEntry.text.toString())
            initialEntry.isEnabled = false
            initialEntryBtn.isEnabled = false
        }

    }
}
