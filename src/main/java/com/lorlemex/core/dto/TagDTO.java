package com.lorlemex.core.dto;

/**
 * A user tag (user_tag row): id, name and whether it is hidden from planning and trends.
 */
public class TagDTO {

    private Long id;
    private String name;
    private boolean hidden;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
