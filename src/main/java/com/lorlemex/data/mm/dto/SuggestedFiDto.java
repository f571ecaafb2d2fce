/*
 * Holds one suggested financial institution: its id, its name, whether it is popular and whether
 * it provides credentials. The setters report whether the value changed, which lets
 * SuggestedFiDao.copyDto detect when a cached row needs rewriting.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

public class SuggestedFiDto extends AbstractDto implements Comparable<SuggestedFiDto> {

    private long id;
    private String name;
    private boolean isPopular;
    private boolean provideCredentials;

    @Override
    public long getId()
    {
        return id;
    }

    @Override
    public void setId(long newId)
    {
        id = newId;
    }

    public String getFiName()
    {
        return name;
    }

    public boolean setFiName(String fiName)
    {
        // The both-null guard makes a null-to-null assignment a no-op. Otherwise equals decides,
        // so assigning an equal name returns false and leaves the field untouched.
        boolean changed = false;
        if ((name != null || fiName != null) && !equals(name, fiName)) {
            name = fiName;
            changed = true;
        }
        return changed;
    }

    public boolean isPopular()
    {
        return isPopular;
    }

    public boolean setIsPopular(boolean popular)
    {
        // Returns true only when the flag actually flips, for example false to true.
        boolean changed = isPopular != popular;
        if (changed) {
            isPopular = popular;
        }
        return changed;
    }

    public boolean isProvideCredentials() {
        return provideCredentials;
    }

    public boolean setProvideCredentials(boolean provideCredentials) {
        boolean changed = this.provideCredentials != provideCredentials;
        if (changed) {
            this.provideCredentials = provideCredentials;
        }
        return changed;
    }

    @Override
    public int compareTo(SuggestedFiDto anotherInstance) {
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Names compare ignoring case, so "Acme" and "ACME" with the same id and popular flag are
        // equal. provideCredentials is not compared.
        boolean equal = false;
        if (obj != null && obj instanceof SuggestedFiDto) {
            SuggestedFiDto dto = (SuggestedFiDto) obj;
            if (id == dto.getId()
                    && (name == null ? dto.getFiName() == null : name.equalsIgnoreCase(dto.getFiName()))
                    && isPopular == dto.isPopular)
            {
                equal = true;
            }
        }
        return equal;
    }
}
