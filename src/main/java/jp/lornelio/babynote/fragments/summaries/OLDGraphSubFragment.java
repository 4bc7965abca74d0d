/*
 * A Fragment subclass with no members, adding nothing to Fragment.
 */
package jp.lornelio.babynote.fragments.summaries;

import androidx.fragment.app.Fragment;

public class OLDGraphSubFragment extends Fragment {
}
