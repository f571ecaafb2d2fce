/*
 * Shows the attachment viewer layout on top of the base activity; tracePage is empty here, and
 * XLarge reuses everything unchanged.
 */
package com.lorlemex.core.txn;

import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;

public class AttachmentViewerActivity extends MintBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mint_attachment_viewer_activity);
	}

	public void tracePage() {}


	public static class XLarge extends AttachmentViewerActivity {}

}
