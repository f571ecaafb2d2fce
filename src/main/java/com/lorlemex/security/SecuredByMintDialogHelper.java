/*
 * Wires the security footer inside a given view so that tapping the "secured" text opens an
 * information dialog and logs an analytics event. For the pay flow, the footer also shows privacy
 * and terms links. The helper keeps the hosting Activity, which every click handler uses to
 * inflate the dialog, read strings and start SupportWebViewHelper with one of its page constants.
 * Call init after the parent view is inflated, because it finds its children by id.
 */
package com.lorlemex.security;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.ApplicationContext;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;

public class SecuredByMintDialogHelper {

	/**
	 * Set once by the constructor; it serves as the dialog's context and as the launcher for web
	 * pages.
	 */
	Activity context;

	public SecuredByMintDialogHelper(final Activity parent) {
		context = parent;
	}

	/**
	 * A null parent returns with no listeners attached. Source is compared exactly against "pay
	 * flow" to pick the footer variant, and it is also sent as the "source" property of the
	 * analytics event.
	 */
	public void init(final View parent, final String source) {
		if(null == parent) {
			return;
		}

		final TextView secured = (TextView) parent.findViewById(R.id.secured_by_mint);
		// Only the pay flow hides the lock icon, swaps the label text and reveals the
		// privacy/terms row; every other source keeps the default footer.
		if(source.equals("pay flow")) {

			((ImageView) parent.findViewById(R.id.lock)).setVisibility(View.GONE);
			secured.setText(R.string.security);

			((LinearLayout) parent.findViewById(R.id.security_privacy_terms)).setVisibility(View.VISIBLE);

			TextView privacy = (TextView) parent.findViewById(R.id.privacy);
			privacy.setMovementMethod(LinkMovementMethod.getInstance());
			// Each link opens SupportWebViewHelper on its matching page constant, and that
			// activity's onCreate turns the constant into a URL and a title.
			InstrumentationCallbacks.setOnClickListenerCalled(privacy, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final Intent intent = SupportWebViewHelper.getCreationIntent(context, SupportWebViewHelper.PRIVACY);
					context.startActivity(intent);
				}
			});

			TextView terms = (TextView) parent.findViewById(R.id.terms);
			terms.setMovementMethod(LinkMovementMethod.getInstance());
			InstrumentationCallbacks.setOnClickListenerCalled(terms, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final Intent intent = SupportWebViewHelper.getCreationIntent(context, SupportWebViewHelper.TERMS);
					context.startActivity(intent);
				}
			});

		}

		// A new dialog is built on every tap, so nothing is carried over from an earlier showing.
		InstrumentationCallbacks.setOnClickListenerCalled(secured, new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				LayoutInflater inflater = context.getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.mint_secured_by_mint_dialog, null);
				builder.setView(dialogView);

				// The licenses paragraph is made visible only when isPhoneUSUser is true.
				if(isPhoneUSUser()) {
					String msg = context.getString(R.string.secured_by_mint_text3);
					// Only the word "licenses." becomes clickable: end is start plus its 9
					// characters, so if it begins at index 40 the span covers 40 to 49.
					int start = msg.indexOf("licenses.");
					int end = start + "licenses.".length();

					Spannable spanText = new SpannableString(msg);
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View textView) {
							Intent intent = SupportWebViewHelper.getCreationIntent(context, SupportWebViewHelper.LICENSES);
							context.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							// Removes the default underline from the link while keeping the rest
							// of the default draw state.
							ds.setUnderlineText(false);
						}
					};
					spanText.setSpan(clickableSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					final TextView text3 = (TextView) dialogView.findViewById(R.id.mint_secure_text3);
					text3.setVisibility(View.VISIBLE);
					text3.setText(spanText);
					text3.setMovementMethod(LinkMovementMethod.getInstance());
					// A transparent highlight stops a colored flash on the span when it is tapped.
					text3.setHighlightColor(Color.TRANSPARENT);

				}

				// The dialog's only button is a negative one with a null listener, so tapping it
				// just closes the dialog.
				builder.setNegativeButton(R.string.link_popup_positive_msg, null);

				final AlertDialog dialog = builder.create();
				dialog.show();

				// AlertDialog creates its buttons only when shown, so the button is fetched and
				// colored after show().
				Button positive = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				positive.setTextColor(context.getResources().getColor(R.color.mint_blue));

				MixpanelEvent event = new MixpanelEvent("secured by mint");
				event.addProp("source", source);
				Reporter.getInstance(context).reportEvent(event);

			}
		});
	}

	/**
	 * Returns whether the app's ApplicationContext reports support for code 100002. The cast
	 * requires the Application object to be an ApplicationContext.
	 */
	public boolean isPhoneUSUser() {
		final ApplicationContext applicationContext = (ApplicationContext) context.getApplicationContext();
		return applicationContext.supports(100002);
	}
}
