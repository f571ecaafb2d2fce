/*
 * Lets the user place a merchant's location on a Google map and hands it back to the caller.
 * onCreate reads latitude, longitude and merchant name from the intent, and setUpMap waits
 * asynchronously for the map, then centres it and redraws a draggable marker whose snippet is a
 * reverse-geocoded address. Dragging the marker, or picking a place from the places screen opened
 * by tapping the info window, updates the coordinates and redraws. A real move sets locChanged.
 * Back returns the coordinates and chosen name with RESULT_OK only when the location changed.
 */
package com.lorlemex.core.txn.manual;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.SimpleMerchantInfo;

import java.util.List;
import java.util.Locale;

public class MerchantMapActivity extends MintBaseActivity implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerDragListener {

	private GoogleMap map;
	private Marker mapMarker;
	private double latitude;
	private double longitude;
	/**
	 * merchantName is the marker title and becomes a prompt after a drag; chosenMerchantName is
	 * what gets returned, and after onCreate only a places pick changes it.
	 */
	private String merchantName;
	private String chosenMerchantName;
	private SimpleMerchantInfo merchantInfo;
	private Geocoder geocoder;
	/**
	 * Set when a drag or places pick actually moves the coordinates; it decides whether
	 * onBackPressed sets RESULT_OK.
	 */
	private boolean locChanged = false;
	private static final int PLACES_CHANGED = 100;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mint_merchant_map_activity);

		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// These defaults apply only when extras exist but lack the key; with no extras at all,
			// both coordinates stay 0.0.
			latitude = extras.getDouble("latitude", 37.4206);
			longitude = extras.getDouble("longitude", -122.0969);
			merchantName = extras.getString("merchant");
		}

		if(merchantName == null){
			merchantName = "undefined";
		}
		chosenMerchantName = merchantName;

		// Geocoder results come back formatted for the US locale.
		geocoder = new Geocoder(this, Locale.US);
		setUpMap();
		setTitle(R.string.mint_set_mlocation);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Set-up can run several times, here and after each change, so each pass removes the old
		// marker before adding a new one.
		setUpMap();
	}

	/**
	 * Use the location passed in to set up the Map
	 * 
	 */
	private void setUpMap()
	{
		if(map == null){
			// Try to obtain the map from the MapFragment; the set-up runs again once it is ready
			((MapFragment)getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					map = googleMap;
					setUpMap();
				}
			});
			// The callback's own call to setUpMap does the drawing once the map exists.
			return;
		}

		if(map != null){
			LatLng mapCoords = new LatLng(latitude, longitude);
			setMarker(mapCoords);
			CameraUpdate center = CameraUpdateFactory.newLatLng(mapCoords);
			// The camera jumps to the point and then animates to zoom level 12.
			CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(12f);
			map.moveCamera(center);
			map.animateCamera(zoomTo);
			map.setOnMarkerDragListener(this);
			map.setOnInfoWindowClickListener(this);	// for the info window
			map.getUiSettings().setZoomControlsEnabled(true);
		}
		else {
			Toast.makeText(this, R.string.mint_maps_not_available, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void setMarker(LatLng coords)
	{
		// Set or move the marker on the map
		if(mapMarker != null){
			mapMarker.remove();
		}

		try {
			// Geocodes the stored latitude and longitude rather than the coords argument; the only
			// caller builds coords from those same fields. Up to 2 results are fetched, but only
			// the first is used.
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 2);

			if(addresses.size() > 0){
				Address relevantAddress = addresses.get(0);
				StringBuilder sb = new StringBuilder();
				for(int i = 0; i <= relevantAddress.getMaxAddressLineIndex(); i++){
					if(i > 0){
						sb.append(", ");
					}
					sb.append(relevantAddress.getAddressLine(i));
				}
				// When the lookup finds nothing or throws, no marker is added, and since the old
				// one was already removed the map shows none.
				mapMarker = map.addMarker(new MarkerOptions().position(coords).title(merchantName).snippet(sb.toString()).draggable(true));
				mapMarker.showInfoWindow();
			}
		}
		catch(Exception e) {
			MLog.e("com.lorlemex.core", "could not get geocode. Exception is: " + e);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{
		if(marker.equals(mapMarker)){	// make sure we clicked on the marker
			Location location = new Location(LocationManager.PASSIVE_PROVIDER);	// send passive to places so as to get nearby
																				// locations only
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			Intent intent = new Intent();
			intent.putExtra("location", location);
			intent.putExtra("merchant", merchantName);
			// The pick comes back to onActivityResult under PLACES_CHANGED.
			intent.setClassName(this, MintConstants.ACTIVITY_GOOGLE_PLACES);
			startActivityForResult(intent, PLACES_CHANGED);
		}
	}

	@Override
	public void onMarkerDrag(Marker marker)
	{
		// Do nothing here ...
	}

	@Override
	public void onMarkerDragStart(Marker marker)
	{
		// Do nothing here ...
	}

	@Override
	public void onMarkerDragEnd(Marker marker)
	{
		LatLng newLocation = marker.getPosition();
		double newLat = newLocation.latitude;
		double newLong = newLocation.longitude;
		// Exact double comparison: a drag that ends on the same point leaves locChanged as it was.
		if(newLat != latitude || newLong != longitude){
			locChanged = true;
		}
		latitude = newLat;
		longitude = newLong;
		// Only the marker title changes; chosenMerchantName keeps the last chosen name, so back
		// still returns it.
		merchantName = "Tap to choose merchant";
		setUpMap();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled picks and other request codes go only to the superclass.
		if(requestCode == PLACES_CHANGED && resultCode == RESULT_OK){
			// The returned info object is kept, and onBackPressed fills it again with the current
			// values.
			merchantInfo = (SimpleMerchantInfo)data.getSerializableExtra("merchant");

			merchantName = merchantInfo.getMerchantName();
			chosenMerchantName = merchantName;
			double newLat = merchantInfo.getLatitude();
			double newLong = merchantInfo.getLongitude();

			if(newLat != latitude || newLong != longitude){
				locChanged = true;
			}
			latitude = newLat;
			longitude = newLong;

			setUpMap();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// Without a places pick, a new info object is created; either way its fields come from the
		// current state.
		if(merchantInfo == null){
			merchantInfo = new SimpleMerchantInfo();
		}
		merchantInfo.setLatitude(latitude);
		merchantInfo.setLongitude(longitude);
		merchantInfo.setMerchantName(chosenMerchantName);
		Intent intent = new Intent();
		intent.putExtra("merchant", merchantInfo);
		// When the location did not change, no result is set, so the caller receives the default
		// RESULT_CANCELED.
		if(locChanged){
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	protected void adjustActionBarMenu(Menu menu)
	{
		// Every action bar item is removed on this screen.
		menu.clear();
	}

	public static class XLarge extends MerchantMapActivity {}
}
