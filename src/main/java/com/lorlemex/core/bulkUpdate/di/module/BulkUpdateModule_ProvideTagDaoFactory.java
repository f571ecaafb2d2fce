/*
 * Adapts the module's provideTagDao method to Dagger's Factory interface, so the graph can get a
 * TagDao either through an instance get call or through the static provideTagDao helper.
 */
package com.lorlemex.core.bulkUpdate.di.module;

import com.lorlemex.data.mm.dao.TagDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BulkUpdateModule_ProvideTagDaoFactory implements Factory<TagDao> {
  private final BulkUpdateModule module;

  public BulkUpdateModule_ProvideTagDaoFactory(BulkUpdateModule module) {
    this.module = module;
  }

  @Override
  public TagDao get() {
    return provideTagDao(module);
  }

  public static BulkUpdateModule_ProvideTagDaoFactory create(BulkUpdateModule module) {
    return new BulkUpdateModule_ProvideTagDaoFactory(module);
  }

  public static TagDao provideTagDao(BulkUpdateModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a missing TagDao fails at
    // lookup rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideTagDao());
  }
}
