/*
 * Holds a process-wide factory that fetches the provider list from ProvidersService, drops unnamed
 * and cash providers, and publishes the result through a java.util.Observable. setInstance must
 * run before getInstance. Observers get every later notification. The ServiceCaller variants wrap
 * the caller in a one-shot observer that removes itself after the first notification. The factory
 * also listens to refresh job and FDP refresh events, refetches providers, and posts an "X out of
 * Y accounts updated..." message. The Sync methods block up to five seconds on a latch.
 */
package com.lorlemex.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.AggregationResolutionStep;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.RefreshJob;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.appServices.restServices.ProviderRefreshService;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.data.fdp.FDPRefreshObserver;
import com.lorlemex.data.service.MintService;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.mutable.MutableObject;

public class ProviderModelFactory {
    /**
     * Replaced on each setInstance call. getInstance reads it without the lock and throws until
     * setInstance has run.
     */
    private static ProviderModelFactory instance;
    private static Object lock = new Object();
    private static String FINANCIAL_PROVIDER_TYPE = "FINANCIAL";

    /**
     * The application context taken in the constructor, used for every ProvidersService lookup and
     * for the OAuth migration checks.
     */
    private Context context;

    public static ProviderModelFactory getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Singleton not initialized");
        }
        return instance;
    }

    /**
     * Observable.notifyObservers does nothing unless the changed flag is set. Setting it on every
     * call makes each notification reach observers, even when the data repeats.
     */
    Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    };

    /**
     * Each call builds a new factory, whose constructor registers its own listeners, and makes it
     * the current instance.
     */
    public static ProviderModelFactory setInstance(Context context) {
        synchronized (lock) {
            instance = new ProviderModelFactory(context);
            return instance;
        }
    }

    /**
     * Registers three listeners. Refresh job updates and FDP refresh events post progress
     * messages, and any ProvidersService update triggers load, which renotifies this factory's
     * observers.
     */
    public ProviderModelFactory(Context context) {
        this.context = context.getApplicationContext();
        ProviderRefreshService.getInstance().register(refreshObserver);
        FDPRefreshObserver.getInstance().addObserver(fdpRefreshObserver);

        ProvidersService.getInstance(context).register(new com.intuit.service.Observer<Providers>() {
            @Override
            public void update(Providers update) {
                load();
            }
        });
    }

    Observer fdpRefreshObserver = new Observer() {
        @Override
        public void update(Observable observable, Object refreshStatus) {
            // Only FDP notifications whose payload is not a Boolean are handled; that payload is
            // treated as the list of refreshed providers.
            if (observable instanceof FDPRefreshObserver && !(refreshStatus instanceof Boolean)) {
                // call provider-service if fdpRefresh observer is refreshing
                final List<Provider> providersRefreshed = (List<Provider>) refreshStatus;

                // MutableObject lets the anonymous callback update the counters. Its toString
                // gives the plain number used in the message.
                final MutableObject<Integer> totalNumAccounts = new MutableObject<>(0);
                final MutableObject<Integer> totalRefreshedAccounts = new MutableObject<>(0);

                ProvidersService.getInstance(context).get(new ServiceCaller<Providers>()    {

                    @Override
                    public void success(Providers providerListByApi) {
                        providerListByApi = filter(providerListByApi);

                        // providersRefreshed is a list of accounts based on series of api call responses, now count it
                        for (Provider provider : providersRefreshed) {
                            // For example, refreshed providers with 3 and 0 accounts count as 3 +
                            // 1 = 4. An API list with 3, 0 and 2 accounts counts 6, giving "4 out
                            // of 6 accounts updated...".
                            int numAccounts = Math.max(1, provider.getProviderAccounts().size());  // if 0, count as 1 allowing for loading accounts
                            // account has been refreshed, so count as a success
                            totalRefreshedAccounts.setValue(totalRefreshedAccounts.getValue() + numAccounts);
                        }

                        for (Provider provider : providerListByApi.getProviders()) {
                            int numAccounts = Math.max(1, provider.getProviderAccounts().size());  // if 0, count as 1 allowing for loading accounts
                            totalNumAccounts.setValue(totalNumAccounts.getValue() + numAccounts);
                        }

                        // In this path the last argument is always true.
                        MintService.sendHandlerMessage(3,
                                totalRefreshedAccounts + " out of " + totalNumAccounts + " accounts updated...", true);
                    }

                    @Override
                    public void failure(Exception e) {
                        //No-op
                    }
                })
                ;
            }
        }
    };


    /**
     * Counts a provider as refreshed when its cpProviderId is not in the job's list of providers
     * still refreshing.
     */
    com.intuit.service.Observer<RefreshJob> refreshObserver = new com.intuit.service.Observer<RefreshJob>() {

        @Override
        public void update(final RefreshJob refreshJob) {

            final MutableObject<Integer> totalNumAccounts = new MutableObject<>(0);
            final MutableObject<Integer> totalRefreshedAccounts = new MutableObject<>(0);

            ProvidersService.getInstance(context).get(new ServiceCaller<Providers>()    {

                        @Override
                        public void success(Providers providerListByApi) {
                            providerListByApi = filter(providerListByApi);

                            // totalNumAccounts counts every account in the provider list
                            for (Provider provider : providerListByApi.getProviders()) {
                                int numAccounts = Math.max(1, provider.getProviderAccounts().size());  // if 0, count as 1 allowing for loading accounts

                                // For example, providers A with 2 accounts, B with 0 and C with 4,
                                // with only C still refreshing, give 2 + 1 = 3 refreshed out of 7,
                                // so the message reads "3 out of 7 accounts updated...".
                                if (!refreshJob.getRefreshingCpProviderIdStringList().contains(provider.getCpProviderId())) {
                                    // account has been refreshed, so count as a success
                                    totalRefreshedAccounts.setValue(totalRefreshedAccounts.getValue() + numAccounts);
                                }

                                totalNumAccounts.setValue(totalNumAccounts.getValue() + numAccounts);
                            }

                            // The last argument is true while the job still lists refreshing
                            // providers.
                            MintService.sendHandlerMessage(3,
                                    totalRefreshedAccounts + " out of " + totalNumAccounts + " accounts updated...",
                                    !refreshJob.getRefreshingCpProviderIds().isEmpty());
                        }

                        @Override
                        public void failure(Exception e) {
                            //No-op
                        }
                    })
            ;
        }

    };

    /**
     * A non-null observer stays registered and sees this load and every later one. With null, the
     * call only refetches and renotifies the existing observers.
     */
    public void get(Observer observer) {
        if (observer != null) {
            register(observer);
        }
        load();
    }

    /**
     * The wrapper unregisters itself on the first notification it sees, which may come from
     * another pending load. Removing it during notification works because Observable notifies a
     * snapshot of its observers. A payload that is neither Providers nor Exception still consumes
     * the wrapper without calling the caller.
     */
    public void get(final ServiceCaller<Providers> serviceCaller) {
        get(new Observer() {
            @Override
            public void update(Observable obj, Object data) {
                obj.deleteObserver(this);
                if (data instanceof Providers) {
                    serviceCaller.success((Providers) data);
                } else if (data instanceof Exception) {
                    serviceCaller.failure((Exception) data);
                }
            }
        });
    }

    /**
     * Every fetch ends in exactly one notification: the filtered Providers on success, or the
     * Exception on failure.
     */
    private void load() {
        ProvidersService.getInstance(context).get(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers providers) {
                Providers filtered = filter(providers);
                observable.notifyObservers(filtered);
            }

            @Override
            public void failure(Exception e) {
                observable.notifyObservers(e);
            }
        });
    }

    /**
     * Keeps providers with a non-null name whose type differs from the CASH enum name. For
     * example, a named financial provider is kept, while a cash provider or an unnamed one is
     * dropped. A null provider list gives an empty list, and metadata is copied only when present,
     * so the result is never null.
     */
    @NonNull
    private Providers filter(Providers providers) {
        Providers filtered;
        List<Provider> providerList = new ArrayList<>();
        filtered = new Providers();

        if (providers.getProviders() != null) {
            for (Provider externalAccount : providers.getProviders()) {
                if (externalAccount.getName() != null && !ProviderType.CASH.name().equals(externalAccount.getType())) {
                    providerList.add(externalAccount);
                }
            }
        }

        filtered.setProviders(providerList);
        if (providers.getMetaData() != null) {
            filtered.setMetaData(providers.getMetaData());
        }
        return filtered;
    }

    public void register(Observer observer) {
        observable.addObserver(observer);
    }

    public void unregister(Observer observe) {
        observable.deleteObserver(observe);
    }

    public String convertLegacyIdToAccountId(String cpAccId) {
        return null;
    }

    /**
     * Blocks the calling thread until the fetch reports or five seconds pass. On timeout, failure
     * or interruption it returns whatever count was reached, which is 0 after a failure.
     */
    public int getUserActionableProviderErrorCountSync() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicInteger count = new AtomicInteger();

        get(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers providers) {
                for (Provider provider : providers.getProviders()) {
                    // A provider counts when its first resolution step has at least one action and
                    // it does not need OAuth migration.
                    if (provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null &&
                            !provider.getErrorActions().getSteps().isEmpty() &&
                            ((AggregationResolutionStep) provider.getErrorActions().getSteps().get(0)).getActions() != null &&
                            !((AggregationResolutionStep) provider.getErrorActions().getSteps().get(0)).getActions().isEmpty() && !provider.hasToMigrateOauth(context)) {
                        count.incrementAndGet();
                    }
                }

                countDownLatch.countDown();
            }

            @Override
            public void failure(Exception ex) {
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        return count.intValue();
    }

    /**
     * Counts with the same rule as the Sync variant, but reports through the caller instead of
     * blocking.
     */
    public void getUserActionableProviderErrorCount(final ServiceCaller<Integer> serviceCaller) {
        get(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers providers) {
                int count = 0;
                for (Provider provider : providers.getProviders()) {
                    if (provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null &&
                            !provider.getErrorActions().getSteps().isEmpty() &&
                            ((AggregationResolutionStep) provider.getErrorActions().getSteps().get(0)).getActions() != null &&
                            !((AggregationResolutionStep) provider.getErrorActions().getSteps().get(0)).getActions().isEmpty() && !provider.hasToMigrateOauth(context)) {
                        count++;
                    }
                }
                serviceCaller.success(count);
            }

            @Override
            public void failure(Exception e) {
                serviceCaller.failure(e);
            }
        });
    }

    /**
     * Reports true at the first provider whose type equals "FINANCIAL", ignoring case, and false
     * when none match or the filtered list is empty.
     */
    public void isFiConnected(final ServiceCaller<Boolean> serviceCaller) {
        get(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers providers) {
                for (Provider externalAccount : providers.getProviders()) {
                    if (externalAccount.getType().equalsIgnoreCase(FINANCIAL_PROVIDER_TYPE)) {
                        serviceCaller.success(true);
                        return;
                    }
                }
                serviceCaller.success(false);
            }

            @Override
            public void failure(Exception e) {
                serviceCaller.failure(e);
            }
        });
    }

    public void getOauthMigrationData(final ServiceCaller<List<Provider>> serviceCaller) {
        get(
                new ServiceCaller<Providers>() {
                    @Override
                    public void success(Providers providers) {
                        List<Provider> providerList = new ArrayList<>();
                        for (Provider provider : providers.getProviders()) {
                            // Unlike the Sync variant, this one also requires non-null error
                            // actions.
                            if (provider.hasToMigrateOauth(context) && provider.getErrorActions() != null) {
                                providerList.add(provider);
                            }
                        }
                        serviceCaller.success(providerList);
                    }

                    @Override
                    public void failure(Exception e) {
                        serviceCaller.failure(e);
                    }
                }
        );
    }


    /**
     * Blocks up to five seconds. success fills the list while holding its lock, and the copy below
     * takes the same lock, so the caller gets either no providers or the complete set needing
     * OAuth migration.
     */
    public List<Provider> getOauthMigrationDataSync() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        final List<Provider> filteredProviders = new ArrayList<>();
        get(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers providers) {
                synchronized (filteredProviders) {
                    for (Provider provider : providers.getProviders()) {
                        if (provider.hasToMigrateOauth(context)) {
                            filteredProviders.add(provider);
                        }
                    }
                }

                countDownLatch.countDown();
            }

            @Override
            public void failure(Exception ex) {
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        synchronized (filteredProviders) {
            return new ArrayList<>(filteredProviders);
        }
    }

}
