// Stand-in for androidx DefaultItemAnimator: no animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator {
}
