/*
 * Renders the library category at a list index as a clickable item, and a click logs the category
 * title before passing the category to onNavigateToCategory.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import timber.log.Timber

class LibraryCategoryContent(
    private val items: List<Any?>,
    private val onNavigateToCategory: (LibraryCategory) -> Unit
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // Throws ClassCastException if the item at this index is not a LibraryCategory.
        val category = items[index] as LibraryCategory

        LibraryCategoryItem(
            category = category,
            onClick = {
                Timber.d("Library category clicked: ${category.title}")
                onNavigateToCategory(category)
            }
        )
    }
}
