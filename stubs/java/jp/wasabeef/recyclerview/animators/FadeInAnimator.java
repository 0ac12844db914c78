/*
 * Stand-in for recyclerview-animators' item animator (not served for the support library): hands
 * on to the RecyclerView's DefaultItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {
}
