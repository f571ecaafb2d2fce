/*
 * Holds a tag's id, name and hidden flag, with setters that return true only when the value
 * changes. Equality uses all three fields, while ordering uses the name alone.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

public class TagDto extends AbstractDto implements Comparable<TagDto> {

    private long id;
    private String name;
    private boolean isHidden = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean setName(String value) {
        if (equals(this.name, value)) {
            return false;
        } else {
            this.name = value;
            return true;
        }
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean setHidden(boolean value) {
        if (this.isHidden == value) {
            return false;
        } else {
            this.isHidden = value;
            return true;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two tags match only when id, name and hidden flag all agree. Any subclass instance also
        // passes the instanceof check.
        return obj instanceof TagDto
                && id == ((TagDto)obj).id
                && name.equals(((TagDto)obj).getName())
                && isHidden == ((TagDto)obj).isHidden();
    }

    /**
     * Orders by name, case-sensitively, so "Zoo" sorts before "apple". Tags that differ only in id
     * or hidden flag compare as 0 even though equals returns false.
     */
    public int compareTo(TagDto tag) {
        return name.compareTo(tag.name);
    }

    @Override
    public String toString() {
        return "TagDto[" +
                "id:" + id +
                " name:" + name +
                " isHidden:" + isHidden +
                "]";
    }
}
