/*
 * Keeps a transaction DTO behind a SoftReference and caches its posted date and pending bit, so
 * refs can still be sorted after the garbage collector clears the DTO. setDto and notifyDtoChanged
 * copy those values from the live DTO. compareTo uses the full TxnDto ordering when both DTOs are
 * reachable and the cached dates otherwise.
 */
package com.lorlemex.data.mm.dto;

import com.intuit.service.Log;
import com.lorlemex.data.mm.AbstractDtoRef;

import java.lang.ref.SoftReference;
import java.util.Date;

public class TxnRef extends AbstractDtoRef<TxnDto> implements Comparable<TxnRef> {

    protected static final int STATE_PENDING = 0x100;

    protected SoftReference<TxnDto> ref;
    private Date datePosted;


    public TxnRef(long itemId, TxnDto item) {
        super(itemId);
        setDto(item);
    }

    /**
     * Builds a ref with no DTO; the pending bit is assigned to state, replacing any value set
     * before.
     */
    public TxnRef(long itemId, Date datePosted, boolean pending) {
        super(itemId);
        this.datePosted = datePosted;
        if (pending)
            this.state = STATE_PENDING;
    }

    @Override
    public void setDto(TxnDto item) {
        if (item == null)
            return;

        ref = new SoftReference<TxnDto>(item);
        datePosted = item.getDatePosted();

        // Only sets the bit; a stale pending bit is cleared in notifyDtoChanged.
        if (item.isPending())
            state |= STATE_PENDING;
    }

    @Override
    public TxnDto getDtoOrNull() {
        if (ref == null)
            return null;

        TxnDto item = ref.get();
        // Drops the cleared reference, so later calls return null without consulting it.
        if (item == null)
            ref = null;
        return item;
    }

    public Date getDatePosted() {
        return datePosted;
    }


    public boolean isPending() {
        return STATE_PENDING == (state & STATE_PENDING);
    }


    @Override
    public void notifyDtoChanged() {
        // The DTO must still be reachable here, because a null result would fail on the next line.
        TxnDto item = getDtoOrNull();

        datePosted = item.getDatePosted();
        if (datePosted == null) {
            Log.d("com.lorlemex.data", item.getDescription() + " has no date");
        }

        if (item.isPending())
            state |= STATE_PENDING;
        else
            state &= ~STATE_PENDING;

        super.notifyDtoChanged();
    }


    @Override
    public int compareTo(TxnRef another) {

        TxnDto txDto = getDtoOrNull();
        TxnDto anotherDto = another.getDtoOrNull();

        if (txDto != null && anotherDto != null)
            return txDto.compareTo(anotherDto);


        // without both dtos, fall back to the date; dateless items go last

        if (datePosted == null)
            return another.datePosted == null ? 0 : 1;

        // For example, a dated ref compared with a dateless one returns -1 and comes first.
        if (another.datePosted == null)
            return -1;

        // use date posted
        return -datePosted.compareTo(another.datePosted);
    }
}
