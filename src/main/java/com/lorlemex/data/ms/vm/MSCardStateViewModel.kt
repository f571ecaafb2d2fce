/*
 * Singleton that works out a card State from the provider accounts it is given and the transaction
 * references held by TxnDao, and notifies java.util Observers when that State changes. When update
 * receives Providers, it recounts the accounts and the accounts in error, then refresh picks the
 * new State. Observers see only transitions, never the same State twice in a row. The instance
 * registers with ProviderModelFactory as soon as it is built.
 */
package com.lorlemex.data.ms.vm

import com.lorlemex.appServices.models.Providers
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.ms.State
import java.util.Observable
import java.util.Observer

class MSCardStateViewModel : Observable(), Observer {

    companion object {
        internal var instance: MSCardStateViewModel? = null

        fun getInstance(): MSCardStateViewModel {
            if (instance == null)
                instance = MSCardStateViewModel()
            return instance!!
        }
    }

    private var accountsCount = 0
    private var accountsInErrorCount = 0

    var state: State? = null
        private set

    init {
        ProviderModelFactory.getInstance().register(this)
    }

    fun refresh(): MSCardStateViewModel {
        // Order matters: with no accounts the result is ZERO even if transactions exist. With
        // accounts but no refs, 3 accounts with 3 in error give ZERO_ERROR, while 3 with 1 in
        // error give NULL. Any stored ref gives DATA.
        val newState = when {
            accountsCount == 0 -> State.ZERO
            TxnDao.getInstance().allRefs.size == 0 -> when (accountsCount) {
                accountsInErrorCount -> State.ZERO_ERROR
                else -> State.NULL
            }
            else -> State.DATA
        }

        if (newState != state) {
            state = newState
            setChanged()
            notifyObservers(state)
        }

        return getInstance()
    }

    @Synchronized
    override fun addObserver(o: Observer) {
        // Synchronized on the same monitor as Observable, so the count check and the add happen as
        // one step; the first observer registers the instance again after deleteObservers has
        // unregistered it.
        if (super.countObservers() == 0)
            ProviderModelFactory.getInstance().register(this)
        super.addObserver(o)
    }

    @Synchronized
    override fun deleteObservers() {
        super.deleteObservers()
        if (super.countObservers() == 0)
            ProviderModelFactory.getInstance().unregister(this)
    }

    override fun update(observable: Observable, data: Any) {
        // An Exception, or any other kind of data, leaves the counts and the State unchanged.
        when (data) {
            is Exception -> {
            }
            is Providers -> {
                val accounts = data.providers
                // The counters are reset before the loop, so each delivery replaces the old totals
                // instead of adding to them; a null providers list leaves both at zero, which
                // yields ZERO.
                accountsCount = 0
                accountsInErrorCount = 0
                accounts?.let {
                    for (account in accounts) {
                        // An account counts as in error only when it has errorActions whose steps
                        // are non-null.
                        account.errorActions?.takeIf { it.steps != null }?.let {
                            accountsInErrorCount++
                        }
                        accountsCount++
                    }
                }
                refresh()
            }
        }
    }

}
