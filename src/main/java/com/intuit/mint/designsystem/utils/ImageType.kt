/*
 * Lists three image sources: a web URL, a drawable or a letter avatar.
 */
package com.intuit.mint.designsystem.utils

enum class ImageType {
    WEB_URL, DRAWABLE, ALPHABET_AVATAR
}
