/*
 * Sets the navigator field of a MoneySpotlightsActivity. create wraps a navigator provider,
 * injectMembers reads one value from it, and injectNavigator writes that value straight into the
 * field, which is why the field cannot be private.
 */
package com.intuit.moneyspotlights.presentation.view.activity;

import com.lorlemex.navigation.INavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MoneySpotlightsActivity_MembersInjector implements MembersInjector<MoneySpotlightsActivity> {
  private final Provider<INavigator> navigatorProvider;

  public MoneySpotlightsActivity_MembersInjector(Provider<INavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MoneySpotlightsActivity> create(
      Provider<INavigator> navigatorProvider) {
    return new MoneySpotlightsActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(MoneySpotlightsActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this static setter writes, tying the
   * method to the activity's navigator field.
   */
  @InjectedFieldSignature("com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity.navigator")
  public static void injectNavigator(MoneySpotlightsActivity instance, INavigator navigator) {
    instance.navigator = navigator;
  }
}
