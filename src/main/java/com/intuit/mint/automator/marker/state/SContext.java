package com.intuit.mint.automator.marker.state;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParser;
import com.intuit.mint.automator.marker.misc.AutomatorException;
import com.intuit.mint.automator.marker.state.interfaces.IState;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class is responsible to fetch states defined in test assets , store it  as a state.
 * <p>
 * Any UI state needs to be defined in assets folder (automator.properties) along with its screen object mapping (optional)
 * and data set up (optional).
 * Class in load above properties file at runtime and perform action like  loading a state
 * and
 * connecting a state
 * <p>
 * Please note that to perform any operation one should have a state
 */
class SContext {
    /**
     * Static, so every SContext reads the same properties; each register call loads the file again
     * into this one object.
     */
    private static Properties props = new Properties();

    /**
     * Top level configuration to load properties and calling each UI state load and connect.
     * This method gurantees all UI states are  properly registered before a test begins
     *
     * @param cache
     * @throws AutomatorException
     */
    public void register(SCache cache) throws AutomatorException {
        InputStream inputStream = null;
        try {
            inputStream = androidx.test.InstrumentationRegistry.getInstrumentation().getContext()
                    .getResources().getAssets().open("automator.properties");
            // Keys already present are overwritten and other keys are kept from earlier loads.
            props.load(inputStream);
            // Every state is set up and cached before any connect runs, so connect can rely on all
            // other states existing.
            setup(cache);
            connect(cache);

        } catch (IOException e) {
            // A missing or unreadable file is only printed; register returns normally and the
            // cache stays as it was.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void setup(SCache cache) {
        // Property order is not defined, so states must not depend on being set up in any order.
        Enumeration<?> enumeration = props.propertyNames();
        while (enumeration.hasMoreElements()) {
            String s = (String) enumeration.nextElement();
            IState state = null;
            try {
                // data entries belong to their state and are not states themselves
                if (s.endsWith("Data")) {
                    // A key such as "loginData" holds the JSON for the state "login", not a class
                    // name.
                    continue;
                }
                // A failed lookup is printed and leaves state null, so one bad entry does not stop
                // the others.
                state = (IState) lookup(s);
            } catch (AutomatorException e) {
                e.printStackTrace();
            }
            if (state != null) {
                // The data for state "x" is read from the property "xData" and passed in before
                // setup.
                final String data = props.getProperty(s + "Data");
                if (!TextUtils.isEmpty(data)) {
                    JsonParser parser = new JsonParser();
                    // The value must be a JSON object; a JSON array or a primitive makes
                    // getAsJsonObject throw.
                    state.dataProvider(parser.parse(data).getAsJsonObject());
                }
                state.setup();
                Log.d("AutomatorLifeCycle", "Setup done for state " + s);
            }
            // Null states are cached too; connect skips them.
            cache.add(s, state);
        }
    }

    private void connect(SCache cache) {
        final Map<String, IState> all = cache.get();
        if (all != null && !all.isEmpty()) {
            final Set<Map.Entry<String, IState>> entries = all.entrySet();
            for (Map.Entry<String, IState> entry : entries) {
                final IState value = entry.getValue();
                if (value != null) {
                    value.connect();
                    Log.d("AutomatorLifeCycle", "Connect done for state " + entry.getKey());
                }
            }
        }
    }

    /**
     * This needs to be defined in assets folder (automator.properties) to avoid any guesswork by name dispatch
     *
     * @param stateName
     * @return null or State
     * @throws AutomatorException
     */
    public Object lookup(String stateName) throws AutomatorException {
        try {
            // A missing or empty property gives null rather than an exception.
            if (!TextUtils.isEmpty(props.getProperty(stateName))) {
                // The named class needs an accessible no-argument constructor and must extend
                // State; a class of another type fails the cast with ClassCastException, which is
                // not wrapped.
                State cls = (State) Class.forName(props.getProperty(stateName)).newInstance();
                if (cls != null) {
                    return cls;
                }
            }
        } catch (ClassNotFoundException e) {
            throw new AutomatorException(e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            throw new AutomatorException(e.getLocalizedMessage());
        } catch (InstantiationException e) {
            throw new AutomatorException(e.getLocalizedMessage());
        }
        return null;
    }

}
