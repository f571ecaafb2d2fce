/*
 * Displays unviewed welcome-mat advice offers from AdviceDao, each loaded from its body URL into a
 * WebView. An offer whose headline is "mobile_welcome" is shown in a separate dialog, and the
 * static flag keeps a second one from opening while one is up. Every other offer is loaded into
 * the card's own WebView, sized from its headline. Closing an offer, or following a link inside
 * it, calls markViewed, which saves and tracks the offer so later loads skip it.
 */
package com.lorlemex.core.feed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.service.AdviceService;

import java.util.ArrayList;
import java.util.List;

public class MinWelcomeMatFragment extends BaseCardFragment {
    /**
     * Static, so it is shared by every instance of this fragment in the process rather than reset
     * per fragment.
     */
    private static boolean largeMatDrawn = false;
    private List<AdviceDto> welcomeMatList;
    private Dialog dialog;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_welcome_mat_fragment), container, false);
    }

    @Override
    public void onDestroyView() {
        // Runs before the view is torn down so an open dialog does not outlive the fragment's
        // view.
        if (dialog != null && dialog.isShowing()) {
            // Closed without marking the offer viewed, so the next draw shows it again.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            largeMatDrawn = false;
        }
        dialog = null;
        super.onDestroyView();
    }
    
    @Override
    protected void getData() {
        welcomeMatList = AdviceDao.getInstance().getAdvice(2, false);
    }

    @Override
    protected boolean shouldDrawFragment() {
        boolean shouldBeVisible = !isEmpty(welcomeMatList);
        setCardVisible(shouldBeVisible);
        return shouldBeVisible;
    }

    @Override
    protected void drawFragment() {
        List<AdviceDto> list = welcomeMatList;
        // Density converts the dp sizes below to pixels, and adding 0.5 before the int cast rounds
        // to the nearest pixel. Example: 300 at density 1.5 gives 450.5, which becomes 450.
        float scale = getResources().getDisplayMetrics().density; //Scaling factor for densities 
        boolean atLeastOneAdVisible = false;
        
        for (AdviceDto dto : list) {
            // Offers already marked viewed by markViewed are skipped, so only new ones are shown.
            if(dto.isViewed()) {
                continue;
            }
            
            final long offerId = dto.getOfferId();
            if(dto.getHeadline().equalsIgnoreCase("mobile_welcome")){
                // While a welcome dialog is open, even one opened by another instance, further
                // mobile_welcome offers are skipped.
                if(largeMatDrawn == true){
                    continue;
                } else {
                    dialog = new Dialog (getActivity()); 
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.setContentView(R.layout.mint_min_welcome_mat_fragment);

                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); 
                    lp.x = 0; 
                    lp.y = 20;     
                    dialog.getWindow().setAttributes(lp);

                    View close = dialog.findViewById(R.id.cls_button); 
                    close.setVisibility(View.GONE);
                    WebView html = (WebView) dialog.findViewById(R.id.welcome_mat_webview); 
                    // The dialog WebView is a fixed 260 by 425 dp, which at density 2 is 520 by
                    // 850 pixels.
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) (260*scale + 0.5f), (int) (425*scale + 0.5f)); 
                    html.setLayoutParams(layout);

                    String url = dto.getBody();
                    InstrumentationCallbacks.loadUrlCalled(html);
                    html.loadUrl(url); //pull in url

                    html.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Dismissing fires the dismiss listener, which resets the flag and
                            // marks this offer viewed before the link opens externally.
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    });
                    
                    largeMatDrawn = true;
                    // Any dismissal, including a touch outside the dialog, marks the offer viewed.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            largeMatDrawn = false;
                            markViewed(offerId);
                        }
                    });
                    dialog.show();
                    continue; //move on to next card
                } 
            }

            // Only inline offers count toward the card's visibility, so an offer shown as a dialog
            // leaves the card hidden unless another offer is inline.
            atLeastOneAdVisible = true;

            // Dismiss button (upper right corner of card)
            View close = findViewById(R.id.cls_button);

            //Dynamically figure out the card height so that all of the creative gets displayed properly in the different devices
            String h = dto.getHeadline();
            String delims = "\\s*,\\s*"; 
            String[] thisAd = h.split(delims);
            // The headline must contain a comma-separated second field holding an integer height
            // in dp. Example: a headline of "card, 300" splits into "card" and "300".
            int height = Integer.parseInt(thisAd[1]); //heights are the second portion in the headline    

            //Note: the heights specified here are for MDPI (i.e. baseline, 1x, (160 dpi) devices and need to be scaled according to the device's density
            height = (int) (height*scale + 0.5f);

            // Set the webview height dynamically and load the content into a webview object 
            WebView html = (WebView) findViewById(R.id.welcome_mat_webview); 
            // All inline offers share the card's single WebView and close button. With several,
            // the last one processed stays loaded and its close listener marks that offer.
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height); 
            html.setLayoutParams(layout);

            String url = dto.getBody();
            InstrumentationCallbacks.loadUrlCalled(html);
            html.loadUrl(url); //pull in url

            html.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Clicking the close button runs its listener, hiding the card and marking the
                    // offer viewed, before the link opens in an external viewer.
                    close.performClick();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            });
            
            InstrumentationCallbacks.setOnClickListenerCalled(close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCardVisible(false);
                    markViewed(offerId);
                }
            }); // Close button on web view
        }
        setCardVisible(atLeastOneAdVisible);
    }

    protected void markViewed(long offerId) {
        AdviceDao dao = AdviceDao.getInstance();

        // Mark the matching offer as viewed, save it and track it
        List<AdviceDto> bodyList = welcomeMatList;

        for (AdviceDto bodyDto : bodyList) {
            if (bodyDto.getOfferId() == offerId) {
                // A new one-element list replaces the local reference so only the matched offer is
                // saved and tracked. The loop then stops at the first match.
                bodyList = new ArrayList<AdviceDto>();
                bodyDto.setViewed(true);
                bodyList.add(bodyDto);
                dao.replaceDtos(bodyList, false);
                AdviceService.trackAdvice(bodyList, AdviceService.kAdviceDetailsViewedEventType, null, "WelcomeMat", 0);
                break;
            }
        }
    }
    
    @Override
    protected String getMixpanelCardName() {
        return "welcome mat";
    }    
}
