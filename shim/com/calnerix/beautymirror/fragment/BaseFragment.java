// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package com.calnerix.beautymirror.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
