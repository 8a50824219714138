/*
 * Subclass of LibraryFragment that adds no members of its own.
 */
package com.quavavex.jremote.fragments

class RootLibraryFragment : LibraryFragment() {
}
