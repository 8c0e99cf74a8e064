/*
 * Static null guard that returns its argument unchanged, typed as Object, when non-null.
 */
package app.util.check;

public abstract class NullCheck {

    public static Object requireNonNull(Object obj) {
        if (obj == null)
            throw null;
        return obj;
    }
}
