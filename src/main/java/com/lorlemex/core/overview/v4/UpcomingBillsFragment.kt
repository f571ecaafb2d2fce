/*
 * Shows up to four upcoming bills in a card, backed by a BillsCarouselViewModel scoped to the
 * parent fragment. The state passed to newInstance is kept in the arguments and, on each emission
 * of the view model's upcoming bills LiveData, chooses between the bill list and the no-bill icon.
 * The RecyclerView adapter is built on the first non-empty data render and reused afterwards. Row
 * clicks return through UpcomingBillsAdapter.ItemClickListener, while taps on the card container
 * or icon go to a UpcommingBillsViewInterface registered with setUpcommingBillsViewInterface.
 */
package com.lorlemex.core.overview.v4

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.upcomingBills.UpcomingBillsAdapter
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModelFactory
import com.lorlemex.core.R
import com.lorlemex.data.util.App
import com.lorlemex.survey.Survey

class UpcomingBillsFragment : Fragment(), UpcomingBillsAdapter.ItemClickListener {

    // factory methods and fragment arguments
    companion object {

        /**
         * Bundle key under which newInstance stores the card state and checkStateAndUpdateUi reads
         * it back.
         */
        val STATE = "state"

        /**
         * Puts the state into the fragment's arguments rather than a field, so it survives when
         * the framework recreates the fragment.
         */
        fun newInstance(state: CardStateFragment.State): UpcomingBillsFragment {
            with(UpcomingBillsFragment()) {
                arguments = Bundle().also { it.putSerializable(STATE, state) }
                return this
            }
        }
    }

    /**
     * Optional host callback for whole-card taps; stays null until setUpcommingBillsViewInterface
     * is called.
     */
    private var upcommingBillsViewInterface: UpcommingBillsViewInterface? = null

    /**
     * Assigned in onViewCreated; onItemClick and onCTAClick read it, so they rely on the view
     * having been created first.
     */
    private lateinit var newBillsCarouselViewModel : BillsCarouselViewModel

    /**
     * Latest list from the LiveData, kept for the render methods; null until the first emission.
     */
    private var upcomingBills: List<BillViewModel>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.overview_upcoming_bills_list_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireParentFragment throws if this fragment is not nested, so another fragment must
        // host it for the shared view model to resolve.
        val parent = this.requireParentFragment()
        val app : Application = App.getInstance()
        val service = BillsViewModelService.getInstance(context)
        val vmFactory = BillsCarouselViewModelFactory(app, service)

        // the view model is shared with the parent fragment
        newBillsCarouselViewModel = ViewModelProviders.of(parent, vmFactory).get(BillsCarouselViewModel::class.java)

        // Observing with viewLifecycleOwner ties the observer to the view, so renders, which call
        // requireView, stop once the view is destroyed.
        newBillsCarouselViewModel.upcomingBillsLiveData.observe(viewLifecycleOwner, Observer {
            upcomingBills = it ?: null
            checkStateAndUpdateUi()
        })

        // The container and the no-bill icon share one handler, so a tap on either reaches the
        // host through onCardClicked.
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById(R.id.upcomingBillsContainer),
                View.OnClickListener { view ->
                    onCardClicked(view)
                }
        )

        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById(R.id.upcomingBillsNoBillIcon),
                View.OnClickListener { view ->
                    onCardClicked(view)
                }
        )
    }

    private fun checkStateAndUpdateUi(){
        // The branch follows the argument state, not the data: a NULL state or missing arguments
        // show the empty icon even when bills have arrived.
        when (arguments?.getSerializable(STATE)){
            CardStateFragment.State.DATA -> renderDataState()
            CardStateFragment.State.NULL -> renderNullState()
            null -> renderNullState()
        }
    }


    fun renderDataState(){

        // Caps the card at four rows; for example, six bills render the first four. A null or
        // empty list returns without touching visibility, so the previous render stays on screen.
        val upcomingBills = upcomingBills?.take(4)
        upcomingBills?.let {

            if(it.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.upcomingBillsNoBillIcon).visibility = View.GONE
                // The layout manager, divider and adapter are set up once, on the first non-empty
                // render; later emissions only pass bills to the existing adapter, so no extra
                // divider decoration is stacked each time.
                if(requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter != null){
                    (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter as UpcomingBillsAdapter).addBills(it)
                }else{
                    requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).apply {
                        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                        addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).context, DividerItemDecoration.VERTICAL).apply {
                            // The !! throws if the divider drawable cannot be loaded.
                            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bills_view_divider)!!)
                        })
                        adapter = UpcomingBillsAdapter(requireActivity(), true, getScreenName(), this@UpcomingBillsFragment)
                    }
                    (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter as UpcomingBillsAdapter).addBills(it)

                }
                requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the icon, clears the adapter if one was built and hides the list; before any data
     * render only the visibilities change.
     */
    fun renderNullState(){
        requireView().findViewById<ImageView>(R.id.upcomingBillsNoBillIcon).visibility = View.VISIBLE
        if(requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter != null){
            (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter as UpcomingBillsAdapter).clear()
        }
        requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).visibility = View.GONE
    }

    /**
     * Records the click on the shared view model, opens the bill details screen for the given id
     * and screen name, then asks the survey to show.
     */
    override fun onItemClick(billId: String?, screenName: String?) {
        newBillsCarouselViewModel.setItemClicked()
        val intent = BillDetailsActivityV2.getCreationIntent(activity, billId, screenName)
        requireActivity().startActivity(intent)
        Survey.getInstance().show(activity)
    }

    /**
     * Call-to-action taps only record the click on the view model; no screen is opened here.
     */
    override fun onCTAClick(billId: String?, screenName: String?) {
        newBillsCarouselViewModel.setItemClicked()
    }

    fun setUpcommingBillsViewInterface(upcommingBillsViewInterface: UpcommingBillsViewInterface){
        this.upcommingBillsViewInterface = upcommingBillsViewInterface
    }

    /**
     * Does nothing when no host interface has been registered.
     */
    fun onCardClicked(v: View){
        upcommingBillsViewInterface?.onBillListClicked(v)
    }

    private fun getScreenName(): String{
        return "Bills/UpcomingBillsCard"
    }

    interface UpcommingBillsViewInterface{
        fun onBillListClicked(view: View)
    }
}
