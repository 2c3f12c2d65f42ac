// Stand-in for Google Maps' CameraUpdate: records where the camera was asked to go.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Test helper: the centre of a newLatLngZoom update, else null. */
    public LatLng getTarget() {
        return target;
    }

    /** Test helper: the zoom of a newLatLngZoom update, else 0. */
    public float getZoom() {
        return zoom;
    }

    /** Test helper: the bounds of a newLatLngBounds update, else null. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Test helper: the padding of a newLatLngBounds update, else 0. */
    public int getPadding() {
        return padding;
    }
}
