/*
 * Turns player beacon JSON into analytics events for the mortgage purchase and refinance flows.
 * handlePurchaseEventing parses the beacon and drops ignored or do-not-track beacons. It sends
 * "viewed" and "clicked" actions to builders that merge common flow properties with view-specific
 * ones. Each event then goes to AndroidEventingManager with mData and an eventing key chosen from
 * the topic. Companion fields such as the application ids, pitstop error code and app-created flag
 * are set by callers and read each time an event is built.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context
import com.google.gson.Gson
import com.intuit.beyond.library.common.analytics.BeaconConstants
import com.intuit.beyond.library.common.models.TrackInsightEvents
import com.intuit.beyond.library.common.models.TrackOfferEvents
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseScreenIds
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.shared.model.NativePlayerBeacon
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import timber.log.Timber
import java.util.UUID

class TrackEventUtil {
	companion object {
		/**
		 * When set, it is used as error_code for pitstop views and no stored property lookup is
		 * made.
		 */
		var mPitstopErrorCode: String? = null
		private var mSchema: String? = null
		private var currentTopic: String? = null
		/**
		 * Passed unchanged with every view and click event.
		 */
		var mData: Map<Any, Any>? = null
		var mExternalApplicationId: String? = null
		var mRefinanceApplicationId: String? = null
		/**
		 * Only a value of true adds the task_name and task_status properties.
		 */
		var mTrackAppCreated: Boolean? = null
		@JvmStatic
		fun TrackOfferEvents.isOfferListEmpty(): Boolean = trackEvents.isEmpty()
		@JvmStatic
		fun TrackInsightEvents.isInsightListEmpty(): Boolean = trackEvents.isEmpty()

		// Joins the modified field names into "screen_object_state"; once the text would pass 256 characters
		// the rest continues in "sm_screen_object_state_overflow".
		private fun MutableMap<String, Any?>.addModifiedFieldEvent(
			modifiedFields: Collection<String>,
		) {
			// An empty collection leaves the map untouched.
			if (modifiedFields.isNotEmpty()) {
				var modifiedString = "modified fields: "
				var sm_screen_object_state_overflow = false
				modifiedFields.forEachIndexed { index, field ->
					when {
						index == 0 -> {
							modifiedString += field
						}
						(modifiedString + ",$field").length <= 256 -> {
							modifiedString += ",$field"
						}
						sm_screen_object_state_overflow -> {
							modifiedString += ",$field"
						}
						else -> {
							// Example: if "modified fields: a,b" fits but adding ",c" passes 256,
							// that text is stored here and "modified fields: c" starts the
							// overflow text, which then takes every later field with no length
							// check.
							this["screen_object_state"] = modifiedString
							modifiedString = "modified fields: $field"
							sm_screen_object_state_overflow = true
						}
					}
				}
				// Without a split, the whole string goes into screen_object_state.
				if (sm_screen_object_state_overflow) {
					this["sm_screen_object_state_overflow"] = modifiedString
				} else {
					this["screen_object_state"] = modifiedString
				}
			}
		}

		fun handlePurchaseEventing(
			ctx: Context?,
			beaconString: String?,
			topic: String?,
			modifiedFields: Set<String>,
		) {
			// Stored before parsing, even if no event follows, because the pitstop lookup reads
			// currentTopic instead of taking the topic as a parameter.
			currentTopic = topic

			ctx.safeLet(beaconString) { context, beacon ->
				val beaconData = Gson().fromJson<NativePlayerBeacon>(beacon, NativePlayerBeacon::class.java)
				beaconData?.let {
					// Ignored ids and do_not_track beacons send no event at all.
					if (it.assetId in BeaconConstants.QL_MORTGAGE_IGNORED_IDS || it.viewId in BeaconConstants.QL_MORTGAGE_IGNORED_IDS) {
						return@let
					} else if (it.assetData?.do_not_track == true) {
						return@let
					}

					// Any other action is dropped silently.
					when (it.action) {
						"viewed" -> setUpPurchaseViewEvent(context, it, topic)
						"clicked" -> setUpPurchaseClickEvent(context, it, topic, modifiedFields)
						else -> Unit
					}
				}
			}
		}

		private fun setUpPurchaseViewEvent(
			ctx: Context?,
			nativePlayerBeacon: NativePlayerBeacon,
			topic: String?,
		) {
			// viewId is the default, useBeaconId switches to assetId, and ModalId overrides both.
			// Example: ModalId with topic "home_loan_refinance_full" gives
			// "Screens.RefinanceSolution-RequestCall-SubView.ScreenView".
			var tag = "Screens.${nativePlayerBeacon.viewId}.ScreenView"
			if (nativePlayerBeacon.assetData?.useBeaconId == true)
				tag = "Screens.${nativePlayerBeacon.assetId}.ScreenView"

			if (nativePlayerBeacon.assetData?.assetId == "ModalId") {
				val schema = if (topic == "home_loan_refinance_full") "Screens.RefinanceSolution-RequestCall-SubView" else "Screens.request-call-subview"
				tag = "$schema.ScreenView"
			}
			val eventEventProperties = addPurchaseProperties(ctx, nativePlayerBeacon, topic)
			Timber.tag(getTAG()).d("tag: $tag beacon: $eventEventProperties data: $mData")
			AndroidEventingManager.getInstance()
				.handleEvent(ctx, tag!!, eventEventProperties, mData, getCurrentTopicEventingKey(topic))
		}

		private fun setUpPurchaseClickEvent(
			ctx: Context?,
			nativePlayerBeacon: NativePlayerBeacon,
			topic: String?,
			modifiedFields: Set<String>,
		) {
			// Written back to the beacon so the tag, the offer-button check and
			// handleSolutionsEvents all see the same asset id.
			val assetId = nativePlayerBeacon.assetData?.assetId ?: nativePlayerBeacon.assetId
			nativePlayerBeacon.assetId = assetId

			val tag = "Screens.${nativePlayerBeacon.viewId}.ScreenClick.${nativePlayerBeacon.assetId}"
			val eventProperties = addPurchaseProperties(ctx, nativePlayerBeacon, topic)
			// Each click gets a fresh UUID, replacing any external_application_id tracking values
			// set in getOtherPurchaseProperties.
			if (nativePlayerBeacon.assetId == "Offer-seeIfImApproved-button") {
				eventProperties["sm_tracking_id_type"] = "internal_click_id"
				eventProperties["sm_tracking_id"] = UUID.randomUUID().toString()
			}
			nativePlayerBeacon.assetData?.let {
				it.ui_object_detail?.let { detail -> eventProperties["ui_object_detail"] = detail }
				it.ui_access_point?.let { accessPoint -> eventProperties["ui_access_point"] = accessPoint.toString() }
			}
			// trackModified is text, and toBoolean accepts only "true" in any case.
			nativePlayerBeacon.assetData?.trackModified?.let {
				if (it.toBoolean()) {
					// The map is typed String to String while the extension takes Any? values; it
					// only adds strings.
					@Suppress("UNCHECKED_CAST")
					(eventProperties as MutableMap<String, Any?>).addModifiedFieldEvent(modifiedFields)
				}
			}
			Timber.tag(getTAG()).d("beacon: $eventProperties")
			AndroidEventingManager.getInstance()
				.handleEvent(ctx, tag, eventProperties, mData, getCurrentTopicEventingKey(topic))
		}

		private fun addPurchaseProperties(
			context: Context?,
			nativePlayerBeacon: NativePlayerBeacon,
			topic: String?,
		): MutableMap<String, String> {
			// Common properties go in first, so flow-specific keys such as sm_entity_type from the
			// solution handlers replace them.
			val eventProperties: MutableMap<String, String> = mutableMapOf()
			getCommonProperties(topic)?.let { eventProperties.putAll(it) }
			getOtherPurchaseProperties(context, nativePlayerBeacon)?.let { eventProperties.putAll(it) }
			return eventProperties
		}

		private fun getCommonProperties(topic: String?): MutableMap<String, String>? {
			val commonProperties = mutableMapOf<String, String>()
			// Refinance uses smFlowId and the refinance application id, and every other topic uses
			// smPurchaseFlowId; the !! throws if the chosen flow id is null.
			if (topic == "home_loan_refinance_full") {
				commonProperties.put(
					"sm_flow_id",
					MortgageUtils.smFlowId!!
				)
				val applicationId = mRefinanceApplicationId
				// With no refinance application id, no entity keys are added.
				applicationId?.let {
					commonProperties.put(
						"sm_entity_type",
						"prequal_application"
					)
					commonProperties.put("sm_entity_id", it)
					commonProperties.put("sm_entity_parent_id", it)
				}
			} else {
				commonProperties.put(
					"sm_flow_id",
					MortgageUtils.smPurchaseFlowId!!
				)
			}
			commonProperties.put("sm_referral_source", SegmentEvent.referralSource)
			return commonProperties
		}

		private fun getOtherPurchaseProperties(
			context: Context?, nativePlayerBeacon: NativePlayerBeacon,
		): MutableMap<String, String>? {

			val commonProperties = mutableMapOf<String, String>()
			// Landing views never carry the external application id.
			if (!BeaconConstants.LANDING_VIEWS.contains(nativePlayerBeacon.viewId)) {
				mExternalApplicationId?.let {
					commonProperties.put(
						"sm_tracking_id_type",
						"external_application_id"
					)
					commonProperties.put("sm_tracking_id", it)
				}
			}

			nativePlayerBeacon.assetData?.ui_access_point?.let {
				commonProperties["ui_access_point"] = it.toString()
			}

			// The purchase help view is excluded even after the application is created.
			if (mTrackAppCreated == true && nativePlayerBeacon.viewId != "${PurchaseScreenIds.PURCHASE_HELP.id}-view") {
				commonProperties["task_name"] = "prequal_application"
				commonProperties["task_status"] = "created"
			}

			val viewId = nativePlayerBeacon.viewId
			// Main solution views get offer properties, detail views get the application entity
			// type, and any view id containing "pitstop" in any case gets an error code.
			return when (viewId) {
				"${PurchaseScreenIds.PURCHASE_SOLUTION.id}-mainview",
				"RefinanceSolution-MainView",
				-> commonProperties.handleSolutionsEvents(nativePlayerBeacon)
				"${PurchaseScreenIds.PURCHASE_SOLUTION.id}-detailsscreen-subview",
				"RefinanceSolution-OfferDetails-SubView",
				-> commonProperties.handleSolutionsDetailsEvents()
				else -> {
					if (viewId != null && viewId.contains("pitstop", true)) {
						commonProperties.handlePitStopEvents(context, viewId)
					} else {
						commonProperties
					}
				}
			}
		}

		private fun MutableMap<String, String>.handlePitStopEvents(
			context: Context?,
			viewId: String,
		): MutableMap<String, String> {
			// A stored error code wins; otherwise the "screen" property recorded for this view's
			// ScreenView tag is used, and a null result adds nothing.
			return if (mPitstopErrorCode != null) {
				this["error_code"] = mPitstopErrorCode!!
				this
			} else {
				val viewTag = "Screens.$viewId.ScreenView"
				val value = AndroidEventingManager.getInstance()
					.getPropertyValue(viewTag, "screen", getCurrentTopicEventingKey(currentTopic))
				value?.let { this["error_code"] = it }
				this
			}
		}

		private fun MutableMap<String, String>.handleSolutionsEvents(playerBeacon: NativePlayerBeacon?): MutableMap<String, String> {
			when {
				// The view check runs first, so an asset id matching both checks gets only the
				// offer card properties.
				playerBeacon?.isOfferViewEvent() == true -> {
					this["ui_object"] = "card"
					this["object_detail"] = "offer"
					this["sm_entity_type"] = "prequal_offer"
					this["sm_partner_id"] = "quicken_loans"
					this["sm_partner_name"] = "quicken_loans"
				}
				playerBeacon?.isRefinanceOfferClickEvent() == true -> {
					this["sm_entity_type"] = "prequal_offer"
				}
			}
			// A blank entity id is skipped.
			playerBeacon?.assetData?.sm_entity_id?.takeIf { it.isNotBlank() }?.let {
				this["sm_entity_id"] = it
			}
			return this
		}

		private fun NativePlayerBeacon?.isRefinanceOfferClickEvent() = this?.assetId == "Offer-seeIfImApproved-button"
			|| this?.assetId == "Offer-seeDetails-button"

		private fun NativePlayerBeacon?.isOfferViewEvent() = this?.assetId?.contains("solution-offer-") == true
			|| this?.assetId?.contains("Refinance-Solution-offer") == true

		private fun MutableMap<String, String>.handleSolutionsDetailsEvents(): MutableMap<String, String> {
			this["sm_entity_type"] = "prequal_application"
			return this
		}

		fun setJsonSchemaForPurchase(schema: String?) {
			// A null schema keeps the previous value.
			schema?.let { mSchema = it }
		}

		/**
		 * Only the compass and purchase topics map to the purchase key; any other topic, including
		 * null, maps to refinance.
		 */
		fun getCurrentTopicEventingKey(topic: String?): String =
			if (topic.equals("home_loan_compass") || topic.equals("home_loan_purchase")) {
				"ql_mortgage_purchase_eventing"
			} else {
				"ql_mortgage_refinance_eventing"
			}
	}
}
