/*
 * A JUNG pickable vertex fill paint that can be cloned and pointed at another picked-vertex state,
 * so a copied viewer can reuse the same paints while highlighting its own picks.
 */
package org.melsavio.graphviewer;

import edu.uci.ics.jung.visualization.decorators.PickableVertexPaintTransformer;
import edu.uci.ics.jung.visualization.picking.PickedInfo;

import java.awt.Paint;

public class CopyablePickableVertexPaintTransformer<V> extends
        PickableVertexPaintTransformer<V> implements Cloneable {

    public CopyablePickableVertexPaintTransformer(PickedInfo<V> pi,
            Paint fill_paint, Paint picked_paint) {
        super(pi, fill_paint, picked_paint);
    }

    public void setPickedInfo(PickedInfo<V> pi) {
        this.pi = pi;
    }

    @Override
    public CopyablePickableVertexPaintTransformer clone()
            throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the fill and picked paints are shared with the
        // original.
        return (CopyablePickableVertexPaintTransformer) super.clone();
    }
}
