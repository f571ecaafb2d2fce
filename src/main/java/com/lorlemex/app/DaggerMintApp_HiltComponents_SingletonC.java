/*
 * Assembles the application's dependency graph and hands objects to the application, its screens
 * and its view models. The top-level component keeps the modules it receives from Builder. It
 * builds most objects afresh in private factory methods and caches a chosen few behind
 * DoubleCheck-wrapped SwitchingProvider fields that initialize() fills. Nested implementations for
 * the retained-activity, view-model, activity, fragment, view and service scopes hold references
 * to their parents and call the parents' private methods to reach shared state. Feature components
 * wrap the singleton's view model providers in ViewModelProviderFactory maps. Builder.build()
 * requires an ApplicationContextModule and gives every other module a default.
 */
package com.lorlemex.app;
import android.content.Context;
import com.google.gson.Gson;
import com.intuit.billnegotiation.di.NetworkModule;
import com.intuit.billnegotiation.di.UseMocksModule;
import com.intuit.datalayer.DataLayer;
import com.intuit.f7d.common.di.F7DModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsConfigModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsLoggingModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsUtilsModule;
import com.intuit.premium.di.PremiumConfigModule;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.lorlemex.budgets.ftu.common.BudgetsRevampFeature;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.BudgetCategoryTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetRecommendationTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetSuggestionConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.CategoryConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.SpendingTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationQuery;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationQuery;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.SpendSummaryConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.DataLayerWrapper;
import com.lorlemex.budgets.ftu.log.AndroidLogger;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.ftu.util.DateFormatter;
import com.lorlemex.budgets.v2.di.FeatureModule;
import com.lorlemex.budgets.v2.di.FeatureModule_ProvideExperimentManagerFactory;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;
import com.lorlemex.config.models.QueryParameters;
import com.lorlemex.config.modules.ADVCaasConfig;
import com.lorlemex.config.modules.PremiumCaaSConfig;
import com.lorlemex.core.bulkUpdate.di.module.BulkUpdateModule;
import com.lorlemex.core.categoryV2.data.feature.CategoryV2Feature;
import com.lorlemex.core.di.module.CategoryDaoModule;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.core.idx.di.IDXModule;
import com.lorlemex.core.overview.di.TTOBridgeExtensionModule;
import com.lorlemex.core.spendingInsights.data.feature.SpendingInsightsFeature;
import com.lorlemex.core.spendingInsights.di.SpendingInsightsModule;
import com.lorlemex.core.spendingInsights.di.SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.trendsV2.data.model.convertor.TopCategoryFromTrendsResponseTypeConvertor;
import com.lorlemex.data.trendsV2.data.repository.TrendsRepository;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.RemoteDataSource;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.dataIdentifier.TrendsDataIdentifier;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.operation.TopCategoriesViaTrendsNetworkOperation;
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoriesViaTrendsNetworkOperationAssistedFactory;
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoryFromTrendsResponseTypeConvertorAssistedFactory;
import com.lorlemex.data.trendsV2.domain.usecase.FetchSpendingByCategoryTrendsUseCase;
import com.lorlemex.di.AppModule;
import com.lorlemex.di.AppModule_ProvideApplicationContextFactory;
import com.lorlemex.di.AppModule_ProvideContextFactory;
import com.lorlemex.di.AppModule_ProvideReporterFactory;
import com.lorlemex.di.AppModule_ProvideUserPreferenceFactory;
import com.lorlemex.duplicateaccount.data.repository.DuplicateAccountRepository;
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule;
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountGetDataUseCase;
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.di.MercuryGraphModule;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.minttotax.data.feature.MintToTTOFeature;
import com.lorlemex.reports.IReporter;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector;
import com.lorlemex.stories.di.StoryHelperComponentModule;
import com.lorlemex.stories.di.StoryModules;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.lorlemex.transactions.spending.di.SpendingModule;
import com.nordeLio.ApplicationContext;
import com.nordeLio.di.CoroutineDispatchersModule_ProvidesIODispatcherFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;

import java.util.Calendar;

import javax.inject.Provider;
import com.lorlemex.budgets.ftu.common.AnalyticsReporter;
import com.lorlemex.budgets.ftu.common.BudgetFtuFeature;
import com.lorlemex.budgets.ftu.common.SplunkReporter;
import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.data.repository.CategoryRepository;
import com.lorlemex.budgets.ftu.data.repository.FtuRepository;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.BudgetTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryRetrievalOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.CreateUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.DeleteUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.BudgetPerformanceTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetRegularBudgetsRetrievalOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserBudgetsResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserRegularBudgetsOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.RegularBudgetConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.UpdateUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.FtuGraphQLDataSource;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.CategoryDaoWrapper;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.CategoryRestService;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryDtoConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryFamilyConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryTypeConverter;
import com.lorlemex.budgets.ftu.domain.usecase.budget.GetUserRegularBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.RefreshUseCase;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudget;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudget;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudget;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetExpenseBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetHierarchicalExpenseBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetIncomeBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.snapshot.GetSpendSummary;
import com.lorlemex.budgets.ftu.domain.usecase.recommendation.GetExpenseRecommendation;
import com.lorlemex.budgets.ftu.domain.usecase.recommendation.GetIncomeRecommendation;
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule_ProvideRefreshHandlerFactory;
import com.lorlemex.fiSuggestions.FiSuggestionsFeature;
import com.lorlemex.fiSuggestions.datalayer.repository.FiSuggestionsRepository;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule_ProvideNetworthLoggerFactory;
import com.lorlemex.logging.Logger;
import com.lorlemex.transactions.rules.data.model.DeleteTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRequestBody;
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.model.convertor.TransactionRulesTypeConvertor;
import com.lorlemex.transactions.rules.data.repository.TransactionRulesRepository;
import com.lorlemex.transactions.rules.data.repository.datasource.dataIdentifier.TransactionRulesDataIdentifier;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.GetTransactionRulesFromNetworkOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionRuleOperation;
import com.lorlemex.transactions.rules.di.assistedFactory.DeleteTransactionRuleOperationAssistedFactory;
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionOperationAssistedFactory;
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionRuleOperationAssistedFactory;
import com.lorlemex.transactions.rules.domain.usecase.DeleteTransactionRuleUseCase;
import com.lorlemex.transactions.rules.domain.usecase.GetRulesGetRulesListUseCase;
import com.lorlemex.transactions.rules.domain.usecase.InitiateRefreshUseCase;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.intuit.billnegotiation.data.feature.BillNegotiationFeature;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationFormDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPatchDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPostDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.RetrieveBillersDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationRemoteDataSource;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillerFormDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillersOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPatchBillerOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPostBillerOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationFetchBillerFormOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPatchBillerDateOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPostBillerDataOperationAssistedFactory;
import com.intuit.billnegotiation.di.NetworkModule_ProvideBillNegotiationFeatureFactory;
import com.intuit.billnegotiation.di.NetworkModule_ProvideBillNegotiationRequestPathFactory;
import com.intuit.billnegotiation.di.NetworkModule_ProvidePaymentErrorUtilsFactory;
import com.intuit.billnegotiation.utils.BillNegotiationReporter;
import com.intuit.goals.common.domain.logging.GoalsLogger;
import com.intuit.moneyspotlights.data.feature.MoneySpotlightsFeature;
import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsLocalDatasource;
import com.intuit.moneyspotlights.data.repository.datasource.mock.MoneySpotlightsMockDatasource;
import com.intuit.moneyspotlights.data.repository.datasource.remote.service.graphql.MoneySpotlightsRemoteDatasource;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule_ProvideMockUtilFactory;
import com.intuit.points.domain.usecase.logging.PointsLogger;
import com.intuit.premium.domain.usecase.GetCtaTextUseCase;
import com.intuit.summary.domain.usecase.logging.SummaryLogger;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetAllBudgetsMap;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetExpenseBudgetsMap;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.RegularBudgetToBudgetCatDtoConverter;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory;
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetExpansionStatus;
import com.lorlemex.core.bulkUpdate.domain.usecase.BulkUpdateFeatureUseCase;
import com.lorlemex.core.categoryV2.data.feature.SwipeToRecategorizeFeature;
import com.lorlemex.core.categoryV2.presentation.view.helper.GetCategoryDialogHelper;
import com.lorlemex.di.AppModule_ProvideAndroidEventingManagerFactory;
import com.lorlemex.di.AppModule_ProvideAppShellManagerFactory;
import com.lorlemex.di.AppModule_ProvidePremiumTierHelperFactory;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import com.lorlemex.herographs.di.MercuryGraphModule_ProvidesLoggerFactory;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.stories.di.StoryModules_ProvideShateSnapDelegateFactory;
import com.lorlemex.stories.presentation.view.component.snaps.base.SnapViewGenerator;
import com.lorlemex.transactions.rules.data.repository.TransactionsRepository;
import com.lorlemex.transactions.rules.domain.usecase.DeleteAndRefetchTransactionRulesUseCase;
import com.lorlemex.transactions.rules.domain.usecase.UpdateAndRefetchTransactionRulesUseCase;
import com.lorlemex.transactions.rules.domain.usecase.UpdateTransactionRuleUseCase;
import com.lorlemex.transactions.rules.domain.usecase.UpdateTransactionUseCase;
import com.nordeLio.di.ViewModelProviderFactory;
import java.util.Map;
import com.intuit.billnegotiation.data.repository.BillNegotiationRepository;
import com.intuit.billnegotiation.data.repository.dataSource.local.BillNegotiationLocalDataSource;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.UpdateCacheDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.assistedFactory.BillNegotiationUpdateCacheDataOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.mock.BillNegotiationMockDataSource;
import com.intuit.f7d.common.di.F7DModule_ProvidesLoggerFactory;
import com.intuit.f7d.ftu.data.datasource.caller.FTUDataSourceImpl;
import com.intuit.f7d.ftu.domain.usecase.analytics.BeaconingHandlerImpl;
import com.intuit.f7d.ftu.domain.usecase.availability.FTUInsightsAvailabilityHandler;
import com.intuit.f7d.ftu.domain.usecase.databridge.FTUDataBridgeImpl;
import com.intuit.f7d.ftu.domain.usecase.playerredirect.ExternalRedirectHandlerImpl;
import com.intuit.moneyspotlights.data.repository.MoneySpotlightsRepository;
import com.intuit.moneyspotlights.di.ISpendingFilterSpecAssistedFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory;
import com.intuit.moneyspotlights.di.SpendingFilterSpec;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetAxisLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetBarChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetBarColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetLargestValueUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetValueLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.barCompare.GetBarCompareDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.barCompare.GetBarCompareLabelAppearanceUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleTextColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetTopHalfValuesUseCase;
import com.intuit.moneyspotlights.domain.usecase.chart.GetDataPointUseCase;
import com.intuit.moneyspotlights.domain.usecase.feedback.FormatFeedbackDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphHighlightedYValueLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphYAxisMaxUseCase;
import com.intuit.moneyspotlights.domain.usecase.network.MoneySpotlightsDataBridge;
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartThisMonthEntryUseCase;
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartTotalSpendingEntryUseCase;
import com.intuit.moneyspotlights.domain.usecase.pieChart.PieChartEntryUseCaseFactory;
import com.intuit.moneyspotlights.domain.usecase.transactions.TransactionsUseCase;
import com.intuit.shared.model.BillersResponse;
import com.intuit.subscriptioncancellation.data.feature.SubscriptionCancellationFeature;
import com.intuit.subscriptioncancellation.data.logging.SubscriptionCancellationReporter;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionScreenDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionsOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchBillerDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPostBillerDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPostDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionFormDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionsListDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.FetchSubscriptionScreenDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPostBillerDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory;
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody;
import com.lorlemex.core.bulkUpdate.data.model.convertor.BulkUpdateTypeConvertor;
import com.lorlemex.core.bulkUpdate.data.repository.BulkUpdateRepository;
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.dataIdentifier.BulkUpdateDataIdentifier;
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.operation.BulkUpdateTransactionsOperation;
import com.lorlemex.core.bulkUpdate.di.assistedFactory.BulkUpdateTransactionsOperationAssistedFactory;
import com.lorlemex.core.bulkUpdate.domain.usecase.BulkUpdateTxnUseCase;
import com.lorlemex.core.onboarding.common.OnboardingLogger;
import com.lorlemex.core.onboarding.data.OnboardingDataBridgeImpl;
import com.lorlemex.di.AppModule_ProvideCommonUtilFactory;
import com.lorlemex.di.AppModule_ProvideMintUserPreferenceFactory;
import com.lorlemex.shared.cache.MintUserPreference;
import com.intuit.premium.domain.usecase.GetCarouselDataUseCase;
import com.intuit.subscriptioncancellation.data.repository.SubscriptionCancellationRepository;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.SubscriptionsLocalDataSource;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.assistedFactory.SubscriptionCancellationUpdateCacheDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.RetrieveSubscriptionsDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.SubscriptionCancellationUpdateCacheDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.mock.SubscriptionsMockDataSource;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.SubscriptionsRemoteDataSource;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPatchBillerDataOperationAssistedFactory;
import com.lorlemex.bills.subscriptions.v2.data.feature.SubscriptionsV2Feature;
import com.lorlemex.bills.subscriptions.v2.data.repository.SubscriptionsDataIdentifier;
import com.lorlemex.bills.subscriptions.v2.data.repository.SubscriptionsRepository;
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.GetSubscriptionsNetworkOperation;
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.coverter.NetworkResponseToSubscriptionModelConverter;
import com.lorlemex.budgets.ftu.di.FtuComponent;
import com.lorlemex.budgets.v2.di.BudgetsComponent;
import com.lorlemex.core.idx.IDXRouteFeature;
import com.lorlemex.core.idx.di.IDXModule_ProvideIDXWidgetFlowRouterFactory;
import com.lorlemex.core.idx.di.IDXModule_ProvideRulesExperimentManagerFactory;
import com.lorlemex.core.idx.presentation.router.IWidgetFlowRouter;
import com.lorlemex.core.overview.di.TTOBridgeExtensionModule_ProvideFactory;
import com.lorlemex.di.AppModule_ProvideNavigatorFactory;
import com.lorlemex.navigation.INavigator;
import com.lorlemex.stories.data.v4os.repository.StoriesRepository;
import com.lorlemex.stories.data.v4os.repository.datasource.IDataSource;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.dataidentifier.StoriesDataIdentifier;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.GetStoriesFromNetworkOperation;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.convertor.StoriesV4OSConvertor;
import com.lorlemex.stories.di.StoryHelperComponentModule_ProvideStoriesManagerFactory;
import com.lorlemex.stories.di.StoryModules_ProvideConvertorSelectorFactory;
import com.lorlemex.stories.di.StoryModules_ProvideWeeklyMoveMintExperimentFactory;
import com.lorlemex.stories.di.StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory;
import com.lorlemex.stories.weekly.WeeklyStoriesFeature;
import com.lorlemex.stories.weekly.domain.usecase.ConvertWeeklyInsightsToStoryDataUseCase;
import com.lorlemex.transactions.spending.data.SpendingRepository;
import com.lorlemex.transactions.spending.data.dataSource.local.SpendingLocalDataSource;
import com.lorlemex.transactions.spending.data.dataSource.mock.SpendingMockDataSource;
import com.lorlemex.transactions.spending.di.SpendingModule_ProvideMockUtilFactory;
import com.lorlemex.transactions.spending.domain.PackageTransactionsDataUseCase;
import com.lorlemex.transactions.spending.domain.SpendingDataBridge;
import com.lorlemex.tto.TtoAppShellBridgedExtensionDelegate;
import dagger.internal.DoubleCheck;
import java.util.Optional;
import android.app.Service;
import androidx.lifecycle.SavedStateHandle;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel;
import com.intuit.billnegotiation.viewmodels.BillersListViewModel;
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel;
import com.intuit.f7d.ftu.presentation.component.FTUPlayerDelegate;
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel;
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel;
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel;
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel;
import com.intuit.moneyspotlights.di.MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory;
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel;
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel;
import com.intuit.points.presentation.viewmodel.PointsViewModel;
import com.intuit.premium.di.PremiumConfigModule_ProvidePremiumConfigFactory;
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel;
import com.intuit.summary.presentation.viewmodels.SummaryViewModel;
import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel;
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM;
import com.lorlemex.core.notifications.di.NotificationsComponent;
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel;
import com.lorlemex.core.overview.di.OverviewComponent;
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel;
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel;
import com.lorlemex.core.settings.di.SettingsComponent;
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel;
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel;
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel;
import com.lorlemex.core.txn.di.TransactionsComponent;
import com.lorlemex.data.trendsV2.domain.usecase.IFetchUseCase;
import com.lorlemex.di.AppModule_ProvideGsonFactory;
import com.lorlemex.di.AppModule_ProvidesDataRepositoryFactory;
import com.lorlemex.duplicateaccount.di.component.DuplicateAccountComponent;
import com.lorlemex.feature.IFeature;
import com.lorlemex.feature.ILoadedFeature;
import com.lorlemex.fiSuggestions.di.FiSuggestionsComponent;
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel;
import com.lorlemex.minttotax.TTOTakeOver;
import com.lorlemex.stories.di.StoriesFeatureModule;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideStoriesFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideYearInReviewFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideYearInReviewViewModelFactory;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel;
import com.lorlemex.transactions.rules.di.component.TransactionsRulesComponent;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import com.intuit.goals.common.data.databridge.GoalsDataBridgeImpl;
import com.intuit.goals.common.data.datasource.GoalsDataSourceImpl;
import com.intuit.points.data.datasource.LeaderboardQueryCallerImpl;
import com.intuit.points.data.datasource.PointsQueryCallerImpl;
import com.intuit.points.domain.usecase.databridge.LeaderboardQueryDataBridgeImpl;
import com.intuit.points.domain.usecase.databridge.PointsQueryDataBridgeImpl;
import com.intuit.summary.data.datasource.caller.SummaryDataSourceImpl;
import com.intuit.summary.domain.usecase.databridge.SummaryDataBridgeImpl;
import com.intuit.summary.presentation.util.DestinationsUtil;
import com.lorlemex.di.AppModule_ProvideAppShellFactory;
import com.lorlemex.di.AppModule_ProvideApplicationConfigModelFactory;
import com.lorlemex.di.AppModule_ProvideMintDelegateFactory;
import com.lorlemex.points.data.databridge.PointsAddDataBridgeImpl;
import com.lorlemex.points.data.datasource.PointsAddCallerImpl;
import com.lorlemex.transactions.spending.domain.GetResultsUseCase;
import com.lorlemex.transactions.spending.domain.GetSuggestedActionsUseCase;
import android.app.Activity;
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity;
import com.intuit.goals.common.presentation.activity.GoalsLandingActivity;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsTestingActivity;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateWalkthroughActivity;
import com.lorlemex.core.idx.presentation.view.IDXBaseActivity;
import com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity;
import com.lorlemex.core.mintlive.MintLiveActivity;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.overview.WelcomeActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.settings.presentation.activity.GpcEmailPrefSettingsActivity;
import com.lorlemex.core.settings.presentation.activity.OhhActivity;
import com.lorlemex.core.thisMonth.ThisMonthActivity;
import com.lorlemex.di.AppModule_ProvideSegmentInOnePlaceFactory;
import com.lorlemex.stories.common.IStoryFeedbackListner;
import com.lorlemex.stories.common.delegate.StoryAnalyticsDelegate;
import com.lorlemex.stories.common.delegate.StoryNavigationDelegate;
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent;
import com.lorlemex.stories.di.StoriesFeedbackDelegateAssistedComponent;
import com.lorlemex.stories.di.StoryHelperComponentModule_ProvideWalkThroughHelperFactory;
import com.lorlemex.stories.di.WeeklyStoriesFeedbackDelegateAssistedComponent;
import com.lorlemex.stories.monthlyInsights.delegate.MoveMintScreenShotDelegate;
import com.lorlemex.stories.monthlyInsights.delegate.WalkThroughDelegate;
import com.lorlemex.stories.presentation.delegate.FeedbackDelegate;
import com.lorlemex.stories.weekly.delegate.WirFeedbackDelegate;
import com.google.common.collect.ImmutableSet;
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.billnegotiation.viewmodels.BillersListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity_MembersInjector;
import com.intuit.goals.common.presentation.activity.GoalsLandingActivity_MembersInjector;
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsTestingActivity_MembersInjector;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity_MembersInjector;
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.points.presentation.viewmodel.PointsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity_MembersInjector;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.summary.presentation.viewmodels.SummaryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateWalkthroughActivity_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.idx.presentation.view.IDXBaseActivity_MembersInjector;
import com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity_MembersInjector;
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity_MembersInjector;
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.settings.presentation.activity.OhhActivity_MembersInjector;
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.tto.TTOWebViewActivity;
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailActivityV2;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailActivityV2_MembersInjector;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury_MembersInjector;
import com.lorlemex.herographs.hooks.views.NetworthHeroGraphHookActivity;
import com.lorlemex.herographs.hooks.views.NetworthHeroGraphHookActivity_MembersInjector;
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity;
import com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity_MembersInjector;
import com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity;
import com.lorlemex.mintlive.chat.presentation.viewmodel.ChatViewModel;
import com.lorlemex.mintlive.chat.presentation.viewmodel.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.mintlive.customerJourney.data.repository.CustomerJourneyRepositoryImpl;
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSourceImpl;
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.test.CustomerJourneyDataSourceTestImpl;
import com.lorlemex.mintlive.customerJourney.di.factory.CustomerJourneyDataSourceFactoryImpl;
import com.lorlemex.mintlive.customerJourney.di.module.CustomerJourneyModule;
import com.lorlemex.mintlive.customerJourney.di.module.CustomerJourneyModule_ProvidesMockUtilsFactory;
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge;
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridgeImpl;
import com.lorlemex.mintlive.tasktracker.data.repository.TaskTrackerRepositoryImpl;
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.service.TaskTrackerGraphQLDataSourceImpl;
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.service.test.TaskTrackerTestDataSourceImpl;
import com.lorlemex.mintlive.tasktracker.di.factory.TaskTrackerDataSourceFactoryImpl;
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge;
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridgeImpl;
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskDetailsActivity;
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskListActivity;
import com.lorlemex.mintlive.chat.presentation.view.activity.ChatActivity;
import com.lorlemex.mintlive.common.presentation.view.MintLiveLoadingScreen;
import com.lorlemex.mintlive.frontdoor.view.fragments.MintLiveFrontdoorFragment;
import com.lorlemex.mintlive.frontdoor.view.fragments.MintLiveLandingFragment;
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskDetailsViewModel;
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskListViewModel;
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.stories.yir.activities.YearInReviewStoryActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel_HiltModules_KeyModule_ProvideFactory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Set;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.intuit.billnegotiation.testingHelpers.BillNegotiationTestingActivity;
import com.intuit.billnegotiation.testingHelpers.BillNegotiationTestsHostActivity;
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity;
import com.intuit.billnegotiation.views.activities.BillersListActivity;
import com.intuit.billnegotiation.views.activities.PaymentsActivity;
import com.intuit.billnegotiation.views.fragments.SubsCancellationCarouselFragment;
import com.intuit.common.presentation.view.BaseFormPlayerFragment;
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment;
import com.intuit.goals.common.presentation.activity.EditGoalsActivity;
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity;
import com.intuit.goals.common.presentation.fragment.CardContentError;
import com.intuit.goals.common.presentation.fragment.CardContentGoalProgress;
import com.intuit.goals.common.presentation.fragment.CardContentSetGoal;
import com.intuit.goals.common.presentation.fragment.GoalDetailsFragment;
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragment;
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment;
import com.intuit.goals.common.presentation.testhelper.TestHomeActivity;
import com.intuit.goals.createflow.providerselect.views.components.mercury.MercuryConnectCreditCardDialog;
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment;
import com.intuit.goals.creditscore.presentation.fragment.CsEditGoalFragment;
import com.intuit.goals.creditscore.presentation.fragment.CsGoalCreatedConfirmedFragment;
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalCreationConfirmedFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalIntentFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsMonthlyContributionFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsProviderSelectFragment;
import com.intuit.points.presentation.testhelper.PointsTestLandingActivity;
import com.intuit.points.presentation.view.activity.PointsActivity;
import com.intuit.points.presentation.view.fragment.InitialEntryBottomSheet;
import com.intuit.points.presentation.view.fragment.RingOverviewFragment;
import com.intuit.premium.presentation.testingHelper.PremiumTestingActivity;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment;
import com.intuit.subscriptioncancellation.testingHelpers.SubscriptionCancellationTestHostActivity;
import com.intuit.subscriptioncancellation.testingHelpers.SubscriptionCancellationTestingActivity;
import com.intuit.summary.di.module.SummaryFragmentModule;
import com.intuit.summary.di.module.SummaryFragmentModule_ProvideAdapterFactory;
import com.intuit.summary.presentation.view.adapter.SummaryCardsAdapter;
import com.intuit.summary.presentation.view.fragment.SummaryFragment;
import com.lorlemex.bills.mercury.MercuryBillsActivity;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryViewPagerFullScreenBulkUpdate;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.TagDialogBulkUpdate;
import com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment;
import com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2;
import com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2_MembersInjector;
import com.lorlemex.core.notifications.NotificationListFragment;
import com.lorlemex.core.overview.summary.PhoneOverviewFragment;
import com.lorlemex.herographs.OverviewHeroFragment;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsHeaderFragment;
import com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment;
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment;
import com.lorlemex.herographs.spendingprojection.testingHelpers.SpendingProjectionTestingActivity;
import com.lorlemex.minttotax.view.TTOTakeoverActivity;
import com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity_MembersInjector;
import com.lorlemex.stories.yir.activities.YearInReviewStoryActivity_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity_MembersInjector;
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity;
import com.intuit.billnegotiation.views.fragments.SubsCancellationCarouselFragment_MembersInjector;
import com.intuit.common.presentation.view.BaseFormPlayerFragment_MembersInjector;
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment_MembersInjector;
import com.intuit.goals.common.presentation.fragment.BaseGoalIntentFragment_MembersInjector;
import com.intuit.goals.common.presentation.fragment.CardContentError_MembersInjector;
import com.intuit.goals.common.presentation.fragment.CardContentGoalProgress_MembersInjector;
import com.intuit.goals.common.presentation.fragment.CardContentSetGoal_MembersInjector;
import com.intuit.goals.common.presentation.fragment.GoalDetailsFragment_MembersInjector;
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment_MembersInjector;
import com.intuit.goals.createflow.providerselect.views.components.mercury.MercuryConnectCreditCardDialog_MembersInjector;
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment_MembersInjector;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment_MembersInjector;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment_MembersInjector;
import com.intuit.goals.creditscore.presentation.fragment.CsEditGoalFragment_MembersInjector;
import com.intuit.goals.creditscore.presentation.fragment.CsGoalCreatedConfirmedFragment_MembersInjector;
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragment_MembersInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsMonthlyContributionFragment_MembersInjector;
import com.intuit.points.presentation.view.fragment.InitialEntryBottomSheet_MembersInjector;
import com.intuit.points.presentation.view.fragment.RingOverviewFragment_MembersInjector;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment_MembersInjector;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment_MembersInjector;
import com.intuit.summary.presentation.view.fragment.SummaryFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.di.module.BulkUpdateModule_ProvideTagDaoFactory;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryViewPagerFullScreenBulkUpdate_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.TagDialogBulkUpdate_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment_MembersInjector;
import com.lorlemex.core.notifications.NotificationListFragment_MembersInjector;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import com.intuit.billnegotiation.views.fragments.BillNegotiationCarouselFragment;
import com.intuit.billnegotiation.views.fragments.BillersSearchFragment;
import com.intuit.billnegotiation.views.fragments.PaymentsFragment;
import com.intuit.billnegotiation.views.fragments.TopBillersFragment;
import com.intuit.f7d.ftu.presentation.view.FTUPlayerFragment;
import com.intuit.goals.creditscore.presentation.fragment.StepsToImproveCarouselFrame;
import com.intuit.goals.savings.presentation.fragment.MonthYearDatePicker;
import com.intuit.goals.savings.presentation.fragment.SavingsAccountErrorDIalog;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalDateFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalNameFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalTargetFragment;
import com.intuit.points.presentation.view.fragment.EarnPointsFragment;
import com.intuit.points.presentation.view.fragment.ErrorFragment;
import com.intuit.points.presentation.view.fragment.HistoricalRingFragment;
import com.intuit.points.presentation.view.fragment.InitialEntryFragment;
import com.intuit.points.presentation.view.fragment.LeaderboardContainerFragment;
import com.intuit.points.presentation.view.fragment.LeaderboardFragment;
import com.intuit.points.presentation.view.fragment.LoadingFragment;
import com.intuit.premium.presentation.testingHelper.SettingsFragment;
import com.intuit.premium.presentation.view.fragment.TiersCarouselFragment;
import com.lorlemex.bills.mercury.MercuryBillsFragment;
import com.lorlemex.core.overview.mercury.InsightContainerFragment;
import com.lorlemex.core.overview.mercury.TTOHookFragment;
import com.lorlemex.core.overview.summary.PhoneOverviewFragment_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionHookView;
import com.lorlemex.fiSuggestions.view.FiSuggestionsActivity;
import com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback;
import com.lorlemex.fiSuggestions.view.FiSuggestionsHookDismissDialog;
import com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment;
import com.lorlemex.herographs.OverviewHeroFragment_MembersInjector;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment_MembersInjector;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsHeaderFragment_MembersInjector;
import com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment_MembersInjector;
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment_MembersInjector;
import com.lorlemex.stories.weekly.fragment.WeeklyStoriesOverviewCardFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.ManageRulesFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.ManageRulesFragment_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesFeedbackBottomSheet;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesFeedbackBottomSheet_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesOptionsFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesOptionsFragment_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment_MembersInjector;
import com.lorlemex.transactions.spending.presentation.view.fragment.CategorizeFragment;
import com.lorlemex.transactions.spending.presentation.view.fragment.ResultsFragment;
import com.lorlemex.core.account.AccountSettingsActivity;
import com.lorlemex.core.account.AccountSettingsActivity_MembersInjector;
import com.lorlemex.core.account.domain.DuplicateAccountBannerUseCase;
import com.lorlemex.core.account.mercury.AccountSettingsFragmentMercury;
import com.lorlemex.core.account.mercury.AccountSettingsFragmentMercury_MembersInjector;
import com.lorlemex.core.account.viewmodels.DuplicateAccountBannerViewModel;
import com.lorlemex.core.categoryV2.presentation.view.component.helper.SwipeToRecatTooltipHelper;
import com.lorlemex.core.notifications.NotificationListViewModel;
import com.lorlemex.core.overview.mercury.FISuggestionsHookContainerFragment;
import com.lorlemex.core.overview.mercury.FISuggestionsHookContainerFragment_MembersInjector;
import com.lorlemex.core.provider.ProviderDetailsFragment;
import com.lorlemex.core.provider.ProviderDetailsFragment_MembersInjector;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.settings.MintPrefsActivity_MembersInjector;
import com.lorlemex.core.settings.ProviderSettingsFragment;
import com.lorlemex.core.settings.ProviderSettingsFragment_MembersInjector;
import com.lorlemex.core.txn.mercury.MercuryTransactionListActivity;
import com.lorlemex.core.txn.mercury.MercuryTransactionListActivity_MembersInjector;
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury;
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury_MembersInjector;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountDismissUseCase;
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog;
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionHookView_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsActivity_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsHookDismissDialog_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment_MembersInjector;
import com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity;
import com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity_MembersInjector;
import com.lorlemex.budgets.ftu.presentation.view.fragment.AddMonthlyExpenseFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.BaseBudgetFragment_MembersInjector;
import com.lorlemex.budgets.ftu.presentation.view.fragment.BaseFtuBottomSheetFragment_MembersInjector;
import com.lorlemex.budgets.ftu.presentation.view.fragment.CaptureIncomeFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.EditMonthlyExpenseFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.ExpenseRecommendationListFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.IntroductionFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.MonthlyExpensesFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.ReviewBudgetsFragment;
import com.lorlemex.budgets.ftu.util.IRefreshUseCase;
import com.lorlemex.budgets.ftu.util.IUseCase;
import com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialog;
import com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialog_MembersInjector;
import com.lorlemex.budgets.v2.di.FeatureModule_ProvideBudgetsCudExperimentManagerFactory;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetCategoryFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetCategoryFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsBaseFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsBaseFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.ExpenseBudgetsFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.HeroContainerFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.IncomeBudgetsFragment;
import com.lorlemex.core.notifications.NotificationListViewModel_MembersInjector;
import dagger.internal.Preconditions;

import kotlin.Unit;
import com.lorlemex.di.AppSubcomponentsModule;
import com.lorlemex.minttotax.di.TTODependenciesModule;
import com.nordeLio.di.CoroutineDispatchersModule;

/**
 * Application-scope container. Anything reached through a DoubleCheck field lives as long as this
 * object. Anything returned by a plain private method is new on every call, so two consumers of
 * ftuRepository(), for example, never share a repository. The nested scope classes and the
 * anonymous assisted factories are members of this class, so they may call its private methods
 * directly through the singletonC reference they hold.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  // Modules kept from Builder.build() and set once in the constructor. The static provider calls
  // below run module methods on these instances, so a module passed to the builder in place of the
  // default changes every object built from it. Nothing reads them until some provider's get()
  // runs, which cannot happen before construction ends.
  private final AppModule appModule;

    // The one module that Builder.build() will not default: build() throws IllegalStateException
    // when it is missing. applicationContext(), context() and budgetExpansionStatue-free callers
    // such as budgetExpansionStatus() take their context from it, and several view models take
    // their Application from it.
    private final ApplicationContextModule applicationContextModule;

  private final SpendingInsightsModule spendingInsightsModule;

  private final IDXModule iDXModule;

  private final CategoryDaoModule categoryDaoModule;

  private final DuplicateAccountDataProviderModule duplicateAccountDataProviderModule;

  private final RefreshHandlerModule refreshHandlerModule;

  private final FeatureModule featureModule;

  private final FiSuggestionsModule fiSuggestionsModule;

  private final GoogleDocsServiceModule googleDocsServiceModule;

  private final PremiumConfigModule premiumConfigModule;

  private final MoneySpotlightsMockModule moneySpotlightsMockModule;

  private final MoneySpotlightsLoggingModule moneySpotlightsLoggingModule;

  private final MoneySpotlightsRefreshModule moneySpotlightsRefreshModule;

  private final MercuryGraphModule mercuryGraphModule;

  private final StoryHelperComponentModule storyHelperComponentModule;

  private final StoryModules storyModules;

  private final BulkUpdateModule bulkUpdateModule;

  private final NetworkModule networkModule;

  // Read directly by billNegotiationRepository(), which calls provideUseMocks() on this instance
  // instead of going through a static factory class, so the mock switch is asked for again each
  // time a bill negotiation repository is built.
  private final UseMocksModule useMocksModule;

  private final F7DModule f7DModule;

  private final MoneySpotlightsConfigModule moneySpotlightsConfigModule;

  private final MoneySpotlightsUtilsModule moneySpotlightsUtilsModule;

  // Besides the request qualifiers for the subscription cancellation operations, this module
  // supplies the mock switch for subscriptionCancellationRepository() through
  // provideUseMocks(Optional.empty()).
  private final SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule;

  private final TTOBridgeExtensionModule tTOBridgeExtensionModule;

  private final SpendingModule spendingModule;

  // Self-reference used by the anonymous assisted factories and by every nested scope, so that
  // calls such as singletonC.ftuRepository() reach this component's modules and cached providers.
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  // Provider fields stay null until initialize() assigns them at the end of construction. The view
  // model ones hold unscoped SwitchingProviders, so each get() builds a new view model together
  // with a new dependency graph under it. Keeping one provider object per class lets the factory
  // maps of every feature component point at the same providers.
  private Provider<AddExpenseCategoryViewModel> addExpenseCategoryViewModelProvider;

  private Provider<BudgetsFeedbackViewModel> budgetsFeedbackViewModelProvider;

  private Provider<BudgetsViewModel> budgetsViewModelProvider;

  private Provider<CUDExpenseViewModel> cUDExpenseViewModelProvider;

  private Provider<CaptureIncomeViewModel> captureIncomeViewModelProvider;

  private Provider<DuplicateAccountConfirmDialogViewModel> duplicateAccountConfirmDialogViewModelProvider;

  // Cached through DoubleCheck as id 16: the banner use case in SettingsComponentImpl, the account
  // settings activity and the provider details fragment all receive the same
  // DuplicateAccountFeatureUseCase object.
  private Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider;

  private Provider<FiSuggestionsViewModel> fiSuggestionsViewModelProvider;

  // Passed as a raw Provider, not as an operation, into ftuGraphQLDataSource(). Id 6 is not
  // cached, so every get() the data source makes builds a fresh GetExpenseRecommendationOperation
  // with its own query and converter chain. The income field below, id 5, works the same way.
  private Provider<GetExpenseRecommendationOperation> getExpenseRecommendationOperationProvider;

  private Provider<GetIncomeRecommendationOperation> getIncomeRecommendationOperationProvider;

  private Provider<IntroductionViewModel> introductionViewModelProvider;

  private Provider<NetworthViewModel> networthViewModelProvider;

  // Cached id 18: one logging helper for the component, shared by the local and remote money
  // spotlights data sources and by MoneySpotlightsViewModel.
  private Provider<LoggingHelperObject> provideAppShellLoggingUtilProvider;

  // Cached id 0: applicationContext() runs once, on the first get(), and every feature that reads
  // this provider later receives that same ApplicationContext.
  private Provider<ApplicationContext> provideApplicationContextProvider;

  // Cached id 23: the module is asked for a Calendar once, and that one object is handed to every
  // GetLineGraphDataUseCase built afterwards, so a change one holder makes to it is visible to
  // every later holder.
  private Provider<Calendar> provideCalendarInstanceProvider;

  // Cached id 1: context() runs once. iReporter(), userPreferences() and most constructors below
  // read this provider, so they all see the same Context object.
  private Provider<Context> provideContextProvider;

  // Cached id 24: one ConvertorSelector per component, read by
  // convertWeeklyInsightsToStoryDataUseCase().
  private Provider<ConvertorSelector> provideConvertorSelectorProvider;

  // Cached id 25: the task tracker bridge chain is built once, so the task details and task list
  // view models, though each built fresh per get(), share one bridge.
  private Provider<TaskTrackerDataBridge> providesTaskTrackerDataBridgeProvider;

  // Created inline rather than taken from Builder, so callers of the builder cannot replace it.
  // customerJourneyDataBridgeImpl() asks it for the mock utilities.
  private final CustomerJourneyModule customerJourneyModule = new CustomerJourneyModule();

  private Provider<CustomerJourneyDataBridge> providesCustomerJourneyDataBridgeProvider;

  // Cached id 21: one Gson object for all bill negotiation and subscription cancellation
  // operations and for the view models that take one.
  private Provider<Gson> provideGsonProvider;

  // Cached id 22: one ADVCaasConfig, read by the pie chart use case and by
  // MoneySpotlightsViewModel. Id 17 in the next field does the same for PremiumCaaSConfig.
  private Provider<ADVCaasConfig> provideMoneySpotlightsConfigProvider;

  private Provider<PremiumCaaSConfig> providePremiumConfigProvider;

  // Cached id 20: one share delegate per component, given to
  // convertWeeklyInsightsToStoryDataUseCase() and to every WeeklyStoryActivity injection.
  private Provider<IShareSnapDelegate> provideShateSnapDelegateProvider;

  // Cached id 2: one DataLayer for the whole component. Every data source, bridge and view model
  // that calls get() on this field shares it, which is how separately built repositories end up
  // working against the same data layer.
  private Provider<DataLayer> providesDataRepositoryProvider;

  // Cached id 19: one SCBeaconingUtil, shared by the subscription cancellation form view model,
  // its form activity and the carousel, player and list fragments.
  private Provider<SCBeaconingUtil> sCBeaconingUtilProvider;

  private Provider<TransactionRulesViewModel> transactionRulesViewModelProvider;

  private Provider<TransactionsViewModel> transactionsViewModelProvider;

  // Private, so only Builder.build() constructs the component, after replacing any missing
  // optional module with a default instance. The parameter order follows that call rather than the
  // field order above.
  private DaggerMintApp_HiltComponents_SingletonC(CategoryDaoModule categoryDaoModuleParam,
      FeatureModule featureModuleParam, AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      BulkUpdateModule bulkUpdateModuleParam,
      DuplicateAccountDataProviderModule duplicateAccountDataProviderModuleParam,
      F7DModule f7DModuleParam, FiSuggestionsModule fiSuggestionsModuleParam,
      GoogleDocsServiceModule googleDocsServiceModuleParam, IDXModule iDXModuleParam,
      MercuryGraphModule mercuryGraphModuleParam,
      MoneySpotlightsConfigModule moneySpotlightsConfigModuleParam,
      MoneySpotlightsLoggingModule moneySpotlightsLoggingModuleParam,
      MoneySpotlightsMockModule moneySpotlightsMockModuleParam,
      MoneySpotlightsRefreshModule moneySpotlightsRefreshModuleParam,
      MoneySpotlightsUtilsModule moneySpotlightsUtilsModuleParam, NetworkModule networkModuleParam,
      PremiumConfigModule premiumConfigModuleParam, RefreshHandlerModule refreshHandlerModuleParam,
      SpendingInsightsModule spendingInsightsModuleParam, SpendingModule spendingModuleParam,
      StoryHelperComponentModule storyHelperComponentModuleParam, StoryModules storyModulesParam,
      SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModuleParam,
      TTOBridgeExtensionModule tTOBridgeExtensionModuleParam,
      UseMocksModule useMocksModuleParam) {
    // Modules are stored before initialize() runs, so the SwitchingProviders it creates can reach
    // them through singletonC once get() is first called.
    this.appModule = appModuleParam;
    this.applicationContextModule = applicationContextModuleParam;
    this.spendingInsightsModule = spendingInsightsModuleParam;
    this.iDXModule = iDXModuleParam;
    this.categoryDaoModule = categoryDaoModuleParam;
    this.duplicateAccountDataProviderModule = duplicateAccountDataProviderModuleParam;
    this.refreshHandlerModule = refreshHandlerModuleParam;
    this.featureModule = featureModuleParam;
    this.fiSuggestionsModule = fiSuggestionsModuleParam;
    this.googleDocsServiceModule = googleDocsServiceModuleParam;
    this.premiumConfigModule = premiumConfigModuleParam;
    this.moneySpotlightsMockModule = moneySpotlightsMockModuleParam;
    this.moneySpotlightsLoggingModule = moneySpotlightsLoggingModuleParam;
    this.moneySpotlightsRefreshModule = moneySpotlightsRefreshModuleParam;
    this.mercuryGraphModule = mercuryGraphModuleParam;
    this.storyHelperComponentModule = storyHelperComponentModuleParam;
    this.storyModules = storyModulesParam;
    this.bulkUpdateModule = bulkUpdateModuleParam;
    this.networkModule = networkModuleParam;
    this.useMocksModule = useMocksModuleParam;
    this.f7DModule = f7DModuleParam;
    this.moneySpotlightsConfigModule = moneySpotlightsConfigModuleParam;
    this.moneySpotlightsUtilsModule = moneySpotlightsUtilsModuleParam;
    this.subscriptionCancellationNetworkModule = subscriptionCancellationNetworkModuleParam;
    this.tTOBridgeExtensionModule = tTOBridgeExtensionModuleParam;
    this.spendingModule = spendingModuleParam;
    // Runs last in construction. Until it returns every Provider field is null, and a factory
    // method such as iReporter(), which reads provideContextProvider, would throw
    // NullPointerException if it were called any earlier.
    initialize(categoryDaoModuleParam, featureModuleParam, appModuleParam, applicationContextModuleParam, bulkUpdateModuleParam, duplicateAccountDataProviderModuleParam, f7DModuleParam, fiSuggestionsModuleParam, googleDocsServiceModuleParam, iDXModuleParam, mercuryGraphModuleParam, moneySpotlightsConfigModuleParam, moneySpotlightsLoggingModuleParam, moneySpotlightsMockModuleParam, moneySpotlightsRefreshModuleParam, moneySpotlightsUtilsModuleParam, networkModuleParam, premiumConfigModuleParam, refreshHandlerModuleParam, spendingInsightsModuleParam, spendingModuleParam, storyHelperComponentModuleParam, storyModulesParam, subscriptionCancellationNetworkModuleParam, tTOBridgeExtensionModuleParam, useMocksModuleParam);

  }

  // Starting point for creating the component; Builder.build() describes the single module that
  // must be supplied.
  public static Builder builder() {
    return new Builder();
  }

  // Feeds the context from applicationContextModule through AppModule's provider. It is reached
  // only via SwitchingProvider id 0, whose DoubleCheck wrapper makes it run once per component.
  private ApplicationContext applicationContext() {
    return AppModule_ProvideApplicationContextFactory.provideApplicationContext(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Same path as applicationContext() but yields a plain Context. Reached via id 1, so it also
  // runs once per component.
  private Context context() {
    return AppModule_ProvideContextFactory.provideContext(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Not cached: each call asks AppModule again, passing the shared Context, so whether reporters
  // are shared is up to the module. Most features and screens below call this on every
  // construction or injection; building FiSuggestionsViewModel, for example, calls it three times.
  private IReporter iReporter() {
    return AppModule_ProvideReporterFactory.provideReporter(appModule, provideContextProvider.get());
  }

  // Not cached, like iReporter(). Injecting TransactionListPhoneFragmentMercury reaches it three
  // times: directly and through bulkUpdateFeatureUseCase() and swipeToRecategorizeFeature().
  private UserPreferences userPreferences() {
    return AppModule_ProvideUserPreferenceFactory.provideUserPreference(appModule, provideContextProvider.get());
  }

  // Built fresh per call from the shared ApplicationContext plus a new reporter and preferences
  // lookup. It feeds the application object's field, every category dialog helper and the bulk
  // update fragments.
  private CategoryV2Feature categoryV2Feature() {
    return new CategoryV2Feature(provideApplicationContextProvider.get(), iReporter(), userPreferences());
  }

  // The experiment manager comes straight from SpendingInsightsModule's provider on each call.
  // Only the application object's injection uses this feature.
  private SpendingInsightsFeature spendingInsightsFeature() {
    return new SpendingInsightsFeature(provideApplicationContextProvider.get(), iReporter(), SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory.providesSpendingInsightsExperimentManager(spendingInsightsModule));
  }

  // New per call: provideTTOTakeOver() and both TTO view models each build their own feature over
  // the shared ApplicationContext.
  private MintToTTOFeature mintToTTOFeature() {
    return new MintToTTOFeature(provideApplicationContextProvider.get());
  }

  // Assisted method: value is supplied by the caller and passed through unchanged in the second
  // constructor position, while the reporter, the category dao and the preferences are looked up
  // anew for each convertor.
  private TopCategoryFromTrendsResponseTypeConvertor topCategoryFromTrendsResponseTypeConvertor(
      int value) {
    return new TopCategoryFromTrendsResponseTypeConvertor(iReporter(), value, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule), userPreferences());
  }

  // Builds one network operation with a new TrendsDataIdentifier. It receives the convertor
  // factory rather than a convertor, so the operation can create convertors later with whatever
  // int it needs.
  private TopCategoriesViaTrendsNetworkOperation topCategoriesViaTrendsNetworkOperation(
      QueryParameters queryParameters, int value) {
    return new TopCategoriesViaTrendsNetworkOperation(new TrendsDataIdentifier(), iReporter(), singletonC.topCategoryFromTrendsResponseTypeConvertorAssistedFactory(), queryParameters, value);
  }

  // Anonymous factory that forwards to the component. For example, create(3) returns
  // topCategoryFromTrendsResponseTypeConvertor(3), a new convertor bound to 3; no instance is
  // reused between calls.
  private TopCategoryFromTrendsResponseTypeConvertorAssistedFactory topCategoryFromTrendsResponseTypeConvertorAssistedFactory() {
    return new TopCategoryFromTrendsResponseTypeConvertorAssistedFactory() {
      @Override
      public TopCategoryFromTrendsResponseTypeConvertor create(int value) {
        return singletonC.topCategoryFromTrendsResponseTypeConvertor(value);}
    };
  }

  // Same pattern for operations: create(params, 7) yields a new operation carrying params and 7,
  // built through topCategoriesViaTrendsNetworkOperation().
  private TopCategoriesViaTrendsNetworkOperationAssistedFactory topCategoriesViaTrendsNetworkOperationAssistedFactory() {
    return new TopCategoriesViaTrendsNetworkOperationAssistedFactory() {
      @Override
      public TopCategoriesViaTrendsNetworkOperation create(QueryParameters queryParameters,
          int value) {
        return singletonC.topCategoriesViaTrendsNetworkOperation(queryParameters, value);}
    };
  }

  // Trends data source over the shared DataLayer. It takes the operation factory so that it can
  // build one operation per set of query parameters.
  private RemoteDataSource remoteDataSource() {
    return new RemoteDataSource(providesDataRepositoryProvider.get(), iReporter(), topCategoriesViaTrendsNetworkOperationAssistedFactory());
  }

  // Thin repository over a data source that this call creates.
  private TrendsRepository trendsRepository() {
    return new TrendsRepository(remoteDataSource());
  }

  // Top of the trends chain: use case, repository, data source and operation factory are all built
  // again on every call. The IO dispatcher comes from a static provider that needs no module
  // instance. Exposed through fetchTrendsDataUseCase() and injected into the two category view
  // pager fragments.
  private FetchSpendingByCategoryTrendsUseCase fetchSpendingByCategoryTrendsUseCase() {
    return new FetchSpendingByCategoryTrendsUseCase(trendsRepository(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  // The provider model factory is asked of its module, with the shared Context, on every call.
  private ProviderModelFactory providerModelFactory() {
    return DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory.providesProviderModelFactory(duplicateAccountDataProviderModule, provideContextProvider.get());
  }

  // Not cached. DuplicateAccountConfirmDialogViewModel and each dismiss use case in
  // SettingsComponentImpl get their own repository, each with its own provider model factory,
  // reporter and preferences.
  private DuplicateAccountRepository duplicateAccountRepository() {
    return new DuplicateAccountRepository(providerModelFactory(), provideContextProvider.get(), iReporter(), userPreferences());
  }

  // One data use case per repository, built together on each call.
  private DuplicateAccountGetDataUseCase duplicateAccountGetDataUseCase() {
    return new DuplicateAccountGetDataUseCase(duplicateAccountRepository());
  }

  // Built for SwitchingProvider id 3. The chain is view model, data use case, repository, provider
  // model factory.
  private DuplicateAccountConfirmDialogViewModel duplicateAccountConfirmDialogViewModel() {
    return new DuplicateAccountConfirmDialogViewModel(duplicateAccountGetDataUseCase());
  }

  // Only refreshUseCase() uses this feature; its experiment manager comes from FeatureModule on
  // each call.
  private BudgetsRevampFeature budgetsRevampFeature() {
    return new BudgetsRevampFeature(provideContextProvider.get(), FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(featureModule));
  }

  // Pairs a new AndroidLogger with the shared DataLayer, so each FTU data source gets its own
  // wrapper around the same data layer.
  private DataLayerWrapper dataLayerWrapper() {
    return new DataLayerWrapper(new AndroidLogger(), providesDataRepositoryProvider.get());
  }

  // Fresh type converters on each call; budgetSuggestionConverter() is its caller.
  private CategoryConverter categoryConverter() {
    return new CategoryConverter(new BudgetCategoryTypeConverter(), new SpendingTypeConverter());
  }

  // Shared shape for income and expense suggestions: the two response converters below each build
  // their own copy through this method.
  private BudgetSuggestionConverter budgetSuggestionConverter() {
    return new BudgetSuggestionConverter(new AndroidLogger(), categoryConverter(), new BudgetRecommendationTypeConverter());
  }

  // Income responses need a logger and the suggestion converter; the expense converter below takes
  // only the latter.
  private GetIncomeResponseConverter getIncomeResponseConverter() {
    return new GetIncomeResponseConverter(new AndroidLogger(), budgetSuggestionConverter());
  }

  // Built for SwitchingProvider id 5, which FtuGraphQLDataSource holds as a raw Provider, so a new
  // query and converter chain exists per get().
  private GetIncomeRecommendationOperation getIncomeRecommendationOperation() {
    return new GetIncomeRecommendationOperation(new GetIncomeRecommendationQuery(), getIncomeResponseConverter());
  }

  // Expense response conversion reuses the suggestion shape built by budgetSuggestionConverter().
  private GetExpenseResponseConverter getExpenseResponseConverter() {
    return new GetExpenseResponseConverter(budgetSuggestionConverter());
  }

  // Expense counterpart of the income operation, built for id 6.
  private GetExpenseRecommendationOperation getExpenseRecommendationOperation() {
    return new GetExpenseRecommendationOperation(new GetExpenseRecommendationQuery(), getExpenseResponseConverter());
  }

  // Spend summary conversion needs its own DateFormatter.
  private SpendSummaryConverter spendSummaryConverter() {
    return new SpendSummaryConverter(new DateFormatter());
  }

  // Response converter wrapping the spend summary converter with a logger.
  private GetSpendSummaryResponseConverter getSpendSummaryResponseConverter() {
    return new GetSpendSummaryResponseConverter(new AndroidLogger(), spendSummaryConverter());
  }

  // The factory holds a response converter and a DateFormatter of its own, while the converter
  // holds another, so one call here creates two formatters.
  private GetSpendSummaryOperationFactory getSpendSummaryOperationFactory() {
    return new GetSpendSummaryOperationFactory(getSpendSummaryResponseConverter(), new DateFormatter());
  }

  // Converts budget responses with four new converters and a formatter, including a
  // BudgetCategoryTypeConverter separate from the one categoryConverter() creates.
  private RegularBudgetConverter regularBudgetConverter() {
    return new RegularBudgetConverter(new AndroidLogger(), new BudgetPerformanceTypeConverter(), new BudgetCategoryTypeConverter(), new BudgetTypeConverter(), new DateFormatter());
  }

  // Response converter for the user budgets query, over a fresh regular budget converter.
  private GetUserBudgetsResponseConverter getUserBudgetsResponseConverter() {
    return new GetUserBudgetsResponseConverter(regularBudgetConverter());
  }

  // Operation factory for reading budgets, with its own response converter chain and
  // DateFormatter.
  private GetUserRegularBudgetsOperationFactory getUserRegularBudgetsOperationFactory() {
    return new GetUserRegularBudgetsOperationFactory(getUserBudgetsResponseConverter(), new DateFormatter());
  }

  // The create, update and delete operation factories each take their own logger; only create and
  // update also take a formatter.
  private CreateUserBudgetOperationFactory createUserBudgetOperationFactory() {
    return new CreateUserBudgetOperationFactory(new AndroidLogger(), new DateFormatter());
  }

  private UpdateUserBudgetOperationFactory updateUserBudgetOperationFactory() {
    return new UpdateUserBudgetOperationFactory(new AndroidLogger(), new DateFormatter());
  }

  // Delete operations need only a logger.
  private DeleteUserBudgetOperationFactory deleteUserBudgetOperationFactory() {
    return new DeleteUserBudgetOperationFactory(new AndroidLogger());
  }

  // Every call yields an independent data source with its own wrapper, logger and factories. The
  // two recommendation providers go in through raw Provider casts, so the data source holds
  // factories and builds a new operation on each get() instead of keeping one instance.
  private FtuGraphQLDataSource ftuGraphQLDataSource() {
    return new FtuGraphQLDataSource(dataLayerWrapper(), new AndroidLogger(), (Provider) getIncomeRecommendationOperationProvider, (Provider) getExpenseRecommendationOperationProvider, getSpendSummaryOperationFactory(), new GetSpendSummaryRetrievalOperation(), getUserRegularBudgetsOperationFactory(), new GetRegularBudgetsRetrievalOperation(), createUserBudgetOperationFactory(), updateUserBudgetOperationFactory(), deleteUserBudgetOperationFactory());
  }

  // Not cached: each use case that calls this gets its own repository over its own data source, so
  // nothing held by one repository instance is seen by another, although all of them reach the
  // same cached DataLayer.
  private FtuRepository ftuRepository() {
    return new FtuRepository(ftuGraphQLDataSource());
  }

  // Wires the refresh handler from RefreshHandlerModule, the revamp feature, a new repository and
  // a FirstDayOfMonthGetter. The view models that take this use case also take a handler directly,
  // from a separate call to the same module provider.
  private RefreshUseCase refreshUseCase() {
    return new RefreshUseCase(budgetsRevampFeature(), RefreshHandlerModule_ProvideRefreshHandlerFactory.provideRefreshHandler(refreshHandlerModule), new AndroidLogger(), ftuRepository(), new FirstDayOfMonthGetter());
  }

  // New repository and FirstDayOfMonthGetter per call.
  private GetSpendSummary getSpendSummary() {
    return new GetSpendSummary(ftuRepository(), new FirstDayOfMonthGetter());
  }

  // Base of the budget-reading use cases. getExpenseBudgets(), getIncomeBudgets() and
  // getAllBudgetsMap() each call it, so each wraps its own instance and its own repository.
  private GetUserRegularBudgets getUserRegularBudgets() {
    return new GetUserRegularBudgets(new AndroidLogger(), ftuRepository(), new FirstDayOfMonthGetter());
  }

  // The raw IUseCase cast hands the inner use case over without generic checks; the constructor's
  // declared type decides what it accepts.
  private GetExpenseBudgets getExpenseBudgets() {
    return new GetExpenseBudgets((IUseCase) getUserRegularBudgets());
  }

  // Three layers deep: hierarchical over expense over regular budgets, each built new on this
  // call.
  private GetHierarchicalExpenseBudgets getHierarchicalExpenseBudgets() {
    return new GetHierarchicalExpenseBudgets((IUseCase) getExpenseBudgets());
  }

  // Assisted method: the budget comes from the caller, the repository is built new for each use
  // case.
  private CreateUserRegularBudget createUserRegularBudget(RegularBudget budget) {
    return new CreateUserRegularBudget(budget, ftuRepository());
  }

  // Each createCreateUserRegularBudget(budget) call builds a use case bound to that budget and to
  // a new FtuRepository. Three creates in a row give three use cases over three repositories. The
  // update and delete factories below follow the same pattern.
  private CreateUserRegularBudgetAssistedFactory createUserRegularBudgetAssistedFactory() {
    return new CreateUserRegularBudgetAssistedFactory() {
      @Override
      public CreateUserRegularBudget createCreateUserRegularBudget(RegularBudget budget) {
      return singletonC.createUserRegularBudget(budget);
      }
    };
  }

  // Update counterpart: the use case is bound to the caller's budget and to a fresh repository.
  private UpdateUserRegularBudget updateUserRegularBudget(RegularBudget budget) {
    return new UpdateUserRegularBudget(budget, ftuRepository());
  }

  // Every call of the returned factory's method reaches updateUserRegularBudget(), so no use case
  // is reused.
  private UpdateUserRegularBudgetAssistedFactory updateUserRegularBudgetAssistedFactory() {
    return new UpdateUserRegularBudgetAssistedFactory() {
      @Override
      public UpdateUserRegularBudget createUpdateUserRegularBudget(RegularBudget budget) {
      return singletonC.updateUserRegularBudget(budget);
      }
    };
  }

  // Delete shares the shape of create and update: the use case is bound to the given budget and a
  // fresh repository.
  private DeleteUserRegularBudget deleteUserRegularBudget(RegularBudget budget) {
    return new DeleteUserRegularBudget(budget, ftuRepository());
  }

  // As with create and update, the factory object itself holds no state; it only forwards to the
  // component.
  private DeleteUserRegularBudgetAssistedFactory deleteUserRegularBudgetAssistedFactory() {
    return new DeleteUserRegularBudgetAssistedFactory() {
      @Override
      public DeleteUserRegularBudget createDeleteUserRegularBudget(RegularBudget budget) {
      return singletonC.deleteUserRegularBudget(budget);
      }
    };
  }

  // Constructor order is experiment manager, ApplicationContext, then Context; both contexts come
  // from cached providers.
  private BudgetFtuFeature budgetFtuFeature() {
    return new BudgetFtuFeature(FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(featureModule), provideApplicationContextProvider.get(), provideContextProvider.get());
  }

  // Each FTU view model gets a new analytics reporter from here and a new second reporter from the
  // method below.
  private AnalyticsReporter analyticsReporter() {
    return new AnalyticsReporter(provideContextProvider.get(), new AndroidLogger());
  }

  // Second reporter over the shared Context with its own logger.
  private SplunkReporter splunkReporter() {
    return new SplunkReporter(provideContextProvider.get(), new AndroidLogger());
  }

  // Built for id 4. At construction it creates three FtuRepository instances: one inside
  // refreshUseCase(), one in getSpendSummary() and one under getHierarchicalExpenseBudgets(); each
  // later create, update or delete call adds one more. The refresh handler is requested from its
  // module here and again inside refreshUseCase().
  private CUDExpenseViewModel cUDExpenseViewModel() {
    return new CUDExpenseViewModel(RefreshHandlerModule_ProvideRefreshHandlerFactory.provideRefreshHandler(refreshHandlerModule), refreshUseCase(), getSpendSummary(), (IUseCase) getHierarchicalExpenseBudgets(), createUserRegularBudgetAssistedFactory(), updateUserRegularBudgetAssistedFactory(), deleteUserRegularBudgetAssistedFactory(), new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), analyticsReporter(), splunkReporter());
  }

  // Type and family converters for category DTOs, fresh per call.
  private CategoryDtoConverter categoryDtoConverter() {
    return new CategoryDtoConverter(new CategoryTypeConverter(), new CategoryFamilyConverter());
  }

  // Wraps the category dao from CategoryDaoModule with a logger and a DTO converter.
  private CategoryDaoWrapper categoryDaoWrapper() {
    return new CategoryDaoWrapper(new AndroidLogger(), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule), categoryDtoConverter());
  }

  private CategoryRestService categoryRestService() {
    return new CategoryRestService(categoryDaoWrapper());
  }

  // Chain is repository, rest service, dao wrapper, dao; nothing here is cached.
  private CategoryRepository categoryRepository() {
    return new CategoryRepository(new AndroidLogger(), categoryRestService());
  }

  // Needs budgets and categories, so every call builds a new FtuRepository and a new
  // CategoryRepository.
  private GetExpenseRecommendation getExpenseRecommendation() {
    return new GetExpenseRecommendation(new AndroidLogger(), ftuRepository(), categoryRepository(), new FirstDayOfMonthGetter());
  }

  // Built for id 7; it gets one FtuRepository through getExpenseRecommendation().
  private AddExpenseCategoryViewModel addExpenseCategoryViewModel() {
    return new AddExpenseCategoryViewModel((IUseCase) getExpenseRecommendation(), new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), splunkReporter());
  }

  // Logger chosen by its qualifier. FiSuggestionsComponentImpl builds the same logger through its
  // own copy of this call.
  private Logger networthLoggerQualifierLogger() {
    return FiSuggestionsModule_ProvideNetworthLoggerFactory.provideNetworthLogger(fiSuggestionsModule, provideContextProvider.get());
  }

  // Built for id 8 with the qualified logger, the shared DataLayer and the IO dispatcher.
  private NetworthViewModel networthViewModel() {
    return new NetworthViewModel(networthLoggerQualifierLogger(), providesDataRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  // Repository over the shared DataLayer with its own reporter.
  private FiSuggestionsRepository fiSuggestionsRepository() {
    return new FiSuggestionsRepository(iReporter(), providesDataRepositoryProvider.get());
  }

  private FiSuggestionsFeature fiSuggestionsFeature() {
    return new FiSuggestionsFeature(provideContextProvider.get(), iReporter());
  }

  // Built for id 9. The Application comes from ApplicationContextModule, and iReporter() runs
  // three times: directly, in the repository and in the feature.
  private FiSuggestionsViewModel fiSuggestionsViewModel() {
    return new FiSuggestionsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iReporter(), fiSuggestionsRepository(), fiSuggestionsFeature(), providesDataRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  // Income budgets wrap their own regular-budget use case, and so their own repository.
  private GetIncomeBudgets getIncomeBudgets() {
    return new GetIncomeBudgets((IUseCase) getUserRegularBudgets());
  }

  private GetIncomeRecommendation getIncomeRecommendation() {
    return new GetIncomeRecommendation(ftuRepository());
  }

  // Built for id 10. Construction creates three FtuRepository instances: in refreshUseCase(),
  // getIncomeBudgets() and getIncomeRecommendation().
  private CaptureIncomeViewModel captureIncomeViewModel() {
    return new CaptureIncomeViewModel(refreshUseCase(), (IUseCase) getIncomeBudgets(), getIncomeRecommendation(), createUserRegularBudgetAssistedFactory(), new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), analyticsReporter(), splunkReporter());
  }

  // Built for id 11; the only FTU view model here without a budget use case or repository.
  private IntroductionViewModel introductionViewModel() {
    return new IntroductionViewModel(new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), analyticsReporter(), splunkReporter());
  }

  // Reads the category dao so that rules can be converted with category data.
  private TransactionRulesTypeConvertor transactionRulesTypeConvertor() {
    return new TransactionRulesTypeConvertor(provideContextProvider.get(), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule), iReporter());
  }

  // Fetches rules with a new data identifier and convertor per call.
  private GetTransactionRulesFromNetworkOperation getTransactionRulesFromNetworkOperation() {
    return new GetTransactionRulesFromNetworkOperation(iReporter(), new TransactionRulesDataIdentifier(), transactionRulesTypeConvertor());
  }

  // Assisted: ruleId and body come from the caller, and a new UnitTypeDataIdentifier is made for
  // each operation.
  private DeleteTransactionRuleOperation deleteTransactionRuleOperation(long ruleId,
      DeleteTransactionRuleRequestBody body) {
    return new DeleteTransactionRuleOperation(new UnitTypeDataIdentifier(), ruleId, body);
  }

  // create(12L, body) returns deleteTransactionRuleOperation(12L, body); the argument order here
  // matches the operation's, unlike the bill negotiation and subscription factories below.
  private DeleteTransactionRuleOperationAssistedFactory deleteTransactionRuleOperationAssistedFactory(
      ) {
    return new DeleteTransactionRuleOperationAssistedFactory() {
      @Override
      public DeleteTransactionRuleOperation create(long ruleId, DeleteTransactionRuleRequestBody body) {
      return singletonC.deleteTransactionRuleOperation(ruleId, body);
      }
    };
  }

  // Update counterpart of the delete operation, with the same argument order.
  private UpdateTransactionRuleOperation updateTransactionRuleOperation(long ruleId,
      UpdateTransactionRuleRequestBody body) {
    return new UpdateTransactionRuleOperation(new UnitTypeDataIdentifier(), ruleId, body);
  }

  private UpdateTransactionRuleOperationAssistedFactory updateTransactionRuleOperationAssistedFactory(
      ) {
    return new UpdateTransactionRuleOperationAssistedFactory() {
      @Override
      public UpdateTransactionRuleOperation create(long ruleId, UpdateTransactionRuleRequestBody body) {
      return singletonC.updateTransactionRuleOperation(ruleId, body);
      }
    };
  }

  // Transaction ids are Strings here, while the rule ids above are longs.
  private UpdateTransactionOperation updateTransactionOperation(String transactionId,
      UpdateTransactionRequestBody body) {
    return new UpdateTransactionOperation(new UnitTypeDataIdentifier(), transactionId, body);
  }

  private UpdateTransactionOperationAssistedFactory updateTransactionOperationAssistedFactory() {
    return new UpdateTransactionOperationAssistedFactory() {
      @Override
      public UpdateTransactionOperation create(String transactionId, UpdateTransactionRequestBody body) {
      return singletonC.updateTransactionOperation(transactionId, body);
      }
    };
  }

  // Transaction-rules data source, not the trends one
  private com.lorlemex.transactions.rules.data.repository.datasource.RemoteDataSource remoteDataSource2() {
    // Each call builds its own rule fetch operation and three assisted factories.
    // TransactionRulesRepository and TransactionsRepository both call this, so they never share a
    // data source instance.
    return new com.lorlemex.transactions.rules.data.repository.datasource.RemoteDataSource(providesDataRepositoryProvider.get(), iReporter(), getTransactionRulesFromNetworkOperation(), deleteTransactionRuleOperationAssistedFactory(), updateTransactionRuleOperationAssistedFactory(), updateTransactionOperationAssistedFactory());
  }

  private TransactionRulesRepository transactionRulesRepository() {
    return new TransactionRulesRepository(remoteDataSource2());
  }

  // New repository per call, so the rule list is fetched through a data source of its own each
  // time.
  private GetRulesGetRulesListUseCase getRulesGetRulesListUseCase() {
    return new GetRulesGetRulesListUseCase(transactionRulesRepository());
  }

  // Holds only a reporter; several instances can exist at once, one per use case that needs it.
  private InitiateRefreshUseCase initiateRefreshUseCase() {
    return new InitiateRefreshUseCase(iReporter());
  }

  // Takes a repository, a refresh use case, the Context and a reporter; each call creates all but
  // the Context anew.
  private DeleteTransactionRuleUseCase deleteTransactionRuleUseCase() {
    return new DeleteTransactionRuleUseCase(transactionRulesRepository(), initiateRefreshUseCase(), provideContextProvider.get(), iReporter());
  }

  // Combines delete with a refetch, using a separate repository for each step.
  private DeleteAndRefetchTransactionRulesUseCase deleteAndRefetchTransactionRulesUseCase() {
    return new DeleteAndRefetchTransactionRulesUseCase(deleteTransactionRuleUseCase(), getRulesGetRulesListUseCase());
  }

  // Update with its own repository and refresh use case.
  private UpdateTransactionRuleUseCase updateTransactionRuleUseCase() {
    return new UpdateTransactionRuleUseCase(transactionRulesRepository(), initiateRefreshUseCase());
  }

  // Update-then-refetch, again with one repository per step.
  private UpdateAndRefetchTransactionRulesUseCase updateAndRefetchTransactionRulesUseCase() {
    return new UpdateAndRefetchTransactionRulesUseCase(updateTransactionRuleUseCase(), getRulesGetRulesListUseCase());
  }

  // Built for id 12. Construction creates six TransactionRulesRepository instances and four
  // InitiateRefreshUseCase instances: the list use case, the two refetching use cases with two
  // repositories each, and a separate delete use case. The transaction dao comes straight from
  // AppModule.
  private TransactionRulesViewModel transactionRulesViewModel() {
    return new TransactionRulesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iReporter(), userPreferences(), getRulesGetRulesListUseCase(), deleteAndRefetchTransactionRulesUseCase(), updateAndRefetchTransactionRulesUseCase(), deleteTransactionRuleUseCase(), initiateRefreshUseCase(), AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  // Transactions repository over its own rules-package data source.
  private TransactionsRepository transactionsRepository() {
    return new TransactionsRepository(remoteDataSource2());
  }

  private UpdateTransactionUseCase updateTransactionUseCase() {
    return new UpdateTransactionUseCase(transactionsRepository());
  }

  // Built for id 13. This is the rules-package TransactionsViewModel, distinct from the
  // spending-package view model of the same simple name that ViewModelCImpl builds.
  private TransactionsViewModel transactionsViewModel() {
    return new TransactionsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iReporter(), updateTransactionUseCase(), initiateRefreshUseCase(), userPreferences(), AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  // Built for id 14 from the IO dispatcher and the send service that its module provides.
  private BudgetsFeedbackViewModel budgetsFeedbackViewModel() {
    return new BudgetsFeedbackViewModel(CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory.providesSendToGoogleDocService(googleDocsServiceModule));
  }

  // Map view of all budgets, over its own regular-budget use case.
  private GetAllBudgetsMap getAllBudgetsMap() {
    return new GetAllBudgetsMap((IUseCase) getUserRegularBudgets());
  }

  // Expense budget map, over its own expense use case and repository.
  private GetExpenseBudgetsMap getExpenseBudgetsMap() {
    return new GetExpenseBudgetsMap((IUseCase) getExpenseBudgets());
  }

  // Takes the Context straight from ApplicationContextModule instead of the cached provider.
  private BudgetExpansionStatus budgetExpansionStatus() {
    return new BudgetExpansionStatus(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Built for id 15. Construction creates five FtuRepository instances: under the all-budgets map,
  // the expense map, income budgets, refreshUseCase() and getSpendSummary(). Two separate
  // RegularBudgetToBudgetCatDtoConverter objects are passed, in first and tenth position.
  private BudgetsViewModel budgetsViewModel() {
    return new BudgetsViewModel(new RegularBudgetToBudgetCatDtoConverter(), RefreshHandlerModule_ProvideRefreshHandlerFactory.provideRefreshHandler(refreshHandlerModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(featureModule), (IUseCase) getAllBudgetsMap(), (IUseCase) getExpenseBudgetsMap(), (IUseCase) getIncomeBudgets(), refreshUseCase(), getSpendSummary(), new RegularBudgetToBudgetCatDtoConverter(), provideContextProvider.get(), iReporter(), budgetExpansionStatus(), createUserRegularBudgetAssistedFactory(), updateUserRegularBudgetAssistedFactory(), deleteUserRegularBudgetAssistedFactory());
  }

  // Built once for id 16 and shared afterwards through its DoubleCheck wrapper.
  private DuplicateAccountFeatureUseCase duplicateAccountFeatureUseCase() {
    return new DuplicateAccountFeatureUseCase(provideApplicationContextProvider.get(), iReporter());
  }

  // Built fresh for every screen that receives it, each with its own CategoryV2Feature.
  private GetCategoryDialogHelper getCategoryDialogHelper() {
    return new GetCategoryDialogHelper(categoryV2Feature());
  }

  // Reads the cached PremiumCaaSConfig and a premium tier helper from AppModule.
  private GetCtaTextUseCase getCtaTextUseCase() {
    return new GetCtaTextUseCase(provideApplicationContextProvider.get(), providePremiumConfigProvider.get(), AppModule_ProvidePremiumTierHelperFactory.providePremiumTierHelper(appModule));
  }

  // Feature use case over the ApplicationContext, a reporter and preferences; only the transaction
  // list fragment receives it.
  private BulkUpdateFeatureUseCase bulkUpdateFeatureUseCase() {
    return new BulkUpdateFeatureUseCase(provideApplicationContextProvider.get(), iReporter(), userPreferences());
  }

  // Same inputs as the bulk update feature, also injected into the transaction list fragment.
  private SwipeToRecategorizeFeature swipeToRecategorizeFeature() {
    return new SwipeToRecategorizeFeature(provideApplicationContextProvider.get(), iReporter(), userPreferences());
  }

  // New logger per goals screen or view model.
  private GoalsLogger goalsLogger() {
    return new GoalsLogger(provideContextProvider.get());
  }

  // The mock data source takes its utility from MoneySpotlightsMockModule; the local and remote
  // sources below share the cached logging helper and DataLayer.
  private MoneySpotlightsMockDatasource moneySpotlightsMockDatasource() {
    return new MoneySpotlightsMockDatasource(MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(moneySpotlightsMockModule));
  }

  private MoneySpotlightsLocalDatasource moneySpotlightsLocalDatasource() {
    return new MoneySpotlightsLocalDatasource(provideContextProvider.get(), provideAppShellLoggingUtilProvider.get(), providesDataRepositoryProvider.get());
  }

  private MoneySpotlightsRemoteDatasource moneySpotlightsRemoteDatasource() {
    return new MoneySpotlightsRemoteDatasource(provideContextProvider.get(), provideAppShellLoggingUtilProvider.get(), providesDataRepositoryProvider.get());
  }

  // Built once for id 19; the eventing manager is read from AppModule at that moment.
  private SCBeaconingUtil sCBeaconingUtil() {
    return new SCBeaconingUtil(provideContextProvider.get(), AppModule_ProvideAndroidEventingManagerFactory.provideAndroidEventingManager(appModule));
  }

  // Asked of AppModule, with the shared Context, on every call.
  private AppShellManager appShellManager() {
    return AppModule_ProvideAppShellManagerFactory.provideAppShellManager(appModule, provideContextProvider.get());
  }

  // Logger for the graph screens; every graph fragment and the net worth hook activity call this
  // separately.
  private Logger mercuryGraphLoggerQualifierLogger() {
    return MercuryGraphModule_ProvidesLoggerFactory.providesLogger(mercuryGraphModule, provideContextProvider.get());
  }

  // Built once for id 20 with a new SnapViewGenerator. WeeklyStoryActivity receives this cached
  // delegate plus a separate generator of its own.
  private IShareSnapDelegate iShareSnapDelegate() {
    return StoryModules_ProvideShateSnapDelegateFactory.provideShateSnapDelegate(storyModules, new SnapViewGenerator(), iReporter());
  }

  // Class-keyed map of the eleven view models served by SwitchingProvider ids 3, 4 and 7 to 15.
  // TransactionsViewModel here is the rules-package class. The feature components repeat the same
  // eleven entries in their own copies of this method.
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, (Provider) duplicateAccountConfirmDialogViewModelProvider).put(CUDExpenseViewModel.class, (Provider) cUDExpenseViewModelProvider).put(AddExpenseCategoryViewModel.class, (Provider) addExpenseCategoryViewModelProvider).put(NetworthViewModel.class, (Provider) networthViewModelProvider).put(FiSuggestionsViewModel.class, (Provider) fiSuggestionsViewModelProvider).put(CaptureIncomeViewModel.class, (Provider) captureIncomeViewModelProvider).put(IntroductionViewModel.class, (Provider) introductionViewModelProvider).put(TransactionRulesViewModel.class, (Provider) transactionRulesViewModelProvider).put(TransactionsViewModel.class, (Provider) transactionsViewModelProvider).put(BudgetsFeedbackViewModel.class, (Provider) budgetsFeedbackViewModelProvider).put(BudgetsViewModel.class, (Provider) budgetsViewModelProvider).build();
  }

  // New map and factory per call; the providers inside are the shared fields, so the factory
  // creates view models through the same SwitchingProviders whichever caller built it.
  private ViewModelProviderFactory viewModelProviderFactory() {
    return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
  }

  // Points logger, new per call; used by the points bridges and fragments.
  private PointsLogger pointsLogger() {
    return new PointsLogger(provideContextProvider.get());
  }

  // Summary logger, new per call.
  private SummaryLogger summaryLogger() {
    return new SummaryLogger(provideContextProvider.get());
  }

  // Uses the ApplicationContext and the mock utility; HeroGraphDetailsFragment is its consumer
  // here.
  private MoneySpotlightsFeature moneySpotlightsFeature() {
    return new MoneySpotlightsFeature(provideApplicationContextProvider.get(), MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(moneySpotlightsMockModule));
  }

  // Feature over the shared ApplicationContext, built per call.
  private BillNegotiationFeature billNegotiationFeature() {
    return new BillNegotiationFeature(provideApplicationContextProvider.get());
  }

  // Wraps a fresh iReporter() result; every endpoint manager and data source builds its own.
  private BillNegotiationReporter billNegotiationReporter() {
    return new BillNegotiationReporter(iReporter());
  }

  // Built again for each operation, so no two operations share an endpoint manager.
  private BillNegotiationEndpointConfigurationManager billNegotiationEndpointConfigurationManager() {
    return new BillNegotiationEndpointConfigurationManager(provideApplicationContextProvider.get(), billNegotiationReporter());
  }

  // Billers list operation: it uses the feature value from NetworkModule, where the post and patch
  // operations use the request path value instead.
  private BillNegotiationFetchBillersOperation billNegotiationFetchBillersOperation() {
    return new BillNegotiationFetchBillersOperation(NetworkModule_ProvideBillNegotiationFeatureFactory.provideBillNegotiationFeature(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationListDataIdentifier(), provideGsonProvider.get());
  }

  // Assisted: billerId is the caller's; everything else is looked up per operation.
  private BillNegotiationFetchBillerFormDataOperation billNegotiationFetchBillerFormDataOperation(
      long billerId) {
    return new BillNegotiationFetchBillerFormDataOperation(NetworkModule_ProvideBillNegotiationFeatureFactory.provideBillNegotiationFeature(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationFormDataIdentifier(), billerId);
  }

  // create(42L) returns a form operation for biller 42.
  private BillNegotiationFetchBillerFormOperationAssistedFactory billNegotiationFetchBillerFormOperationAssistedFactory(
      ) {
    return new BillNegotiationFetchBillerFormOperationAssistedFactory() {
      @Override
      public BillNegotiationFetchBillerFormDataOperation create(long billerId) {
        return singletonC.billNegotiationFetchBillerFormDataOperation(billerId);
      }
    };
  }

  // Takes billerId before payload, the reverse of its factory's create(payload, billerId).
  private BillNegotiationPostBillerOperation billNegotiationPostBillerOperation(long billerId,
      String payload) {
    return new BillNegotiationPostBillerOperation(NetworkModule_ProvideBillNegotiationRequestPathFactory.provideBillNegotiationRequestPath(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationPostDataIdentifier(), billerId, payload, provideGsonProvider.get());
  }

  // Swaps the arguments: create("{}", 42L) calls billNegotiationPostBillerOperation(42L, "{}").
  // The parameter types differ, so the compiler rejects a call with the two in the wrong order.
  private BillNegotiationPostBillerDataOperationAssistedFactory billNegotiationPostBillerDataOperationAssistedFactory(
      ) {
    return new BillNegotiationPostBillerDataOperationAssistedFactory() {
      @Override
      public BillNegotiationPostBillerOperation create(String payload, long billerId) {
        return singletonC.billNegotiationPostBillerOperation(billerId,payload);
      }
    };
  }

  // Patch counterpart of the post operation, with the same billerId-first order.
  private BillNegotiationPatchBillerOperation billNegotiationPatchBillerOperation(long billerId,
      String payload) {
    return new BillNegotiationPatchBillerOperation(NetworkModule_ProvideBillNegotiationRequestPathFactory.provideBillNegotiationRequestPath(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationPatchDataIdentifier(), billerId, payload, provideGsonProvider.get());
  }

  // Same swap as the post factory: create(payload, id) forwards as (id, payload).
  private BillNegotiationPatchBillerDateOperationAssistedFactory billNegotiationPatchBillerDateOperationAssistedFactory(
      ) {
    return new BillNegotiationPatchBillerDateOperationAssistedFactory() {
      @Override
      public BillNegotiationPatchBillerOperation create(String payload, long billerId) {
        return singletonC.billNegotiationPatchBillerOperation(billerId,payload);
      }
    };
  }

  // The remote source gets one list operation built now and three factories that build form, post
  // and patch operations on demand, plus Gson, a reporter and the payment error utilities from
  // NetworkModule.
  private BillNegotiationRemoteDataSource billNegotiationRemoteDataSource() {
    return new BillNegotiationRemoteDataSource(providesDataRepositoryProvider.get(), billNegotiationFetchBillersOperation(), billNegotiationFetchBillerFormOperationAssistedFactory(), billNegotiationPostBillerDataOperationAssistedFactory(), billNegotiationPatchBillerDateOperationAssistedFactory(), provideGsonProvider.get(), billNegotiationReporter(), NetworkModule_ProvidePaymentErrorUtilsFactory.providePaymentErrorUtils(networkModule));
  }

  // Reads cached billers through a new list data identifier.
  private RetrieveBillersDataOperation retrieveBillersDataOperation() {
    return new RetrieveBillersDataOperation(new BillNegotiationListDataIdentifier());
  }

  // Assisted: the response to cache comes from the caller and is paired with a new list data
  // identifier.
  private UpdateCacheDataOperation updateCacheDataOperation(BillersResponse billersResponse) {
    return new UpdateCacheDataOperation(new BillNegotiationListDataIdentifier(), billersResponse);
  }

  // create(response) forwards unchanged to updateCacheDataOperation(response).
  private BillNegotiationUpdateCacheDataOperationAssistedFactory billNegotiationUpdateCacheDataOperationAssistedFactory(
      ) {
    return new BillNegotiationUpdateCacheDataOperationAssistedFactory() {
      @Override
      public UpdateCacheDataOperation create(BillersResponse billersResponse) {
        return singletonC.updateCacheDataOperation(billersResponse);
      }
    };
  }

  // Local source for billers: one retrieve operation, a cache-update factory, the shared DataLayer
  // and a reporter.
  private BillNegotiationLocalDataSource billNegotiationLocalDataSource() {
    return new BillNegotiationLocalDataSource(retrieveBillersDataOperation(), billNegotiationUpdateCacheDataOperationAssistedFactory(), providesDataRepositoryProvider.get(), billNegotiationReporter());
  }

  // Mock source built from the Context and AppModule's common utility.
  private BillNegotiationMockDataSource billNegotiationMockDataSource() {
    return new BillNegotiationMockDataSource(provideContextProvider.get(), AppModule_ProvideCommonUtilFactory.provideCommonUtil(appModule));
  }

  // Each call builds remote, local and mock sources and reads the mock switch from UseMocksModule,
  // so each of the three bill negotiation view models builds its own repository.
  private BillNegotiationRepository billNegotiationRepository() {
    return new BillNegotiationRepository(billNegotiationRemoteDataSource(), billNegotiationLocalDataSource(), billNegotiationMockDataSource(), useMocksModule.provideUseMocks());
  }

  // The bulk update chain is convertor, operation, factory, remote data source, repository, use
  // case; nothing in it is cached.
  private BulkUpdateTypeConvertor bulkUpdateTypeConvertor() {
    return new BulkUpdateTypeConvertor(iReporter());
  }

  // Assisted: the request body comes from the caller, and iReporter() runs twice per operation,
  // once for the convertor and once directly.
  private BulkUpdateTransactionsOperation bulkUpdateTransactionsOperation(
      BulkUpdateRequestBody bulkUpdateRequestBody) {
    return new BulkUpdateTransactionsOperation(new BulkUpdateDataIdentifier(), bulkUpdateRequestBody, bulkUpdateTypeConvertor(), iReporter());
  }

  // create(body) forwards to bulkUpdateTransactionsOperation(body) with no reordering.
  private BulkUpdateTransactionsOperationAssistedFactory bulkUpdateTransactionsOperationAssistedFactory(
      ) {
    return new BulkUpdateTransactionsOperationAssistedFactory() {
      @Override
      public BulkUpdateTransactionsOperation create(BulkUpdateRequestBody bulkUpdateRequestBody) {
        return singletonC.bulkUpdateTransactionsOperation(bulkUpdateRequestBody);
      }
    };
  }

  // Bulk update data source over the shared DataLayer, a separate class from the trends and rules
  // data sources that share its simple name.
  private com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.RemoteDataSource remoteDataSource3() {
    return new com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.RemoteDataSource(providesDataRepositoryProvider.get(), iReporter(), bulkUpdateTransactionsOperationAssistedFactory());
  }

  private BulkUpdateRepository bulkUpdateRepository() {
    return new BulkUpdateRepository(remoteDataSource3());
  }

  // Use case over a repository built on this call.
  private BulkUpdateTxnUseCase bulkUpdateTxnUseCase() {
    return new BulkUpdateTxnUseCase(bulkUpdateRepository());
  }

  // Bulk-update variant of InitiateRefreshUseCase, separate from the rules one above; BulkUpdateVM
  // is its caller.
  private com.lorlemex.core.bulkUpdate.domain.usecase.InitiateRefreshUseCase initiateRefreshUseCase2() {
    return new com.lorlemex.core.bulkUpdate.domain.usecase.InitiateRefreshUseCase(iReporter());
  }

  // FTU data source over the shared ApplicationContext and DataLayer.
  private FTUDataSourceImpl fTUDataSourceImpl() {
    return new FTUDataSourceImpl(provideApplicationContextProvider.get(), providesDataRepositoryProvider.get());
  }

  // Logger from F7DModule, built again for each bridge and view model that asks.
  private Logger f7DLoggerQualifierLogger() {
    return F7DModule_ProvidesLoggerFactory.providesLogger(f7DModule, provideContextProvider.get());
  }

  // Bridge over a new data source and a new logger.
  private FTUDataBridgeImpl fTUDataBridgeImpl() {
    return new FTUDataBridgeImpl(fTUDataSourceImpl(), f7DLoggerQualifierLogger());
  }

  // This is the FTU package's BeaconingHandlerImpl; ActivityRetainedCImpl builds a different class
  // with the same simple name.
  private BeaconingHandlerImpl beaconingHandlerImpl() {
    return new BeaconingHandlerImpl(provideContextProvider.get());
  }

  // Availability handler; externalRedirectHandlerImpl() builds its own copy, so FTUFlowViewModel
  // ends up with two.
  private FTUInsightsAvailabilityHandler fTUInsightsAvailabilityHandler() {
    return new FTUInsightsAvailabilityHandler(provideContextProvider.get());
  }

  private ExternalRedirectHandlerImpl externalRedirectHandlerImpl() {
    return new ExternalRedirectHandlerImpl(fTUInsightsAvailabilityHandler());
  }

  // Mock, local and remote sources, the mock utility and the refresh handler from
  // MoneySpotlightsRefreshModule. ActivityCImpl repeats this wiring for its testing activity.
  private MoneySpotlightsRepository moneySpotlightsRepository() {
    return new MoneySpotlightsRepository(moneySpotlightsMockDatasource(), moneySpotlightsLocalDatasource(), moneySpotlightsRemoteDatasource(), MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(moneySpotlightsMockModule), MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory.provideRefreshHandler(moneySpotlightsRefreshModule));
  }

  // Bridge over a repository built on this call.
  private MoneySpotlightsDataBridge moneySpotlightsDataBridge() {
    return new MoneySpotlightsDataBridge(moneySpotlightsRepository());
  }

  // Each chart use case receives its own GetDataPointUseCase rather than a shared one.
  private GetAxisLabelUseCase getAxisLabelUseCase() {
    return new GetAxisLabelUseCase(new GetDataPointUseCase());
  }

  private GetValueLabelUseCase getValueLabelUseCase() {
    return new GetValueLabelUseCase(new GetDataPointUseCase());
  }

  private GetBarColorUseCase getBarColorUseCase() {
    return new GetBarColorUseCase(new GetLargestValueUseCase(), new GetDataPointUseCase());
  }

  // Bar chart: axis labels, value labels and colour, each with separate data point helpers.
  private GetBarChartDataUseCase getBarChartDataUseCase() {
    return new GetBarChartDataUseCase(getAxisLabelUseCase(), getValueLabelUseCase(), getBarColorUseCase());
  }

  private GetPieChartTotalSpendingEntryUseCase getPieChartTotalSpendingEntryUseCase() {
    return new GetPieChartTotalSpendingEntryUseCase(provideContextProvider.get());
  }

  // Pie entries: a this-month entry plus a total-spending entry that needs the Context.
  private PieChartEntryUseCaseFactory pieChartEntryUseCaseFactory() {
    return new PieChartEntryUseCaseFactory(new GetPieChartThisMonthEntryUseCase(), getPieChartTotalSpendingEntryUseCase());
  }

  // Reads the cached ADVCaasConfig alongside the entry factory.
  private GetPieChartDataUseCase getPieChartDataUseCase() {
    return new GetPieChartDataUseCase(pieChartEntryUseCaseFactory(), new GetDataPointUseCase(), provideMoneySpotlightsConfigProvider.get());
  }

  private GetBubbleLabelUseCase getBubbleLabelUseCase() {
    return new GetBubbleLabelUseCase(new GetDataPointUseCase());
  }

  private GetBubbleColorUseCase getBubbleColorUseCase() {
    return new GetBubbleColorUseCase(new GetDataPointUseCase(), new GetTopHalfValuesUseCase());
  }

  private GetBubbleTextColorUseCase getBubbleTextColorUseCase() {
    return new GetBubbleTextColorUseCase(new GetDataPointUseCase(), new GetTopHalfValuesUseCase());
  }

  // Bubble chart: label, colour and text colour use cases; the two colour ones each get a new
  // top-half helper.
  private GetBubbleChartDataUseCase getBubbleChartDataUseCase() {
    return new GetBubbleChartDataUseCase(getBubbleLabelUseCase(), getBubbleColorUseCase(), getBubbleTextColorUseCase());
  }

  // Formats feedback with AppModule's common utility.
  private FormatFeedbackDataUseCase formatFeedbackDataUseCase() {
    return new FormatFeedbackDataUseCase(AppModule_ProvideCommonUtilFactory.provideCommonUtil(appModule));
  }

  private GetBarCompareLabelAppearanceUseCase getBarCompareLabelAppearanceUseCase() {
    return new GetBarCompareLabelAppearanceUseCase(new GetDataPointUseCase());
  }

  // Bar comparison data with its label appearance helper.
  private GetBarCompareDataUseCase getBarCompareDataUseCase() {
    return new GetBarCompareDataUseCase(getBarCompareLabelAppearanceUseCase());
  }

  // Line graph: colour, y-axis maximum and highlighted label helpers plus the single cached
  // Calendar.
  private GetLineGraphDataUseCase getLineGraphDataUseCase() {
    return new GetLineGraphDataUseCase(new GetDataPointUseCase(), new GetLineGraphColorUseCase(), new GetLineGraphYAxisMaxUseCase(), new GetLineGraphHighlightedYValueLabelUseCase(), provideCalendarInstanceProvider.get());
  }

  // Assisted: the int filter value is stored on a new SpendingFilterSpec.
  private SpendingFilterSpec spendingFilterSpec(int filterSpec) {
    return new SpendingFilterSpec(filterSpec);
  }

  // create(2) returns new SpendingFilterSpec(2); TransactionsUseCase receives this factory so it
  // can build specs itself.
  private ISpendingFilterSpecAssistedFactory iSpendingFilterSpecAssistedFactory() {
    return new ISpendingFilterSpecAssistedFactory() {
      @Override
      public SpendingFilterSpec create(int filterSpec) {
        return singletonC.spendingFilterSpec(filterSpec);
      }
    };
  }

  // Pairs the spec factory with the category dao.
  private TransactionsUseCase transactionsUseCase() {
    return new TransactionsUseCase(iSpendingFilterSpecAssistedFactory(), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule));
  }

  private OnboardingLogger onboardingLogger() {
    return new OnboardingLogger(provideContextProvider.get());
  }

  // Onboarding bridge over the shared DataLayer with its own logger.
  private OnboardingDataBridgeImpl onboardingDataBridgeImpl() {
    return new OnboardingDataBridgeImpl(providesDataRepositoryProvider.get(), onboardingLogger());
  }

  // Asked of AppModule on every call; the summary, results and TTO view models each trigger one
  // lookup.
  private MintUserPreference mintUserPreference() {
    return AppModule_ProvideMintUserPreferenceFactory.provideMintUserPreference(appModule, provideContextProvider.get());
  }

  // Subscription cancellation wiring mirrors bill negotiation: a feature, a reporter and an
  // endpoint manager built per operation.
  private SubscriptionCancellationFeature subscriptionCancellationFeature() {
    return new SubscriptionCancellationFeature(provideApplicationContextProvider.get());
  }

  private SubscriptionCancellationReporter subscriptionCancellationReporter() {
    return new SubscriptionCancellationReporter(iReporter());
  }

  // Built afresh for every operation below, each with its own reporter.
  private SubscriptionCancellationEndpointConfigurationManager subscriptionCancellationEndpointConfigurationManager(
      ) {
    return new SubscriptionCancellationEndpointConfigurationManager(provideApplicationContextProvider.get(), subscriptionCancellationReporter());
  }

  // The list and screen-data operations take the service request type value, while the post and
  // patch operations use the request path value.
  private FetchSubscriptionsOperation fetchSubscriptionsOperation() {
    return new FetchSubscriptionsOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory.provideSubscriptionCancellationServiceRequestTypeQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionsListDataIdentifier(), provideGsonProvider.get());
  }

  // Assisted: billerId selects the screen data to fetch.
  private FetchSubscriptionScreenDataOperation fetchSubscriptionScreenDataOperation(long billerId) {
    return new FetchSubscriptionScreenDataOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory.provideSubscriptionCancellationServiceRequestTypeQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionFormDataIdentifier(), billerId);
  }

  private FetchSubscriptionScreenDataOperationAssistedFactory fetchSubscriptionScreenDataOperationAssistedFactory(
      ) {
    return new FetchSubscriptionScreenDataOperationAssistedFactory() {
      @Override
      public FetchSubscriptionScreenDataOperation create(long billerId) {
        return singletonC.fetchSubscriptionScreenDataOperation(billerId);
      }
    };
  }

  // billerId comes first and textInput second, the reverse of its factory.
  private SubscriptionCancellationPostBillerDataOperation subscriptionCancellationPostBillerDataOperation(
      long billerId, String textInput) {
    return new SubscriptionCancellationPostBillerDataOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory.provideSubscriptionCancellationRequestPathQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionCancellationPostDataIdentifier(), billerId, textInput, provideGsonProvider.get());
  }

  // create("text", 9L) forwards as subscriptionCancellationPostBillerDataOperation(9L, "text").
  private SubscriptionCancellationPostBillerDataOperationAssistedFactory subscriptionCancellationPostBillerDataOperationAssistedFactory(
      ) {
    return new SubscriptionCancellationPostBillerDataOperationAssistedFactory() {
      @Override
      public SubscriptionCancellationPostBillerDataOperation create(String textInput, long billerId) {
        return singletonC.subscriptionCancellationPostBillerDataOperation(billerId, textInput);
      }
    };
  }

  // Patch counterpart with the same billerId-first order.
  private SubscriptionCancellationPatchBillerDataOperation subscriptionCancellationPatchBillerDataOperation(
      long billerId, String textInput) {
    return new SubscriptionCancellationPatchBillerDataOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory.provideSubscriptionCancellationRequestPathQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionCancellationPatchDataIdentifier(), billerId, textInput, provideGsonProvider.get());
  }

  // The factory's first parameter is named subscriptionId but lands in the operation's textInput
  // slot: create("s1", 9L) builds the patch operation with billerId 9 and textInput "s1".
  private SubscriptionCancellationPatchBillerDataOperationAssistedFactory subscriptionCancellationPatchBillerDataOperationAssistedFactory() {
    return new SubscriptionCancellationPatchBillerDataOperationAssistedFactory() {
      @Override
      public SubscriptionCancellationPatchBillerDataOperation create(String subscriptionId, long billerId) {
        // The operation takes its arguments in the reverse order of the factory.
        return DaggerMintApp_HiltComponents_SingletonC.this.singletonC.subscriptionCancellationPatchBillerDataOperation(billerId,
            subscriptionId);
      }
    };
  }

  // Remote source: one list operation built now, three factories for screen, post and patch
  // operations, a reporter and Gson.
  private SubscriptionsRemoteDataSource subscriptionsRemoteDataSource() {
    return new SubscriptionsRemoteDataSource(providesDataRepositoryProvider.get(), fetchSubscriptionsOperation(),
        subscriptionCancellationReporter(), fetchSubscriptionScreenDataOperationAssistedFactory(),
        subscriptionCancellationPostBillerDataOperationAssistedFactory(),
        subscriptionCancellationPatchBillerDataOperationAssistedFactory(), provideGsonProvider.get());
  }

  // Reads cached subscriptions through a new list data identifier.
  private RetrieveSubscriptionsDataOperation retrieveSubscriptionsDataOperation() {
    return new RetrieveSubscriptionsDataOperation(new SubscriptionsListDataIdentifier());
  }

  // Assisted: the response to cache is the caller's.
  private SubscriptionCancellationUpdateCacheDataOperation subscriptionCancellationUpdateCacheDataOperation(BillersResponse response) {
    return new SubscriptionCancellationUpdateCacheDataOperation(new SubscriptionsListDataIdentifier(), response);
  }

  private SubscriptionCancellationUpdateCacheDataOperationAssistedFactory subscriptionCancellationUpdateCacheDataOperationAssistedFactory() {
    return new SubscriptionCancellationUpdateCacheDataOperationAssistedFactory() {
      @Override
      public SubscriptionCancellationUpdateCacheDataOperation create(BillersResponse response) {
        return DaggerMintApp_HiltComponents_SingletonC.this.singletonC.subscriptionCancellationUpdateCacheDataOperation(response);
      }
    };
  }

  // Local source: retrieve operation, shared DataLayer, reporter and cache-update factory.
  private SubscriptionsLocalDataSource subscriptionsLocalDataSource() {
    return new SubscriptionsLocalDataSource(retrieveSubscriptionsDataOperation(),
        providesDataRepositoryProvider.get(), subscriptionCancellationReporter(),
        subscriptionCancellationUpdateCacheDataOperationAssistedFactory());
  }

  // Mock source from the Context and AppModule's common utility.
  private SubscriptionsMockDataSource subscriptionsMockDataSource() {
    return new SubscriptionsMockDataSource(provideContextProvider.get(),
        AppModule_ProvideCommonUtilFactory.provideCommonUtil(appModule));
  }

  // Asks the module for the mock switch with an empty Optional; the value depends only on how the
  // module treats that empty input.
  private boolean subscriptionsListUseMocksQualifierBoolean() {
    return subscriptionCancellationNetworkModule.provideUseMocks(Optional.empty());
  }

  // Each call builds remote, local and mock sources and reads the mock switch, so each of the
  // three subscription cancellation view models gets its own repository.
  private SubscriptionCancellationRepository subscriptionCancellationRepository() {
    return new SubscriptionCancellationRepository(subscriptionsRemoteDataSource(), subscriptionsLocalDataSource(),
        subscriptionsMockDataSource(), subscriptionsListUseMocksQualifierBoolean());
  }

  // Version-two subscriptions feature over the ApplicationContext.
  private SubscriptionsV2Feature subscriptionsV2Feature() {
    return new SubscriptionsV2Feature(provideApplicationContextProvider.get());
  }

  // Version-two subscriptions fetch: a new data identifier and response converter per operation.
  private GetSubscriptionsNetworkOperation getSubscriptionsNetworkOperation() {
    return new GetSubscriptionsNetworkOperation(new SubscriptionsDataIdentifier(),
        new NetworkResponseToSubscriptionModelConverter());
  }

  // Separate class from subscriptionsRemoteDataSource() above despite the shared simple name; it
  // takes the shared DataLayer, one operation and a reporter.
  private com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.SubscriptionsRemoteDataSource subscriptionsRemoteDataSource2() {
    return new com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.SubscriptionsRemoteDataSource(providesDataRepositoryProvider.get(),
        getSubscriptionsNetworkOperation(), iReporter());
  }

  private SubscriptionsRepository subscriptionsRepository() {
    return new SubscriptionsRepository(subscriptionsRemoteDataSource2());
  }

  // Delegate from TTOBridgeExtensionModule, built per call; TTOViewModel uses it.
  private TtoAppShellBridgedExtensionDelegate ttoAppShellBridgedExtensionDelegate() {
    return TTOBridgeExtensionModule_ProvideFactory.provide(tTOBridgeExtensionModule, provideContextProvider.get());
  }

  // Carousel data needs a CTA text use case, built here again, next to the same config and tier
  // helper it also reads directly.
  private GetCarouselDataUseCase getCarouselDataUseCase() {
    return new GetCarouselDataUseCase(provideApplicationContextProvider.get(), providePremiumConfigProvider.get(),
        AppModule_ProvidePremiumTierHelperFactory.providePremiumTierHelper(appModule), getCtaTextUseCase());
  }

  // Packages transactions read through the transaction dao from AppModule.
  private PackageTransactionsDataUseCase packageTransactionsDataUseCase() {
    return new PackageTransactionsDataUseCase(AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule));
  }

  // The local source and its packaging use case each ask AppModule for the transaction dao.
  private SpendingLocalDataSource spendingLocalDataSource() {
    return new SpendingLocalDataSource(AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule),
        packageTransactionsDataUseCase());
  }

  // Spending repository with a new mock data source, the local source and SpendingModule's mock
  // utility.
  private SpendingRepository spendingRepository() {
    return new SpendingRepository(new SpendingMockDataSource(), spendingLocalDataSource(),
        SpendingModule_ProvideMockUtilFactory.provideMockUtil(spendingModule));
  }

  private SpendingDataBridge spendingDataBridge() {
    return new SpendingDataBridge(spendingRepository());
  }

  // Weekly stories feature: experiment from StoryModules plus the ApplicationContext.
  private WeeklyStoriesFeature weeklyStoriesFeature() {
    return new WeeklyStoriesFeature(StoryModules_ProvideWeeklyMoveMintExperimentFactory.provideWeeklyMoveMintExperiment(storyModules),
        provideApplicationContextProvider.get());
  }

  private StoriesV4OSConvertor storiesV4OSConvertor() {
    return new StoriesV4OSConvertor(iReporter());
  }

  // Stories fetch with a new identifier and convertor; iReporter() runs twice per call.
  private GetStoriesFromNetworkOperation getStoriesFromNetworkOperation() {
    return new GetStoriesFromNetworkOperation(iReporter(), new StoriesDataIdentifier(), storiesV4OSConvertor());
  }

  // StoryModules chooses the IDataSource; the reporter, DataLayer and fetch operation are passed
  // to it.
  private IDataSource storiesRemoteDataSourceIDataSource() {
    return StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory.providesWeeklyMoveMintsRemoteDataSource(storyModules,
        iReporter(), providesDataRepositoryProvider.get(), getStoriesFromNetworkOperation());
  }

  // Repository over whichever data source the module returned.
  private StoriesRepository storiesRepository() {
    return new StoriesRepository(storiesRemoteDataSourceIDataSource());
  }

  // Built once for id 25. A GraphQL-style source over the shared DataLayer and a test source over
  // the Context are both created and handed to the source factory. The explicit casts only restate
  // the provider field types.
  private TaskTrackerDataBridgeImpl taskTrackerDataBridgeImpl() {
    return new TaskTrackerDataBridgeImpl(new TaskTrackerRepositoryImpl(new TaskTrackerDataSourceFactoryImpl(
        new TaskTrackerGraphQLDataSourceImpl((DataLayer) providesDataRepositoryProvider.get()),
        new TaskTrackerTestDataSourceImpl((Context) provideContextProvider.get())),
        (Context) provideContextProvider.get()));
  }

  // Built once for id 26, with the same shape as the task tracker bridge plus the mock utilities
  // from the inline CustomerJourneyModule. The Context is read twice, and both reads return the
  // cached object.
  private CustomerJourneyDataBridgeImpl customerJourneyDataBridgeImpl() {
    return new CustomerJourneyDataBridgeImpl(new CustomerJourneyRepositoryImpl(new CustomerJourneyDataSourceFactoryImpl(
        new CustomerJourneyDataSourceImpl((DataLayer) providesDataRepositoryProvider.get()),
        new CustomerJourneyDataSourceTestImpl(),
        CustomerJourneyModule_ProvidesMockUtilsFactory.providesMockUtils(customerJourneyModule)),
        (Context) provideContextProvider.get()), (Context) provideContextProvider.get());
  }

  // Built once for id 24 with the shared Context.
  private ConvertorSelector convertorSelector() {
    return StoryModules_ProvideConvertorSelectorFactory.provideConvertorSelector(storyModules,
        provideContextProvider.get());
  }

  // Combines the stories repository, a reporter, the stories manager from
  // StoryHelperComponentModule, the cached convertor selector and the cached share delegate.
  private ConvertWeeklyInsightsToStoryDataUseCase convertWeeklyInsightsToStoryDataUseCase() {
    return new ConvertWeeklyInsightsToStoryDataUseCase(storiesRepository(), iReporter(),
        StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(storyHelperComponentModule),
        provideConvertorSelectorProvider.get(), provideShateSnapDelegateProvider.get());
  }

  // Singleton-scoped bindings are wrapped in DoubleCheck; the others create a new instance per get().
  private void initialize(CategoryDaoModule categoryDaoModuleParam, FeatureModule featureModuleParam,
      AppModule appModuleParam, ApplicationContextModule applicationContextModuleParam,
      BulkUpdateModule bulkUpdateModuleParam,
      DuplicateAccountDataProviderModule duplicateAccountDataProviderModuleParam, F7DModule f7DModuleParam,
      FiSuggestionsModule fiSuggestionsModuleParam, GoogleDocsServiceModule googleDocsServiceModuleParam,
      IDXModule iDXModuleParam, MercuryGraphModule mercuryGraphModuleParam,
      MoneySpotlightsConfigModule moneySpotlightsConfigModuleParam,
      MoneySpotlightsLoggingModule moneySpotlightsLoggingModuleParam,
      MoneySpotlightsMockModule moneySpotlightsMockModuleParam,
      MoneySpotlightsRefreshModule moneySpotlightsRefreshModuleParam,
      MoneySpotlightsUtilsModule moneySpotlightsUtilsModuleParam, NetworkModule networkModuleParam,
      PremiumConfigModule premiumConfigModuleParam, RefreshHandlerModule refreshHandlerModuleParam,
      SpendingInsightsModule spendingInsightsModuleParam, SpendingModule spendingModuleParam,
      StoryHelperComponentModule storyHelperComponentModuleParam, StoryModules storyModulesParam,
      SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModuleParam,
      TTOBridgeExtensionModule tTOBridgeExtensionModuleParam, UseMocksModule useMocksModuleParam) {
    // A SwitchingProvider touches no field until get(), so the order of these assignments does not
    // matter as long as all of them are complete before the first get(), which the constructor
    // guarantees.
    provideApplicationContextProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 0));
    provideContextProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 1));
    providesDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 2));
    duplicateAccountConfirmDialogViewModelProvider = new SwitchingProvider<>(singletonC, 3);
    // Ids 5 and 6 are assigned before id 4. The id, not the position, decides which builder a
    // provider runs, so the provider with id 4 still builds the CUD expense view model.
    getIncomeRecommendationOperationProvider = new SwitchingProvider<>(singletonC, 5);
    getExpenseRecommendationOperationProvider = new SwitchingProvider<>(singletonC, 6);
    cUDExpenseViewModelProvider = new SwitchingProvider<>(singletonC, 4);
    addExpenseCategoryViewModelProvider = new SwitchingProvider<>(singletonC, 7);
    networthViewModelProvider = new SwitchingProvider<>(singletonC, 8);
    fiSuggestionsViewModelProvider = new SwitchingProvider<>(singletonC, 9);
    captureIncomeViewModelProvider = new SwitchingProvider<>(singletonC, 10);
    introductionViewModelProvider = new SwitchingProvider<>(singletonC, 11);
    transactionRulesViewModelProvider = new SwitchingProvider<>(singletonC, 12);
    transactionsViewModelProvider = new SwitchingProvider<>(singletonC, 13);
    budgetsFeedbackViewModelProvider = new SwitchingProvider<>(singletonC, 14);
    budgetsViewModelProvider = new SwitchingProvider<>(singletonC, 15);
    // From here on each binding is cached: DoubleCheck builds the object on the first get() and
    // returns that same object afterwards, from any thread.
    duplicateAccountFeatureUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 16));
    providePremiumConfigProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 17));
    provideAppShellLoggingUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 18));
    sCBeaconingUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 19));
    provideShateSnapDelegateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 20));
    provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 21));
    provideMoneySpotlightsConfigProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 22));
    provideCalendarInstanceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 23));
    provideConvertorSelectorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 24));
    providesTaskTrackerDataBridgeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 25));
    providesCustomerJourneyDataBridgeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 26));
  }

  // AppModule is asked for a navigator on each call; the money spotlights activity injection makes
  // the same call.
  @Override
  public INavigator getNavigator() {
    return AppModule_ProvideNavigatorFactory.provideNavigator(appModule);
  }

  // Public injection entry for the application object; the private variant below sets the fields.
  @Override
  public void injectMintApp(MintApp mintApp) {
    injectMintApp2(mintApp);
  }

  // Each call returns a new factory holding only this component; the FTU component it creates uses
  // the singleton's view model providers.
  @Override
  public FtuComponent.Factory provideFTUComponent() {
    return new FtuComponentFactory(singletonC);
  }

  @Override
  public BudgetsComponent.Factory provideBudgetsComponent() {
    return new BudgetsComponentFactory(singletonC);
  }

  // New IDXRouteFeature per call. The application object, every IDX base activity and
  // getWidgetFlowRouter() each receive their own.
  @Override
  public IDXRouteFeature getFeature() {
    return new IDXRouteFeature(IDXModule_ProvideRulesExperimentManagerFactory.provideRulesExperimentManager(iDXModule),
        provideApplicationContextProvider.get(), provideContextProvider.get(), iReporter());
  }

  // Passes a newly built feature to the router provider, so the router shares its feature with no
  // other caller.
  @Override
  public IWidgetFlowRouter getWidgetFlowRouter() {
    return IDXModule_ProvideIDXWidgetFlowRouterFactory.provideIDXWidgetFlowRouter(iDXModule, getFeature());
  }

  // Each of these provide methods returns a new factory, and each create() on it returns a new
  // component over this singleton.
  @Override
  public NotificationsComponent.Factory provideNotificationsComponent() {
    return new NotificationsComponentFactory(singletonC);
  }

  @Override
  public OverviewComponent.Factory provideOverviewComponent() {
    return new OverviewComponentFactory(singletonC);
  }

  @Override
  public SettingsComponent.Factory provideSettingsComponent() {
    return new SettingsComponentFactory(singletonC);
  }

  @Override
  public TransactionsComponent.Factory provideTransactionsComponent() {
    return new TransactionsComponentFactory(singletonC);
  }

  // New take-over object with its own feature on every call.
  @Override
  public TTOTakeOver provideTTOTakeOver() {
    return new TTOTakeOver(mintToTTOFeature());
  }

  // Builds the whole trends chain on each call.
  @Override
  public IFetchUseCase fetchTrendsDataUseCase() {
    return fetchSpendingByCategoryTrendsUseCase();
  }

  @Override
  public DuplicateAccountComponent.Factory provideDuplicateAcountComponent() {
    return new DuplicateAccountComponentFactory(singletonC);
  }

  @Override
  public FiSuggestionsComponent.Factory provideFISuggestionsComponent() {
    return new FiSuggestionsComponentFactory(singletonC);
  }

  @Override
  public TransactionsRulesComponent.Factory provideTransactionsRulesComponent() {
    return new TransactionsRulesComponentFactory(singletonC);
  }

  // A new builder per retained scope; its build() needs no input and creates a fresh
  // StoriesFeatureModule.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  // A new builder per service; its build() requires a Service.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  // Sets three fields on the application object, each from a fresh build, so iReporter() runs
  // three times. Callers may ignore the returned instance.
  @CanIgnoreReturnValue
  private MintApp injectMintApp2(MintApp instance) {
    MintApp_MembersInjector.injectCategoryV2Feature(instance, categoryV2Feature());
    MintApp_MembersInjector.injectIdxRouteFeature(instance, getFeature());
    MintApp_MembersInjector.injectSpendingInsightsPh1Feature(instance, spendingInsightsFeature());
    return instance;
  }

  // One Provider class for all singleton bindings: the id picks which method get() calls. Each id
  // is paired with one field in initialize(), and the same number must appear in the switch below.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerMintApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The unchecked casts hold only because initialize() pairs each id with a field of the
      // matching type; the field for id 7, for example, expects an AddExpenseCategoryViewModel,
      // which is what case 7 returns.
      switch (id) {
        case 0:
        return (T) singletonC.applicationContext();

        case 1:
        return (T) singletonC.context();

        case 2:
        // Id 2 calls AppModule's provider directly instead of a private method; the DoubleCheck
        // wrapper around it keeps the result.
        return (T) AppModule_ProvidesDataRepositoryFactory.providesDataRepository(singletonC.appModule);

        case 3:
        return (T) singletonC.duplicateAccountConfirmDialogViewModel();

        case 4:
        return (T) singletonC.cUDExpenseViewModel();

        case 5:
        return (T) singletonC.getIncomeRecommendationOperation();

        case 6:
        return (T) singletonC.getExpenseRecommendationOperation();

        case 7:
        return (T) singletonC.addExpenseCategoryViewModel();

        case 8:
        return (T) singletonC.networthViewModel();

        case 9:
        return (T) singletonC.fiSuggestionsViewModel();

        case 10:
        return (T) singletonC.captureIncomeViewModel();

        case 11:
        return (T) singletonC.introductionViewModel();

        case 12:
        return (T) singletonC.transactionRulesViewModel();

        case 13:
        return (T) singletonC.transactionsViewModel();

        case 14:
        return (T) singletonC.budgetsFeedbackViewModel();

        case 15:
        return (T) singletonC.budgetsViewModel();

        case 16:
        return (T) singletonC.duplicateAccountFeatureUseCase();

        case 17:
        // Ids 17, 18, 21, 22 and 23 also go straight to module providers.
        return (T) PremiumConfigModule_ProvidePremiumConfigFactory.providePremiumConfig(singletonC.premiumConfigModule);

        case 18:
        return (T) MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory.provideAppShellLoggingUtil(singletonC.moneySpotlightsLoggingModule);

        case 19:
        return (T) singletonC.sCBeaconingUtil();

        case 20:
        return (T) singletonC.iShareSnapDelegate();

        case 21:
        return (T) AppModule_ProvideGsonFactory.provideGson(singletonC.appModule);

        case 22:
        return (T) MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory.provideMoneySpotlightsConfig(singletonC.moneySpotlightsConfigModule);

        case 23:
        return (T) MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory.provideCalendarInstance(singletonC.moneySpotlightsUtilsModule);

        case 24:
        return (T) singletonC.convertorSelector();

        case 25:
        return (T) singletonC.taskTrackerDataBridgeImpl();

        case 26:
        return (T) singletonC.customerJourneyDataBridgeImpl();

        // Valid ids run from 0 to 26. Any other id means a provider was built for a binding this
        // switch does not serve.
        default: throw new AssertionError(id);
      }
    }
  }

  // Service scope. The Service passed in is not stored, so nothing in this scope depends on it.
  private static final class ServiceCImpl extends MintApp_HiltComponents.ServiceC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;
    }
  }

  // Retained-activity scope, created by each ActivityRetainedCBuilder.build() with its own
  // StoriesFeatureModule. Its cached bindings (lifecycle, beaconing handler, monthly and
  // year-in-review view models) last as long as this object, and the activity and view model
  // scopes read them through activityRetainedCImpl.
  private static final class ActivityRetainedCImpl extends MintApp_HiltComponents.ActivityRetainedC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final StoriesFeatureModule storiesFeatureModule;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached per retained scope; both monthly story features and every DestinationsUtil in this
     * scope wrap the one view model it holds.
     */
    private Provider<MonthlyStoryViewModel> provideMonthlyStoriesViewModelProvider;

    private Provider<YearInReviewViewModel> provideYearInReviewViewModelProvider;

    private Provider<BeaconingHandler> bindBeaconingHandlerProvider;

    /**
     * Unscoped id 1, reached only through the DoubleCheck in bindBeaconingHandlerProvider, which
     * is what makes the handler one per retained scope.
     */
    private Provider<com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl> beaconingHandlerImplProvider;

    /**
     * Raw type because case 0 returns an object typed by the switch's T;
     * getActivityRetainedLifecycle() casts it back.
     */
    private Provider lifecycleProvider;

    /**
     * Stores the singleton and the stories module, then fills the providers.
     */
    private ActivityRetainedCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        StoriesFeatureModule storiesFeatureModule) {
      this.singletonC = singletonC;
      this.storiesFeatureModule = storiesFeatureModule;
      initialize(storiesFeatureModule);

    }

    /**
     * Summary-package BeaconingHandlerImpl, not the FTU one; built for id 1 and reached through
     * bindBeaconingHandlerProvider.
     */
    @SuppressWarnings("unchecked")
    private com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl beaconingHandlerImpl(
        ) {
      return new com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl((Context) singletonC.provideContextProvider.get());
    }

    /**
     * Built once per retained scope through id 2.
     */
    private MonthlyStoryViewModel monthlyStoryViewModel() {
      return StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory.provideMonthlyStoriesViewModel(storiesFeatureModule, (Context) singletonC.provideContextProvider.get());
    }

    /**
     * Wraps the cached monthly story view model, so this feature and the loaded feature below
     * refer to the same view model instance.
     */
    private IFeature storiesFeatureQualifierIFeature() {
      return StoriesFeatureModule_ProvideStoriesFeatureFactory.provideStoriesFeature(storiesFeatureModule, provideMonthlyStoriesViewModelProvider.get());
    }

    private YearInReviewViewModel yearInReviewViewModel() {
      return StoriesFeatureModule_ProvideYearInReviewViewModelFactory.provideYearInReviewViewModel(storiesFeatureModule, (Context) singletonC.provideContextProvider.get());
    }

    /**
     * Year-in-review counterpart over the cached id 3 view model.
     */
    private IFeature yearInReviewFeatureQualifierIFeature() {
      return StoriesFeatureModule_ProvideYearInReviewFeatureFactory.provideYearInReviewFeature(storiesFeatureModule, provideYearInReviewViewModelProvider.get());
    }

    private ILoadedFeature storiesLoadedFeatureQualifierILoadedFeature() {
      return StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory.provideMonthlyStoriesLoadedFeature(storiesFeatureModule, provideMonthlyStoriesViewModelProvider.get());
    }

    private ILoadedFeature yearInReviewLoadedFeatureQualifierILoadedFeature() {
      return StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory.provideYearInReviewLoadedFeature(storiesFeatureModule, provideYearInReviewViewModelProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoriesFeatureModule storiesFeatureModule) {
      // Case 0 builds the lifecycle object once; getActivityRetainedLifecycle() returns that same
      // instance on every call.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonC, activityRetainedCImpl, 0));
      this.beaconingHandlerImplProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, 1);
      // The beaconing provider must be assigned on the previous line before it is wrapped here:
      // DoubleCheck.provider rejects a null delegate, so swapping the two lines would throw
      // NullPointerException during construction.
      this.bindBeaconingHandlerProvider = DoubleCheck.provider((Provider) beaconingHandlerImplProvider);
      this.provideMonthlyStoriesViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 2));
      this.provideYearInReviewViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 3));
    }

    /**
     * The activity builder carries both this scope and the singleton, so each activity component
     * can reach retained bindings.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    /**
     * Same switching pattern as the singleton's, with ids 0 to 3 local to this scope.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          case 1: // com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl
          return (T) activityRetainedCImpl.beaconingHandlerImpl();

          case 2: // com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
          return (T) activityRetainedCImpl.monthlyStoryViewModel();

          case 3: // com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel
          return (T) activityRetainedCImpl.yearInReviewViewModel();

          // Ids above 3 have no binding in this scope.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // View-model scope, one per ViewModelCBuilder.build(). Its thirty providers are unscoped, so
  // each get() builds a new view model with its own dependencies. The SavedStateHandle given to
  // the builder is kept for the savings goal view model.
  private static final class ViewModelCImpl extends MintApp_HiltComponents.ViewModelC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Kept for savingsGoalViewModel(), the only builder here that reads it.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<BillNegotiationFormPlayerViewModel> billNegotiationFormPlayerViewModelProvider;

    private Provider<BillersListViewModel> billersListViewModelProvider;

    private Provider<BulkUpdateVM> bulkUpdateVMProvider;

    private Provider<FTUFlowViewModel> fTUFlowViewModelProvider;

    private Provider<GoalsDataViewModel> goalsDataViewModelProvider;

    private Provider<GpcViewModel> gpcViewModelProvider;

    private Provider<LeaderboardViewModel> leaderboardViewModelProvider;

    private Provider<MercuryGraphViewModel> mercuryGraphViewModelProvider;

    private Provider<MoneySpotlightsViewModel> moneySpotlightsViewModelProvider;

    private Provider<OhhViewModel> ohhViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<PaymentsViewModel> paymentsViewModelProvider;

    private Provider<PhoneOverviewViewModel> phoneOverviewViewModelProvider;

    private Provider<PointsViewModel> pointsViewModelProvider;

    private Provider<ProviderAccountViewModel> providerAccountViewModelProvider;

    private Provider<ResultsViewModel> resultsViewModelProvider;

    private Provider<SavingsGoalViewModel> savingsGoalViewModelProvider;

    private Provider<SubscriptionCancellationBillerViewModel> subscriptionCancellationBillerViewModelProvider;

    private Provider<SubscriptionCancellationFormViewModel> subscriptionCancellationFormViewModelProvider;

    private Provider<SubscriptionCancellationListSearchViewModel> subscriptionCancellationListSearchViewModelProvider;

    private Provider<SubscriptionsV2ViewModel> subscriptionsV2ViewModelProvider;

    private Provider<SummaryViewModel> summaryViewModelProvider;

    private Provider<TTOHookViewModel> tTOHookViewModelProvider;

    private Provider<TTOViewModel> tTOViewModelProvider;

    private Provider<TierCarouselViewModel> tierCarouselViewModelProvider;

    private Provider<com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel> transactionsViewModelProvider;

    private Provider<WeeklyStoriesViewModel> weeklyStoriesViewModelProvider;

    private Provider<MintLiveTaskDetailsViewModel> mintLiveTaskDetailsViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<MintLiveTaskListViewModel> mintLiveTaskListViewModelProvider;

    /**
     * Stores the parents and the handle, then fills the providers.
     */
    private ViewModelCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam);
    }

    /**
     * Each bill negotiation view model builds its own repository chain; the Gson comes from the
     * singleton cache.
     */
    private BillNegotiationFormPlayerViewModel billNegotiationFormPlayerViewModel() {
      return new BillNegotiationFormPlayerViewModel(singletonC.billNegotiationFeature(), singletonC.billNegotiationReporter(), singletonC.billNegotiationRepository(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), (Gson) singletonC.provideGsonProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));
    }

    /**
     * Lists billers through a repository of its own.
     */
    private BillersListViewModel billersListViewModel() {
      return new BillersListViewModel(singletonC.billNegotiationFeature(), singletonC.billNegotiationRepository(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * Uses the bulk-update variant of the refresh use case and both daos.
     */
    private BulkUpdateVM bulkUpdateVM() {
      return new BulkUpdateVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.bulkUpdateTxnUseCase(), singletonC.initiateRefreshUseCase2(), singletonC.iReporter(), singletonC.userPreferences(), AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * New player delegate per view model.
     */
    private FTUPlayerDelegate fTUPlayerDelegate() {
      return new FTUPlayerDelegate(CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), (Context) singletonC.provideContextProvider.get());
    }

    /**
     * Takes a logger from F7DModule while the bridge builds a second one internally, so each view
     * model involves two loggers.
     */
    private FTUFlowViewModel fTUFlowViewModel() {
      return new FTUFlowViewModel(singletonC.fTUDataBridgeImpl(), fTUPlayerDelegate(), singletonC.f7DLoggerQualifierLogger(), singletonC.beaconingHandlerImpl(), singletonC.fTUInsightsAvailabilityHandler(), singletonC.externalRedirectHandlerImpl(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * Goals view models get a new GoalsLogger and the shared DataLayer.
     */
    private GoalsDataViewModel goalsDataViewModel() {
      return new GoalsDataViewModel(singletonC.goalsLogger(), (DataLayer) singletonC.providesDataRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * Settings view model with the app shell from AppModule, a new app shell manager, a reporter
     * and a delegate from AppModule.
     */
    private GpcViewModel gpcViewModel() {
      return new GpcViewModel((Context) singletonC.provideContextProvider.get(),
          AppModule_ProvideAppShellFactory.provideAppShell(singletonC.appModule),
          singletonC.appShellManager(), singletonC.iReporter(),
          AppModule_ProvideMintDelegateFactory.provideMintDelegate(singletonC.appModule));
    }

    /**
     * Leaderboard chain: caller over the DataLayer, bridge with a points logger, then the view
     * model.
     */
    private LeaderboardQueryCallerImpl leaderboardQueryCallerImpl() {
      return new LeaderboardQueryCallerImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private LeaderboardQueryDataBridgeImpl leaderboardQueryDataBridgeImpl() {
      return new LeaderboardQueryDataBridgeImpl(leaderboardQueryCallerImpl(), singletonC.pointsLogger());
    }

    private LeaderboardViewModel leaderboardViewModel() {
      return new LeaderboardViewModel(leaderboardQueryDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * Graph view model: qualified logger and shared DataLayer.
     */
    private MercuryGraphViewModel mercuryGraphViewModel() {
      return new MercuryGraphViewModel(singletonC.mercuryGraphLoggerQualifierLogger(),
          (DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    /**
     * Largest constructor here: each chart use case is built new, while the logging helper, config
     * and DataLayer inside the sources are cached ones.
     */
    private MoneySpotlightsViewModel moneySpotlightsViewModel() {
      return new MoneySpotlightsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule),
          singletonC.moneySpotlightsDataBridge(),
          (LoggingHelperObject) singletonC.provideAppShellLoggingUtilProvider.get(),
          (ADVCaasConfig) singletonC.provideMoneySpotlightsConfigProvider.get(),
          singletonC.getBarChartDataUseCase(), singletonC.getPieChartDataUseCase(),
          singletonC.getBubbleChartDataUseCase(), singletonC.formatFeedbackDataUseCase(),
          singletonC.getBarCompareDataUseCase(), singletonC.getLineGraphDataUseCase(),
          AppModule_ProvideCommonUtilFactory.provideCommonUtil(singletonC.appModule),
          singletonC.transactionsUseCase());
    }

    /**
     * Context, reporter, ApplicationContext and AppModule's delegate.
     */
    private OhhViewModel ohhViewModel() {
      return new OhhViewModel((Context) singletonC.provideContextProvider.get(), singletonC.iReporter(),
          (ApplicationContext) singletonC.provideApplicationContextProvider.get(),
          AppModule_ProvideMintDelegateFactory.provideMintDelegate(singletonC.appModule));
    }

    /**
     * Onboarding bridge built per view model.
     */
    private OnboardingViewModel onboardingViewModel() {
      return new OnboardingViewModel(singletonC.onboardingDataBridgeImpl());
    }

    /**
     * Payments view model with its own repository and the shared Gson.
     */
    private PaymentsViewModel paymentsViewModel() {
      return new PaymentsViewModel(singletonC.billNegotiationFeature(), singletonC.billNegotiationRepository(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          (Gson) singletonC.provideGsonProvider.get(),
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));
    }

    private PointsAddCallerImpl pointsAddCallerImpl() {
      return new PointsAddCallerImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private PointsAddDataBridgeImpl pointsAddDataBridgeImpl() {
      return new PointsAddDataBridgeImpl(pointsAddCallerImpl(), singletonC.pointsLogger());
    }

    /**
     * Uses the points add bridge, not the query bridge below.
     */
    private PhoneOverviewViewModel phoneOverviewViewModel() {
      return new PhoneOverviewViewModel(pointsAddDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private PointsQueryCallerImpl pointsQueryCallerImpl() {
      return new PointsQueryCallerImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private PointsQueryDataBridgeImpl pointsQueryDataBridgeImpl() {
      return new PointsQueryDataBridgeImpl(pointsQueryCallerImpl(), singletonC.pointsLogger());
    }

    /**
     * Points query chain: caller, bridge with logger, view model.
     */
    private PointsViewModel pointsViewModel() {
      return new PointsViewModel(pointsQueryDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * Provider accounts: goals logger plus shared DataLayer.
     */
    private ProviderAccountViewModel providerAccountViewModel() {
      return new ProviderAccountViewModel(singletonC.goalsLogger(),
          (DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    /**
     * New suggestion use case and preference lookup.
     */
    private ResultsViewModel resultsViewModel() {
      return new ResultsViewModel(new GetSuggestedActionsUseCase(), singletonC.mintUserPreference());
    }

    private GoalsDataSourceImpl goalsDataSourceImpl() {
      return new GoalsDataSourceImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private GoalsDataBridgeImpl goalsDataBridgeImpl() {
      return new GoalsDataBridgeImpl(goalsDataSourceImpl(), singletonC.goalsLogger());
    }

    /**
     * The only view model here that receives this scope's SavedStateHandle.
     */
    private SavingsGoalViewModel savingsGoalViewModel() {
      return new SavingsGoalViewModel(goalsDataBridgeImpl(), savedStateHandle);
    }

    /**
     * Each subscription cancellation view model gets its own repository through
     * subscriptionCancellationRepository().
     */
    private SubscriptionCancellationBillerViewModel subscriptionCancellationBillerViewModel() {
      return new SubscriptionCancellationBillerViewModel(singletonC.subscriptionCancellationFeature(),
          singletonC.subscriptionCancellationRepository(),
          AppModule_ProvideApplicationConfigModelFactory.provideApplicationConfigModel(singletonC.appModule),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * The form view model also takes the cached SCBeaconingUtil and Gson.
     */
    private SubscriptionCancellationFormViewModel subscriptionCancellationFormViewModel() {
      return new SubscriptionCancellationFormViewModel(singletonC.subscriptionCancellationFeature(),
          singletonC.subscriptionCancellationReporter(), singletonC.subscriptionCancellationRepository(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          (Gson) singletonC.provideGsonProvider.get(),
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule),
          (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
    }

    /**
     * List search: feature, own repository and a reporter.
     */
    private SubscriptionCancellationListSearchViewModel subscriptionCancellationListSearchViewModel() {
      return new SubscriptionCancellationListSearchViewModel(singletonC.subscriptionCancellationFeature(),
          singletonC.subscriptionCancellationRepository(), singletonC.iReporter(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    /**
     * Version-two subscriptions: feature, own repository, IO dispatcher.
     */
    private SubscriptionsV2ViewModel subscriptionsV2ViewModel() {
      return new SubscriptionsV2ViewModel(singletonC.subscriptionsV2Feature(),
          singletonC.subscriptionsRepository(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private SummaryDataSourceImpl summaryDataSourceImpl() {
      return new SummaryDataSourceImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    /**
     * Four feature objects over two cached retained-scope view models, so this util and the one
     * FragmentCImpl builds refer to the same monthly and year-in-review view models within one
     * retained scope.
     */
    private DestinationsUtil destinationsUtil() {
      return new DestinationsUtil(activityRetainedCImpl.storiesFeatureQualifierIFeature(),
          activityRetainedCImpl.yearInReviewFeatureQualifierIFeature(),
          activityRetainedCImpl.storiesLoadedFeatureQualifierILoadedFeature(),
          activityRetainedCImpl.yearInReviewLoadedFeatureQualifierILoadedFeature(),
          (Context) singletonC.provideContextProvider.get());
    }

    /**
     * Data source, destinations util and summary logger, all new.
     */
    private SummaryDataBridgeImpl summaryDataBridgeImpl() {
      return new SummaryDataBridgeImpl(summaryDataSourceImpl(), destinationsUtil(), singletonC.summaryLogger());
    }

    /**
     * The beaconing handler is the retained-scope cached one, shared with the summary feedback
     * activity, the phone overview activity and the phone overview fragment.
     */
    private SummaryViewModel summaryViewModel() {
      return new SummaryViewModel((BeaconingHandler) activityRetainedCImpl.bindBeaconingHandlerProvider.get(),
          summaryDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          singletonC.mintUserPreference());
    }

    /**
     * Both TTO view models build their own take-over feature and preference lookup.
     */
    private TTOHookViewModel tTOHookViewModel() {
      return new TTOHookViewModel((Context) singletonC.provideContextProvider.get(),
          singletonC.mintToTTOFeature(), singletonC.mintUserPreference());
    }

    /**
     * Ten arguments: the AppModule-provided shell, manager and delegate, the cached Gson and
     * contexts, and the bridged extension delegate.
     */
    private TTOViewModel tTOViewModel() {
      return new TTOViewModel(singletonC.mintToTTOFeature(), (Context) singletonC.provideContextProvider.get(),
          singletonC.mintUserPreference(),
          AppModule_ProvideAppShellFactory.provideAppShell(singletonC.appModule),
          (ApplicationContext) singletonC.provideApplicationContextProvider.get(),
          singletonC.appShellManager(), singletonC.iReporter(),
          AppModule_ProvideMintDelegateFactory.provideMintDelegate(singletonC.appModule),
          (Gson) singletonC.provideGsonProvider.get(), singletonC.ttoAppShellBridgedExtensionDelegate());
    }

    private TierCarouselViewModel tierCarouselViewModel() {
      return new TierCarouselViewModel(singletonC.getCarouselDataUseCase());
    }

    /**
     * Spending-package TransactionsViewModel, keyed by its full class name in
     * getHiltViewModelMap(), so it does not collide with the rules-package class.
     */
    private com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel transactionsViewModel() {
      return new com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel(singletonC.spendingDataBridge(),
          new GetResultsUseCase(), AppModule_ProvideCommonUtilFactory.provideCommonUtil(singletonC.appModule));
    }

    /**
     * Both task view models read the cached task tracker bridge.
     */
    private MintLiveTaskDetailsViewModel mintLiveTaskDetailsViewModel() {
      return new MintLiveTaskDetailsViewModel(singletonC.providesTaskTrackerDataBridgeProvider.get());
    }

    /**
     * Chat view model over the cached customer journey bridge.
     */
    private ChatViewModel chatViewModel() {
      return new ChatViewModel(singletonC.providesCustomerJourneyDataBridgeProvider.get());
    }

    private MintLiveTaskListViewModel mintLiveTaskListViewModel() {
      return new MintLiveTaskListViewModel(singletonC.providesTaskTrackerDataBridgeProvider.get());
    }

    /**
     * Weekly stories: the conversion use case brings the cached selector and share delegate.
     */
    private WeeklyStoriesViewModel weeklyStoriesViewModel() {
      return new WeeklyStoriesViewModel((Context) singletonC.provideContextProvider.get(),
          singletonC.weeklyStoriesFeature(), singletonC.convertWeeklyInsightsToStoryDataUseCase(),
          singletonC.iReporter(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(singletonC.storyHelperComponentModule));
    }

    // Each provider's id selects which view model the SwitchingProvider builds.
    private void initialize(SavedStateHandle handle) {
      // Ids run 0 to 29 in field order; each must match the case with the same number in
      // SwitchingProvider below.
      billNegotiationFormPlayerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 0);
      billersListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      bulkUpdateVMProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      fTUFlowViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      goalsDataViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      gpcViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      leaderboardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      mercuryGraphViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          7);
      moneySpotlightsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 8);
      ohhViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      onboardingViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      paymentsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      phoneOverviewViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          12);
      pointsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      providerAccountViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 14);
      resultsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      savingsGoalViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          16);
      subscriptionCancellationBillerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 17);
      subscriptionCancellationFormViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 18);
      subscriptionCancellationListSearchViewModelProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, viewModelCImpl, 19);
      subscriptionsV2ViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 20);
      summaryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      tTOHookViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      tTOViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      tierCarouselViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          24);
      transactionsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          25);
      weeklyStoriesViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          26);
      // 29 is the highest id in use, so a new view model added here would take 30, with a matching
      // case for it in SwitchingProvider.
      mintLiveTaskDetailsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          27);
      chatViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          28);
      mintLiveTaskListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          29);
    }

    /**
     * Keys are full class names. getViewModelKeys() in ActivityCImpl lists the same thirty view
     * models in the same order.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The expected size only presizes the builder.
      // ImmutableMap.Builder.build throws IllegalArgumentException if two puts share a key, so
      // each class name may appear only once. The raw Provider casts are needed because
      // Provider<X> is not a subtype of Provider<ViewModel>, even when X extends ViewModel.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(28)
          .put("com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel", ((Provider) billNegotiationFormPlayerViewModelProvider))
          .put("com.intuit.billnegotiation.viewmodels.BillersListViewModel", ((Provider) billersListViewModelProvider))
          .put("com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM", ((Provider) bulkUpdateVMProvider))
          .put("com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel", ((Provider) fTUFlowViewModelProvider))
          .put("com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel", ((Provider) goalsDataViewModelProvider))
          .put("com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel", ((Provider) gpcViewModelProvider))
          .put("com.intuit.points.presentation.viewmodel.LeaderboardViewModel", ((Provider) leaderboardViewModelProvider))
          .put("com.lorlemex.herographs.viewmodel.MercuryGraphViewModel", ((Provider) mercuryGraphViewModelProvider))
          .put("com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel", ((Provider) moneySpotlightsViewModelProvider))
          .put("com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel", ((Provider) ohhViewModelProvider))
          .put("com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel", ((Provider) onboardingViewModelProvider))
          .put("com.intuit.billnegotiation.viewmodels.PaymentsViewModel", ((Provider) paymentsViewModelProvider))
          .put("com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel", ((Provider) phoneOverviewViewModelProvider))
          .put("com.intuit.points.presentation.viewmodel.PointsViewModel", ((Provider) pointsViewModelProvider))
          .put("com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel", ((Provider) providerAccountViewModelProvider))
          .put("com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel", ((Provider) resultsViewModelProvider))
          .put("com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel", ((Provider) savingsGoalViewModelProvider))
          .put("com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel", ((Provider) subscriptionCancellationBillerViewModelProvider))
          .put("com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel", ((Provider) subscriptionCancellationFormViewModelProvider))
          .put("com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel", ((Provider) subscriptionCancellationListSearchViewModelProvider))
          .put("com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel", ((Provider) subscriptionsV2ViewModelProvider))
          .put("com.intuit.summary.presentation.viewmodels.SummaryViewModel", ((Provider) summaryViewModelProvider))
          .put("com.lorlemex.core.tto.viewmodel.TTOHookViewModel", ((Provider) tTOHookViewModelProvider))
          .put("com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel", ((Provider) tTOViewModelProvider))
          .put("com.intuit.premium.presentation.viewmodel.TierCarouselViewModel", ((Provider) tierCarouselViewModelProvider))
          .put("com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel", ((Provider) transactionsViewModelProvider))
          .put("com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel", ((Provider) weeklyStoriesViewModelProvider))
          .put("com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskDetailsViewModel", ((Provider) mintLiveTaskDetailsViewModelProvider))
          .put("com.lorlemex.mintlive.chat.presentation.viewmodel.ChatViewModel", ((Provider) chatViewModelProvider))
          .put("com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskListViewModel", ((Provider) mintLiveTaskListViewModelProvider))
          .build();
    }

    /**
     * View-model scope switch; it keeps references to all three scopes but reads only the view
     * model scope's builders.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel 
          return (T) viewModelCImpl.billNegotiationFormPlayerViewModel();

          case 1: // com.intuit.billnegotiation.viewmodels.BillersListViewModel 
          return (T) viewModelCImpl.billersListViewModel();

          case 2: // com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM 
          return (T) viewModelCImpl.bulkUpdateVM();

          case 3: // com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel 
          return (T) viewModelCImpl.fTUFlowViewModel();

          case 4: // com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel 
          return (T) viewModelCImpl.goalsDataViewModel();

          case 5: // com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel 
          return (T) viewModelCImpl.gpcViewModel();

          case 6: // com.intuit.points.presentation.viewmodel.LeaderboardViewModel 
          return (T) viewModelCImpl.leaderboardViewModel();

          case 7: // com.lorlemex.herographs.viewmodel.MercuryGraphViewModel 
          return (T) viewModelCImpl.mercuryGraphViewModel();

          case 8: // com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel 
          return (T) viewModelCImpl.moneySpotlightsViewModel();

          case 9: // com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel 
          return (T) viewModelCImpl.ohhViewModel();

          case 10: // com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel 
          return (T) viewModelCImpl.onboardingViewModel();

          case 11: // com.intuit.billnegotiation.viewmodels.PaymentsViewModel 
          return (T) viewModelCImpl.paymentsViewModel();

          case 12: // com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel 
          return (T) viewModelCImpl.phoneOverviewViewModel();

          case 13: // com.intuit.points.presentation.viewmodel.PointsViewModel 
          return (T) viewModelCImpl.pointsViewModel();

          case 14: // com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel 
          return (T) viewModelCImpl.providerAccountViewModel();

          case 15: // com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel 
          return (T) viewModelCImpl.resultsViewModel();

          case 16: // com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel 
          return (T) viewModelCImpl.savingsGoalViewModel();

          case 17: // com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel 
          return (T) viewModelCImpl.subscriptionCancellationBillerViewModel();

          case 18: // com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel 
          return (T) viewModelCImpl.subscriptionCancellationFormViewModel();

          case 19: // com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel 
          return (T) viewModelCImpl.subscriptionCancellationListSearchViewModel();

          case 20: // com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel 
          return (T) viewModelCImpl.subscriptionsV2ViewModel();

          case 21: // com.intuit.summary.presentation.viewmodels.SummaryViewModel 
          return (T) viewModelCImpl.summaryViewModel();

          case 22: // com.lorlemex.core.tto.viewmodel.TTOHookViewModel 
          return (T) viewModelCImpl.tTOHookViewModel();

          case 23: // com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel 
          return (T) viewModelCImpl.tTOViewModel();

          case 24: // com.intuit.premium.presentation.viewmodel.TierCarouselViewModel 
          return (T) viewModelCImpl.tierCarouselViewModel();

          case 25: // com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel 
          return (T) viewModelCImpl.transactionsViewModel();

          case 26: // com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel 
          return (T) viewModelCImpl.weeklyStoriesViewModel();

          case 27: // com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskDetailsViewModel 
          return (T) viewModelCImpl.mintLiveTaskDetailsViewModel();

          case 28: // com.lorlemex.mintlive.chat.presentation.viewmodel.ChatViewModel 
          return (T) viewModelCImpl.chatViewModel();

          case 29: // com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskListViewModel 
          return (T) viewModelCImpl.mintLiveTaskListViewModel();

          // An id outside 0..29 is a wiring error and is reported with the offending id.
          default: throw new AssertionError(id);
        }
      }
    }

  }

  // Activity scope: builds story delegates, injects activity members and supplies builders for
  // fragment, view and view model scopes. The Activity argument is not stored.
  private static final class ActivityCImpl extends MintApp_HiltComponents.ActivityC {

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Repeats the singleton's wiring for money spotlights; only the testing activity's injection
     * calls it.
     */
    @SuppressWarnings("unchecked")
    private MoneySpotlightsRepository moneySpotlightsRepository() {
      return new MoneySpotlightsRepository(singletonC.moneySpotlightsMockDatasource(), singletonC.moneySpotlightsLocalDatasource(), singletonC.moneySpotlightsRemoteDatasource(), MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(singletonC.moneySpotlightsMockModule), MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory.provideRefreshHandler(singletonC.moneySpotlightsRefreshModule));
    }

    /**
     * The navigation and screenshot delegates each ask the module for the stories manager and get
     * a reporter of their own.
     */
    private StoryNavigationDelegate storyNavigationDelegate() {
      return new StoryNavigationDelegate(StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(singletonC.storyHelperComponentModule), singletonC.iReporter());
    }

    /**
     * Walk-through delegate with the Context and a helper from StoryHelperComponentModule.
     */
    private WalkThroughDelegate walkThroughDelegate() {
      return new WalkThroughDelegate((Context) singletonC.provideContextProvider.get(), StoryHelperComponentModule_ProvideWalkThroughHelperFactory.provideWalkThroughHelper(singletonC.storyHelperComponentModule));
    }

    private MoveMintScreenShotDelegate moveMintScreenShotDelegate() {
      return new MoveMintScreenShotDelegate(StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(singletonC.storyHelperComponentModule), singletonC.iReporter());
    }

    /**
     * Assisted: event name and extra info come from the caller, while the reporter, segment helper
     * and Context are looked up.
     */
    private StoryAnalyticsDelegate storyAnalyticsDelegate(String eventName,
        Map<String, String> extraInfo) {
      return new StoryAnalyticsDelegate(singletonC.iReporter(), AppModule_ProvideSegmentInOnePlaceFactory.provideSegmentInOnePlace(singletonC.appModule), (Context) singletonC.provideContextProvider.get(), eventName, extraInfo);
    }

    /**
     * The single method forwards both arguments in order: ("open", map) becomes
     * storyAnalyticsDelegate("open", map).
     */
    private StoriesAnalyticsDelegateAssistedComponent storiesAnalyticsDelegateAssistedComponent(
        ) {
      return new StoriesAnalyticsDelegateAssistedComponent() {
        @Override
        public StoryAnalyticsDelegate createStoriesAnalyticsDelegateAssistedComponent(
            String screeName, Map<String, String> extraInfo) {
          return storyAnalyticsDelegate(screeName, extraInfo);
        }
      };
    }

    /**
     * Weekly feedback delegate; both feedback delegates take the send service from its module and
     * three caller-supplied values.
     */
    private WirFeedbackDelegate wirFeedbackDelegate(String screenName,
        Map<String, String> extraInfo, IStoryFeedbackListner iStoryFeedbackListner) {
      return new WirFeedbackDelegate(singletonC.iReporter(), AppModule_ProvideSegmentInOnePlaceFactory.provideSegmentInOnePlace(singletonC.appModule), (Context) singletonC.provideContextProvider.get(), GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory.providesSendToGoogleDocService(singletonC.googleDocsServiceModule), screenName, extraInfo, iStoryFeedbackListner);
    }

    private WeeklyStoriesFeedbackDelegateAssistedComponent weeklyStoriesFeedbackDelegateAssistedComponent(
        ) {
      return new WeeklyStoriesFeedbackDelegateAssistedComponent() {
        @Override
        public WirFeedbackDelegate createFeedbackDelegateAssistedComponent(String screenName,
            Map<String, String> extraInfo, IStoryFeedbackListner iStoryFeedbackListner) {
          return wirFeedbackDelegate(screenName, extraInfo, iStoryFeedbackListner);
        }
      };
    }

    /**
     * General story feedback delegate, with the same arguments as the weekly one.
     */
    private FeedbackDelegate feedbackDelegate(String screenName, Map<String, String> extraInfo,
        IStoryFeedbackListner iStoryFeedbackListner) {
      return new FeedbackDelegate(singletonC.iReporter(), AppModule_ProvideSegmentInOnePlaceFactory.provideSegmentInOnePlace(singletonC.appModule), (Context) singletonC.provideContextProvider.get(), GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory.providesSendToGoogleDocService(singletonC.googleDocsServiceModule), screenName, extraInfo, iStoryFeedbackListner);
    }

    private StoriesFeedbackDelegateAssistedComponent storiesFeedbackDelegateAssistedComponent(
        ) {
      return new StoriesFeedbackDelegateAssistedComponent() {
        @Override
        public FeedbackDelegate createFeedbackDelegateAssistedComponent(String screenName,
            Map<String, String> extraInfo, IStoryFeedbackListner iStoryFeedbackListner) {
          return feedbackDelegate(screenName, extraInfo, iStoryFeedbackListner);
        }
      };
    }

    /**
     * Each public inject method forwards to a private one that sets the fields; activities with
     * nothing to inject have empty bodies.
     */
    @Override
    public void injectCreateGoalsActivity(CreateGoalsActivity activity) {
      injectCreateGoalsActivity2(activity);
    }

    @Override
    public void injectGoalsLandingActivity(GoalsLandingActivity activity) {
      injectGoalsLandingActivity2(activity);
    }

    @Override
    public void injectMoneySpotlightsTestingActivity(MoneySpotlightsTestingActivity activity) {
      injectMoneySpotlightsTestingActivity2(activity);
    }

    @Override
    public void injectMoneySpotlightsActivity(MoneySpotlightsActivity activity) {
      injectMoneySpotlightsActivity2(activity);
    }

    @Override
    public void injectSubscriptionCancellationFormActivity(
        SubscriptionCancellationFormActivity activity) {
      injectSubscriptionCancellationFormActivity2(activity);
    }

    @Override
    public void injectMintBaseActivity(MintBaseActivity activity) {
      injectMintBaseActivity2(activity);
    }

    @Override
    public void injectBulkUpdateActivity(BulkUpdateActivity activity) {
      injectBulkUpdateActivity2(activity);
    }

    @Override
    public void injectBulkUpdateWalkthroughActivity(BulkUpdateWalkthroughActivity activity) {
      injectBulkUpdateWalkthroughActivity2(activity);
    }

    @Override
    public void injectIDXBaseActivity(IDXBaseActivity activity) {
      injectIDXBaseActivity2(activity);
    }

    @Override
    public void injectSummaryFeedbackActivity(SummaryFeedbackActivity activity) {
      injectSummaryFeedbackActivity2(activity);
    }

    @Override
    public void injectMintLiveActivity(MintLiveActivity mintLiveActivity) {
      injectMintLiveActivity2(mintLiveActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity activity) {
      injectLoginActivity2(activity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
      injectWelcomeActivity2(activity);
    }

    @Override
    public void injectPhoneOverviewActivity(PhoneOverviewActivity activity) {
      injectPhoneOverviewActivity2(activity);
    }

    @Override
    public void injectGpcEmailPrefSettingsActivity(GpcEmailPrefSettingsActivity activity) {
      injectGpcEmailPrefSettingsActivity2(activity);
    }

    @Override
    public void injectOhhActivity(OhhActivity activity) {
      injectOhhActivity2(activity);
    }

    @Override
    public void injectThisMonthActivity(ThisMonthActivity activity) {
      injectThisMonthActivity2(activity);
    }

    @Override
    public void injectTTOWebViewActivity(TTOWebViewActivity ttoWebViewActivity) {
      injectTTOWebViewActivity2(ttoWebViewActivity);
    }

    @Override
    public void injectTxnDetailActivityV2(TxnDetailActivityV2 txnDetailActivityV2) {
      injectTxnDetailActivityV22(txnDetailActivityV2);
    }

    @Override
    public void injectTxnDetailPhoneActivityMercury(
        TxnDetailPhoneActivityMercury txnDetailPhoneActivityMercury) {
      injectTxnDetailPhoneActivityMercury2(txnDetailPhoneActivityMercury);
    }

    @Override
    public void injectNetworthHeroGraphHookActivity(
        NetworthHeroGraphHookActivity networthHeroGraphHookActivity) {
      injectNetworthHeroGraphHookActivity2(networthHeroGraphHookActivity);
    }

    @Override
    public void injectMonthlyStoryActivity(MonthlyStoryActivity monthlyStoryActivity) {
      injectMonthlyStoryActivity2(monthlyStoryActivity);
    }

    /**
     * Empty: no members are injected into the task details, task list or chat activities here.
     */
    @Override
    public void injectTaskDetailsActivity(TaskDetailsActivity taskDetailsActivity) {
    }

    @Override
    public void injectTaskListActivity(TaskListActivity taskListActivity) {
    }

    @Override
    public void injectChatActivity(ChatActivity chatActivity) {
    }

    @Override
    public void injectWeeklyStoryActivity(WeeklyStoryActivity weeklyStoryActivity) {
      injectWeeklyStoryActivity2(weeklyStoryActivity);
    }

    @Override
    public void injectYearInReviewStoryActivity(
        YearInReviewStoryActivity yearInReviewStoryActivity) {
      injectYearInReviewStoryActivity2(yearInReviewStoryActivity);
    }

    @Override
    public void injectTransactionRulesActivity(TransactionRulesActivity transactionRulesActivity) {
      injectTransactionRulesActivity2(transactionRulesActivity);
    }

    @Override
    public void injectTransactionSettingsActivity(
        TransactionSettingsActivity transactionSettingsActivity) {
      injectTransactionSettingsActivity2(transactionSettingsActivity);
    }

    /**
     * Gives the default view model factory the Application, the key set and a new view model scope
     * builder bound to this activity's retained scope.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    /**
     * ImmutableSet.of drops duplicates, so a repeated key would shrink the set without failing.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BillersListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BulkUpdateVM_HiltModules_KeyModule_ProvideFactory.provide(), FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GpcViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OhhViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OnboardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PointsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ResultsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SummaryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TTOHookViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TTOViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TransactionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MintLiveTaskDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MintLiveTaskListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * The fragment and view builders carry this activity scope so their components can reach
     * retained bindings.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Goals activities each get a new GoalsLogger.
     */
    @CanIgnoreReturnValue
    private CreateGoalsActivity injectCreateGoalsActivity2(CreateGoalsActivity instance) {
      CreateGoalsActivity_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private GoalsLandingActivity injectGoalsLandingActivity2(GoalsLandingActivity instance) {
      GoalsLandingActivity_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MoneySpotlightsTestingActivity injectMoneySpotlightsTestingActivity2(
        MoneySpotlightsTestingActivity instance) {
      MoneySpotlightsTestingActivity_MembersInjector.injectRepo(instance, moneySpotlightsRepository());
      return instance;
    }

    /**
     * Navigator from AppModule, asked for on each injection.
     */
    @CanIgnoreReturnValue
    private MoneySpotlightsActivity injectMoneySpotlightsActivity2(
        MoneySpotlightsActivity instance) {
      MoneySpotlightsActivity_MembersInjector.injectNavigator(instance, AppModule_ProvideNavigatorFactory.provideNavigator(singletonC.appModule));
      return instance;
    }

    /**
     * Receives the cached SCBeaconingUtil.
     */
    @CanIgnoreReturnValue
    private SubscriptionCancellationFormActivity injectSubscriptionCancellationFormActivity2(
        SubscriptionCancellationFormActivity instance) {
      SubscriptionCancellationFormActivity_MembersInjector.injectScBeaconingHandler(instance, singletonC.sCBeaconingUtilProvider.get());
      return instance;
    }

    /**
     * The base activity receives a new dialog helper; many activities below repeat this first step
     * for their base type.
     */
    @CanIgnoreReturnValue
    private MintBaseActivity injectMintBaseActivity2(MintBaseActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    /**
     * Bulk update activities get only a reporter.
     */
    @CanIgnoreReturnValue
    private BulkUpdateActivity injectBulkUpdateActivity2(BulkUpdateActivity instance) {
      BulkUpdateActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateWalkthroughActivity injectBulkUpdateWalkthroughActivity2(
        BulkUpdateWalkthroughActivity instance) {
      BulkUpdateWalkthroughActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Base field first, then the IDX feature from the singleton's getFeature(), which is new per
     * call.
     */
    @CanIgnoreReturnValue
    private IDXBaseActivity injectIDXBaseActivity2(IDXBaseActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      IDXBaseActivity_MembersInjector.injectFeature(instance, singletonC.getFeature());
      return instance;
    }

    /**
     * Reads the retained-scope beaconing handler, shared with other screens in the same retained
     * scope.
     */
    @CanIgnoreReturnValue
    private SummaryFeedbackActivity injectSummaryFeedbackActivity2(
        SummaryFeedbackActivity instance) {
      SummaryFeedbackActivity_MembersInjector.injectBeaconingHandler(instance, activityRetainedCImpl.bindBeaconingHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MintLiveActivity injectMintLiveActivity2(MintLiveActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    /**
     * Base helper plus the retained-scope beaconing handler.
     */
    @CanIgnoreReturnValue
    private PhoneOverviewActivity injectPhoneOverviewActivity2(PhoneOverviewActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      PhoneOverviewActivity_MembersInjector.injectBeaconingHandler(instance, activityRetainedCImpl.bindBeaconingHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GpcEmailPrefSettingsActivity injectGpcEmailPrefSettingsActivity2(
        GpcEmailPrefSettingsActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    /**
     * Base helper, a new app shell manager and a reporter.
     */
    @CanIgnoreReturnValue
    private OhhActivity injectOhhActivity2(OhhActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      OhhActivity_MembersInjector.injectAppShellManager(instance, singletonC.appShellManager());
      OhhActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private ThisMonthActivity injectThisMonthActivity2(ThisMonthActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private TTOWebViewActivity injectTTOWebViewActivity2(TTOWebViewActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    /**
     * Three injectors: the base helper, a second helper through the detail activity's injector
     * (two separate helper objects in all), and the transaction dao from AppModule.
     */
    @CanIgnoreReturnValue
    private TxnDetailActivityV2 injectTxnDetailActivityV22(TxnDetailActivityV2 instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      TxnDetailPhoneActivityMercury_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      TxnDetailActivityV2_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private TxnDetailPhoneActivityMercury injectTxnDetailPhoneActivityMercury2(
        TxnDetailPhoneActivityMercury instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      TxnDetailPhoneActivityMercury_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    /**
     * Net worth hook activity gets the graph logger.
     */
    @CanIgnoreReturnValue
    private NetworthHeroGraphHookActivity injectNetworthHeroGraphHookActivity2(
        NetworthHeroGraphHookActivity instance) {
      NetworthHeroGraphHookActivity_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    /**
     * Four story delegates; the analytics one is an assisted component the activity uses to create
     * delegates itself.
     */
    @CanIgnoreReturnValue
    private MonthlyStoryActivity injectMonthlyStoryActivity2(MonthlyStoryActivity instance) {
      MonthlyStoryActivity_MembersInjector.injectNavigationDelegate(instance, storyNavigationDelegate());
      MonthlyStoryActivity_MembersInjector.injectWalkThroughDelegate(instance, walkThroughDelegate());
      MonthlyStoryActivity_MembersInjector.injectMoveMintScreenShotDelegate(instance, moveMintScreenShotDelegate());
      MonthlyStoryActivity_MembersInjector.injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponent());
      return instance;
    }

      /**
       * Empty overrides: none of these activities receive members here.
       */
      @Override
    public void injectBillNegotiationFormActivity(BillNegotiationFormActivity billNegotiationFormActivity) {
      }

      @Override
    public void injectBillNegotiationTestingActivity(
          BillNegotiationTestingActivity billNegotiationTestingActivity) {
      }

      @Override
    public void injectBillNegotiationTestsHostActivity(
          BillNegotiationTestsHostActivity billNegotiationTestsHostActivity) {
      }

      @Override
    public void injectBillersListActivity(BillersListActivity billersListActivity) {
      }

      @Override
    public void injectPaymentsActivity(PaymentsActivity paymentsActivity) {
      }

      @Override
    public void injectPointsActivity(PointsActivity pointsActivity) {
      }

      @Override
    public void injectPointsTestLandingActivity(PointsTestLandingActivity pointsTestLandingActivity) {
      }

      @Override
    public void injectPremiumTestingActivity(PremiumTestingActivity premiumTestingActivity) {
      }

      @Override
    public void injectSpendingProjectionTestingActivity(
          SpendingProjectionTestingActivity spendingProjectionTestingActivity) {
      }

      @Override
    public void injectSubscriptionCancellationActivity(
          SubscriptionCancellationActivity subscriptionCancellationActivity) {
      }

      @Override
    public void injectSubscriptionCancellationTestHostActivity(
          SubscriptionCancellationTestHostActivity subscriptionCancellationTestHostActivity) {
      }

      @Override
    public void injectSubscriptionCancellationTestingActivity(
          SubscriptionCancellationTestingActivity subscriptionCancellationTestingActivity) {
      }

      @Override
    public void injectTestHomeActivity(TestHomeActivity testHomeActivity) {
      }

      @Override
    public void injectTTOTakeoverActivity(TTOTakeoverActivity tTOTakeoverActivity) {
      }

      @Override
    public void injectGoalDetailsActivity(GoalDetailsActivity goalDetailsActivity) {
      }

      @Override
    public void injectEditGoalsActivity(EditGoalsActivity editGoalsActivity) {
      }

      @Override
    public void injectMercuryBillsActivity(MercuryBillsActivity mercuryBillsActivity) {
      }

      @Override
    public void injectDiscretionarySpendingActivity(
          DiscretionarySpendingActivity discretionarySpendingActivity) {
      }

      /**
       * Navigation delegate plus assisted components for feedback and analytics.
       */
      @CanIgnoreReturnValue
      private YearInReviewStoryActivity injectYearInReviewStoryActivity2(
          YearInReviewStoryActivity instance) {
        YearInReviewStoryActivity_MembersInjector.injectNavigationDelegate(instance, storyNavigationDelegate());
        YearInReviewStoryActivity_MembersInjector.injectFeedbackDelegateAssistedComponent(instance, storiesFeedbackDelegateAssistedComponent());
        YearInReviewStoryActivity_MembersInjector.injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponent());
        return instance;
      }

      /**
       * Builds its view model factory through the singleton, while TransactionsRulesComponentImpl
       * injects the same class with its own factory copy.
       */
      @CanIgnoreReturnValue
      private TransactionRulesActivity injectTransactionRulesActivity2(
          TransactionRulesActivity instance) {
        TransactionRulesActivity_MembersInjector.injectViewModelFactory(instance, singletonC.viewModelProviderFactory());
        TransactionRulesActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
        return instance;
      }

      @CanIgnoreReturnValue
      private TransactionSettingsActivity injectTransactionSettingsActivity2(
          TransactionSettingsActivity instance) {
        MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
        TransactionSettingsActivity_MembersInjector.injectViewModelFactory(instance, singletonC.viewModelProviderFactory());
        TransactionSettingsActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
        return instance;
      }

      /**
       * Cached share delegate, plus a new SnapViewGenerator distinct from the one inside that
       * delegate.
       */
      @CanIgnoreReturnValue
      private WeeklyStoryActivity injectWeeklyStoryActivity2(WeeklyStoryActivity instance) {
        WeeklyStoryActivity_MembersInjector.injectNavigationDelegate(instance, storyNavigationDelegate());
        WeeklyStoryActivity_MembersInjector.injectShareSnapDelegate(instance, (IShareSnapDelegate) singletonC.provideShateSnapDelegateProvider.get());
        WeeklyStoryActivity_MembersInjector.injectSnapViewGener(instance, new SnapViewGenerator());
        WeeklyStoryActivity_MembersInjector.injectFeedbackDelegateAssistedComponent(instance, weeklyStoriesFeedbackDelegateAssistedComponent());
        WeeklyStoryActivity_MembersInjector.injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponent());
        return instance;
      }
  }

    // View scope: the View is not stored, and only the category picker receives members.
    private static final class ViewCImpl extends MintApp_HiltComponents.ViewC {
      private final ViewCImpl viewCImpl = this;

      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private ViewCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View view) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      /**
       * Category dao straight from CategoryDaoModule.
       */
      @CanIgnoreReturnValue
      private CategoryPickerFullScreenMercuryV2 injectCategoryPickerFullScreenMercuryV22(
          CategoryPickerFullScreenMercuryV2 instance) {
        CategoryPickerFullScreenMercuryV2_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
        return instance;
      }

      @Override
    public void injectCategoryPickerFullScreenMercuryV2(
          CategoryPickerFullScreenMercuryV2 categoryPickerFullScreenMercuryV2) {
        injectCategoryPickerFullScreenMercuryV22(categoryPickerFullScreenMercuryV2);
      }
    }

    // Fragment scope, one per FragmentCBuilder.build(), holding a new SummaryFragmentModule and
    // the fragment for the summary adapter.
    private static final class FragmentCImpl extends MintApp_HiltComponents.FragmentC {
    private final FragmentCImpl fragmentCImpl = this;

      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final SummaryFragmentModule summaryFragmentModule;

      private final Fragment fragment;

      private FragmentCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          SummaryFragmentModule summaryFragmentModule, Fragment fragment) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.summaryFragmentModule = summaryFragmentModule;
        this.fragment = fragment;
      }

      /**
       * Same as ViewModelCImpl's destinationsUtil(), reading the retained-scope view models.
       */
      private DestinationsUtil destinationsUtil() {
        return new DestinationsUtil(activityRetainedCImpl.storiesFeatureQualifierIFeature(), activityRetainedCImpl.yearInReviewFeatureQualifierIFeature(), activityRetainedCImpl.storiesLoadedFeatureQualifierILoadedFeature(), activityRetainedCImpl.yearInReviewLoadedFeatureQualifierILoadedFeature(), (Context) singletonC.provideContextProvider.get());
      }

      /**
       * Adapter from SummaryFragmentModule, built with a new summary logger and this scope's
       * fragment.
       */
      private SummaryCardsAdapter summaryCardsAdapter() {
        return SummaryFragmentModule_ProvideAdapterFactory.provideAdapter(summaryFragmentModule, singletonC.summaryLogger(), fragment);
      }

      @Override
    public void injectBaseFormPlayerFragment(BaseFormPlayerFragment baseFormPlayerFragment) {
        injectBaseFormPlayerFragment2(baseFormPlayerFragment);
      }

      /**
       * Empty overrides take no members.
       */
      @Override
    public void injectMintLiveLoadingScreen(MintLiveLoadingScreen mintLiveLoadingScreen) {
      }

      @Override
    public void injectMintLiveFrontdoorFragment(MintLiveFrontdoorFragment mintLiveFrontdoorFragment) {
      }

      @Override
    public void injectMintLiveLandingFragment(MintLiveLandingFragment mintLiveLandingFragment) {
      }

      @Override
    public void injectOverviewGoalCardFragment(OverviewGoalCardFragment overviewGoalCardFragment) {
        injectOverviewGoalCardFragment2(overviewGoalCardFragment);
      }

      @Override
    public void injectCardContentError(CardContentError cardContentError) {
        injectCardContentError2(cardContentError);
      }

      @Override
    public void injectCardContentGoalProgress(
          CardContentGoalProgress cardContentGoalProgress) {
        injectCardContentGoalProgress2(cardContentGoalProgress);
      }

      @Override
    public void injectCardContentSetGoal(CardContentSetGoal cardContentSetGoal) {
        injectCardContentSetGoal2(cardContentSetGoal);
      }

      @Override
    public void injectGoalDetailsFragment(GoalDetailsFragment goalDetailsFragment) {
        injectGoalDetailsFragment2(goalDetailsFragment);
      }

      @Override
    public void injectMercuryGoalIntentFragment(
          MercuryGoalIntentFragment mercuryGoalIntentFragment) {
        injectMercuryGoalIntentFragment2(mercuryGoalIntentFragment);
      }

      @Override
    public void injectMercuryProviderSelectFragment(
          MercuryProviderSelectFragment mercuryProviderSelectFragment) {
        injectMercuryProviderSelectFragment2(mercuryProviderSelectFragment);
      }

      @Override
    public void injectMercuryPaymentGoalSetFragment(
          MercuryPaymentGoalSetFragment mercuryPaymentGoalSetFragment) {
        injectMercuryPaymentGoalSetFragment2(mercuryPaymentGoalSetFragment);
      }

      @Override
    public void injectMercurySetMonthlyPaymentsFragment(
          MercurySetMonthlyPaymentsFragment mercurySetMonthlyPaymentsFragment) {
        injectMercurySetMonthlyPaymentsFragment2(mercurySetMonthlyPaymentsFragment);
      }

      @Override
    public void injectMercuryConnectCreditCardDialog(
          MercuryConnectCreditCardDialog mercuryConnectCreditCardDialog) {
        injectMercuryConnectCreditCardDialog2(mercuryConnectCreditCardDialog);
      }

      @Override
    public void injectMercuryDebtEditGoalFragment(
          MercuryDebtEditGoalFragment mercuryDebtEditGoalFragment) {
        injectMercuryDebtEditGoalFragment2(mercuryDebtEditGoalFragment);
      }

      @Override
    public void injectCsEditGoalFragment(CsEditGoalFragment csEditGoalFragment) {
        injectCsEditGoalFragment2(csEditGoalFragment);
      }

      @Override
    public void injectCsGoalCreatedConfirmedFragment(
          CsGoalCreatedConfirmedFragment csGoalCreatedConfirmedFragment) {
        injectCsGoalCreatedConfirmedFragment2(csGoalCreatedConfirmedFragment);
      }

      @Override
    public void injectMercurySetCreditScoreGoalFragment(
          MercurySetCreditScoreGoalFragment mercurySetCreditScoreGoalFragment) {
        injectMercurySetCreditScoreGoalFragment2(mercurySetCreditScoreGoalFragment);
      }

      @Override
    public void injectSavingsGoalCreationConfirmedFragment(
          SavingsGoalCreationConfirmedFragment savingsGoalCreationConfirmedFragment) {
        injectSavingsGoalCreationConfirmedFragment2(savingsGoalCreationConfirmedFragment);
      }

      @Override
    public void injectSavingsGoalIntentFragment(
          SavingsGoalIntentFragment savingsGoalIntentFragment) {
        injectSavingsGoalIntentFragment2(savingsGoalIntentFragment);
      }

      @Override
    public void injectSavingsMonthlyContributionFragment(
          SavingsMonthlyContributionFragment savingsMonthlyContributionFragment) {
        injectSavingsMonthlyContributionFragment2(savingsMonthlyContributionFragment);
      }

      @Override
    public void injectSavingsProviderSelectFragment(
          SavingsProviderSelectFragment savingsProviderSelectFragment) {
        injectSavingsProviderSelectFragment2(savingsProviderSelectFragment);
      }

      @Override
    public void injectHeroHeaderFragment(HeroHeaderFragment heroHeaderFragment) {
        injectHeroHeaderFragment2(heroHeaderFragment);
      }

      @Override
    public void injectOverviewHeroFragment(OverviewHeroFragment overviewHeroFragment) {
        injectOverviewHeroFragment2(overviewHeroFragment);
      }

      @Override
    public void injectRingOverviewFragment(RingOverviewFragment ringOverviewFragment) {
        injectRingOverviewFragment2(ringOverviewFragment);
      }

      @Override
    public void injectInitialEntryBottomSheet(
          InitialEntryBottomSheet initialEntryBottomSheet) {
        injectInitialEntryBottomSheet2(initialEntryBottomSheet);
      }

      @Override
    public void injectSubsCancellationCarouselFragment(
          SubsCancellationCarouselFragment subsCancellationCarouselFragment) {
        injectSubsCancellationCarouselFragment2(subsCancellationCarouselFragment);
      }

      @Override
    public void injectOverviewGraphFragment(OverviewGraphFragment overviewGraphFragment) {
        injectOverviewGraphFragment2(overviewGraphFragment);
      }

      @Override
    public void injectHeroGraphDetailsFragment(
          HeroGraphDetailsFragment heroGraphDetailsFragment) {
        injectHeroGraphDetailsFragment2(heroGraphDetailsFragment);
      }

      @Override
    public void injectHeroGraphDetailsHeaderFragment(
          HeroGraphDetailsHeaderFragment heroGraphDetailsHeaderFragment) {
        injectHeroGraphDetailsHeaderFragment2(heroGraphDetailsHeaderFragment);
      }

      @Override
    public void injectBaseFragmentForCategoryPage(
          BaseFragmentForCategoryPage baseFragmentForCategoryPage) {
        injectBaseFragmentForCategoryPage2(baseFragmentForCategoryPage);
      }

      @Override
    public void injectCategoryDialogFullScreenMercuryV2(
          CategoryDialogFullScreenMercuryV2 categoryDialogFullScreenMercuryV2) {
        injectCategoryDialogFullScreenMercuryV22(categoryDialogFullScreenMercuryV2);
      }

      @Override
    public void injectTagDialogBulkUpdate(TagDialogBulkUpdate tagDialogBulkUpdate) {
        injectTagDialogBulkUpdate2(tagDialogBulkUpdate);
      }

      @Override
    public void injectCategoryDialogFullScreenBulkUpdate(
          CategoryDialogFullScreenBulkUpdate categoryDialogFullScreenBulkUpdate) {
        injectCategoryDialogFullScreenBulkUpdate2(categoryDialogFullScreenBulkUpdate);
      }

      @Override
    public void injectCategoryV2ViewpagerFragment(
          CategoryV2ViewpagerFragment categoryV2ViewpagerFragment) {
        injectCategoryV2ViewpagerFragment2(categoryV2ViewpagerFragment);
      }

      @Override
    public void injectCategoryViewPagerFullScreenBulkUpdate(
          CategoryViewPagerFullScreenBulkUpdate categoryViewPagerFullScreenBulkUpdate) {
        injectCategoryViewPagerFullScreenBulkUpdate2(categoryViewPagerFullScreenBulkUpdate);
      }

      @Override
    public void injectNotificationListFragment(
          NotificationListFragment notificationListFragment) {
        injectNotificationListFragment2(notificationListFragment);
      }

      @Override
    public void injectBulkUpdateBaseFragment(
          BulkUpdateBaseFragment bulkUpdateBaseFragment) {
        injectBulkUpdateBaseFragment2(bulkUpdateBaseFragment);
      }

      @Override
    public void injectBulkUpdateFragment(BulkUpdateFragment bulkUpdateFragment) {
        injectBulkUpdateFragment2(bulkUpdateFragment);
      }

      @Override
    public void injectBulkUpdateMoreOptionsFragment(
          BulkUpdateMoreOptionsFragment bulkUpdateMoreOptionsFragment) {
        injectBulkUpdateMoreOptionsFragment2(bulkUpdateMoreOptionsFragment);
      }

      @Override
    public void injectBulkUpdateWalkthroughFragment(
          BulkUpdateWalkthroughFragment bulkUpdateWalkthroughFragment) {
        injectBulkUpdateWalkthroughFragment2(bulkUpdateWalkthroughFragment);
      }

      @Override
    public void injectPhoneOverviewFragment(PhoneOverviewFragment phoneOverviewFragment) {
        injectPhoneOverviewFragment2(phoneOverviewFragment);
      }

      @Override
    public void injectSubscriptionsListFragment(
          SubscriptionsListFragment subscriptionsListFragment) {
        injectSubscriptionsListFragment2(subscriptionsListFragment);
      }

      @Override
    public void injectSubscriptionCancellationPlayerFragment(
          SubscriptionCancellationPlayerFragment subscriptionCancellationPlayerFragment) {
        injectSubscriptionCancellationPlayerFragment2(subscriptionCancellationPlayerFragment);
      }

      @Override
    public void injectSummaryFragment(SummaryFragment summaryFragment) {
        injectSummaryFragment2(summaryFragment);
      }

      /**
       * Fragments reuse the activity's view model factory setup instead of building their own.
       */
      @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityCImpl.getHiltInternalFactoryFactory();
      }

    /**
     * Builder for views hosted by this fragment.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Receives the cached SCBeaconingUtil.
     */
    @CanIgnoreReturnValue
    private SubsCancellationCarouselFragment injectSubsCancellationCarouselFragment2(
        SubsCancellationCarouselFragment instance) {
      SubsCancellationCarouselFragment_MembersInjector.injectScBeaconingUtil(instance, (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
      return instance;
    }

    /**
     * Form player base: a reporter only.
     */
    @CanIgnoreReturnValue
    private BaseFormPlayerFragment injectBaseFormPlayerFragment2(BaseFormPlayerFragment instance) {
      BaseFormPlayerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Goal screens each get a new GoalsLogger.
     */
    @CanIgnoreReturnValue
    private MercuryDebtEditGoalFragment injectMercuryDebtEditGoalFragment2(
        MercuryDebtEditGoalFragment instance) {
      MercuryDebtEditGoalFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentError injectCardContentError2(CardContentError instance) {
      CardContentError_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentGoalProgress injectCardContentGoalProgress2(CardContentGoalProgress instance) {
      CardContentGoalProgress_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentSetGoal injectCardContentSetGoal2(CardContentSetGoal instance) {
      CardContentSetGoal_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private GoalDetailsFragment injectGoalDetailsFragment2(GoalDetailsFragment instance) {
      GoalDetailsFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryGoalIntentFragment injectMercuryGoalIntentFragment2(
        MercuryGoalIntentFragment instance) {
      BaseGoalIntentFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private OverviewGoalCardFragment injectOverviewGoalCardFragment2(
        OverviewGoalCardFragment instance) {
      OverviewGoalCardFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryConnectCreditCardDialog injectMercuryConnectCreditCardDialog2(
        MercuryConnectCreditCardDialog instance) {
      MercuryConnectCreditCardDialog_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryProviderSelectFragment injectMercuryProviderSelectFragment2(
        MercuryProviderSelectFragment instance) {
      MercuryProviderSelectFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryPaymentGoalSetFragment injectMercuryPaymentGoalSetFragment2(
        MercuryPaymentGoalSetFragment instance) {
      MercuryPaymentGoalSetFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercurySetMonthlyPaymentsFragment injectMercurySetMonthlyPaymentsFragment2(
        MercurySetMonthlyPaymentsFragment instance) {
      MercurySetMonthlyPaymentsFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CsEditGoalFragment injectCsEditGoalFragment2(CsEditGoalFragment instance) {
      CsEditGoalFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CsGoalCreatedConfirmedFragment injectCsGoalCreatedConfirmedFragment2(
        CsGoalCreatedConfirmedFragment instance) {
      CsGoalCreatedConfirmedFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercurySetCreditScoreGoalFragment injectMercurySetCreditScoreGoalFragment2(
        MercurySetCreditScoreGoalFragment instance) {
      MercurySetCreditScoreGoalFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    /**
     * Sets the logger through the payment goal set fragment's injector.
     */
    @CanIgnoreReturnValue
    private SavingsGoalCreationConfirmedFragment injectSavingsGoalCreationConfirmedFragment2(
        SavingsGoalCreationConfirmedFragment instance) {
      MercuryPaymentGoalSetFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    /**
     * Both goal intent fragments go through the base intent fragment injector.
     */
    @CanIgnoreReturnValue
    private SavingsGoalIntentFragment injectSavingsGoalIntentFragment2(
        SavingsGoalIntentFragment instance) {
      BaseGoalIntentFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private SavingsMonthlyContributionFragment injectSavingsMonthlyContributionFragment2(
        SavingsMonthlyContributionFragment instance) {
      SavingsMonthlyContributionFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    /**
     * Sets the logger through the provider select fragment's injector.
     */
    @CanIgnoreReturnValue
    private SavingsProviderSelectFragment injectSavingsProviderSelectFragment2(
        SavingsProviderSelectFragment instance) {
      MercuryProviderSelectFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    /**
     * Points screens get a new points logger.
     */
    @CanIgnoreReturnValue
    private InitialEntryBottomSheet injectInitialEntryBottomSheet2(
        InitialEntryBottomSheet instance) {
      InitialEntryBottomSheet_MembersInjector.injectLogger(instance, singletonC.pointsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private RingOverviewFragment injectRingOverviewFragment2(RingOverviewFragment instance) {
      RingOverviewFragment_MembersInjector.injectLogger(instance, singletonC.pointsLogger());
      return instance;
    }

    /**
     * Player base reporter first, then the cached SCBeaconingUtil.
     */
    @CanIgnoreReturnValue
    private SubscriptionCancellationPlayerFragment injectSubscriptionCancellationPlayerFragment2(
        SubscriptionCancellationPlayerFragment instance) {
      BaseFormPlayerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      SubscriptionCancellationPlayerFragment_MembersInjector.injectScBeaconingHandler(instance, (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
      return instance;
    }

    /**
     * Cached beaconing util and a reporter.
     */
    @CanIgnoreReturnValue
    private SubscriptionsListFragment injectSubscriptionsListFragment2(
        SubscriptionsListFragment instance) {
      SubscriptionsListFragment_MembersInjector.injectScBeaconingUtil(instance, (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
      SubscriptionsListFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Adapter from the fragment module and a destinations util over retained-scope view models.
     */
    @CanIgnoreReturnValue
    private SummaryFragment injectSummaryFragment2(SummaryFragment instance) {
      SummaryFragment_MembersInjector.injectAdapter(instance, summaryCardsAdapter());
      SummaryFragment_MembersInjector.injectDestinationsUtil(instance, destinationsUtil());
      return instance;
    }

    /**
     * Bulk update base gets the transaction dao and a reporter; the subclasses below repeat these
     * before their own fields.
     */
    @CanIgnoreReturnValue
    private BulkUpdateBaseFragment injectBulkUpdateBaseFragment2(BulkUpdateBaseFragment instance) {
      BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Base fields plus a new CategoryV2Feature.
     */
    @CanIgnoreReturnValue
    private BulkUpdateFragment injectBulkUpdateFragment2(BulkUpdateFragment instance) {
      BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      BulkUpdateFragment_MembersInjector.injectCategoryV2FeatureUseCase(instance, singletonC.categoryV2Feature());
      return instance;
    }

    /**
     * Five fields: base dao and reporter, category dao, tag dao from BulkUpdateModule, and a new
     * CategoryV2Feature.
     */
    @CanIgnoreReturnValue
    private BulkUpdateMoreOptionsFragment injectBulkUpdateMoreOptionsFragment2(
        BulkUpdateMoreOptionsFragment instance) {
      BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      BulkUpdateMoreOptionsFragment_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      BulkUpdateMoreOptionsFragment_MembersInjector.injectTagDao(instance, BulkUpdateModule_ProvideTagDaoFactory.provideTagDao(singletonC.bulkUpdateModule));
      BulkUpdateMoreOptionsFragment_MembersInjector.injectCategoryV2FeatureUseCase(instance, singletonC.categoryV2Feature());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateWalkthroughFragment injectBulkUpdateWalkthroughFragment2(
        BulkUpdateWalkthroughFragment instance) {
      BulkUpdateWalkthroughFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private CategoryDialogFullScreenBulkUpdate injectCategoryDialogFullScreenBulkUpdate2(
        CategoryDialogFullScreenBulkUpdate instance) {
      CategoryDialogFullScreenBulkUpdate_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      CategoryDialogFullScreenBulkUpdate_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * View pager base fields (a new trends chain and a reporter) plus the category dao.
     */
    @CanIgnoreReturnValue
    private CategoryViewPagerFullScreenBulkUpdate injectCategoryViewPagerFullScreenBulkUpdate2(
        CategoryViewPagerFullScreenBulkUpdate instance) {
      CategoryV2ViewpagerFragment_MembersInjector.injectFetchTrendsUseCase(instance, singletonC.fetchSpendingByCategoryTrendsUseCase());
      CategoryV2ViewpagerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      CategoryViewPagerFullScreenBulkUpdate_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private TagDialogBulkUpdate injectTagDialogBulkUpdate2(TagDialogBulkUpdate instance) {
      TagDialogBulkUpdate_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private BaseFragmentForCategoryPage injectBaseFragmentForCategoryPage2(
        BaseFragmentForCategoryPage instance) {
      BaseFragmentForCategoryPage_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private CategoryDialogFullScreenMercuryV2 injectCategoryDialogFullScreenMercuryV22(
        CategoryDialogFullScreenMercuryV2 instance) {
      CategoryDialogFullScreenMercuryV2_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Each injection builds a new trends chain.
     */
    @CanIgnoreReturnValue
    private CategoryV2ViewpagerFragment injectCategoryV2ViewpagerFragment2(
        CategoryV2ViewpagerFragment instance) {
      CategoryV2ViewpagerFragment_MembersInjector.injectFetchTrendsUseCase(instance, singletonC.fetchSpendingByCategoryTrendsUseCase());
      CategoryV2ViewpagerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * View model factory from the singleton; NotificationsComponentImpl injects the same class
     * through its own copy.
     */
    @CanIgnoreReturnValue
    private NotificationListFragment injectNotificationListFragment2(
        NotificationListFragment instance) {
      NotificationListFragment_MembersInjector.injectViewModelFactoryForDI(instance, singletonC.viewModelProviderFactory());
      return instance;
    }

    /**
     * Empty: no members.
     */
    @Override
    public void injectTTOHookFragment(TTOHookFragment fragment) {
    }

    @Override
    public void injectInsightContainerFragment(InsightContainerFragment fragment) {
    }

    @Override
    public void injectResultsFragment(ResultsFragment fragment) {
    }

    @Override
    public void injectCategorizeFragment(CategorizeFragment fragment) {
    }

    @Override
    public void injectSavingsGoalDateFragment(SavingsGoalDateFragment fragment) {
    }

    @Override
    public void injectMonthYearDatePicker(MonthYearDatePicker picker) {
    }

    @Override
    public void injectSavingsGoalNameFragment(SavingsGoalNameFragment fragment) {
    }

    @Override
    public void injectSavingsGoalTargetFragment(SavingsGoalTargetFragment fragment) {
    }

    @Override
    public void injectStepsToImproveCarouselFrame(StepsToImproveCarouselFrame frame) {
    }

    @Override
    public void injectSavingsAccountErrorDIalog(SavingsAccountErrorDIalog dialog) {
    }

    @Override
    public void injectWeeklyStoriesOverviewCardFragment(WeeklyStoriesOverviewCardFragment fragment) {
    }

    @Override
    public void injectMercuryBillsFragment(MercuryBillsFragment fragment) {
    }

    @Override
    public void injectBillersSearchFragment(BillersSearchFragment fragment) {
    }

    @Override
    public void injectBillNegotiationCarouselFragment(BillNegotiationCarouselFragment fragment) {
    }

    @Override
    public void injectPaymentsFragment(PaymentsFragment fragment) {
    }

    @Override
    public void injectTopBillersFragment(TopBillersFragment fragment) {
    }

    @Override
    public void injectTiersCarouselFragment(TiersCarouselFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
    }

    @Override
    public void injectEarnPointsFragment(EarnPointsFragment fragment) {
    }

    @Override
    public void injectErrorFragment(ErrorFragment fragment) {
    }

    @Override
    public void injectHistoricalRingFragment(HistoricalRingFragment fragment) {
    }

    @Override
    public void injectInitialEntryFragment(InitialEntryFragment fragment) {
    }

    @Override
    public void injectLeaderboardContainerFragment(LeaderboardContainerFragment fragment) {
    }

    @Override
    public void injectLeaderboardFragment(LeaderboardFragment fragment) {
    }

    @Override
    public void injectLoadingFragment(LoadingFragment fragment) {
    }

    @Override
    public void injectFTUPlayerFragment(FTUPlayerFragment fragment) {
    }

    /**
     * Retained-scope beaconing handler.
     */
    @CanIgnoreReturnValue
    private PhoneOverviewFragment injectPhoneOverviewFragment2(PhoneOverviewFragment instance) {
      PhoneOverviewFragment_MembersInjector.injectBeaconingHandler(instance, (BeaconingHandler) activityRetainedCImpl.bindBeaconingHandlerProvider.get());
      return instance;
    }

    /**
     * Graph fragments each get a new qualified logger.
     */
    @CanIgnoreReturnValue
    private OverviewHeroFragment injectOverviewHeroFragment2(OverviewHeroFragment instance) {
      OverviewHeroFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    /**
     * The details fragment also gets a new MoneySpotlightsFeature.
     */
    @CanIgnoreReturnValue
    private HeroGraphDetailsFragment injectHeroGraphDetailsFragment2(HeroGraphDetailsFragment instance) {
      HeroGraphDetailsFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      HeroGraphDetailsFragment_MembersInjector.injectMsFeature(instance, singletonC.moneySpotlightsFeature());
      return instance;
    }

    @CanIgnoreReturnValue
    private HeroGraphDetailsHeaderFragment injectHeroGraphDetailsHeaderFragment2(HeroGraphDetailsHeaderFragment instance) {
      HeroGraphDetailsHeaderFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private OverviewGraphFragment injectOverviewGraphFragment2(OverviewGraphFragment instance) {
      OverviewGraphFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private HeroHeaderFragment injectHeroHeaderFragment2(HeroHeaderFragment instance) {
      HeroHeaderFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }
    }

  // Fragment-hosted view scope; the View is not stored and nothing is injected here.
  private static final class ViewWithFragmentCImpl extends MintApp_HiltComponents.ViewWithFragmentC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Rules feature component: holds only the singleton, builds a new ViewModelProviderFactory for
  // each injection, and sets reporter and dao fields.
  private static final class TransactionsRulesComponentImpl implements TransactionsRulesComponent {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final TransactionsRulesComponentImpl transactionsRulesComponentImpl = this;

    private TransactionsRulesComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;


    }

    @Override
    public void inject(TransactionRulesActivity activity) {
      injectTransactionRulesActivity(activity);
    }

    @Override
    public void inject(TransactionSettingsActivity activity) {
      injectTransactionSettingsActivity(activity);
    }

    @Override
    public void inject(ManageRulesFragment fragment) {
      injectManageRulesFragment(fragment);
    }

    @Override
    public void inject(CreateOrUpdateRuleBottomSheetFragment fragment) {
      injectCreateOrUpdateRuleBottomSheetFragment(fragment);
    }

    @Override
    public void inject(SuggestRuleBottomSheetFragment fragment) {
      injectSuggestRuleBottomSheetFragment(fragment);
    }

    @Override
    public void inject(RulesFeedbackBottomSheet rulesFeedbackBottomSheet) {
      injectRulesFeedbackBottomSheet(rulesFeedbackBottomSheet);
    }

    @Override
    public void inject(RulesOptionsFragment rulesOptionsFragment) {
      injectRulesOptionsFragment(rulesOptionsFragment);
    }

    /**
     * Same injection as ActivityCImpl's version, but with this component's factory copy.
     */
    @CanIgnoreReturnValue
    private TransactionRulesActivity injectTransactionRulesActivity(
        TransactionRulesActivity instance) {
      TransactionRulesActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      TransactionRulesActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private TransactionSettingsActivity injectTransactionSettingsActivity(
        TransactionSettingsActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      TransactionSettingsActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      TransactionSettingsActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private ManageRulesFragment injectManageRulesFragment(ManageRulesFragment instance) {
      ManageRulesFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      ManageRulesFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Five fields: factory, dialog helper, reporter, category dao and transaction dao.
     */
    @CanIgnoreReturnValue
    private CreateOrUpdateRuleBottomSheetFragment injectCreateOrUpdateRuleBottomSheetFragment(
        CreateOrUpdateRuleBottomSheetFragment instance) {
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SuggestRuleBottomSheetFragment injectSuggestRuleBottomSheetFragment(
        SuggestRuleBottomSheetFragment instance) {
      SuggestRuleBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      SuggestRuleBottomSheetFragment_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      SuggestRuleBottomSheetFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      SuggestRuleBottomSheetFragment_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      SuggestRuleBottomSheetFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private RulesFeedbackBottomSheet injectRulesFeedbackBottomSheet(
        RulesFeedbackBottomSheet instance) {
      RulesFeedbackBottomSheet_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private RulesOptionsFragment injectRulesOptionsFragment(RulesOptionsFragment instance) {
      RulesOptionsFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Same eleven class-keyed entries as the singleton's map, built from the singleton's shared
     * provider fields.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, (Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider).put(CUDExpenseViewModel.class, (Provider) singletonC.cUDExpenseViewModelProvider).put(AddExpenseCategoryViewModel.class, (Provider) singletonC.addExpenseCategoryViewModelProvider).put(NetworthViewModel.class, (Provider) singletonC.networthViewModelProvider).put(FiSuggestionsViewModel.class, (Provider) singletonC.fiSuggestionsViewModelProvider).put(CaptureIncomeViewModel.class, (Provider) singletonC.captureIncomeViewModelProvider).put(IntroductionViewModel.class, (Provider) singletonC.introductionViewModelProvider).put(TransactionRulesViewModel.class, (Provider) singletonC.transactionRulesViewModelProvider).put(TransactionsViewModel.class, (Provider) singletonC.transactionsViewModelProvider).put(BudgetsFeedbackViewModel.class, (Provider) singletonC.budgetsFeedbackViewModelProvider).put(BudgetsViewModel.class, (Provider) singletonC.budgetsViewModelProvider).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  // FI suggestions component: view model factory for four screens, a reporter for the hook view.
  private static final class FiSuggestionsComponentImpl implements FiSuggestionsComponent {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final FiSuggestionsComponentImpl fiSuggestionsComponentImpl = this;

    private FiSuggestionsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;


    }

    @Override
    public void inject(FiSuggestionsActivity activity) {
      injectFiSuggestionsActivity(activity);
    }

    @Override
    public void inject(FiSuggestionsLandingFragment fiSuggestionsLandingFragment) {
      injectFiSuggestionsLandingFragment(fiSuggestionsLandingFragment);
    }

    @Override
    public void inject(FiSuggestionsBottomSheetFeedback fiSuggestionsBottomSheetFeedback) {
      injectFiSuggestionsBottomSheetFeedback(fiSuggestionsBottomSheetFeedback);
    }

    @Override
    public void inject(FiSuggestionsHookDismissDialog hookDismissDialog) {
      injectFiSuggestionsHookDismissDialog(hookDismissDialog);
    }

    @Override
    public void inject(FiSuggestionHookView fiSuggestionHookView) {
      injectFiSuggestionHookView(fiSuggestionHookView);
    }

    /**
     * Same qualified logger call as the singleton's own method.
     */
    private Logger networthLoggerQualifierLogger() {
      return FiSuggestionsModule_ProvideNetworthLoggerFactory.provideNetworthLogger(singletonC.fiSuggestionsModule, (Context) singletonC.provideContextProvider.get());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, (Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider).put(CUDExpenseViewModel.class, (Provider) singletonC.cUDExpenseViewModelProvider).put(AddExpenseCategoryViewModel.class, (Provider) singletonC.addExpenseCategoryViewModelProvider).put(NetworthViewModel.class, (Provider) singletonC.networthViewModelProvider).put(FiSuggestionsViewModel.class, (Provider) singletonC.fiSuggestionsViewModelProvider).put(CaptureIncomeViewModel.class, (Provider) singletonC.captureIncomeViewModelProvider).put(IntroductionViewModel.class, (Provider) singletonC.introductionViewModelProvider).put(TransactionRulesViewModel.class, (Provider) singletonC.transactionRulesViewModelProvider).put(TransactionsViewModel.class, (Provider) singletonC.transactionsViewModelProvider).put(BudgetsFeedbackViewModel.class, (Provider) singletonC.budgetsFeedbackViewModelProvider).put(BudgetsViewModel.class, (Provider) singletonC.budgetsViewModelProvider).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @CanIgnoreReturnValue
    private FiSuggestionsActivity injectFiSuggestionsActivity(FiSuggestionsActivity instance) {
      FiSuggestionsActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionsLandingFragment injectFiSuggestionsLandingFragment(
        FiSuggestionsLandingFragment instance) {
      FiSuggestionsLandingFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      FiSuggestionsLandingFragment_MembersInjector.injectLogger(instance, networthLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionsBottomSheetFeedback injectFiSuggestionsBottomSheetFeedback(
        FiSuggestionsBottomSheetFeedback instance) {
      FiSuggestionsBottomSheetFeedback_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionsHookDismissDialog injectFiSuggestionsHookDismissDialog(
        FiSuggestionsHookDismissDialog instance) {
      FiSuggestionsHookDismissDialog_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionHookView injectFiSuggestionHookView(FiSuggestionHookView instance) {
      FiSuggestionHookView_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }
  }

  // Duplicate account component: one dialog receives a factory and a reporter.
  private static final class DuplicateAccountComponentImpl implements DuplicateAccountComponent {
    private final DuplicateAccountComponentImpl duplicateAccountComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private DuplicateAccountComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(MarkDuplicateAccountConfirmationDialog activity) {
      injectMarkDuplicateAccountConfirmationDialog(activity);
    }

    @CanIgnoreReturnValue
    private MarkDuplicateAccountConfirmationDialog injectMarkDuplicateAccountConfirmationDialog(
        MarkDuplicateAccountConfirmationDialog instance) {
      MarkDuplicateAccountConfirmationDialog_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      MarkDuplicateAccountConfirmationDialog_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }
  }

  // Transactions component: list fragment and list activity.
  private static final class TransactionsComponentImpl implements TransactionsComponent {
    private final TransactionsComponentImpl transactionsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private TransactionsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(TransactionListPhoneFragmentMercury fragment) {
      injectTransactionListPhoneFragmentMercury(fragment);
    }

    @Override
    public void inject(MercuryTransactionListActivity activity) {
      injectMercuryTransactionListActivity(activity);
    }

    /**
     * Eight fields; building them runs iReporter() three times and userPreferences() three times,
     * through the two feature use cases and the direct injections.
     */
    @CanIgnoreReturnValue
    private TransactionListPhoneFragmentMercury injectTransactionListPhoneFragmentMercury(
        TransactionListPhoneFragmentMercury instance) {
      TransactionListPhoneFragmentMercury_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      TransactionListPhoneFragmentMercury_MembersInjector.injectApplicationContext(instance, (ApplicationContext) singletonC.provideApplicationContextProvider.get());
      TransactionListPhoneFragmentMercury_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      TransactionListPhoneFragmentMercury_MembersInjector.injectBulkUpdateFeatureUseCase(instance, singletonC.bulkUpdateFeatureUseCase());
      TransactionListPhoneFragmentMercury_MembersInjector.injectSwipeToRecatFeature(instance, singletonC.swipeToRecategorizeFeature());
      TransactionListPhoneFragmentMercury_MembersInjector.injectReporter(instance, singletonC.iReporter());
      TransactionListPhoneFragmentMercury_MembersInjector.injectUserPreferences(instance, singletonC.userPreferences());
      TransactionListPhoneFragmentMercury_MembersInjector.injectSwipeToRecatTooltipHelper(instance, new SwipeToRecatTooltipHelper());
      return instance;
    }

    /**
     * Base helper plus the cached ApplicationContext.
     */
    @CanIgnoreReturnValue
    private MercuryTransactionListActivity injectMercuryTransactionListActivity(
        MercuryTransactionListActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      MercuryTransactionListActivity_MembersInjector.injectApplicationContext(instance, (ApplicationContext) singletonC.provideApplicationContextProvider.get());
      return instance;
    }
  }

  // Settings component: duplicate account banner pieces, carousel data, and the cached
  // DuplicateAccountFeatureUseCase.
  private static final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsComponentImpl settingsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private SettingsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private DuplicateAccountDismissUseCase duplicateAccountDismissUseCase() {
      return new DuplicateAccountDismissUseCase(singletonC.duplicateAccountRepository());
    }

    private DuplicateAccountBannerUseCase duplicateAccountBannerUseCase() {
      return new DuplicateAccountBannerUseCase(duplicateAccountDismissUseCase(), (DuplicateAccountFeatureUseCase) singletonC.duplicateAccountFeatureUseCaseProvider.get());
    }

    /**
     * Two dismiss use cases are built, one inside the banner use case and one passed directly,
     * each over its own repository.
     */
    private DuplicateAccountBannerViewModel duplicateAccountBannerViewModel() {
      return new DuplicateAccountBannerViewModel(duplicateAccountBannerUseCase(), duplicateAccountDismissUseCase());
    }

    /**
     * Same wiring as the singleton's getCarouselDataUseCase(), with explicit casts.
     */
    private GetCarouselDataUseCase getCarouselDataUseCase() {
      return new GetCarouselDataUseCase((ApplicationContext) singletonC.provideApplicationContextProvider.get(), (PremiumCaaSConfig) singletonC.providePremiumConfigProvider.get(), AppModule_ProvidePremiumTierHelperFactory.providePremiumTierHelper(singletonC.appModule), singletonC.getCtaTextUseCase());
    }

    @Override
    public void inject(ProviderSettingsFragment fragment) {
      injectProviderSettingsFragment(fragment);
    }

    @Override
    public void inject(AccountSettingsFragmentMercury fragment) {
      injectAccountSettingsFragmentMercury(fragment);
    }

    @Override
    public void inject(AccountSettingsActivity activity) {
      injectAccountSettingsActivity(activity);
    }

    @Override
    public void inject(ProviderDetailsFragment fragment) {
      injectProviderDetailsFragment(fragment);
    }

    @Override
    public void inject(MintPrefsActivity activity) {
      injectMintPrefsActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProviderSettingsFragment injectProviderSettingsFragment(ProviderSettingsFragment instance) {
      ProviderSettingsFragment_MembersInjector.injectDuplicateAccountBannerViewModel(instance, duplicateAccountBannerViewModel());
      ProviderSettingsFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private AccountSettingsFragmentMercury injectAccountSettingsFragmentMercury(
        AccountSettingsFragmentMercury instance) {
      AccountSettingsFragmentMercury_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      AccountSettingsActivity_MembersInjector.injectDuplicateAccountFeatureUseCase(instance, (DuplicateAccountFeatureUseCase) singletonC.duplicateAccountFeatureUseCaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ProviderDetailsFragment injectProviderDetailsFragment(ProviderDetailsFragment instance) {
      ProviderDetailsFragment_MembersInjector.injectDuplicateAccountFeatureUseCase(instance, (DuplicateAccountFeatureUseCase) singletonC.duplicateAccountFeatureUseCaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MintPrefsActivity injectMintPrefsActivity(MintPrefsActivity instance) {
      MintPrefsActivity_MembersInjector.injectGetCarouselDataUseCase(instance, getCarouselDataUseCase());
      return instance;
    }
  }

  // Overview component: injects one container fragment.
  private static final class OverviewComponentImpl implements OverviewComponent {
    private final OverviewComponentImpl overviewComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private OverviewComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(FISuggestionsHookContainerFragment fragment) {
      injectFISuggestionsHookContainerFragment(fragment);
    }

    @CanIgnoreReturnValue
    private FISuggestionsHookContainerFragment injectFISuggestionsHookContainerFragment(
        FISuggestionsHookContainerFragment instance) {
      FISuggestionsHookContainerFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }
  }

  // Notifications component: injects the list fragment and its view model.
  private static final class NotificationsComponentImpl implements NotificationsComponent {
    private final NotificationsComponentImpl notificationsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private NotificationsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(NotificationListFragment fragment) {
      injectNotificationListFragment(fragment);
    }

    @Override
    public void inject(NotificationListViewModel model) {
      injectNotificationListViewModel(model);
    }

    @CanIgnoreReturnValue
    private NotificationListFragment injectNotificationListFragment(NotificationListFragment instance) {
      NotificationListFragment_MembersInjector.injectViewModelFactoryForDI(instance, viewModelProviderFactory());
      return instance;
    }

    /**
     * Injects a factory into a view model instance passed in by the caller.
     */
    @CanIgnoreReturnValue
    private NotificationListViewModel injectNotificationListViewModel(NotificationListViewModel model) {
      NotificationListViewModel_MembersInjector.injectViewModelFactoryForDI(model, viewModelProviderFactory());
      return model;
    }

  }

  // Budgets component: fragments get a factory, the FTU feature and a new AndroidLogger where
  // needed.
  private static final class BudgetsComponentImpl implements BudgetsComponent {
    private final BudgetsComponentImpl budgetsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private BudgetsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    // Maps each view model class to its singleton-scoped provider.
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11)
          .put(DuplicateAccountConfirmDialogViewModel.class,
          (Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)
          .put(CUDExpenseViewModel.class, (Provider) singletonC.cUDExpenseViewModelProvider)
          .put(AddExpenseCategoryViewModel.class, (Provider) singletonC.addExpenseCategoryViewModelProvider)
          .put(NetworthViewModel.class, (Provider) singletonC.networthViewModelProvider)
          .put(FiSuggestionsViewModel.class, (Provider) singletonC.fiSuggestionsViewModelProvider)
          .put(CaptureIncomeViewModel.class, (Provider) singletonC.captureIncomeViewModelProvider)
          .put(IntroductionViewModel.class, (Provider) singletonC.introductionViewModelProvider)
          .put(TransactionRulesViewModel.class, (Provider) singletonC.transactionRulesViewModelProvider)
          .put(TransactionsViewModel.class, (Provider) singletonC.transactionsViewModelProvider)
          .put(BudgetsFeedbackViewModel.class, (Provider) singletonC.budgetsFeedbackViewModelProvider)
          .put(BudgetsViewModel.class, (Provider) singletonC.budgetsViewModelProvider).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(CudBudgetFragment fragment) {
      injectCudBudgetFragment(fragment);
    }

    @Override
    public void inject(BudgetsFragment fragment) {
      injectBudgetsFragment(fragment);
    }

    @Override
    public void inject(ExpenseBudgetsFragment fragment) {
      injectExpenseBudgetsFragment(fragment);
    }

    @Override
    public void inject(IncomeBudgetsFragment fragment) {
      injectIncomeBudgetsFragment(fragment);
    }

    @Override
    public void inject(BudgetCategoryDialog dialog) {
      injectBudgetCategoryDialog(dialog);
    }

    @Override
    public void inject(HeroContainerFragment fragment) {
      injectHeroContainerFragment(fragment);
    }

    @Override
    public void inject(BudgetsBaseFragment fragment) {
      injectBudgetsBaseFragment(fragment);
    }

    @Override
    public void inject(com.lorlemex.budgets.ui.component.mercury.BudgetsFragment fragment) {
      injectBudgetsFragment2(fragment);
    }

    @Override
    public void inject(BudgetCategoryFragment fragment) {
      injectBudgetCategoryFragment(fragment);
    }

    @CanIgnoreReturnValue
    private CudBudgetFragment injectCudBudgetFragment(CudBudgetFragment fragment) {
      CudBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      CudBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      return fragment;
    }

    /**
     * Three fields: factory and FTU feature through the base injector, then the CUD experiment
     * manager, which uses a different FeatureModule provider from the dialog and category
     * fragment.
     */
    @CanIgnoreReturnValue
    private BudgetsFragment injectBudgetsFragment(BudgetsFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      BudgetsFragment_MembersInjector.injectExperimentManager(fragment,
          FeatureModule_ProvideBudgetsCudExperimentManagerFactory.provideBudgetsCudExperimentManager(singletonC.featureModule));
      return fragment;
    }

    @CanIgnoreReturnValue
    private ExpenseBudgetsFragment injectExpenseBudgetsFragment(ExpenseBudgetsFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    @CanIgnoreReturnValue
    private IncomeBudgetsFragment injectIncomeBudgetsFragment(IncomeBudgetsFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    /**
     * Experiment manager from FeatureModule.
     */
    @CanIgnoreReturnValue
    private BudgetCategoryDialog injectBudgetCategoryDialog(BudgetCategoryDialog dialog) {
      BudgetCategoryDialog_MembersInjector.injectBudgetsExperimentManager(dialog,
          FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(singletonC.featureModule));
      return dialog;
    }

    @CanIgnoreReturnValue
    private HeroContainerFragment injectHeroContainerFragment(HeroContainerFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetsBaseFragment injectBudgetsBaseFragment(BudgetsBaseFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    /**
     * Budgets fragment from another package: logger first, then factory.
     */
    @CanIgnoreReturnValue
    private com.lorlemex.budgets.ui.component.mercury.BudgetsFragment injectBudgetsFragment2(com.lorlemex.budgets.ui.component.mercury.BudgetsFragment fragment) {
      com.lorlemex.budgets.ui.component.mercury.BudgetsFragment_MembersInjector.injectLogger(fragment,
          new AndroidLogger());
      com.lorlemex.budgets.ui.component.mercury.BudgetsFragment_MembersInjector.injectViewModelFactory(fragment,
          viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetCategoryFragment injectBudgetCategoryFragment(BudgetCategoryFragment fragment) {
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetCategoryFragment_MembersInjector.injectBudgetsExperimentManager(fragment,
          FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(singletonC.featureModule));
      return fragment;
    }
  }

  // FTU component: fragments and the activity get a new logger and a factory; getRefreshUseCase()
  // exposes the singleton's refresh chain.
  private static final class FtuComponentImpl implements FtuComponent {
    private final FtuComponentImpl ftuComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private FtuComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    // Maps each view model class to its singleton-scoped provider.
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11)
          .put(DuplicateAccountConfirmDialogViewModel.class,
          (Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)
          .put(CUDExpenseViewModel.class, (Provider) singletonC.cUDExpenseViewModelProvider)
          .put(AddExpenseCategoryViewModel.class, (Provider) singletonC.addExpenseCategoryViewModelProvider)
          .put(NetworthViewModel.class, (Provider) singletonC.networthViewModelProvider)
          .put(FiSuggestionsViewModel.class, (Provider) singletonC.fiSuggestionsViewModelProvider)
          .put(CaptureIncomeViewModel.class, (Provider) singletonC.captureIncomeViewModelProvider)
          .put(IntroductionViewModel.class, (Provider) singletonC.introductionViewModelProvider)
          .put(TransactionRulesViewModel.class, (Provider) singletonC.transactionRulesViewModelProvider)
          .put(TransactionsViewModel.class, (Provider) singletonC.transactionsViewModelProvider)
          .put(BudgetsFeedbackViewModel.class, (Provider) singletonC.budgetsFeedbackViewModelProvider)
          .put(BudgetsViewModel.class, (Provider) singletonC.budgetsViewModelProvider).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(CaptureIncomeFragment fragment) {
      injectCaptureIncomeFragment(fragment);
    }

    @Override
    public void inject(MonthlyExpensesFragment fragment) {
      injectMonthlyExpensesFragment(fragment);
    }

    @Override
    public void inject(IntroductionFragment fragment) {
      injectIntroductionFragment(fragment);
    }

    @Override
    public void inject(ExpenseRecommendationListFragment fragment) {
      injectExpenseRecommendationListFragment(fragment);
    }

    @Override
    public void inject(ReviewBudgetsFragment fragment) {
      injectReviewBudgetsFragment(fragment);
    }

    @Override
    public void inject(EditMonthlyExpenseFragment fragment) {
      injectEditMonthlyExpenseFragment(fragment);
    }

    @Override
    public void inject(AddMonthlyExpenseFragment fragment) {
      injectAddMonthlyExpenseFragment(fragment);
    }

    @Override
    public void inject(BudgetFtuActivity activity) {
      injectBudgetFtuActivity(activity);
    }

    /**
     * New RefreshUseCase with its own repository on each call.
     */
    @Override
    public IRefreshUseCase<Unit> getRefreshUseCase() {
      return singletonC.refreshUseCase();
    }

    @CanIgnoreReturnValue
    private CaptureIncomeFragment injectCaptureIncomeFragment(CaptureIncomeFragment fragment) {
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private MonthlyExpensesFragment injectMonthlyExpensesFragment(MonthlyExpensesFragment fragment) {
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private IntroductionFragment injectIntroductionFragment(IntroductionFragment fragment) {
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private ExpenseRecommendationListFragment injectExpenseRecommendationListFragment(ExpenseRecommendationListFragment fragment) {
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private ReviewBudgetsFragment injectReviewBudgetsFragment(ReviewBudgetsFragment fragment) {
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private EditMonthlyExpenseFragment injectEditMonthlyExpenseFragment(EditMonthlyExpenseFragment fragment) {
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private AddMonthlyExpenseFragment injectAddMonthlyExpenseFragment(AddMonthlyExpenseFragment fragment) {
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetFtuActivity injectBudgetFtuActivity(BudgetFtuActivity activity) {
      BudgetFtuActivity_MembersInjector.injectLogger(activity, new AndroidLogger());
      BudgetFtuActivity_MembersInjector.injectViewModelFactory(activity, viewModelProviderFactory());
      return activity;
    }
  }

  // Child-scope builders check their input with dagger.internal.Preconditions.
  private static final class ServiceCBuilder implements MintApp_HiltComponents.ServiceC.Builder {
    private Service service;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private ServiceCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    /**
     * checkNotNull throws NullPointerException for null; otherwise the service is stored and the
     * builder returned for chaining.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException naming Service if service() was never called.
     */
    @Override
    public MintApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  // View-model scope builder bound to one retained scope.
  private static final class ViewModelCBuilder implements MintApp_HiltComponents.ViewModelC.Builder {
    private SavedStateHandle savedStateHandle;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Requires savedStateHandle(); without it build() throws IllegalStateException.
     */
    @Override
    public MintApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  // View builders need a View set before build().
  private static final class ViewCBuilder implements MintApp_HiltComponents.ViewC.Builder {
    private View view;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MintApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewWithFragmentCBuilder implements MintApp_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MintApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Fragment builder; build() also creates a new SummaryFragmentModule per fragment scope.
  private static final class FragmentCBuilder implements MintApp_HiltComponents.FragmentC.Builder {
    private Fragment fragment;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private FragmentCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonC = singletonC;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public MintApp_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, new SummaryFragmentModule(), fragment);
        }
  }

    // Activity builder; build() needs activity() first.
    private static final class ActivityCBuilder implements MintApp_HiltComponents.ActivityC.Builder {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonC = singletonC;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public MintApp_HiltComponents.ActivityC build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
        }
    }

    // The retained builder has no inputs.
    private static final class ActivityRetainedCBuilder implements MintApp_HiltComponents.ActivityRetainedC.Builder {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private ActivityRetainedCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        /**
         * Each build gives a new StoriesFeatureModule, so the stories view models cached in that
         * scope are per retained scope.
         */
        @Override
        public MintApp_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonC, new StoriesFeatureModule());
        }
    }

    // Feature component factories hold the singleton and return a new component from each
    // create().
    private static final class TransactionsRulesComponentFactory implements TransactionsRulesComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private TransactionsRulesComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public TransactionsRulesComponent create() {
            return new TransactionsRulesComponentImpl(singletonC);
        }
    }

    private static final class FiSuggestionsComponentFactory implements FiSuggestionsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private FiSuggestionsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public FiSuggestionsComponent create() {
            return new FiSuggestionsComponentImpl(singletonC);
        }
    }

    private static final class DuplicateAccountComponentFactory implements DuplicateAccountComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private DuplicateAccountComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public DuplicateAccountComponent create() {
            return new DuplicateAccountComponentImpl(singletonC);
        }
    }

    private static final class TransactionsComponentFactory implements TransactionsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private TransactionsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public TransactionsComponent create() {
            return new TransactionsComponentImpl(singletonC);
        }
    }

    private static final class SettingsComponentFactory implements SettingsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private SettingsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public SettingsComponent create() {
            return new SettingsComponentImpl(singletonC);
        }
    }

    private static final class OverviewComponentFactory implements OverviewComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private OverviewComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public OverviewComponent create() {
            return new OverviewComponentImpl(singletonC);
        }
    }

    private static final class NotificationsComponentFactory implements NotificationsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private NotificationsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public NotificationsComponent create() {
            return new NotificationsComponentImpl(singletonC);
        }
    }

    private static final class BudgetsComponentFactory implements BudgetsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private BudgetsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public BudgetsComponent create() {
            return new BudgetsComponentImpl(singletonC);
        }
    }

    private static final class FtuComponentFactory implements FtuComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private FtuComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public FtuComponent create() {
            return new FtuComponentImpl(singletonC);
        }
    }

    // Collects modules before building the singleton. Setters reject null; build() replaces each
    // unset optional module with a new default.
    public static final class Builder {
        private AppModule appModule;

        private ApplicationContextModule applicationContextModule;

        private BulkUpdateModule bulkUpdateModule;

        private CategoryDaoModule categoryDaoModule;

        private DuplicateAccountDataProviderModule duplicateAccountDataProviderModule;

        private F7DModule f7DModule;

        private FeatureModule featureModule;

        private FiSuggestionsModule fiSuggestionsModule;

        private GoogleDocsServiceModule googleDocsServiceModule;

        private IDXModule iDXModule;

        private MercuryGraphModule mercuryGraphModule;

        private MoneySpotlightsConfigModule moneySpotlightsConfigModule;

        private MoneySpotlightsLoggingModule moneySpotlightsLoggingModule;

        private MoneySpotlightsMockModule moneySpotlightsMockModule;

        private MoneySpotlightsRefreshModule moneySpotlightsRefreshModule;

        private MoneySpotlightsUtilsModule moneySpotlightsUtilsModule;

        private NetworkModule networkModule;

        private PremiumConfigModule premiumConfigModule;

        private RefreshHandlerModule refreshHandlerModule;

        private SpendingInsightsModule spendingInsightsModule;

        private SpendingModule spendingModule;

        private StoryHelperComponentModule storyHelperComponentModule;

        private StoryModules storyModules;

        private SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule;

        private TTOBridgeExtensionModule tTOBridgeExtensionModule;

        private UseMocksModule useMocksModule;

        /**
         * Private: obtain one through the component's builder() method.
         */
        private Builder() {
        }

        /**
         * Module setters store the module after a null check and return this for chaining; calling
         * one twice keeps the last value.
         */
        public Builder categoryDaoModule(CategoryDaoModule categoryDaoModule) {
            this.categoryDaoModule = Preconditions.checkNotNull(categoryDaoModule);
            return this;
        }

        public Builder featureModule(FeatureModule featureModule) {
            this.featureModule = Preconditions.checkNotNull(featureModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Deprecated no-op: the argument is checked for null and then discarded; no field keeps
         * it, so build() is unaffected.
         */
        @Deprecated
        public Builder appSubcomponentsModule(AppSubcomponentsModule appSubcomponentsModule) {
            Preconditions.checkNotNull(appSubcomponentsModule);
            return this;
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public Builder bulkUpdateModule(BulkUpdateModule bulkUpdateModule) {
            this.bulkUpdateModule = Preconditions.checkNotNull(bulkUpdateModule);
            return this;
        }

        /**
         * Same no-op pattern: the dispatchers come from static provider calls, so no instance is
         * needed.
         */
        @Deprecated
        public Builder coroutineDispatchersModule(CoroutineDispatchersModule coroutineDispatchersModule) {
            Preconditions.checkNotNull(coroutineDispatchersModule);
            return this;
        }

        public Builder duplicateAccountDataProviderModule(
                DuplicateAccountDataProviderModule duplicateAccountDataProviderModule) {
            this.duplicateAccountDataProviderModule = Preconditions.checkNotNull(duplicateAccountDataProviderModule);
            return this;
        }

        public Builder f7DModule(F7DModule f7DModule) {
            this.f7DModule = Preconditions.checkNotNull(f7DModule);
            return this;
        }

        public Builder fiSuggestionsModule(FiSuggestionsModule fiSuggestionsModule) {
            this.fiSuggestionsModule = Preconditions.checkNotNull(fiSuggestionsModule);
            return this;
        }

        public Builder googleDocsServiceModule(GoogleDocsServiceModule googleDocsServiceModule) {
            this.googleDocsServiceModule = Preconditions.checkNotNull(googleDocsServiceModule);
            return this;
        }

        public Builder iDXModule(IDXModule iDXModule) {
            this.iDXModule = Preconditions.checkNotNull(iDXModule);
            return this;
        }

        public Builder mercuryGraphModule(MercuryGraphModule mercuryGraphModule) {
            this.mercuryGraphModule = Preconditions.checkNotNull(mercuryGraphModule);
            return this;
        }

        public Builder moneySpotlightsConfigModule(
                MoneySpotlightsConfigModule moneySpotlightsConfigModule) {
            this.moneySpotlightsConfigModule = Preconditions.checkNotNull(moneySpotlightsConfigModule);
            return this;
        }

        public Builder moneySpotlightsLoggingModule(
                MoneySpotlightsLoggingModule moneySpotlightsLoggingModule) {
            this.moneySpotlightsLoggingModule = Preconditions.checkNotNull(moneySpotlightsLoggingModule);
            return this;
        }

        public Builder moneySpotlightsMockModule(MoneySpotlightsMockModule moneySpotlightsMockModule) {
            this.moneySpotlightsMockModule = Preconditions.checkNotNull(moneySpotlightsMockModule);
            return this;
        }

        public Builder moneySpotlightsRefreshModule(
                MoneySpotlightsRefreshModule moneySpotlightsRefreshModule) {
            this.moneySpotlightsRefreshModule = Preconditions.checkNotNull(moneySpotlightsRefreshModule);
            return this;
        }

        public Builder moneySpotlightsUtilsModule(
                MoneySpotlightsUtilsModule moneySpotlightsUtilsModule) {
            this.moneySpotlightsUtilsModule = Preconditions.checkNotNull(moneySpotlightsUtilsModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder premiumConfigModule(PremiumConfigModule premiumConfigModule) {
            this.premiumConfigModule = Preconditions.checkNotNull(premiumConfigModule);
            return this;
        }

        public Builder refreshHandlerModule(RefreshHandlerModule refreshHandlerModule) {
            this.refreshHandlerModule = Preconditions.checkNotNull(refreshHandlerModule);
            return this;
        }

        public Builder spendingInsightsModule(SpendingInsightsModule spendingInsightsModule) {
            this.spendingInsightsModule = Preconditions.checkNotNull(spendingInsightsModule);
            return this;
        }

        public Builder spendingModule(SpendingModule spendingModule) {
            this.spendingModule = Preconditions.checkNotNull(spendingModule);
            return this;
        }

        public Builder storyHelperComponentModule(
                StoryHelperComponentModule storyHelperComponentModule) {
            this.storyHelperComponentModule = Preconditions.checkNotNull(storyHelperComponentModule);
            return this;
        }

        public Builder storyModules(StoryModules storyModules) {
            this.storyModules = Preconditions.checkNotNull(storyModules);
            return this;
        }

        public Builder subscriptionCancellationNetworkModule(
                SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule) {
            this.subscriptionCancellationNetworkModule = Preconditions.checkNotNull(subscriptionCancellationNetworkModule);
            return this;
        }

        public Builder tTOBridgeExtensionModule(TTOBridgeExtensionModule tTOBridgeExtensionModule) {
            this.tTOBridgeExtensionModule = Preconditions.checkNotNull(tTOBridgeExtensionModule);
            return this;
        }

        /**
         * Same no-op pattern for TTODependenciesModule.
         */
        @Deprecated
        public Builder tTODependenciesModule(TTODependenciesModule tTODependenciesModule) {
            Preconditions.checkNotNull(tTODependenciesModule);
            return this;
        }

        public Builder useMocksModule(UseMocksModule useMocksModule) {
            this.useMocksModule = Preconditions.checkNotNull(useMocksModule);
            return this;
        }

        /**
         * Worked example: builder().applicationContextModule(m).build() leaves twenty-five module
         * fields null and fills each with its default constructor here. Leaving out
         * applicationContextModule throws IllegalStateException at the requirement check, after
         * the first three defaults have already been created.
         */
        public MintApp_HiltComponents.SingletonC build() {
            if (categoryDaoModule == null) {
                this.categoryDaoModule = new CategoryDaoModule();
            }
            if (featureModule == null) {
                this.featureModule = new FeatureModule();
            }
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // The only module without a default; build() stops here if it is unset.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (bulkUpdateModule == null) {
                this.bulkUpdateModule = new BulkUpdateModule();
            }
            if (duplicateAccountDataProviderModule == null) {
                this.duplicateAccountDataProviderModule = new DuplicateAccountDataProviderModule();
            }
            if (f7DModule == null) {
                this.f7DModule = new F7DModule();
            }
            if (fiSuggestionsModule == null) {
                this.fiSuggestionsModule = new FiSuggestionsModule();
            }
            if (googleDocsServiceModule == null) {
                this.googleDocsServiceModule = new GoogleDocsServiceModule();
            }
            if (iDXModule == null) {
                this.iDXModule = new IDXModule();
            }
            if (mercuryGraphModule == null) {
                this.mercuryGraphModule = new MercuryGraphModule();
            }
            if (moneySpotlightsConfigModule == null) {
                this.moneySpotlightsConfigModule = new MoneySpotlightsConfigModule();
            }
            if (moneySpotlightsLoggingModule == null) {
                this.moneySpotlightsLoggingModule = new MoneySpotlightsLoggingModule();
            }
            if (moneySpotlightsMockModule == null) {
                this.moneySpotlightsMockModule = new MoneySpotlightsMockModule();
            }
            if (moneySpotlightsRefreshModule == null) {
                this.moneySpotlightsRefreshModule = new MoneySpotlightsRefreshModule();
            }
            if (moneySpotlightsUtilsModule == null) {
                this.moneySpotlightsUtilsModule = new MoneySpotlightsUtilsModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (premiumConfigModule == null) {
                this.premiumConfigModule = new PremiumConfigModule();
            }
            if (refreshHandlerModule == null) {
                this.refreshHandlerModule = new RefreshHandlerModule();
            }
            if (spendingInsightsModule == null) {
                this.spendingInsightsModule = new SpendingInsightsModule();
            }
            if (spendingModule == null) {
                this.spendingModule = new SpendingModule();
            }
            if (storyHelperComponentModule == null) {
                this.storyHelperComponentModule = new StoryHelperComponentModule();
            }
            if (storyModules == null) {
                this.storyModules = new StoryModules();
            }
            if (subscriptionCancellationNetworkModule == null) {
                this.subscriptionCancellationNetworkModule = new SubscriptionCancellationNetworkModule();
            }
            if (tTOBridgeExtensionModule == null) {
                this.tTOBridgeExtensionModule = new TTOBridgeExtensionModule();
            }
            if (useMocksModule == null) {
                this.useMocksModule = new UseMocksModule();
            }
            // Passes the modules in the constructor's parameter order, which differs from the
            // setter order above.
            return new DaggerMintApp_HiltComponents_SingletonC(categoryDaoModule, featureModule, appModule, applicationContextModule, bulkUpdateModule, duplicateAccountDataProviderModule, f7DModule, fiSuggestionsModule, googleDocsServiceModule, iDXModule, mercuryGraphModule, moneySpotlightsConfigModule, moneySpotlightsLoggingModule, moneySpotlightsMockModule, moneySpotlightsRefreshModule, moneySpotlightsUtilsModule, networkModule, premiumConfigModule, refreshHandlerModule, spendingInsightsModule, spendingModule, storyHelperComponentModule, storyModules, subscriptionCancellationNetworkModule, tTOBridgeExtensionModule, useMocksModule);
        }
    }

}
