/*
 * Shows a bottom sheet that lists providers which still need an OAuth migration, and reports
 * analytics impressions for it. On resume the sheet is hidden and the fragment subscribes to
 * provider data. Each update filters the providers, then either expands the sheet and fills the
 * nested adapter or dismisses the fragment when none qualify. The subscription is dropped on
 * pause. Three flags carry state across these callbacks: whether the expanded impression was sent,
 * whether dismissal should report a minimized impression, and whether data has expanded the sheet
 * since the view was created.
 */
package com.lorlemex.core.fdp

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.NetworkImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.appServices.models.Providers
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.FDP
import com.lorlemex.util.VolleySingleton

import java.util.Observable
import java.util.Observer

class FDPBottomSheetModalDialogFragment() : BottomSheetDialogFragment() {

  /**
   * The bundle is kept as the arguments, so that a sheet the system re-creates still has it.
   */
  constructor(bundle: Bundle?) : this() {
    arguments = bundle
  }

  /**
   * Read from the arguments on every access, so it reflects whatever bundle the fragment was
   * created or restored with.
   */
  private val bundle: Bundle?
    get() = arguments

  private var recyclerView: RecyclerView? = null
  private var adapter: FdpMigrationProvidersAdapter? = null
  /**
   * Last filtered and sorted list from the observer, used by onDismiss to send one minimized event
   * per provider.
   */
  private var providerViewModels = ArrayList<ProviderViewModel>()
  /**
   * Cleared when a row button is tapped or when no provider qualifies, so only closing by other
   * means, such as the close icon, reports a minimized impression.
   */
  private var shouldSendMinimizedImpression = true
  /**
   * Guards the expanded impression so it is sent for the first non-empty batch only, not on every
   * data update or resume.
   */
  private var impressionSent = false
  /**
   * Set once data has expanded the sheet and reset in onDestroyView, so onResume hides the sheet
   * only until the first qualifying data arrives for this view.
   */
  private var isDialogActive = false

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val v = inflater.inflate(
      R.layout.channel_migration_modal_dialog, container,
      false
    )

    recyclerView = v.findViewById(R.id.providersListRecyclerView)
    recyclerView?.layoutManager = LinearLayoutManager(context)

    // The dismiss callback clears the minimized flag before dismissing, because tapping a row
    // opens the migration flow rather than minimizing the sheet.
    adapter =
        FdpMigrationProvidersAdapter(
            inflater.context,
            onDialogDismiss = {
              shouldSendMinimizedImpression = false
              dismiss()
            })

    recyclerView?.adapter = adapter

    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<ImageView>(R.id.closeModal).setOnClickListener {
      dismiss()
    }

    view.findViewById<TextView>(R.id.fdpChLearnMoreTv).setOnClickListener {
      // Sends one learn-more event per provider currently in the adapter, each tagged with that
      // provider's migration state, before opening the page.
      adapter?.providers?.forEach {
        Segment.getInstance().sendTrackEvent(context, "migration_goto_learn_more",
            mapOf("scope_area" to "overview",
                "screen" to "overview",
                "channel_migration_state" to FDP.getInstance().getMigrationState(it.provider.inOauthMigrationGracePeriod())))
      }

      val uri = Uri.parse(getResources().getString(R.string.learn_more_url))
      startActivity(
          Intent(Intent.ACTION_VIEW, uri).apply {
            putExtra("title", getString(R.string.learnMore))
            // The URL is opened in the app's own web activity, chosen by class name, rather than
            // in an outside browser.
            setClassName(requireContext(), MintConstants.ACTIVITY_WEB)
          }
      )
    }
  }

  override fun onDismiss(dialog: DialogInterface) {

    // Uses the list kept from the latest observer update, so with no update yet nothing is sent.
    if (shouldSendMinimizedImpression) {
      providerViewModels.forEach {
        Segment.getInstance().sendTrackEvent(context, "migration_viewed",
            mapOf("ui_object" to "drawer_minimized",
                "ui_object_detail" to it.name,
                "channel_migration_state" to FDP.getInstance().getMigrationState(it.provider.inOauthMigrationGracePeriod())))
      }
    }
    super.onDismiss(dialog)
  }

  companion object {
    @JvmStatic
    fun newInstance(bundle: Bundle?) = FDPBottomSheetModalDialogFragment(bundle)
  }

  override fun onResume() {
    super.onResume()
    // Keeps the sheet hidden while waiting for data, so it is not shown empty; the observer
    // expands it once qualifying providers arrive.
    if (!isDialogActive) {
      showDialog()
    }
    // Registers the observer for provider data; onPause unregisters it, so updates only arrive
    // while the fragment is resumed.
    ProviderModelFactory.getInstance().get(providerDataObserver)
  }

  override fun onPause() {
    super.onPause()
    ProviderModelFactory.getInstance().unregister(providerDataObserver)
  }

  internal var providerDataObserver: Observer = object : Observer {
    override fun update(observable: Observable?, data: Any?) {

      // Any other payload type is ignored, leaving the sheet and adapter as they were.
      if (data is Providers) {
        val fdpProviders = ArrayList<ProviderViewModel>()
        for (provider in data.providers) {
          // A null account list becomes null here and counts as empty in the check below.
          val providerAccounts = provider.providerAccounts?.filter { account -> account.isActive }
          // only providers that still need the OAuth migration and have active accounts
          if (provider.hasToMigrateOauth(App.getInstance()) && !providerAccounts.isNullOrEmpty()) {
            fdpProviders.add(ProviderViewModel(provider))
          }
        }

        if (fdpProviders.isNotEmpty()) {
          showDialog(showing = true)
          // Ascending by remaining days, so overdue providers (negative days) come first, then
          // those closest to their deadline.
          fdpProviders.sortBy { it.migrationRemainingDays }
          updatePrimaryText(fdpProviders)
          isDialogActive = true
          adapter?.update(fdpProviders)

          // The flag is checked once, outside the loop, so every provider in the first batch gets
          // both events before the flag stays set.
          if (!impressionSent) {
            fdpProviders.forEach { provider ->
              Segment.getInstance().sendTrackEvent(context, "migration_viewed",
                  mapOf("ui_object" to "drawer_expanded",
                      "ui_object_detail" to provider.name,
                      "channel_migration_state" to FDP.getInstance().getMigrationState(provider.provider.inOauthMigrationGracePeriod())))

              Reporter.getInstance(context).reportEvent(Event("FDPOauthMigrationStickyViewExpanded")
                  .addProp("flowName", "oauthMigration")
                  .addProp("origin", bundle?.getString("origin", "user launch") ?: "user launch")
                  .addProp("state", "Opened"))

              impressionSent = true
            }
          }

          // Stored only on the non-empty path, so onDismiss reports the last list that was
          // actually shown.
          providerViewModels = fdpProviders
        } else {
          shouldSendMinimizedImpression = false
          dismiss() // no providers need migration
        }
      }
    }
  }

  private fun updatePrimaryText(fdpProviders: ArrayList<ProviderViewModel>) {
    // Any overdue provider selects the not-syncing texts; for example days of -2, 5 and 10 give
    // one negative entry and take this branch, while 3 and 8 give two non-negative and zero
    // negative entries and fall through to the upgrade texts.
    if (fdpProviders.filter { it.migrationRemainingDays < 0 }.size >= 1) {
      view!!.findViewById<TextView>(R.id.fdpChPrimaryTv)
          .setText(R.string.not_sync_primary_title)

      view!!.findViewById<TextView>(R.id.fdpChSecondaryTv)
          .setText(R.string.not_sync_secondary_title)
    }
    else if (fdpProviders.filter { it.migrationRemainingDays >= 0 }.size == fdpProviders.filter { it.migrationRemainingDays < 0 }.size) {
      view!!.findViewById<TextView>(R.id.fdpChPrimaryTv)
          .setText(R.string.not_sync_primary_title)

      view!!.findViewById<TextView>(R.id.fdpChSecondaryTv)
          .setText(R.string.not_sync_secondary_title)

    } else {
      view!!.findViewById<TextView>(R.id.fdpChPrimaryTv)
          .setText(R.string.upgrade_primary_title)

      view!!.findViewById<TextView>(R.id.fdpChSecondaryTv)
          .setText(R.string.upgrade_secondary_title)
    }
  }

  /**
   * With the default false the sheet is hidden; the observer passes true to expand it. It finds
   * the sheet by the Material bottom sheet id inside the dialog window and changes its behavior
   * state.
   */
  fun showDialog(showing: Boolean = false) {

    val bottomSheetView = dialog?.window?.decorView?.findViewById<View>(
        com.google.android.material.R.id.design_bottom_sheet) as FrameLayout

    if (showing) {
      BottomSheetBehavior.from(bottomSheetView).state = BottomSheetBehavior.STATE_EXPANDED
    } else {
      BottomSheetBehavior.from(bottomSheetView).state = BottomSheetBehavior.STATE_HIDDEN
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Lets the next onResume hide the sheet again until fresh data expands it.
    isDialogActive = false
  }

  /**
   * Row list for the sheet; onDialogDismiss receives the tapped position and is invoked before the
   * migration screen starts.
   */
  class FdpMigrationProvidersAdapter(
      val context: Context,
      val onDialogDismiss: (Int) -> Unit
  ) : RecyclerView.Adapter<ProviderViewHolder>() {

    var providers = ArrayList<ProviderViewModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
      val view =
          LayoutInflater.from(context).inflate(
              R.layout.fdp_modal_provider_row, parent, false
          )

      return ProviderViewHolder(view)
    }

    override fun getItemCount() = providers.size

    /**
     * Replaces the whole list and redraws all rows; the fragment passes the same list it keeps for
     * dismissal events.
     */
    fun update(providers: ArrayList<ProviderViewModel>) {
      this.providers = providers
      notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {

      val provider = providers[position]

      holder.providerName.text = provider.provider.name

      // Zero or more days left shows a countdown with an upgrade button; negative days show a
      // not-syncing status with a sync button in a different color.
      if (provider.migrationRemainingDays >= 0) {
        holder.providerStatus.text =
            String.format(
                context.resources.getString(R.string.fdp_migration_days_left),
                provider.migrationRemainingDays
            )
        holder.providerStatusBtn.setText(R.string.upgrade)
        holder.providerStatus.setTextColor(context.resources.getColor(R.color.dark_grayish_blue))
      } else {
        holder.providerStatus.setText(R.string.not_syncing)
        holder.providerStatusBtn.setText(R.string.sync)
        holder.providerStatus.setTextColor(context.resources.getColor(R.color.carnation))
      }

      // Tries logo formats I, then J, then K, taking the first that is neither null nor empty.
      var imageUri =
          provider.getLogo(LogoDimension.FORMAT_I)
      if (imageUri.isNullOrEmpty()) {
        imageUri = provider.getLogo(LogoDimension.FORMAT_J)
        if (imageUri.isNullOrEmpty())
          imageUri = provider.getLogo(LogoDimension.FORMAT_K)
      }

      if (!TextUtils.isEmpty(imageUri)) {
        var finalImageUri = imageUri
        // Logo paths without an http scheme are treated as relative and get the image prefix from
        // MintUtils.
        if (!finalImageUri.startsWith("http")) {
          finalImageUri = MintUtils.getFIImagePrefix() + imageUri
        }

        holder.providerImageView.setImageUrl(
            finalImageUri, VolleySingleton.getInstance(
            App.getInstance() as Context
        ).imageLoader
        )
      } else {
        holder.providerImageView.setDefaultImageResId(R.drawable.profile_icon)
      }

      // Hides the separator under the last row only.
      if (position == providers.size - 1) {
        holder.providersSeparator.visibility = View.INVISIBLE
      }

      holder.providerStatusBtn.setOnClickListener {
        // Runs the fragment's dismiss callback first, so the minimized impression is skipped. The
        // button's current label, upgrade or sync, is then passed to the migration screen.
        onDialogDismiss(position)
        FDPOauthMigrationActivity.start(
            context,
            provider.provider,
            "overview",
            "overview",
            holder.providerStatusBtn.text.toString(),
            "drawer"
        )
      }
    }
  }

  class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val providerName = itemView.findViewById<TextView>(R.id.providerNameTextView)
    val providerStatus = itemView.findViewById<TextView>(R.id.providerStatusTextView)
    val providerImageView = itemView.findViewById<NetworkImageView>(R.id.providerImageView)
    val providerStatusBtn = itemView.findViewById<Button>(R.id.providerStatusBtn)
    var providersSeparator = itemView.findViewById<View>(R.id.providersSeparator)
  }
}
