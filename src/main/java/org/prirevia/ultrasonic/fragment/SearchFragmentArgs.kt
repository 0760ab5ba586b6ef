/*
 * Rebuilds the search screen's query and autoplay values from a Bundle, and compares and hashes
 * instances by both fields.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class SearchFragmentArgs(
  val query: String?,
  val autoplay: Boolean
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchFragmentArgs) return false
    if (query != other.query) return false
    return autoplay == other.autoplay
  }

  public override fun hashCode(): Int {
    var result = query?.hashCode() ?: 0
    result = 31 * result + autoplay.hashCode()
    return result
  }

  public override fun toString(): String {
    return "SearchFragmentArgs(query=" + query + ", autoplay=" + autoplay + ")"
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      // The class loader is set before any value is read, so the Bundle unparcels its contents
      // with this class's loader.
      bundle.classLoader = SearchFragmentArgs::class.java.classLoader
      val __query : String?
      if (bundle.containsKey("query")) {
        __query = bundle.getString("query")
      } else {
        __query = null
      }
      val __autoplay : Boolean
      // When the key is missing, autoplay falls back to false and query to null, so an empty
      // Bundle still yields valid args.
      if (bundle.containsKey("autoplay")) {
        __autoplay = bundle.getBoolean("autoplay")
      } else {
        __autoplay = false
      }
      return SearchFragmentArgs(__query, __autoplay)
    }
  }
}
