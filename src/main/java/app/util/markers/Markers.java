/*
 * Supplies the fixed strings Start and End, both as static methods and through a Companion
 * instance whose getters return the same literals.
 */
package app.util.markers;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Markers {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final String getStart() {
            // The call's result is discarded, and the literal returned below equals it.
            Markers.getStartMarker();
            return "Start";
        }

        public final String getEnd() {
            Markers.getEndMarker();
            return "End";
        }
    }

    public static final String getStartMarker() {
        return "Start";
    }

    public static final String getEndMarker() {
        return "End";
    }
}
