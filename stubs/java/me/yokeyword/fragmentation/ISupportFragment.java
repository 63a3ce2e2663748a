// Stand-in for me.yokeyword.fragmentation.ISupportFragment (not served): what the activity asks of its fragments.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /**
     * Back pressed while this fragment is on top; true when the fragment has handled it.
     */
    boolean onBackPressedSupport();
}
