// Stand-in for the app-level mapper that the data-binding compiler generates (androidx.databinding.DataBinderMapperImpl).
// It merges the modules' generated mappers; each is looked up by name, so that a module whose files are
// not in the build yet is skipped.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULES = {
        "com.lorlemex.core",
        "com.lorlemex.bills",
        "com.lorlemex.budgets",
        "com.lorlemex.fiSuggestions",
        "com.lorlemex.insights",
        "com.lorlemex.mintlive",
        "com.lorlemex.minttotax",
        "com.lorlemex.rules",
        "com.lorlemex.shared",
        "com.lorlemex.stories",
        "com.lorlemex.sweepstakes",
        "com.lorlemex.transactions",
        "com.intuit.beyond.library",
        "com.intuit.billnegotiation",
        "com.intuit.bpFlow",
        "com.intuit.mint.designsystem",
        "com.intuit.moneyspotlights",
        "com.intuit.nativeplayerassets",
        "com.intuit.premium",
        "com.intuit.storieslib",
    };

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        for (String module : MODULES) {
            addMapper(module);
        }
    }
}
