/*
 * Holds one post: its title, link, author, image, content, publish date, and hidden and viewed
 * flags. Every setter compares the new value with the current one, stores it only on change and
 * returns whether it changed. Object fields are compared with the two-argument equals inherited
 * from AbstractDto, and the flags with ==. compareTo sorts newest first by publish date, counting
 * a missing date as time 0.
 */
package com.lorlemex.data.dto;

import com.lorlemex.data.mm.AbstractDto;

import java.net.URI;
import java.util.Date;

/**
 * Mint Live Board DTO
 */
public class MlbDto extends AbstractDto implements Comparable<MlbDto> {
    /**
     * Identifier exposed through the getId and setId overrides of AbstractDto.
     */
    private long id;
    /**
     * Title of post
     */
    private String title;
    /**
     * Link to post on MLB
     */
    private URI link;
    /**
     * Author
     */
    private String author;
    private URI image;
    private String content;

    private Date published;

    private boolean hidden;

    private boolean viewed;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public MlbDto() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns true only when the title actually changes; the link, image, author, content and
     * published setters use the same inherited equals check.
     */
    public boolean setTitle(String title) {
        if (equals(this.title, title)) {
            return false;
        }

        this.title = title;

        return true;
    }

    public URI getLink() {
        return link;
    }

    public boolean setLink(URI link) {
        if (equals(this.link, link)) {
            return false;
        }

        this.link = link;

        return true;
    }

    public URI getImage() {
        return image;
    }

    public boolean setImage(URI image) {
        if (equals(this.image, image)) {
            return false;
        }

        this.image = image;

        return true;
    }

    public String getAuthor() {
        return author;
    }

    public boolean setAuthor(String author) {
        if (equals(this.author, author)) {
            return false;
        }

        this.author = author;

        return true;
    }

    public String getContent() {
        return content;
    }

    public boolean setContent(String content) {
        if (equals(this.content, content)) {
            return false;
        }

        this.content = content;

        return true;
    }

    public Date getPublished() {
        return published;
    }

    public boolean setPublished(Date published) {
        if (equals(this.published, published)) {
            return false;
        }

        this.published = published;

        return true;
    }

    public boolean getHidden() {
        return hidden;
    }

    /**
     * The flags are primitives, so a plain == check decides whether anything changes; the method
     * returns false when the flag already has that value.
     */
    public boolean setHidden(boolean hidden) {
        if (this.hidden == hidden) {
            return false;
        }

        this.hidden = hidden;

        return true;
    }

    public boolean getViewed() {
        return viewed;
    }

    public boolean setViewed(boolean viewed) {
        if (this.viewed == viewed) {
            return false;
        }

        this.viewed = viewed;

        return true;
    }

    // newest first
    @Override
    public int compareTo(MlbDto other) {
        // A null published date counts as 0, so an undated post sorts after every post dated after
        // the epoch. For example, times 2000 and 1000 give -1, putting the 2000 post first; equal
        // times give 0.
        long time = 0;
        if (published != null) {
            time = published.getTime();
        }
        long otherTime = 0;
        if (other.getPublished() != null) {
            otherTime = other.getPublished().getTime();
        }
        if (time > otherTime) {
            return -1;
        } else if (time < otherTime) {
            return 1;
        }
        return 0;
    }

}
