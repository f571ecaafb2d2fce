/*
 * Supplies the rows of the feed list widget from FeedFragment.getFeedList. Each element is drawn
 * by its runtime type: an AlertDto or AdviceDto becomes a titled row with an icon and a fill-in
 * intent to its alert or advice deep link. Any other object becomes a banner showing its toString,
 * linked to the overview. The list is reloaded on onCreate and onDataSetChanged and read by
 * getCount and getViewAt.
 */
package com.lorlemex.core.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorlemex.core.R;
import com.lorlemex.core.feed.FeedFragment;
import com.lorlemex.core.feed.FeedListAdapter;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.AlertDto;

import java.net.URI;
import java.util.List;

import org.jsoup.Jsoup;

class FeedWidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    /**
     * Mixed list of AlertDto, AdviceDto and other objects; null until getData first runs.
     */
    List<Object> feedList;

    public FeedWidgetRemoteViewsFactory(Context applicationContext, Intent intent) {
        mContext = applicationContext;
    }

    private void getData(){
        feedList = FeedFragment.getFeedList(mContext);
    }

    @Override
    public void onCreate() {
        getData();
    }

    @Override
    public void onDataSetChanged() {
        getData();
    }

    @Override
    public void onDestroy() {}

    /**
     * Unlike the balances list there is no extra row, so an empty list lets the widget's empty
     * view show.
     */
    @Override
    public int getCount() {
        return feedList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        if(feedList == null) {
            getData();
        }

        // A position past a shrunken list returns null instead of throwing.
        if (position >= feedList.size()) {
            return null;
        }
        
        String packagename = mContext.getPackageName();
        RemoteViews row;
        Intent intent;
        Object o = feedList.get(position);
        if (o instanceof AlertDto) {
            AlertDto a = (AlertDto) o;
            row = new RemoteViews(packagename, R.layout.mint_feed_row_widget);
            row.setTextViewText(R.id.list_row_title, a.getAlertTitle(mContext));
            row.setTextViewText(R.id.list_row_subtitle, a.getDetails());
            int iid = FeedListAdapter.getSmallAlertIcon(a);
            row.setImageViewResource(R.id.list_row_icon, iid);
            // getId must be non-null, since toString is called on it; the link becomes
            // <scheme>://<alerts path>/<id>?source=widget.
            Long id = a.getId();
            Uri uri = BaseWidgetProvider.buildUri(MintExternalFilterActivity.DeepLink.URI_ALERTS.path)
                    .appendPath(id.toString())
                    .build();
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (o instanceof AdviceDto) {
            row = new RemoteViews(packagename, R.layout.mint_feed_row_widget);
            AdviceDto a = (AdviceDto) o;
            row.setTextViewText(R.id.list_row_title, a.getHeadline());
            // The body is parsed as HTML and only its text is kept, so markup never reaches the
            // row.
            row.setTextViewText(R.id.list_row_subtitle, Jsoup.parse(a.getBody()).text());
            URI largeImageUrl = a.getLargeImageUrl();
            // The bitmap is looked up in MintBitmapCache by the URL string; without a URL the
            // layout's default icon stays.
            if (largeImageUrl != null) {
                Bitmap image =
                        MintBitmapCache.getInstance().
                               getBitmapFromMemCache(largeImageUrl.toString());
                row.setImageViewBitmap(R.id.list_row_icon, image);
            }
            Long id = a.getId();
            Uri uri = BaseWidgetProvider.buildUri(MintExternalFilterActivity.DeepLink.URI_ADVICE.path)
                    .appendPath(id.toString())
                    .build();
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // currently are only providing the no items row.
            String text = o.toString();
            // Banner rows use their own layout and open the overview without
            // FLAG_ACTIVITY_NEW_TASK.
            row = new RemoteViews(packagename, R.layout.mint_list_banner);
            row.setTextViewText(R.id.list_banner_text, text);
            Uri uri = BaseWidgetProvider.buildUri(null).build();
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }

        row.setOnClickFillInIntent(R.id.list_row, intent);

        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    /**
     * Must be at least the number of distinct layouts returned; rows here use mint_feed_row_widget
     * and mint_list_banner.
     */
    @Override
    public int getViewTypeCount() {
        return 3;  // two types of feed items (alert, advice) plus "no items"
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
