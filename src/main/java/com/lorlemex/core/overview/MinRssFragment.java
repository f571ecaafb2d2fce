/*
 * Shows a card with the first item of a remote RSS feed. getData downloads and parses the feed
 * once through RssParser, a SAX handler that fills one RssDto per item element. drawFragment then
 * puts that item's title and a shortened description into the card. shouldDrawFragment stays false
 * while no item is held, so a failed or empty feed leaves the card undrawn. The action view is
 * shown only when the description was cut short.
 */
package com.lorlemex.core.overview;

import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

public class MinRssFragment extends BaseCardFragment implements View.OnClickListener {


    private RssDto rss;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id passes through CoreDelegate.convertResourceId before inflating, and the
        // click listener is attached only when that layout contains the action view.
        int id = CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_rss_fragment);
        View view = inflater.inflate(id, container, false);
        TextView tv = (TextView) view.findViewById(R.id.list_row_action);
        if (tv != null) {
            tv.setOnClickListener(this);
        }
        return view;
    }

    @Override
    protected void getData() {
        // Loads only while nothing is held, so later calls reuse the item. An exception leaves rss
        // null, and so does a feed with no completed item because loadDto then returns null.
        if (rss == null) {
            try {
                RssParser parser = new RssParser();
                rss = parser.loadDto("http://feeds.feedburner.com/MyMint");
            } catch (Exception e) {
                MLog.w("com.lorlemex.core", "Unable to read feed from http://feeds.feedburner.com/MyMint", e);
                rss = null;
            }
        }
    }

    @Override
    protected void drawFragment() {
        if (rss == null) {
            return;
        }

        TextView tv = (TextView) findViewById(R.id.card_title);
        if (tv != null) {
            String s = rss.getTitle();
            if (s != null) {
                tv.setText(s);
            }
        }
        // Set only when the description is truncated; it decides below whether the action view is
        // visible.
        boolean needsLink = false;
        tv = (TextView) findViewById(R.id.list_row_subtitle);
        if (tv != null) {
            String s = rss.getBody();
            if (s != null) {
                int limit = 100;
                // Bodies longer than 100 characters are cut at the last whitespace among indices
                // 91 to 100, or at 90 if none, then get "...". Example: a 150-character body with
                // a space at index 95 becomes its first 95 characters plus "..."; with no space in
                // that range, its first 90. charAt(100) is valid because the length exceeds 100.
                if (s.length() > limit) {
                    int i = limit + 1;
                    while ( --i > 90 && !Character.isWhitespace(s.charAt(i))) {
                        // Scan back until whitespace is found
                    }
                    s = s.substring(0, i) + "...";
                    needsLink = true;
                }
                tv.setText(s);
            }
        }
        // The action view is hidden unless the body was shortened; the null check skips layouts
        // without that view.
        View v = findViewById(R.id.list_row_action);
        tv = (TextView) v;
        if (tv != null) {
            if (!needsLink) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Drawn once the feed has been read.
        return rss != null;
    }

    @Override
    protected String getMixpanelCardName() {
        return "rss";
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Holds one feed item. Each setter stores a value only when it differs from the current one,
     * compared null-safely, and returns whether it changed.
     */
    public static class RssDto {

        private String title;
        private String link;
        private String body;
        private String date;

        /**
         * @return the title
         */
        public String getTitle() {
            return title;
        }

        /**
         * @param title
         *            the title to set
         */
        public boolean setTitle(final String title) {
            if (!equals(title, this.title)) {
                this.title = title;
                return true;
            }
            return false;
        }

        /**
         * @param link
         *            the link to set
         */
        public boolean setLink(final String link) {
            if (!equals(link, this.link)) {
                this.link = link;
                return true;
            }
            return false;
        }

        /**
         * @return the body
         */
        public String getBody() {
            return body;
        }

        /**
         * @param body
         *            the body to set
         */
        public boolean setBody(final String body) {
            if (!equals(body, this.body)) {
                this.body = body;
                return true;
            }
            return false;
        }

        /**
         * @param date
         *            the date to set
         */
        public boolean setDate(final String date) {
            if (!equals(date, this.date)) {
                this.date = date;
                return true;
            }
            return false;
        }

        /**
         * @param obj1
         * @param obj2
         * @return true if obj1 and obj2 are equals
         */
        protected static boolean equals(Object obj1, final Object obj2) {
            // Two nulls are equal, null against non-null is unequal, otherwise obj1.equals
            // decides; equals(null, "a") is false.
            if (obj1 == null) {
                return obj2 == null;

            } else {
                if (obj2 == null) {
                    return false;
                } else {
                    return obj1.equals(obj2);
                }
            }
        }
    }

    /**
     * startDocument resets the list and text buffer. startElement clears the buffer and opens a
     * new RssDto at each item. characters accumulates text. endElement stores the text into the
     * open item by tag name and appends the item when it closes.
     */
    public static class RssParser extends DefaultHandler {
        private List<RssDto> rssList = new ArrayList<RssDto>();
        private RssDto currentRss;
        private StringBuilder builder;

        public RssDto loadDto(String url) throws XmlPullParserException, IOException {
            InputStream stream = null;
            try {
                // Download and parse errors are logged and swallowed, so the result holds whatever
                // items completed before the error. The stream is closed in finally either way,
                // and a close failure propagates as IOException.
                stream = App.getDelegate().downloadUrl(url);
                Xml.parse(stream, Xml.Encoding.UTF_8, this);
            } catch (Exception ex) {
                MLog.w("com.lorlemex.core", "Error reading feed", ex);
            } finally {
                if (stream != null) {
                    stream.close();
                    stream = null;
                }
            }

            // Only the first item is returned; null when no item element completed.
            if (rssList == null || rssList.size() <= 0) {
                return null;
            } else {
                return rssList.get(0);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // SAX may deliver one element's text in several chunks, so they are appended and read
            // only when the element ends.
            builder.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            super.endElement(uri, localName, name);
            // Elements that end before the first item opens, such as a channel-level title, are
            // ignored because currentRss is still null.
            if (currentRss != null) {
                if (localName.equalsIgnoreCase("title")) {
                    currentRss.setTitle(builder.toString());
                } else if (localName.equalsIgnoreCase("link")) {
                    currentRss.setLink(builder.toString());
                } else if (localName.equalsIgnoreCase("description")) {
                    currentRss.setBody(builder.toString());
                } else if (localName.equalsIgnoreCase("pubDate")) {
                    currentRss.setDate(builder.toString());
                } else if (localName.equalsIgnoreCase("item")) {
                    rssList.add(currentRss);
                }

                // Clearing here stops one element's text from running into the next.
                builder.setLength(0);
            }
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            // Clearing lets a parser be reused without keeping an earlier document's items; the
            // builder must exist before the first characters callback.
            rssList.clear();
            builder = new StringBuilder();
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes)
                throws SAXException {
            super.startElement(uri, localName, name, attributes);
            builder.setLength(0);
            if (localName.equalsIgnoreCase("item")) {
                currentRss = new RssDto();
            }
        }
    }
}
