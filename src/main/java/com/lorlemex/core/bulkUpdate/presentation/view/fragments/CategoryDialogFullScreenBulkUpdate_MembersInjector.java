/*
 * Injects a CategoryDialogFullScreenBulkUpdate with a CategoryDao and a reporter, each read once
 * per injectMembers call from its own provider. Unlike the BulkUpdate fragment injectors, it calls
 * its own static injectors rather than BulkUpdateBaseFragment's. The reporter it sets is this
 * dialog's own field.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryDialogFullScreenBulkUpdate_MembersInjector implements MembersInjector<CategoryDialogFullScreenBulkUpdate> {
  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<IReporter> reporterProvider;

  public CategoryDialogFullScreenBulkUpdate_MembersInjector(
      Provider<CategoryDao> categoryDaoProvider, Provider<IReporter> reporterProvider) {
    this.categoryDaoProvider = categoryDaoProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<CategoryDialogFullScreenBulkUpdate> create(
      Provider<CategoryDao> categoryDaoProvider, Provider<IReporter> reporterProvider) {
    return new CategoryDialogFullScreenBulkUpdate_MembersInjector(categoryDaoProvider, reporterProvider);
  }

  @Override
  public void injectMembers(CategoryDialogFullScreenBulkUpdate instance) {
    // The DAO is set before the reporter, and neither value is checked for null before it is
    // stored.
    injectCategoryDao(instance, categoryDaoProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate.categoryDao")
  public static void injectCategoryDao(CategoryDialogFullScreenBulkUpdate instance,
      CategoryDao categoryDao) {
    // A direct field write, so categoryDao must stay non-private and visible from this package.
    instance.categoryDao = categoryDao;
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate.reporter")
  public static void injectReporter(CategoryDialogFullScreenBulkUpdate instance,
      IReporter reporter) {
    // Sets the dialog's own reporter field, with the same visibility requirement as categoryDao.
    instance.reporter = reporter;
  }
}
