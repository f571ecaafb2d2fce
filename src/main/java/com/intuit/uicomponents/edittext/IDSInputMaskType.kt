package com.intuit.uicomponents.edittext

/**
 * How an IDS text field masks what is typed: not at all, after a short delay, or at once. The
 * XML attribute `maskType` indexes [IDSInputMaskType.values] and treats 0 as unset, so [none]
 * comes first.
 */
enum class IDSInputMaskType {
    none,
    delayed,
    immediate
}
