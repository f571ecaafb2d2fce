/*
 * Test screen for the weather bridge. One button runs the JavaScript weather lookup for the city
 * typed in the text field. Another runs a second script that reads the stored temperature back
 * through GetWeatherService's callback and logs it. The activity registers itself as the service's
 * listener during setup.
 */
package com.lorlemex.core.jsbridgeexperiment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.service.jsbridge.GetWeatherService;
import com.lorlemex.data.service.jsbridge.JSBridgeService;
import com.lorlemex.data.util.MLog;

/**
 * This is the activity for testing jsbridge
 * 
 */
public class GetWeatherActivity extends MintBaseActivity implements
		GetWeatherService.GetWeatherListener {

	private Button tryButton;
	public TextView textView;
	public TextView textViewTemprature;
	private Button readButton;
	private Button testListButton;
	public EditText cityText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mint_jsbridge_test);
		setup();
	}

	/**
	 * Must run after setContentView in onCreate, because each findViewById looks in the inflated
	 * layout. Handlers are bound only after every field is assigned, since the click listeners
	 * read cityText.
	 */
	private void setup() {
		tryButton = (Button) findViewById(R.id.button1);
		textView = (TextView) findViewById(R.id.textView1);
		readButton = (Button) findViewById(R.id.buttonReadValue);
		textViewTemprature = (TextView) findViewById(R.id.textViewTemprature);
		cityText = (EditText) findViewById(R.id.editTextCity);
		testListButton = (Button) findViewById(R.id.buttonTestList);

		bindActionHandlers();

		GetWeatherService.getInstance().setListener(this);
	}

	private void bindActionHandlers() {

		// Sets the status text, then passes the city text to getWeather, which starts the script
		// in the shared WebView. The logged return value is the fixed marker string, not a
		// temperature.
		tryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) // handle the click
			{
				MLog.d("SharedCode", "Button Clicked");
				TextView statusView = (TextView) findViewById(R.id.textView1);
				statusView.setText("Button was clicked");

				// ---test JS getWeather method
				JSBridgeService.getInstance();
				String returnValue = GetWeatherService.getInstance()
						.getWeather(cityText.getText().toString());
				MLog.d("SharedCode", "Return Value received = " + returnValue);
			}
		});

		// readTemp loads the reading script, then getTemp returns whatever the script's callback
		// has stored so far; before any callback has run it logs as "null".
		readButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) // handle the click
			{
				JSBridgeService.getInstance();
				GetWeatherService.getInstance()
						.readTemp();
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				String temp = GetWeatherService.getInstance()
						.getTemp();

				MLog.d("SharedCode", "Return temp received = " + temp);
			}
		});

		testListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}
}
