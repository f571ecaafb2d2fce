/*
 * Concrete DTO reference that holds its DTO in an ordinary field, set by the constructor or setDto
 * and returned as is.
 */
package com.lorlemex.data.mm;

public class LockedDtoRef<DtoType extends AbstractDto>
        extends AbstractDtoRef<DtoType> {
    protected DtoType dto;

    public LockedDtoRef(long id, DtoType dto) {
        super(id);
        this.dto = dto;
    }

    @Override
    public void setDto(DtoType dto) {
        this.dto = dto;
    }

    @Override
    public DtoType getDtoOrNull() {
        return dto;
    }
}
