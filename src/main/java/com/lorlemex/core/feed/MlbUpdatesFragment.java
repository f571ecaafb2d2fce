/*
 * Shows a feed card for one blog post. getData fetches posts from MlbDao and picks one through
 * getUnseenPost. shouldDrawFragment shows the card only when the post list is non-empty, and
 * drawFragment fills the row from the chosen post and keeps its link. Tapping the card opens that
 * link and reports the tap to Segment and Mixpanel. The nested MarkPostViewed singleton holds the
 * drawn post and is registered as a session runnable that later sets its viewed flag.
 */
package com.lorlemex.core.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.data.dto.MlbDto;
import com.lorlemex.data.mm.dao.MlbDao;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

public class MlbUpdatesFragment extends BaseCardFragment implements View.OnClickListener {

    List<MlbDto> posts;
    private MlbDto newestPost;
    private URI link;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mint_life_blog_updates_fragment, container, false);
        // Hide the card menu for the blog
        ImageView menuButton = ((ImageView) view.findViewById(R.id.card_menu));
        menuButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void getData() {
        posts = MlbDao.getInstance().getPosts();
        if (posts != null && !posts.isEmpty()) {
            // getUnseenPost is only asked when the list has entries; a null or empty list clears
            // newestPost so a post from an earlier load is not drawn again.
            newestPost = MlbDao.getInstance().getUnseenPost(posts);
        } else {
            newestPost = null;
        }
    }


    @Override
    protected void drawFragment() {
        // Relies on getData having set newestPost; the title, content and link all come from this
        // one post, and link is kept for onClick.
        final MlbDto tidbit = this.newestPost;
        findViewById(R.id.mint_life_blog_updates_parent).setOnClickListener(this);

        ((TextView)findViewById(R.id.card_title)).setText(R.string.mint_life_blog);
        ((TextView) findViewById(R.id.list_row_title)).setText(tidbit.getTitle());
        ((TextView) findViewById(R.id.list_row_subtitle)).setText(tidbit.getContent());
        ((TextView) findViewById(R.id.list_row_action)).setText(R.string.mint_blog_cta);
        link = tidbit.getLink();

        // Hide the default blogger image
        ((ImageView) findViewById(R.id.list_row_icon)).setVisibility(View.GONE);

        // Hands the same post to the shared MarkPostViewed instance and registers it with
        // CoreDelegate's session runnables, so its viewed flag is set when that runnable runs
        // rather than at draw time.
        MarkPostViewed.getInstance().setPost(newestPost);
        MarkPostViewed.getInstance().addRunnable();
    }

    @Override
    public void onClick(View view) {
        trackCardTapped("blog");
        // A tap marks the post viewed at once, independently of the session runnable registered in
        // drawFragment.
        if (!this.newestPost.getViewed()) {
            this.newestPost.setViewed(true);
        }
        FeedUtils.followUrl(getActivity(), link, true);
        HashMap<String,Object> mixpanelParams = new HashMap<>();
        mixpanelParams.put("action","tap");
        mixpanelParams.put("card name","blog");
        mixpanelParams.put("source","updates");
        mixpanelParams.put("blog name", newestPost.getTitle());
        Mixpanel.createPropsAndTrack(mixpanelParams,"blog card tapped");
    }

    @Override
    protected boolean shouldDrawFragment() {
        Boolean should = posts != null && !posts.isEmpty();
        setCardVisible(should);
        return should;
    }

    public void trackCardTapped(String cardName){
        // Sends a Segment engagement event whose action value is built as goto|<cardName>; for the
        // blog tap this gives goto|blog.
        SegmentInOnePlace.INSTANCE.trackContentEngagedV2(
                getContext(),
                "overview",
                "overview",
                "card",
                String.format("goto|%s", cardName),
                "weekly_summary_drawer",
                null,
                null);
    }

    /**
     * One shared instance, created lazily on the first getInstance call; it holds only the most
     * recently set post, so each drawFragment call replaces whatever an earlier draw stored.
     */
    public static class MarkPostViewed implements Runnable {

        private static MarkPostViewed instance = null;

        private MlbDto post;

        public static MarkPostViewed getInstance() {
            if (instance == null) {
                instance = new MarkPostViewed();
            }
            return instance;
        }

        public MlbDto getPost() {
            return post;
        }

        public void setPost(MlbDto post) {
            this.post = post;
        }

        public void addRunnable() {
            CoreDelegate.getInstance().addSessionRunnable(this);
        }

        @Override
        public void run() {
            // The null check covers run being invoked before any post was set.
            if (post != null && !this.post.getViewed()) {
                this.post.setViewed(true);
            }
        }
    }

    // region implements
    @Override
    protected String getMixpanelCardName() {
        return "life blog";
    }
    // end region

}
