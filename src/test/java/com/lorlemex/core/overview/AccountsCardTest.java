package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.service.LocalRest;
import com.intuit.service.ServiceCaller;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.mercury.AccountsFragment;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.overview.mercury.accounts.AccountBottomSheetFragment;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.ModularNullCardViewModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** C, an account's status: on the overview's accounts card, an account's logo opens the account's sheet. */
@RunWith(MintTestRunner.class)
public class AccountsCardTest {

    @After
    public void putBack() {
        FeatureByPass.INSTANCE.clear();
        ApplicationConfigModel.clear();
        AbstractDao.clearDaos();
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void anAccountsLogoOpensItsSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AbstractDao.clearDaos();
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, accountStatus:1}]}"), true);
        FeatureByPass.INSTANCE.enable(100001);
        ApplicationConfigModel model = new ApplicationConfigModel();
        model.setConfigForTest(new Gson().fromJson("{\"subscribedIntents\":[{}],\"features\":[{\"id\":\"AccountsPlugin\","
                + "\"isUserEnabled\":true,\"properties\":{\"mobilePosition\":{\"value\":\"1\"}}}]}", ApplicationConfig.class));
        ApplicationConfigModel.setInstanceForTest(model);
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);
        LocalGraphQL.INSTANCE.serve(null);
        ProvidersService.getInstance(app).clearCache(); // no earlier test's providers
        LocalRest.INSTANCE.serve(Map.of("/providers", "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL', domainIds:[{domain:'PFM', id:'pfm_10'}],"
                + " providerAccounts:[{id:'A1', name:'Checking', type:'BankAccount', bankAccountType:'CHECKING', accountStatus:'ACTIVE'}]}]}"));

        // the connections, known from an earlier visit; the cards' account count hears of them through the provider model
        // (one a process on a device; here each test's app makes its own, while the count outlives the test)
        ProviderModelFactory.getInstance().register(ModularNullCardViewModel.Companion.getInstance());
        Providers[] loaded = new Providers[1];
        ProviderModelFactory.getInstance().get(new ServiceCaller<Providers>() {
            @Override public void success(Providers providers) { loaded[0] = providers; }
            @Override public void failure(Exception e) { }
        });
        idleUntil(() -> loaded[0] != null);

        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class,
                shadowOf(router).getNextStartedActivity()).setup();
        View cash = screen.get().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.mint_tab_overview))
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AccountsFragment).findFirst().get()
                .requireView().findViewById(R.id.cash_card);
        RecyclerView list = cash.findViewById(R.id.accounts_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1); // an account and the footer

        cash.findViewById(R.id.account_container).performClick(); // the cash row's head opens its list
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_logo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View sheet = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountBottomSheetFragment).findFirst().get().requireView();
        assertEquals("Checking", ((TextView) sheet.findViewById(R.id.account_name)).getText().toString());
        screen.pause().stop().destroy();
    }
}
