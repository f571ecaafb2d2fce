/*
 * Builds a GraphQL daily-tasks query from currentDate and limit, sends it with the caller's
 * headers through the client named by desiredGraphqlClient, and flattens the nested response into
 * a list of task detail models. responseConverter turns the raw response data into that list,
 * while typeConverter hands the stored list back unchanged. Results are kept under the identifier
 * from dataIdentifier with a local-cache-only storage policy. Because mutation is null, only the
 * query path is supplied.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.GetMintTasksQuery
import com.intuit.shared.dataidentifier.MintTasksDataIdentifier
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.shared.model.MintDailyTaskIconDetails

/**
 * limit defaults to 0 and queryHeaders to an empty map, and both are forwarded exactly as given.
 */
class RetrieveMintDailyTasksOperation(
  val currentDate: String,
  val limit: Int = 0,
  val queryHeaders: Map<String, String> = mutableMapOf()
) : SaveLastGraphQLOperation<List<MintDailyTaskDetails>, List<MintDailyTaskDetails>, GetMintTasksQuery.Data, GetMintTasksQuery.Variables> {
  override val typeConverter: TypeConverter<List<MintDailyTaskDetails>, List<MintDailyTaskDetails>> =
    object : TypeConverter<List<MintDailyTaskDetails>, List<MintDailyTaskDetails>> {
      override fun convertType(input: List<MintDailyTaskDetails>): List<MintDailyTaskDetails> {
        return input
      }
    }

  override val responseConverter: TypeConverter<GetMintTasksQuery.Data, List<MintDailyTaskDetails>> =
    object : TypeConverter<GetMintTasksQuery.Data, List<MintDailyTaskDetails>> {
      // A null at any step from consumer down to dailyTasks yields an empty list rather than an
      // error. A task with null icons gets an empty icon list, so two tasks where only the first
      // has icons give two entries, the second with icons = [].
      override fun convertType(input: GetMintTasksQuery.Data): List<MintDailyTaskDetails> {
        val mintDailyTaskList = mutableListOf<MintDailyTaskDetails>()
        val mintTasks = input.consumer()?.finance()?.mintTasks()
        mintTasks?.let {
          it.dailyTasks()?.forEach {
            val mintDailyTaskIconDetailsList = mutableListOf<MintDailyTaskIconDetails>()
            it.icons()?.forEach {
              mintDailyTaskIconDetailsList.add(MintDailyTaskIconDetails(
                text = it.text(),
                url = it.url()))
            }

            // A null hasViewed counts as not viewed, so hasViewed is never null.
            mintDailyTaskList.add(MintDailyTaskDetails(
              backgroundUrl = it.backgroundUrl(),
              destination = it.destination(),
              id = it.id(),
              subTitle = it.subTitle(),
              title = it.title(),
              type = it.type(),
              hasViewed = it.hasViewed() ?: false,
              icons = mintDailyTaskIconDetailsList
            ))
          }
        }
        return mintDailyTaskList
      }
    }

  override val dataIdentifier: DataIdentifier<List<MintDailyTaskDetails>> get() {
    return MintTasksDataIdentifier()
  }

  override val desiredGraphqlClient: String get() {
    return "shared.dataAPI"
  }

  override val storagePolicy: DataStoragePolicy get() {
    return DataStoragePolicy.LocalCacheOnly()
  }

  override val headers: Map<String, String> get() {
    return queryHeaders
  }

  /**
   * A new query object is built on every read, from the constructor values.
   */
  override val query: Query<GetMintTasksQuery.Data, GetMintTasksQuery.Data, GetMintTasksQuery.Variables>? get() {
    return GetMintTasksQuery.builder().currentDate(currentDate).limit(limit).build()
  }

  override val mutation: Mutation<GetMintTasksQuery.Data, GetMintTasksQuery.Data, GetMintTasksQuery.Variables>? get() {
    return null
  }
}
