/*
 * Describes a read of the stored app-channel record: the identifier names the entry, dataTypeClass
 * tells the retrieval which class to produce, and the local cache is consulted first.
 */
package com.intuit.shared.operations

import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.dataidentifier.MintMigrationAppChannelIdentifier
import com.intuit.shared.model.MintMigrationAppChannel

class RetrieveMintMigrationAppChannelOperation:  RetrievalOperation<MintMigrationAppChannel> {
  override val dataIdentifier: MintMigrationAppChannelIdentifier = MintMigrationAppChannelIdentifier()

  override val dataTypeClass: Class<MintMigrationAppChannel>
    get() = MintMigrationAppChannel::class.java

  override val retrievalPolicy: DataRetrievalPolicy = DataRetrievalPolicy.LocalCacheFirst()

}
