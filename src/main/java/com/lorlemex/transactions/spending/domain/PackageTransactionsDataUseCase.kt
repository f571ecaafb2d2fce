package com.lorlemex.transactions.spending.domain

import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.data.model.TransactionModel
import com.lorlemex.transactions.spending.domain.interfaces.IPackageTransactionsDataUseCase

import javax.inject.Inject
import kotlin.math.abs

class PackageTransactionsDataUseCase @Inject constructor(
    private val txnDao: TxnDao
) : IPackageTransactionsDataUseCase {

    /**
     * Yields one model per ref that has an amount, in the order of txnRefs. Refs with a null
     * amount are dropped, so the result can be shorter.
     */
    override operator fun invoke(txnRefs: List<TxnRef>): DiscretionarySpendingData {
        val models = mutableListOf<TransactionModel>()

        txnRefs.forEach {
            val txn = getDto(it)

            txn.amount?.let { amt ->
                models.add(
                    TransactionModel(
                        id = txn.id,
                        merchant = txn.description,
                        category = txn.categoryName,
                        categoryId = getCategoryIdForIcon(txn),
                        amount = abs(amt.toDouble())
                    )
                )
            }
        }

        return DiscretionarySpendingData(models)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun getDto(txnRef: TxnRef): TxnDto {
        // Reads the DTO through txnDao, whose rows join the category table and so carry the
        // category name; the DTO left on a downloaded ref has none. The cast throws if the DAO
        // returns null or another type.
        return txnDao.getDto(txnRef.id) as TxnDto
    }

    private fun getCategoryIdForIcon(txnDto: TxnDto): Long {
        // A parent id of 0 is treated as no parent, so the transaction's own category id is used
        // instead.
        return if (txnDto.parentCategoryId == 0L) {
            txnDto.categoryId.toLong()
        } else {
            txnDto.parentCategoryId
        }
    }
}
