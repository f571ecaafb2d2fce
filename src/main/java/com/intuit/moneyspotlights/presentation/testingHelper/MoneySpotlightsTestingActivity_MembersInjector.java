/*
 * Fills the repo field of a MoneySpotlightsTestingActivity after the activity has been created.
 * injectMembers pulls a repository from the stored provider and hands it to injectRepo, which
 * assigns the field directly. Because of that direct assignment, the field must not be private and
 * must be reachable from this package.
 */
package com.intuit.moneyspotlights.presentation.testingHelper;

import com.intuit.moneyspotlights.data.repository.MoneySpotlightsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MoneySpotlightsTestingActivity_MembersInjector implements MembersInjector<MoneySpotlightsTestingActivity> {
  private final Provider<MoneySpotlightsRepository> repoProvider;

  public MoneySpotlightsTestingActivity_MembersInjector(Provider<MoneySpotlightsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<MoneySpotlightsTestingActivity> create(
      Provider<MoneySpotlightsRepository> repoProvider) {
    return new MoneySpotlightsTestingActivity_MembersInjector(repoProvider);
  }

  @Override
  public void injectMembers(MoneySpotlightsTestingActivity instance) {
    // The provider is queried on every injectMembers call, so injecting the same activity twice
    // may assign a different repository if the provider is unscoped.
    injectRepo(instance, repoProvider.get());
  }

  @InjectedFieldSignature("com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsTestingActivity.repo")
  public static void injectRepo(MoneySpotlightsTestingActivity instance,
      MoneySpotlightsRepository repo) {
    instance.repo = repo;
  }
}
