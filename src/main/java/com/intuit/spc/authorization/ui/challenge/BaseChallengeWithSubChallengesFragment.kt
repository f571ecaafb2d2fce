/*
 * Hosts a chain of sub-challenge fragments in one container, with an optional initial view that
 * shows only while the child back stack is empty. Children are pushed with a replace that is added
 * to the back stack and popped on removal, and every back stack change re-runs the visibility
 * check. When a child attaches, its result model's events are routed to hooks that subclasses
 * implement or override. Back clicks go to the current child unless the stack is empty.
 */
package com.intuit.spc.authorization.ui.challenge

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.FragmentChallengeWithSubChallengesBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption

abstract class BaseChallengeWithSubChallengesFragment<T: Parcelable> : BaseChallengeFragment<T>() {

    override val fragmentLayout = R.layout.fragment_challenge_with_sub_challenges

    /**
     * Looks up the fragment now in the container; null when there is none or it is not a
     * BaseChallengeFragment.
     */
    private val currentSubChallengeFragment: BaseChallengeFragment<*>?
        get() = childFragmentManager.findFragmentById(R.id.subChallengeFragmentLayout) as? BaseChallengeFragment<*>

    protected var initialChallengeView: View? = null

    /**
     * A value of 0 means no initial view is inflated, so initialChallengeView stays null and the
     * visibility updates do nothing.
     */
    protected abstract val initialChallengeLayout: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so that pushes and pops made at any later point keep the initial
        // view's visibility in step.
        childFragmentManager.addOnBackStackChangedListener {
            updateInitialChallengeViewVisibility()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is BaseChallengeFragment<*>) {
            // Observers are bound to the child's lifecycle, so they go away with the child. The
            // passed type is read when the event fires and may be null.
            childFragment.challengeResultModel.challengePassedEvent.observe(childFragment) { onSubChallengePassed(childFragment.challengeResultModel.challengeTypeCompleted.value) }
            childFragment.challengeResultModel.challengeFailedEvent.observe(childFragment) { onSubChallengeFailed() }
            childFragment.challengeResultModel.challengeFlowAbortedEvent.observe(childFragment) {
                onChallengeFlowAborted()
                // The subclass hook runs before the abort is passed on through this fragment's own
                // result model.
                notifyChallengeFlowAborted()
            }
            childFragment.challengeResultModel.additionalChallengeRequiredEvent.observe(childFragment) { onSubChallengeAdditionalChallengeRequired(it) }
            childFragment.challengeResultModel.challengeSelectedEvent.observe(childFragment) { onSubChallengeSelected(it) }
            childFragment.challengeResultModel.challengeSkippedEvent.observe(childFragment) { onSubChallengeSkipped()}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentChallengeWithSubChallengesBinding.bind(view)
        if (initialChallengeLayout != 0) {
            // The view is added directly, not as a fragment, so replace leaves it in place; it is
            // hidden instead while children are stacked.
            initialChallengeView = layoutInflater.inflate(initialChallengeLayout, binding.subChallengeFragmentLayout, false)
            binding.subChallengeFragmentLayout.addView(initialChallengeView)
            updateInitialChallengeViewVisibility()
        }
    }

    private fun updateInitialChallengeViewVisibility() {
        initialChallengeView?.let {
            // Example: after one addSubChallengeFragment the count is 1, so the view is GONE;
            // after the pop the count is 0 and it is VISIBLE again.
            it.visibility = if (childFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE
        }
    }

    override fun backButtonClicked(backButton: ImageButton?) {
        if (childFragmentManager.backStackEntryCount == 0) {
            // If we are navigating back to the starting point, handle back as normal from parent fragment.
            super.backButtonClicked(backButton)
        } else {
            // Forward back click to child sub-challenge fragment.
            currentSubChallengeFragment?.backButtonClicked(backButton)
        }
    }

    protected open fun onSubChallengeSelected(challenge: ChallengeOption?) {
        Logger.getInstance().logMethod()
        challenge?.let { Logger.getInstance().logDebug(it.toString()) }
    }

    protected open fun onSubChallengeSkipped() {}

    protected open fun onChallengeFlowAborted() {
        Logger.getInstance().logMethod()
    }

    protected abstract fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge)
    protected abstract fun onSubChallengeFailed()
    protected abstract fun onSubChallengePassed(challengeType: AuthChallenge?)

    protected fun addSubChallengeFragment(challengeFragment: BaseChallengeFragment<*>) {
        // Each call adds exactly one back stack entry, so one removeSubChallengeFragment returns
        // to the previous child or to the initial view.
        childFragmentManager.beginTransaction().replace(R.id.subChallengeFragmentLayout, challengeFragment).addToBackStack(null).commit()
    }

    protected fun removeSubChallengeFragment() {
        // The pop is asynchronous; the back stack listener updates visibility once it completes.
        childFragmentManager.popBackStack()
    }
}
