package com.lorlemex.core.notifications

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.UserPreferences
import com.intuit.storieslib.model.StoryConfig
import com.lorlemex.RefreshHelper
import com.lorlemex.appServices.models.Providers
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.config.models.getFeatureById
import com.lorlemex.config.modules.RefundTrackerCaaSConfig
import com.lorlemex.core.brokenAccounts.helper.BrokenAccountDataHelper
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.feed.FeedListAdapter
import com.lorlemex.core.notifications.di.NotificationsEntryPoint
import com.lorlemex.core.notifications.models.AccountNotification
import com.lorlemex.core.notifications.models.AccountNotificationGroup
import com.lorlemex.core.notifications.models.BillsFooterNotification
import com.lorlemex.core.notifications.models.BillsHeaderNotification
import com.lorlemex.core.notifications.models.BillsNotification
import com.lorlemex.core.notifications.models.BillsNotificationGroup
import com.lorlemex.core.notifications.models.FiSuggestionNotification
import com.lorlemex.core.notifications.models.FiSuggestionNotificationGroup
import com.lorlemex.core.notifications.models.HeaderNotification
import com.lorlemex.core.notifications.models.INotification
import com.lorlemex.core.notifications.models.INotificationGroup
import com.lorlemex.core.notifications.models.InsightsNotification
import com.lorlemex.core.notifications.models.InsightsNotificationGroup
import com.lorlemex.core.notifications.models.MintNotificationGroup
import com.lorlemex.core.notifications.models.MonthlyInsightNotification
import com.lorlemex.core.notifications.models.MonthlyInsightNotificationGroup
import com.lorlemex.core.notifications.models.PremiumNotification
import com.lorlemex.core.notifications.models.PremiumNotificationGroup
import com.lorlemex.core.notifications.models.RefundMomentNotification
import com.lorlemex.core.notifications.models.RefundMomentNotificationGroup
import com.lorlemex.core.notifications.models.RefundTrackerNotification
import com.lorlemex.core.notifications.models.RefundTrackerNotificationGroup
import com.lorlemex.core.notifications.models.StoryAlertNotificationGroup
import com.lorlemex.core.notifications.models.StoryNotification
import com.lorlemex.core.notifications.models.StoryNotificationGroup
import com.lorlemex.core.notifications.models.SweepstakesNotificationGroup
import com.lorlemex.core.notifications.models.WeeklyStoryNotification
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.mm.dao.AlertDao
import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.data.service.AlertService
import com.lorlemex.data.util.App
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.insights.ui.binding.HeroData
import com.lorlemex.refundTracker.models.RefundTrackerCardModel
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.stories.domain.beans.MonthlyInsightsAlert
import com.lorlemex.stories.domain.beans.StoriesAlert

import dagger.hilt.android.EntryPointAccessors

import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationListViewModel(val context: Application) : AndroidViewModel(context) {
    var providerDataObserver: Observer? = null

    var liveNotificationList: MutableLiveData<List<INotification>> = MutableLiveData()
    var unreadNotificationCount: MutableLiveData<Int> = MutableLiveData()
    // Notification groups keyed by notification type
    var notificationMap: MutableMap<Int, INotificationGroup> = LinkedHashMap()
    // Bill group collapse state: 0 = past due bills, 1 = upcoming bills
    var isCollapsedMap: MutableMap<Int, Boolean> = mutableMapOf(0 to true, 1 to true)
    private val notificationList = LinkedList<INotification>()
    private val fiSuggestionsObserver: androidx.lifecycle.Observer<Boolean> = androidx.lifecycle.Observer { isVisible ->
        if (isVisible) {
            addFiSuggestionAlert()
        } else {
            removeFiSuggestionAlert()
        }
    }

    private val fiSuggestionsRefreshObserver: androidx.lifecycle.Observer<Boolean> = androidx.lifecycle.Observer { fetch ->
        if (fetch) {
            RefreshHelper.getInstance().update(false)
            refreshFiSuggestions()
        }
    }
    private val fixAccountBroadcastReceiver = FixAccountBroadcastReceiver(this)

    @Inject
    lateinit var viewModelFactoryForDI: ViewModelProvider.Factory

    private lateinit var fiSuggestionsViewModel: FiSuggestionsViewModel

    init {
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(fixAccountBroadcastReceiver, IntentFilter("accountFixed"))
        (EntryPointAccessors.fromApplication(
            context.applicationContext,
            NotificationsEntryPoint::class.java
        ).provideNotificationsComponent()
            .create()
            .inject(this))
        fiSuggestionsViewModel = viewModelFactoryForDI.create(
            FiSuggestionsViewModel::class.java
        )
        if(fiSuggestionsViewModel.isEnabled()) {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    fiSuggestionsViewModel.showNotificationsHookLiveData.observeForever(fiSuggestionsObserver)
                    RefreshHelper.getInstance().refreshLiveData.observeForever(fiSuggestionsRefreshObserver)
                }
            }
        }
        fiSuggestionsViewModel.fiSuggestionsLiveData
    }

    private fun refreshFiSuggestions() {
        Reporter.getInstance(App.getInstance()).reportEvent(Event("fiSuggestionsNetworkRefreshTriggered"))
        fiSuggestionsViewModel.refreshFiSuggestions()
    }

    override fun onCleared() {
        unregisterListeners()
        LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(fixAccountBroadcastReceiver)
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.Main) {
                fiSuggestionsViewModel.showNotificationsHookLiveData.removeObserver(fiSuggestionsObserver)
                RefreshHelper.getInstance().refreshLiveData.removeObserver(fiSuggestionsRefreshObserver)
            }
        }
        super.onCleared()
    }

    fun clearViewModel(dispatcher: CoroutineDispatcher) {
        CoroutineScope(dispatcher).launch {
            onCleared()
        }
    }

    private fun updateBrokenAccounts() {
        if(providerDataObserver == null) {
            providerDataObserver = object: Observer {
                override fun update(observable: Observable?, arg: Any?) {
                    if(arg is Providers) {
                        setBrokenAccountsToNotificationMap(BrokenAccountDataHelper.getBrokenAccounts(arg))
                    }

                    updateData()
                }
            }
            ProviderModelFactory.getInstance().get((providerDataObserver))
        }
    }

    fun setBrokenAccountsToNotificationMap(brokenAccounts: List<BrokenAccountModel>) {
        AccountNotificationGroup().apply {
            this.brokeAccountList.addAll(brokenAccounts)
            notificationMap.put(1, this)
        }
    }

    fun initData() {
        updateBrokenAccounts()
        getBillsNotification()
        getMintNotifications()
        addRefundMomentAlert()
    }

    fun addInsights(heroData: HeroData?) {
        if (heroData != null && heroData.heroInsight != null) {
            val insightsNotificationGroup = InsightsNotificationGroup()
            insightsNotificationGroup.heroData = heroData
            notificationMap[4] = insightsNotificationGroup
            updateData()
        }
    }

    fun removeRefundTrackerNotification() {
        notificationMap.remove(9)
        updateData()
    }

    fun removeMoveMintNotification() {
        markMonthInsightsAsRead()
        notificationMap.remove(10)
    }

    fun removeYirNotification() {
        markYirAlertAsRead()
        notificationMap.remove(7)
    }

    fun addRefundTrackerNotification(pair: Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>) {
        val status = pair.first
        if(status != null) {
            val dto = AlertDao.getInstance().createDto().apply {
                this.intAlertType = 1003
            }
            val notificationGroup = RefundTrackerNotificationGroup()
            notificationGroup.pair = pair
            notificationGroup.refundTrackerNotifications.add(dto)
            notificationMap[9] = notificationGroup
            updateData()
        }
    }

    private fun addRefundMomentAlert() {
        if(shouldAddRefundMomentAlert()) {
            val alertState = MintUserPreference.getInstance(App.getInstance()).getString("mint.client.refundmoment.notification.status")
            when(alertState) {
                "new", "viewed" -> {
                    with(AlertDao.getInstance().createDto()) dto@{
                        this.intAlertType = 1002
                        this.alertCategory = 4
                        if(alertState == "new") {
                            this.newAlert = true
                        }
                        with(RefundMomentNotificationGroup()) {
                            refundMomentNotifications.add(this@dto)
                            notificationMap[8] = this
                        }
                    }
                }
                else -> notificationMap.remove(8)
            }
            updateData()
        }
    }

    fun addSweepstakesNotification() {
        if(!PreferenceUtils.isDismissed(14.toString())) {
            notificationMap[14] = SweepstakesNotificationGroup()
            updateData()
        }
    }

    private fun addFiSuggestionAlert() {
        if(!PreferenceUtils.isDismissed(15.toString())) {
            val dtoObject = AlertDao.getInstance().createDto().apply {
                this.intAlertType = 1004
                this.alertCategory = 5
            }
            with(FiSuggestionNotificationGroup()) {
                this.fiSuggestionNotifications.add(dtoObject)
                notificationMap[15] = this
            }
            updateData()
        }
    }

    fun removeSweepstakesNotification() {
        notificationMap.remove(14)
    }

    fun removeFiSuggestionAlert() {
        markFISuggestionAsRead()
        notificationMap.remove(15)
    }

    fun checkAndRemovePremiumAlert() {
        (notificationMap[16] as? PremiumNotificationGroup)?.also {
            it.notifications?.removeAll {
                !PremiumNotificationCoolOffManager(it.id).isNotificationEnabled(context)
            }
        }
    }

    fun setStories(storyConfig: StoryConfig?) {
        if (storyConfig != null) {
            notificationMap[7] = StoryNotificationGroup(storyConfig)
            updateData()
        }
    }

    fun setWeeklyStories(storyConfig: StoriesAlert?) {
        if (storyConfig != null) {
            notificationMap[17] = StoryAlertNotificationGroup(storyConfig)
            updateData()
        }
    }

    fun setStories(monthInfo: MonthlyInsightsAlert) {
        val stories = MonthlyInsightNotificationGroup()
        stories.monthlyInfo = monthInfo
        notificationMap[10] = stories
        updateData()
    }

    fun setPremiumNotifications(premiumFeature: List<PremiumFeature>) {
        with(PremiumNotificationGroup()) {
            premiumFeature.forEach {
                notifications.add(it)
            }
            notificationMap[16] = this
        }
        updateData()
    }

    private fun getBillsNotification() {
        BillsViewModelService.getInstance(App.getInstance())[object : ServiceCaller<BillsViewModel> {
            override fun success(billViewModel: BillsViewModel?) {
                with(BillsNotificationGroup()) {
                    billsViewModel = billViewModel
                    notificationMap[2] = this
                }
                updateData()
            }

            override fun failure(exception: java.lang.Exception) {
                Log.i(" BillsViewModelService ", exception.message ?: "Bill fetch Fialed")
            }
        }]
    }

    private fun getMintNotifications() {
        val dtos = AlertDao.getInstance()?.allDtos
        if (dtos != null) Collections.sort(dtos, FeedListAdapter.getComparator())
        dtos?.let {
            with(MintNotificationGroup()) {
                this.mintNotifications.addAll(it)
                notificationMap[0] = this
            }
        }
        updateData()
    }

    fun getItemCount(): Int {
        return notificationList.size
    }

    fun getItemViewType(position: Int): Int {
        return notificationList[position].type
    }

    fun getItemViewModel(position: Int): Any? {
        return notificationList[position].data
    }

    fun getRefundInfo(position: Int): Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>? {
        return (notificationList[position] as? RefundTrackerNotification)?.getRefundInfo()
    }

    private fun setSortedList() {
        notificationList.clear()

        (notificationMap[4] as? InsightsNotificationGroup)?.heroData?.let {
            notificationList.add(InsightsNotification(it))
        }

        if (notificationMap.containsKey(17) && notificationMap[17] != null) {
            (notificationMap[17] as? StoryAlertNotificationGroup)?.storyAlert?.let {
                notificationList.add(WeeklyStoryNotification(it))
            }
        }

        if (notificationMap.containsKey(10) && notificationMap.get(10) != null) {
            (notificationMap[10] as MonthlyInsightNotificationGroup).monthlyInfo?.let {
                notificationList.add(MonthlyInsightNotification(it))
            }
        }

        (notificationMap[15] as? FiSuggestionNotificationGroup)?.let {
            it.fiSuggestionNotifications?.firstOrNull()?.let {
                notificationList.add(FiSuggestionNotification(it))
            }
        }

        (notificationMap[7] as? StoryNotificationGroup)?.let {
            it.storyConfig?.let {
                notificationList.add(StoryNotification(it))
            }
        }

        (notificationMap[14] as? SweepstakesNotificationGroup)?.let {
            notificationList.add(it.sweepstakesNotification)
        }

        (notificationMap[9] as? RefundTrackerNotificationGroup)?.let {
            it.refundTrackerNotifications?.firstOrNull()?.let { dto ->
                notificationList.add(RefundTrackerNotification(dto, it.pair))
            }
        }

        if(shouldAddRefundMomentAlert()) {
            (notificationMap[8] as? RefundMomentNotificationGroup)?.let {
                it.refundMomentNotifications?.firstOrNull()?.let { dto ->
                    notificationList.add(RefundMomentNotification(dto))
                }
            }
        }

        (notificationMap[1] as? AccountNotificationGroup)?.let {
            it.brokeAccountList?.forEach { model ->
                notificationList.add(AccountNotification(model))
            }
        }

        (notificationMap[2] as? BillsNotificationGroup)?.let {
            groupBills(it)
        }

        (notificationMap[0] as? MintNotificationGroup)?.let {
            val hasRecentNotification = (it.getRecentNotificationList()?.size ?: 0) > 0
            val hasEarlyNotification = (it.getEarlyNotificationList()?.size ?: 0) > 0
            if (hasRecentNotification) {
                notificationList.add(HeaderNotification("Recent"))
                it.getRecentNotificationList()?.let { notificationItems ->
                    notificationList.addAll(notificationItems)
                }
            }
            if (hasEarlyNotification) {
                notificationList.add(HeaderNotification("Earlier"))
                it.getEarlyNotificationList()?.let { notificationItems ->
                    notificationList.addAll(notificationItems)
                }
            }
        }

        (notificationMap[16] as? PremiumNotificationGroup)?.let {
            it.notifications.forEach {
                notificationList.add(PremiumNotification(it))
            }
        }
        sortNotificationsByPriority(notificationList)
    }

    fun sortNotificationsByPriority(notificationList: LinkedList<INotification>): LinkedList<INotification> {
        // Separate notifications with priority >= 0
        val positivePriorityNotifications = notificationList.filter { it.priority >= 0 }.sortedBy { it.priority }

        // Separate notifications with priority < 0
        val negativePriorityNotifications = notificationList.filter { it.priority < 0 }

        // Clear the original list
        notificationList.clear()

        // Add positive priority notifications first
        notificationList.addAll(positivePriorityNotifications)

        // Add negative priority notifications after positive ones
        notificationList.addAll(negativePriorityNotifications)

        return notificationList
    }

    private fun updateUnReadCount() {
        var count = 0
        val isUnReadBrokeAccountAlerts = getUnReadBrokeAccountAlerts()
        val isUnReadBills = getUnReadBillsAlerts()
        val isUnReadMintAlerts = getUnReadMintAlerts()
        val isUnReadRefundMoment = getUnReadRefundMomentAlert()
        val isUnReadRefundTracker = getRefundTrackerAlertUnreadCount()
        val isUnReadFiSuggestions = getUnReadFiSuggestionAlert()
        val isUnReadMoveMint = getUnReadMoveMintsAlerts()
        val isUnReadSweepstake = getSweepstakesUnreadCount()
        val isUnReadYir = getUnReadYirMintsAlerts()
        val unReadPremiumCount = getPremiumUnreadCount()

        count += isUnReadBrokeAccountAlerts + isUnReadBills + isUnReadMintAlerts + isUnReadRefundMoment +
                isUnReadMoveMint + isUnReadSweepstake + isUnReadFiSuggestions + isUnReadYir + isUnReadRefundTracker + unReadPremiumCount
        Reporter.getInstance(App.getInstance()).reportEvent(
            Event("mercuryNotificationsUnreadNotificationCount")
                .addProp("total", count)
                .addProp("refundMoment", isUnReadRefundMoment)
                .addProp("refundTracker", isUnReadRefundTracker)
                .addProp("bills", isUnReadBills)
                .addProp("brokenAccounts", isUnReadBrokeAccountAlerts)
                .addProp("mint", isUnReadMintAlerts)
                .addProp("yir", isUnReadYir)
                .addProp("moveMints", isUnReadMoveMint)
                .addProp("premium", unReadPremiumCount)
        )
        unreadNotificationCount.postValue(count)
    }

    private fun getSweepstakesUnreadCount(): Int {
        return  if (notificationMap.containsKey(14) && !PreferenceUtils.isRead(14.toString())) 1 else 0
    }

    private fun getRefundTrackerAlertUnreadCount(): Int {
        return  if (notificationMap.containsKey(9) && !PreferenceUtils.isRead(9.toString())) 1 else 0
    }

    private fun getUnReadMoveMintsAlerts(): Int {
        (notificationMap[10] as? MonthlyInsightNotificationGroup)?.let { moveMint ->
            moveMint.monthlyInfo?.let {
                if(it.monthInfo != null) {
                    it.monthInfo?.let {
                        if (it.month != null) {
                            if (!PreferenceUtils.isRead(it.month.toString())) {
                                return 1
                            }
                        }
                    }
                }
            }
        }
        return 0
    }

    private fun getUnReadYirMintsAlerts(): Int {
        return  if (notificationMap.containsKey(7) && !PreferenceUtils.isRead(7.toString())) 1 else 0
    }

    private fun getUnReadBrokeAccountAlerts(): Int {
        var count = 0
        (notificationMap[1] as? AccountNotificationGroup)?.let {
            it.brokeAccountList?.forEach {
                if (!PreferenceUtils.isRead(it.providerId)) {
                    count += 1
                }
            }
        }
        return count
    }

    private fun getUnReadBillsAlerts(): Int {
        val billsUnreadAlert = notificationMap[2] as? BillsNotificationGroup
        var isBillDueTodayAlert = 0
        var isBillDueTomorrowAlert = 0
        billsUnreadAlert?.billsViewModel?.billsToNotify?.forEach {
            if (it?.billId == null || !PreferenceUtils.isRead(it.billId!!)) {
                if (it?.dueDate != null) {
                        if (it.dueDate!!.isDatePassed()) {
                            isBillDueTodayAlert = 1
                        } else {
                            isBillDueTomorrowAlert = 1
                        }
                }
            }
        }
        return isBillDueTodayAlert + isBillDueTomorrowAlert
    }

    private fun getUnReadMintAlerts(): Int {
        var count = 0
        (notificationMap[0] as? MintNotificationGroup)?.let {
            it.mintNotifications?.forEach {
                if (it.isNew) {
                    count += 1
                }
            }
        }
        return count
    }

    private fun getUnReadRefundMomentAlert(): Int {
        var count = 0
        if(shouldAddRefundMomentAlert()) {
            (notificationMap[8] as? RefundMomentNotificationGroup)?.let {
                it.refundMomentNotifications?.forEach {
                    if(it.isNew) {
                        count += 1
                    }
                }
            }
        }
        return count
    }

    private fun getUnReadFiSuggestionAlert(): Int {
        var count = 0
        (notificationMap[15] as? FiSuggestionNotificationGroup)?.let {
            it.fiSuggestionNotifications?.forEach {
                if (!PreferenceUtils.isRead(15.toString())) {
                    count += 1
                }
            }
        }
        return count
    }

    private fun getPremiumUnreadCount(): Int {
        var count = 0
        (notificationMap[16] as? PremiumNotificationGroup)?.let { premium ->
            premium.notifications?.forEach {
                val premiumItem = it.id.getFeatureById()
                if(premiumItem != null && !PreferenceUtils.isRead(PremiumNotificationManager.getPreferenceKey(premiumItem))) {
                    count ++
                }
            }
        }
        return count
    }

    private fun groupBills(billsNotification: BillsNotificationGroup) {
        billsNotification.billsViewModel?.billsToNotify?.let {
            val list = it.filter { it?.billId?.let { !PreferenceUtils.isDismissed(it) } ?: false }

            val pastBills = list.filter {
                (it.dueDate?.time ?: 0L) < System.currentTimeMillis()
            }
            mergeBillsToNotificationList(pastBills, 0)

            val futureBills = list.filter {
                (it.dueDate?.time ?: 0L) >= System.currentTimeMillis()
            }
            mergeBillsToNotificationList(futureBills, 1)
        }
    }

    private fun mergeBillsToNotificationList(billList: List<BillViewModel>, type: Int) {
        val isCollapsed = isCollapsedMap[type] ?: true
        if (billList.size > 1) {
            notificationList.add(BillsHeaderNotification(billList, type))
            if (!isCollapsed) {
                addBillChildViews(notificationList.size - 1)
            }
        } else if (billList.size == 1) {
            notificationList.add(BillsNotification(billList[0]))
        }
    }

    fun addBillChildViews(position: Int): Int {
        var itemsCount = 0
        if (position > -1 && position < notificationList.size) {
            val header = (notificationList[position] as? BillsHeaderNotification)?.bills
            val billType = (notificationList[position] as? BillsHeaderNotification)?.billType ?: 0
            isCollapsedMap[billType] = false
            val tempList = ArrayList<INotification>()
            header?.forEach {
                if(it?.billId != null && PreferenceUtils.isDismissed(it.billId!!)) {
                    return@forEach
                }
                val billNotification = BillsNotification(it)
                tempList.add(billNotification)
            }
            header?.let {
                if (position < notificationList.size) {
                    notificationList.addAll(position + 1, tempList)
                    notificationList.add(position + 1 + tempList.size, BillsFooterNotification(it, billType))
                } else {
                    notificationList.addAll(tempList)
                    notificationList.add(BillsFooterNotification(it, billType))
                }
            }
            if (tempList.size > 0) {
                itemsCount = tempList.size + 1
            }
        }
        return itemsCount
    }

    fun removeBillChildViews(groupType: Int): Int {
        isCollapsedMap[groupType] = true
        val count =  notificationList.count {
            isParent(it, groupType)
        }
        markBillsAsRead()
        notificationList.removeAll {
            isParent(it, groupType)
        }
        return count
    }

    private fun isParent(notification: INotification?, groupType: Int): Boolean {
        when (notification) {
            is BillsNotification -> {
                val dueDate = notification.billModel.dueDate
                return if (dueDate != null) {
                    if (groupType == 0) dueDate.isDatePassed()
                    else !dueDate.isDatePassed()
                } else false
            }
            is BillsFooterNotification -> return notification.billType == groupType
            else -> return false
        }
    }

    private fun isHeaderPresent(billType: Int): Boolean {
        notificationList.forEach {
            if (it is BillsHeaderNotification && it.billType == billType)
                return true
        }
        return false
    }

    fun updateData() {
        updateUnReadCount()
        setSortedList()
        liveNotificationList.postValue(notificationList)
    }

    fun onAccountFixed(credentialSetId: String?) {
        BrokenAccountDataHelper.onAccountFixed(credentialSetId)
        Reporter.getInstance(App.getInstance()).reportEvent(Event("onAccountFixed").addProp("credentialSetId", credentialSetId))
        initData()
    }

    private fun Date.isDatePassed(): Boolean {
        return this.time < System.currentTimeMillis()
    }

    private fun shouldAddRefundMomentAlert() = RefundTrackerCaaSConfig.isResponseInitialized() && RefundTrackerCaaSConfig.response.flags.refundMoment == true

    fun isGrouped(listMember: BillViewModel): Boolean {
        val billType = if(listMember.dueDate?.isDatePassed() != false) {
            0
        } else {
            1
        }
        return isHeaderPresent(billType)
    }

    private fun markAsRead(key: String) {
        UserPreferences.getInstance(App.getInstance())
            .put(PreferenceUtils.getReadPreferenceKey(key), true)
        Reporter.getInstance(App.getInstance()).reportEvent(Event("markAsRead").addProp("markAsReadKey", key))
    }

    fun updateNewAlertState() {
        viewModelScope.launch {
            markAllMintAlertAsViewed()
            markAllAccountAlertsAsViewed()
            markBillsAsRead()
            markMonthInsightsAsRead()
            markSweepstakesAsRead()
            markFISuggestionAsRead()
            markYirAlertAsRead()
            markRefundTrackerAlertAsRead()
            markPremiumAlertAsRead()
        }
    }

    private fun markYirAlertAsRead() {
        notificationList.any {
            if(it.type == 7) {
                markAsRead(7.toString())
                true
            } else false
        }
    }

    private fun markFISuggestionAsRead() {
        notificationList.any {
            if(it.type == 15) {
                markAsRead(15.toString())
                true
            } else false
        }
    }

    private fun markRefundTrackerAlertAsRead() {
        notificationList.any {
            if(it.type == 9) {
                markAsRead(9.toString())
                true
            } else false
        }
    }

    private fun markSweepstakesAsRead() {
        notificationList.any {
            if(it.type == 14) {
                markAsRead(14.toString())
                true
            } else false
        }
    }

    private fun markMonthInsightsAsRead() {
        notificationList.forEach {
            if(it.type == 10) {
                (it.data as? MonthlyInsightsAlert)?.let { insight ->
                    insight.monthInfo?.let {
                        val month = it.month
                        month?.let {
                            markAsRead(month.toString())
                        }
                    }
                }
            }
        }
    }

    private fun markAllAccountAlertsAsViewed() {
        notificationList.forEach {
            if (it.type == 1) {
                (it.data as? BrokenAccountModel)?.let { viewModel ->
                    viewModel.providerId?.let { providerId ->
                        markAsRead(providerId)
                    }
                }
            }
        }
    }

    private fun markBillsAsRead() {
        notificationList.forEach {
            if (it.type == 2) {
                (it.data as? BillViewModel)?.let {
                    it.billId?.let { billId ->
                        if (billId != null && !PreferenceUtils.isRead(billId)) {
                            markAsRead(billId)
                        }
                    }
                }
            }
        }
    }

    private suspend fun markAllMintAlertAsViewed() {
        withContext(Dispatchers.IO) {
            val alertDao = AlertDao.getInstance()
            val result = alertDao?.allDtos
            val unreadAlerts = ArrayList<AlertDto>()
            result?.forEach {
                if (it is AlertDto && it.newAlert) {
                    unreadAlerts.add(it)
                }
            }
            if (unreadAlerts.size > 0) {
                App.getDelegate().runInBackground(Runnable {
                    alertDao?.clearNewFlag()
                    AlertService.markAlertsViewed()
                })
            }
        }
    }

    private fun markPremiumAlertAsRead() {
        notificationList.forEach {
            if (it.type == 16) {
                (it.data as? PremiumFeature)?.let {
                    it.id?.let { id ->
                        id.getFeatureById()?.also {
                            markAsRead(PremiumNotificationManager.getPreferenceKey(it))
                        }
                    }
                }
            }
        }
    }

    fun getCountByType(notificationType: Int): Int {
        return notificationList.count {
            it.type == notificationType
        }
    }

    fun unregisterListeners() {
        ProviderModelFactory.getInstance().unregister(providerDataObserver)
        providerDataObserver = null
    }
    class FixAccountBroadcastReceiver(private val notificationListViewModel: NotificationListViewModel) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("BroadcastReceiver", "brokenAccounts: Received broadcast for action=" + intent?.action)
            when (intent?.action) {
                "accountFixed" -> {
                    notificationListViewModel.onAccountFixed(intent.getStringExtra("credentialSetId"))
                }
            }
        }
    }
}
