/*
 * Serializable response metadata holding links, a creation date and messages; getRelLink looks up
 * a link's href by its rel value.
 */
package com.intuit.service.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MetaData implements Serializable {

    private List<Link> link;
    private Date createdDate;
    private List<Message> messages;

    /**
     * Returns the list of links.
     */
    public List<Link> getLink() {
        return link;
    }

    /**
     * Sets the list of links.
     */
    public void setLink(List<Link> link) {
        this.link = link;
    }

    /**
     * Returns the created date.
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Sets the created date.
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Returns the href of the first link whose rel equals the argument, or null when there are no
     * links, no link matches, or the matching href is empty; rel must be non-null because equals
     * is called on it.
     */
    public String getRelLink(String rel) {
        List<Link> links = getLink();
        if (links == null) {
            return null;
        }
        String href = null;
        for (Link link : links) {
            if (rel.equals(link.getRel())) {
                href = link.getHref();
                break;
            }
        }
        if (TextUtils.isEmpty(href)) {
            return null;
        }
        return href;
    }
}
