/*
 * Singleton observable that decides whether to show a null card and tells its observers when that
 * decision flips. Outside unit tests it registers with ProviderModelFactory when the first
 * observer arrives. update then sums provider accounts and calls compute, which may also require a
 * zero transaction count. In unit tests the counts come only from the setters.
 */
package com.lorlemex.data.service.configuration

import com.lorlemex.appServices.models.Providers
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.util.App
import java.util.Observable
import java.util.Observer

class ModularNullCardViewModel : Observable(), Observer {

    val numAccounts: Int get() = accountsCount
    /**
     * -1 means no count is known yet; init calls compute only when the count has left -1.
     */
    private var accountsCount: Int = -1
    var transactionCount: Int = -1
        private set

    private var shouldDisplayNullCard_: Boolean = false

    init {
        if (!App.getDelegate().isUnitTest) {
            if (App.getDelegate().supports(100001) ) {
                ProviderModelFactory.getInstance().get(this)
            }
            val accountsCount_ = accountsCount
            if(accountsCount_ != -1) {
                compute(accountsCount_)
            }
        }
    }

    fun shouldDisplayNullCard(): Boolean = shouldDisplayNullCard_

    /**
     * This setter only takes effect in unit tests and is ignored otherwise.
     */
    fun setNumAccounts(numAccounts_: Int) {
        if(App.getDelegate().isUnitTest) {
            accountsCount = numAccounts_
        }
    }

    fun setNumTransactions(numTxn_: Int) {
        if(App.getDelegate().isUnitTest) {
            transactionCount = numTxn_
        }
    }

    @Synchronized
    override fun addObserver(o: Observer) {
        // Registration happens only when the first observer is added.
        if (countObservers() == 0 && App.getDelegate().supports(100001)){
            ProviderModelFactory.getInstance().register(this)
        }
        super.addObserver(o)
    }

    @Synchronized
    override fun deleteObservers() {
        super.deleteObservers()
        if (countObservers() == 0 && App.getDelegate().supports(100001)) {
            ProviderModelFactory.getInstance().unregister(this)
        }
    }

    override fun update(observable: Observable, data: Any) {
        if (data is Providers) {
            val countAccountDatum = data.providers

            // The count restarts at 0 on each update, and null lists add nothing: providers
            // holding 2 and null accounts give 2.
            accountsCount = 0
            if (countAccountDatum != null) {
                for(provider in countAccountDatum)
                    accountsCount += provider.providerAccounts?.size ?: 0
            }
            compute(accountsCount)

        } else if (data is Exception) {

        }
    }


    fun compute(countAccountDatum: Int) {
        // With 100001 and 63 both supported, 0 accounts and 5 transactions give false.
        var shouldDisplay = App.getDelegate().supports(100001) && countAccountDatum == 0
        if (App.getDelegate().supports(63)) {
            if (!App.getDelegate().isUnitTest) {
                transactionCount = TxnDao.getInstance().allRefs.size
            }
            shouldDisplay = shouldDisplay && (transactionCount == 0)
        }
        // setChanged is required, or java.util.Observable's notifyObservers delivers nothing;
        // observers hear only real changes.
        if (shouldDisplay != shouldDisplayNullCard_) {
            shouldDisplayNullCard_ = shouldDisplay
            setChanged()
            notifyObservers(shouldDisplayNullCard_)
        }
    }

    companion object {
        @Volatile private var instance: ModularNullCardViewModel? = null

        /**
         * Double-checked locking on the volatile field creates at most one instance across
         * threads.
         */
        fun getInstance(): ModularNullCardViewModel {
            var current = instance
            if (current == null) {
                synchronized(this) {
                    current = instance
                    if (current == null) {
                        current = ModularNullCardViewModel()
                        instance = current
                    }
                }
            }
            return current!!
        }
    }

}
