package com.lorlemex.data.mm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Type-safe reference to a backing DTO object, with optional locking of the DTO,
 * new/deleted state flags and weakly held change listeners.
 *
 * @param <DtoType>
 */
public abstract class AbstractDtoRef<DtoType extends AbstractDto> {
    /**
     * First state bit free for use by subclasses.
     */
    protected static final int STATE_FIRST_SUBCLASS_BIT = 0x100;
    /**
     * Represents a deleted DTO.
     */
    private static final int STATE_DELETED = 0x2;
    /**
     * Represents a new DTO reference.
     */
    private static final int STATE_NEW = 0x1;
    /**
     * Represents a locked DTO.
     */
    private static final int STATE_LOCKED = 0x4;
    protected long id;
    protected int state;
    protected DtoType lockedDto;
    protected List<WeakReference<DtoListener<DtoType>>> listeners;

    /**
     * A new reference starts with only the new flag set. It stays new until clearNew() or
     * unlockDto().
     */
    public AbstractDtoRef(long id) {
        this.id = id;
        state = STATE_NEW;
    }

    public long getId() {
        return id;
    }

    /**
     * Keeps a strong hold on dto while locked. The subclass slot is filled only when it is empty,
     * so an existing backing DTO is kept. Null is rejected.
     */
    public void lockDto(DtoType dto) {
        if (dto == null) {
            throw new IllegalArgumentException("Attempt to lock null DTO");
        }
        lockedDto = dto;
        state |= STATE_LOCKED;
        if (getDtoOrNull() == null) {
            setDto(dto);
        }
    }

    public void unlockDto() {
        lockedDto = null;
        // unlocking also clears the new flag
        state &= ~(STATE_LOCKED | STATE_NEW);
    }

    public boolean isLocked() {
        return STATE_LOCKED == (state & STATE_LOCKED);
    }

    /**
     * Should not be called by code that is not aware of locking semantics of backing
     * DTO provided by the subclass.
     */
    public DtoType getLockedDto() {
        return lockedDto;
    }

    public abstract void setDto(DtoType dto);

    public abstract DtoType getDtoOrNull();

    public void setDeleted() {
        state |= STATE_DELETED;
    }

    public void clearDeleted() {
        state &= ~STATE_DELETED;
    }

    public boolean isDeleted() {
        return 0 != (state & STATE_DELETED);
    }

    public void clearNew() {
        state &= ~STATE_NEW;
    }

    public boolean isNew() {
        return 0 != (state & STATE_NEW);
    }

    /**
     * Listeners are held weakly, so the caller must keep its own strong reference or the listener
     * may be dropped. The list is created on first add, and duplicates are not filtered.
     */
    public void addListener(DtoListener<DtoType> listener) {
        if (listeners == null) {
            listeners = new ArrayList<WeakReference<DtoListener<DtoType>>>();
        }
        listeners.add(new WeakReference<DtoListener<DtoType>>(listener));
    }

    public void notifyDtoChanged() {
        notifyListeners(0);
    }

    protected void notifyDtoDeleted() {
        notifyListeners(1);
    }

    /**
     * @param type 0 for a change, 1 for a deletion
     */
    protected void notifyListeners(int type) {
        // Cleared references are pruned while notifying. Type values other than 0 and 1 notify no
        // one.
        if (listeners != null && listeners.size() > 0) {
            Iterator<WeakReference<DtoListener<DtoType>>> iter = listeners.iterator();
            while (iter.hasNext()) {
                DtoListener<DtoType> listener = iter.next().get();
                if (listener == null) {
                    // If we get a null reference, remove the reference from the list too
                    iter.remove();
                } else {
                    switch (type) {
                        case 0:
                            listener.onDtoChanged(this);
                            break;
                        case 1:
                            listener.onDtoDeleted(this);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Defines a listener for a DTO reference.
     */
    public interface DtoListener<DtoType extends AbstractDto> {
        public void onDtoChanged(AbstractDtoRef<DtoType> ref);

        public void onDtoDeleted(AbstractDtoRef<DtoType> ref);
    }
}
