/*
 * Fills each vertex with a color picked by the integer that ColoredState returns for it, so
 * changes to that state show on the next repaint.
 */
package org.melsavio.graphviewer.colorable;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

public class ColorableVertexTransformer<V> implements Transformer<V, Paint> {

    private ColoredState<V> coloredState;

    /**
     * Maps indices 0 to 6 to seven fixed colors; any other value, whether negative or above 6,
     * falls back to red, the same as index 0.
     */
    private Paint paintForIndex(int index) {
        switch (index) {
            case 0:
                return Color.RED;
            case 1:
                return new Color(255, 128, 0);
            case 2:
                return Color.YELLOW;
            case 3:
                return Color.GREEN;
            case 4:
                return new Color(0, 191, 255);
            case 5:
                return Color.BLUE;
            case 6:
                return new Color(90, 0, 157);
        }
        return Color.RED;
    }

    public void setColoredState(ColoredState<V> coloredState) {
        this.coloredState = coloredState;
    }

    public Paint transform(V vertex) {
        // With no state set, every vertex is drawn red.
        if (coloredState == null) {
            return paintForIndex(0);
        }
        return paintForIndex(coloredState.getColor(vertex));
    }
}
