/*
 * A dialog fragment that explains one credit report section, with a title, body text and a scale
 * of bands marking the current one. Callers configure it with setBands and setInfo before calling
 * show, and onCreateView builds the view from those fields. When the dialog is recreated,
 * onSaveInstanceState has kept the resource ids, section, unit and current band id. onCreateView
 * restores these and reloads the bands from the relevant vendor. The close button dismisses the
 * dialog, and so does a touch outside it.
 */
package com.lorlemex.core.creditmonitor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.comp.MintCreditScoreScale;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.CreditDao;

import java.util.List;

public class CreditReportLearnMoreDialog extends MintDialogFragment implements View.OnClickListener {
	
	private ViewGroup dialogRoot;
	private TextView title;
	private TextView infoText;
	private TextView closeButton;
    private MintCreditScoreScale csScale;

    /**
     * Stays zero until setInfo is called or saved state is restored.
     */
    private int titleTextResId;
    private int infoTextResId;
    private int sectionId;
	private List<BandDto> bands;
	private BandDto currentBand;
	/**
	 * Null when the three-argument setBands is used.
	 */
	private String unitString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// request a window without the title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A tap outside the dialog cancels it.
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		// tablet whose screen is taller than wide
		boolean isLandscape = MintUtils.isTablet()
				&& MintUtils.getScreenHeight() > MintUtils.getScreenWidth();

		if (isLandscape) {
			// set dialog to resize when keyboard is shown
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			// pan the dialog when keyboard is shown
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}

		// Dims the screen behind the dialog.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Only resource ids, the band id and the unit string are saved. Bands are looked up again from the relevant
		// vendor, which must be non-null here.
		if(savedInstanceState != null) {
			// Restored values replace the setter fields. The band list itself is not in the
			// bundle, so it is rebuilt from the vendor below.
			titleTextResId = savedInstanceState.getInt("titleTextResId");
			infoTextResId = savedInstanceState.getInt("infoTextResId");
			sectionId = savedInstanceState.getInt("sectionId");
			unitString = savedInstanceState.getString("unitString");

			VendorDto vendor = CreditDao.getInstance().getRelevantVendor();

            int bandId = savedInstanceState.getInt("bandId");
			// The current band is found again from the saved section and band id rather than
			// stored as an object.
			currentBand = vendor.getBandForSection(sectionId, bandId);
			bands = vendor.getBandsForSection(sectionId);
		}

        // Sets the dialogRoot
		dialogRoot = (ViewGroup) inflater.inflate(R.layout.mint_credit_learn_more_dialog, container, false);
		
		title = dialogRoot.findViewById(R.id.credit_learn_more_title);
		title.setText(titleTextResId);
		
		infoText = dialogRoot.findViewById(R.id.credit_learn_more_text);
		infoText.setText(infoTextResId);		
		
		closeButton = dialogRoot.findViewById(R.id.credit_learn_more_close);
		// The dialog is its own listener; onClick acts only on the close button's id.
		InstrumentationCallbacks.setOnClickListenerCalled(closeButton, this);
		
		csScale = (MintCreditScoreScale) dialogRoot.findViewById(R.id.credit_learn_more_scale);
		// The scale receives the band list, the band to mark and the unit string, which may be
		// null.
		csScale.setBands(bands, currentBand, unitString);

		return dialogRoot;
	}	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.credit_learn_more_close){
			dismiss();
		}
	}

    /**
     * Delegates with a null unit string.
     */
    public void setBands(List<BandDto> bands, BandDto currentBand, int sectionId){
        setBands(bands, currentBand, sectionId, null);
    }

	public void setBands(List<BandDto> bands, BandDto currentBand, int sectionId, String unitString){
		this.bands = bands;
		this.currentBand = currentBand;
		this.unitString = unitString;
        this.sectionId = sectionId;
	}

	public void setInfo(int titleTextResId, int infoTextResId){
		this.titleTextResId = titleTextResId;
		this.infoTextResId = infoTextResId;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("titleTextResId", titleTextResId);
		outState.putInt("infoTextResId", infoTextResId);
		outState.putInt("sectionId", sectionId);
		outState.putString("unitString", unitString);
		// Only the band's id is saved, and onCreateView looks it up again with sectionId, so
		// currentBand must be non-null when state is saved.
		outState.putInt("bandId", currentBand.getId());
	}
}
